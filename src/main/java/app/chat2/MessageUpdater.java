/*
 * For each id a source stream emits, these reactive helpers either update a chat message locally
 * through SessionHolder or report its replied flag to the server. Each public method null-checks
 * its object arguments, then defers a flatMap over the source, so work starts on subscription and
 * repeats per emitted id. updateConversationMessage writes the conversation id and loaded status
 * into the message held in an OptionalConversation, and updateStatusMessage writes a given status.
 * updateAutoReplayLocal saves a message as it is, and updateAutoReplay posts the replied flag and
 * emits whether the server answered 200. updateAutoReplayLoading looks up the stored message
 * through MessageFinder, sets its replied metadata and then re-emits the id.
 */
package app.chat2;

import com.google.gson.JsonObject;

import io.jaldafen.android.core.util.OptionalConversation;

import io.zaldara.cqandroid_lib.network.responses.base.NetworkResponse;
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData;
import io.zaldara.cqandroid_lib.network.responses.messages.MessageMetaData;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.Locale;

import io.zaldara.cqandroid_lib.network.responses.messages.MessageStatus;

import org.json.JSONException;
import org.json.JSONObject;

import app.state.SessionHolder;

import sdk.CarrotComponent;

import com.mirotra.customer.core.common.helpers.Logger;

import kotlin.jvm.internal.Intrinsics;

/**
 * Chat Message Update ext functions
 *
 */
public abstract class MessageUpdater {

    //set conversation id and loaded status on the message
    public static final Observable<String> updateConversationMessage(Observable<String> $this$updateConversationMessage, final OptionalConversation message) {
        Intrinsics.checkNotNullParameter($this$updateConversationMessage, "<this>");
        Intrinsics.checkNotNullParameter(message, "message");
        // The lambda runs per subscription, so each subscriber gets its own flatMap over the
        // source.
        Observable<String> defer = Observable.defer(() -> applyConversationUpdate($this$updateConversationMessage, message));
        Intrinsics.checkNotNullExpressionValue(defer, "defer {\n        this.fla\u2026sationId)\n        }\n    }");

        return defer;
    }

    //update message status
    public static final Observable<String> updateStatusMessage(Observable<String> $this$updateStatusMessage, final OptionalConversation message, final String status) {
        Intrinsics.checkNotNullParameter($this$updateStatusMessage, "<this>");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(status, "status");
        // The deferred chain ends with take(1), so only the first id the source emits is applied
        // and the stream then completes.
        Observable<String> defer = Observable.defer(() -> applyStatusUpdate($this$updateStatusMessage, message, status));
        Intrinsics.checkNotNullExpressionValue(defer, "defer {\n        this.fla\u2026           .take(1)\n    }");

        return defer;
    }

    //save message locally
    public static final Observable<String> updateAutoReplayLocal(Observable<String> $this$updateAutoReplayLocal, final MessageData value) {
        Intrinsics.checkNotNullParameter($this$updateAutoReplayLocal, "<this>");
        Intrinsics.checkNotNullParameter(value, "value");
        Observable<String> defer = Observable.defer(() -> applyLocalAutoReplay($this$updateAutoReplayLocal, value));
        Intrinsics.checkNotNullExpressionValue(defer, "defer {\n        this.fla\u2026essageId)\n        }\n    }");
        return defer;
    }

    //update auto replay messages
    public static final Observable<Boolean> updateAutoReplay(Observable<String> $this$updateAutoReplay, final String messageId, final boolean replied) {
        Intrinsics.checkNotNullParameter($this$updateAutoReplay, "<this>");
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        // messageId is only null-checked; the id sent to the server is each value the source
        // emits.
        Observable<Boolean> defer = Observable.defer(() -> sendAutoReplayUpdate($this$updateAutoReplay, replied));
        Intrinsics.checkNotNullExpressionValue(defer, "defer {\n        this.fla\u2026essageId)\n        }\n    }");
        return defer;
    }

    //mark loaded message as replied locally
    public static final Observable<String> updateAutoReplayLoading(Observable<String> $this$updateAutoReplayLoading, final boolean replied) {
        Intrinsics.checkNotNullParameter($this$updateAutoReplayLoading, "<this>");
        Observable<String> defer = Observable.defer(() -> startAutoReplayLoading($this$updateAutoReplayLoading, replied));
        Intrinsics.checkNotNullExpressionValue(defer, "defer {\n        this.fla\u2026essageId)\n        }\n    }");
        return defer;
    }

    //process conversation update data
    private static final ObservableSource applyConversationUpdate(Observable updateConversationMessage, final OptionalConversation message) {
        return updateConversationMessage.flatMap(id -> applyLoadedStatus(message, (String) id));
    }

    //conversation loaded message status
    private static final ObservableSource applyLoadedStatus(OptionalConversation message, String conversationId) throws JSONException {
        // A wrapper holding null skips all writes but still re-emits the id, so the caller cannot
        // tell from the output whether anything was saved.
        MessageData value = (MessageData) message.getValue();

        if (value != null) {
            value.setConversation(conversationId);
            JSONObject sourceJsonData = value.getSourceJsonData();
            if (sourceJsonData != null) {
                if (sourceJsonData.has("status")) {
                    sourceJsonData.remove("status");
                }
                // Lowercased with the device locale, so LOADED becomes "loaded" under an English
                // locale. Only the JSON status changes; the message's own status field is left as
                // it was.
                String name2 = MessageStatus.LOADED.name();
                Locale locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                String lowerCase = name2.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                sourceJsonData.put("status", lowerCase);
            }
            // The JSON object was edited in place; setting it back and then saving persists the
            // change together with the new conversation id.
            value.setSourceJsonData(sourceJsonData);

            SessionHolder.Companion.getInstance().saveMessage(value);
        }

        // The emitted value is the received conversation id, passed through unchanged.
        return Observable.just(conversationId);
    }

    //process status update data
    private static final ObservableSource applyStatusUpdate(Observable updateStatusMessage, final OptionalConversation message, final String status) {

        // Errors are logged before reaching the subscriber, and take(1) disposes the source once
        // the first id has produced its result.
        return updateStatusMessage.flatMap(id -> applyMessageStatus(message, status, (String) id))
                .doOnError(error -> logUpdateError((Throwable) error))
                .take(1);
    }

    //conversation message status
    private static final ObservableSource applyMessageStatus(OptionalConversation message, String status, String conversationId) {
        MessageData value = (MessageData) message.getValue();
        if (value != null) {
            // The status string is stored exactly as given, with no lowercasing, unlike the loaded
            // status written in applyLoadedStatus.
            value.setStatus(status);
            SessionHolder.Companion.getInstance().saveMessage(value);
        }

        return Observable.just(conversationId);
    }

    //process auto replay data
    private static final ObservableSource applyLocalAutoReplay(Observable updateAutoReplayLocal, final MessageData value) {
        return updateAutoReplayLocal.flatMap(messageId -> saveLocalAutoReplay(value, (String) messageId));
    }

    //saving auto replay messages
    private static final ObservableSource saveLocalAutoReplay(MessageData value, String messageId) {
        // Saves the same captured message again for every id emitted; the id only flows through.
        SessionHolder.Companion.getInstance().saveMessage(value);
        return Observable.just(messageId);
    }

    //process auto replay data
    private static final ObservableSource sendAutoReplayUpdate(Observable updateAutoReplay, final boolean replied) {
        return updateAutoReplay.flatMap(messageId -> sendAutoReplay(replied, (String) messageId));
    }

    //process auto replay loading data
    private static final ObservableSource startAutoReplayLoading(Observable updateAutoReplayLoading, final boolean replied) {
        // Each emitted id is looked up on its own, without subscribing to the source again.
        return updateAutoReplayLoading.flatMap(messageId -> applyAutoReplayLoading(updateAutoReplayLoading, replied, (String) messageId));
    }

    //message in auto replay loading
    private static final ObservableSource applyAutoReplayLoading(Observable updateAutoReplayLoading, final boolean replied, String messageId) {

        // The lookup is part of the returned stream, so the id is emitted only after the replied
        // flag is saved, and lookup errors reach the subscriber.
        return MessageFinder.getMessage(Observable.just(messageId), messageId).take(1).doOnNext(loaded -> setMessageMetaReplied(replied, loaded))
                .ignoreElements()
                .andThen(Observable.just(messageId));

    }

    //send replied status of the message to the server
    private static final ObservableSource sendAutoReplay(boolean replied, String messageId) {

        // The request body carries only the replied flag, for example {"replied":true}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("replied", replied);

        // take(1) keeps only the first server response, so each emitted id yields at most one
        // Boolean.
        Observable<NetworkResponse> updateMessage = CarrotComponent.getInstance().api.updateMessage(messageId, jsonObject).take(1);
        return updateMessage.map(x -> isSuccessResponse(x));

    }

    //success response check
    private static final Boolean isSuccessResponse(NetworkResponse x) {
        Intrinsics.checkNotNullParameter(x, "x");
        // Any status other than exactly 200, including other 2xx codes, maps to false rather than
        // to an error.
        return x.getStatus() == 200;
    }

    //update error logger
    private static final void logUpdateError(Throwable error) {
        // Logged with an empty tag and only the throwable's string form, so no message or
        // conversation id is recorded.
        Logger.error("", error.toString());
    }

    //mark a msg as replied
    private static final void setMessageMetaReplied(boolean replied, OptionalConversation loaded) {
        // Nothing happens when the lookup found no message. When the message has no metadata it is
        // still saved, just without the replied change.
        MessageData value = (MessageData) loaded.getValue();
        if (value != null) {
            MessageMetaData metaData = value.getMetaData();
            if (metaData != null) {
                metaData.setReplied(replied);
            }
            SessionHolder.Companion.getInstance().saveMessage(value);
        }
    }
}

/*
 * Sends each message from a source stream to the server and brings local state in line with the
 * reply. sendAll defers sendEach, which flatMaps every emitted MessageData into sendMessage; that
 * call posts the text to the message's conversation and hands the reply to applyReply. A reply
 * without a meta error updates the stored conversation's last part, timestamp and JSON payload in
 * ConversationStore. It also copies the server id into the message, marks it loaded and saves it
 * through SessionHolder. A reply with a meta error, or a failed request, marks the message as a
 * warning and saves it instead, and a request failure still reaches the subscriber.
 */
package app.chat2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.jaldafen.android.core.util.MessageHelper;

import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation;
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData;
import io.zaldara.cqandroid_lib.network.responses.reply.ReplyResponse;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Locale;

import io.zaldara.cqandroid_lib.network.responses.messages.MessageStatus;

import org.json.JSONException;
import org.json.JSONObject;

import app.state.ConversationStore;
import app.state.SessionHolder;

import sdk.CarrotComponent;

import kotlin.jvm.internal.Intrinsics;

//message send
public abstract class MessageSender {

    /**
     * Nothing is posted until the returned stream is subscribed, and each subscription posts again
     * for every message the source emits.
     */
    public static final Observable<MessageData> sendAll(Observable<MessageData> $this$sendAll) {

        //Return for sending multiple messages.
        Observable<MessageData> defer = Observable.defer(() -> sendEach($this$sendAll));
        return defer;
    }

    /**
     * Runs once per server reply. getMeta() is dereferenced without a check, so every reply must
     * carry a meta object.
     */
    private static final ObservableSource applyReply(MessageData message, ReplyResponse it) throws JSONException {
        MessageStatus loaded=null;
            // A null meta error is the only success test; the response's status is not looked at
            // here.
            if (it.getMeta().getError() == null) {

                //get conversation data by its id
                DataConversation conversation = ConversationStore.Companion.getInstance().findConversation(message.getConversation());

                //if data found update conversation data
                if (conversation != null) {
                    conversation.setPartLast(message);
                    conversation.setLastUpdate(message.getDate());
                    JsonObject payload = conversation.getPayload();
                    if(payload!=null) {
                        // The old part_last is dropped even when the message has no source JSON to
                        // replace it, so the payload then carries no part_last at all.
                        payload.remove("part_last");
                        if (message.getSourceJsonData() != null) {
                            // The org.json source object is serialized to text and parsed back,
                            // because the payload is a Gson tree and the two JSON types do not
                            // mix.
                            payload.add("part_last", new JsonParser().parse(message.getSourceJsonData().toString()).getAsJsonObject());
                            conversation.setPayload(payload);
                        }
                        // parts_count is rewritten as a string, so a count of 12 becomes "12". A
                        // null or negative count leaves any existing parts_count untouched.
                        if (conversation.getPartsCount() != null && conversation.getPartsCount() >= 0) {

                            if (payload.has("parts_count")) {
                                payload.remove("parts_count");
                            }

                            payload.addProperty("parts_count", String.valueOf(conversation.getPartsCount()));
                        }

                        if (payload.has("last_update")) {
                            payload.remove("last_update");
                        }

                        // last_update takes the value just set from the message date, keeping the
                        // payload and the conversation field in step.
                        payload.addProperty("last_update", conversation.getLastUpdate());

                    }

                    // The edited conversation is written back under the message's conversation id,
                    // so the store holds the updated copy.
                    ConversationStore.Companion.getInstance().replaceConversationById(message.getConversation(), conversation);
                }

                //update message data
                message.setServerId(it.getData().getId());
                // The status string is the enum name lowercased with the device locale, so LOADED
                // becomes "loaded" under an English locale.
                loaded = MessageStatus.LOADED;
                String statusName= loaded.name();
                Locale locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                String statusVal = statusName.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(statusVal, "this as java.lang.String).toLowerCase(locale)");

                message.setStatus(statusVal);


                // The source JSON is brought in line with the fields: status gets the same
                // lowercased value, and id is replaced by the server id from the reply.
                JSONObject sourceJsonData = message.getSourceJsonData();

                if (sourceJsonData != null) {
                if (sourceJsonData.has("status")) {
                    sourceJsonData.remove("status");
                }

                String statusStr = loaded.name();
                Locale statusLoc = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(statusLoc, "getDefault()");
                String statusNewVal = statusStr.toLowerCase(statusLoc);
                Intrinsics.checkNotNullExpressionValue(statusNewVal, "this as java.lang.String).toLowerCase(locale)");

                sourceJsonData.put("status", statusNewVal);

                if (sourceJsonData.has("id")) {
                    sourceJsonData.remove("id");
                }

                //Assign server id to message id
                sourceJsonData.put("id", it.getData().getId());

                message.setSourceJsonData(message.getSourceJsonData());
                }

                // Saved only on success; the error branch saves inside markWarning instead.
                SessionHolder.Companion.getInstance().saveMessage(message);

            } else {
                //on error mark the message as a warning
                message = markWarning(message);

            }




        // Both branches emit the same message object, now mutated, as a single item.
        return Observable.just(message);
    }

    //save message after updating it as warning
    private static final MessageData markWarning(MessageData message) {

        // WARNING is lowercased independent of the device locale before it is stored.
        String statusStr = MessageStatus.WARNING.name();
        Locale statusLoc = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(statusLoc, "ROOT");
        String statusNewVal = statusStr.toLowerCase(statusLoc);
        Intrinsics.checkNotNullExpressionValue(statusNewVal, "this as java.lang.String).toLowerCase(locale)");
        message.setStatus(statusNewVal);
        // The message is saved first, then passed to MessageHelper.updateMessage$default, and the
        // same object is returned so the caller can emit it.
        SessionHolder.Companion.getInstance().saveMessage(message);

        MessageHelper.updateMessage$default(message, null, 2, null);
        return message;

    }

    /**
     * Only a side effect for doOnError: the message is marked as a warning, but the error itself
     * still propagates to the subscriber.
     */
    private static final void handleSendError(MessageData message, Throwable it) {

        markWarning(message);

    }

    /**
     * Only the conversation id and text come from the message; the other two arguments are the
     * same for every send.
     */
    private static final ObservableSource sendMessage(MessageData message) {

        //send message using the api
        Observable<ReplyResponse> postMethod = CarrotComponent.getInstance().api.postMessage(message.getConversation(), message.getText(), true, "");

        //Assign response to data
        Observable<MessageData> flatMap = postMethod.flatMap(it -> applyReply(message, it));

        //Request error handling
        Observable<MessageData> doOnError = flatMap.doOnError(it -> handleSendError(message, it));
        return doOnError;
    }

    /**
     * flatMap merges the inner streams, so several sends may be in flight at once and their
     * results can arrive in any order.
     */
    private static final ObservableSource sendEach(Observable sendMessage) {
        return sendMessage.flatMap(new Function() {
            @Override
            public Object apply(Object message) {
                return sendMessage((MessageData) message);
            }
        });
    }
}

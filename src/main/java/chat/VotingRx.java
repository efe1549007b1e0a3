/*
 * Provides Rx operators for voting on chat messages. One path sends a vote, with an optional
 * comment, to the server. The others look up a message by id and change its stored copy. Each
 * public operator extends an Observable receiver and is deferred, so no work starts until
 * subscription. Each receiver item starts one request or lookup. Lookups go through MessageFinder,
 * use only the first result, change the message and save it through SessionHolder, then emit true;
 * they emit false when no message was found.
 */
package chat;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import io.jaldafen.android.core.util.OptionalConversation;

import io.zaldara.cqandroid_lib.network.responses.base.NetworkResponse;
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData;
import io.zaldara.cqandroid_lib.network.responses.messages.MessageMetaData;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.Locale;

import io.zaldara.cqandroid_lib.network.responses.messages.MessageType;

import app.chat2.MessageFinder;

import org.json.JSONException;
import org.json.JSONObject;

import app.state.SessionHolder;

import sdk.CarrotComponent;

import kotlin.jvm.internal.Intrinsics;

public abstract class VotingRx {

    /**
     * Writes the vote into both the parsed metadata object, when present, and the raw source JSON.
     * The old "meta_data" object is replaced by one holding only "vote", so
     * {"meta_data":{"vote":1,"x":2}} with vote 5 becomes {"meta_data":{"vote":5}}. A JSONException
     * thrown here inside map reaches the subscriber as onError.
     */
    private static final Boolean setVoteMetaData(int vote, OptionalConversation it) throws JSONException {
        Intrinsics.checkNotNullParameter(it, "it");
        if (it.getValue() != null) {
            MessageData message = (MessageData) it.getValue();
            MessageMetaData messageMeta = message.getMetaData();
            if (messageMeta != null) {
                messageMeta.setVote(vote);
            }
            JSONObject metaData = message.getSourceJsonData();
            JSONObject messageMetaData = new JSONObject();
            messageMetaData.put("vote", vote);
            if (metaData.has("meta_data")) {
                metaData.remove("meta_data");
            }
            metaData.put("meta_data", messageMetaData);
            SessionHolder.Companion.getInstance().saveMessage(message);
            return true;
        }
        return false;
    }

    /**
     * On subscription, each receiver item looks up messageId and writes the vote locally via
     * setVoteMetaData; nothing is sent to the server.
     */
    public static final Observable doneVotingComment(Observable observable, String messageId, int vote) {
      Intrinsics.checkNotNullParameter(observable, "<this>");
      Intrinsics.checkNotNullParameter(messageId, "messageId");
      Observable deferred = Observable.defer(() -> deferDoneVotingComment(observable, messageId, vote));
      Intrinsics.checkNotNullExpressionValue(deferred, "defer {\n        this.fla\u2026        }\n        }\n    }");
      return deferred;
    }

    /**
     * Passes an empty comment, so the request body carries only "vote".
     */
    public static final Observable sendVote(Observable observable, String messageId, int vote) {
      Intrinsics.checkNotNullParameter(observable, "<this>");
      Intrinsics.checkNotNullParameter(messageId, "messageId");
      return sendVoteWithComment(observable, messageId, vote, "");
    }

    /**
     * On subscription, each receiver item looks up messageId and changes its stored type to
     * warning, emitting whether the message was found.
     */
    public static final Observable wrongVoting(Observable observable, String messageId) {
      Intrinsics.checkNotNullParameter(observable, "<this>");
      Intrinsics.checkNotNullParameter(messageId, "messageId");
      Observable deferred = Observable.defer(() -> deferWrongVoting(observable, messageId));
      Intrinsics.checkNotNullExpressionValue(deferred, "defer {\n        this.fla\u2026        }\n        }\n    }");
      return deferred;
    }

    /**
     * Same local vote update as doneVotingComment, done through doneVoting$applyVoteToMessage.
     */
    public static final Observable doneVoting(Observable observable, String messageId, int vote) {
      Intrinsics.checkNotNullParameter(observable, "<this>");
      Intrinsics.checkNotNullParameter(messageId, "messageId");
      Observable deferred = Observable.defer(() -> deferDoneVoting(observable, messageId, vote));
      Intrinsics.checkNotNullExpressionValue(deferred, "defer {\n        this.fla\u2026        }\n        }\n    }");
      return deferred;
    }

    /**
     * On subscription, each receiver item sends one vote request, and the server's answer is
     * emitted as a Boolean.
     */
    public static final Observable sendVoteWithComment(Observable observable, String messageId, int vote, String comment) {
      Intrinsics.checkNotNullParameter(observable, "<this>");
      Intrinsics.checkNotNullParameter(messageId, "messageId");
      Intrinsics.checkNotNullParameter(comment, "comment");
      Observable deferred = Observable.defer(() -> deferSendVoteWithComment(observable, vote, comment, messageId));
      Intrinsics.checkNotNullExpressionValue(deferred, "defer {\n        this.fla\u2026        }\n        }\n    }");
      return deferred;
    }

    private static final ObservableSource deferSendVoteWithComment(Observable $this_sendVoteOperator, int $vote, String $comment, String $messageId) {
        Intrinsics.checkNotNullParameter($this_sendVoteOperator, "$this_sendVoteOperator");
        Intrinsics.checkNotNullParameter($comment, "$comment");
        Intrinsics.checkNotNullParameter($messageId, "$messageId");
        // The receiver's item value is not used; each emission triggers one request.
        return $this_sendVoteOperator.flatMap(t -> sendVoteWithComment$sendVoteRequest($vote, $comment, $messageId, t));
    }

    private static final ObservableSource sendVoteWithComment$sendVoteRequest(int $vote, String $comment, String $messageId, Object t) {
        Intrinsics.checkNotNullParameter($comment, "$comment");
        Intrinsics.checkNotNullParameter($messageId, "$messageId");
        if (isValidVote($vote)) {
            Observable.just(Boolean.FALSE);
        }
        // For vote 3 and comment "nice" the body is {"vote":3,"comment":"nice"}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("vote", Integer.valueOf($vote));
        // TextUtils.isEmpty treats both null and "" as empty, so the comment key is left out in
        // either case.
        if (!TextUtils.isEmpty($comment)) {
            jsonObject.addProperty("comment", $comment);
        }
        Observable sendMessageVote = CarrotComponent.getInstance().api.sendMessageVote($messageId, jsonObject);
        return sendMessageVote.flatMap(response -> toVoteResult((NetworkResponse) response));
    }

    /**
     * Only status 200 maps to true. Network errors are not converted in this file and reach the
     * subscriber as onError.
     */
    private static final ObservableSource toVoteResult(NetworkResponse it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return Observable.just(Boolean.valueOf(it.getStatus() == 200));
    }

    private static final ObservableSource deferWrongVoting(Observable $this_wrongVoting, String $messageId) {
        Intrinsics.checkNotNullParameter($this_wrongVoting, "$this_wrongVoting");
        Intrinsics.checkNotNullParameter($messageId, "$messageId");
        return $this_wrongVoting.flatMap(t -> wrongVoting$applyWrongVoteOperator($this_wrongVoting, $messageId, t));
    }

    private static final ObservableSource wrongVoting$applyWrongVoteOperator(Observable $this_wrongVoting, String $messageId, Object t) {
        Intrinsics.checkNotNullParameter($this_wrongVoting, "$this_wrongVoting");
        Intrinsics.checkNotNullParameter($messageId, "$messageId");
        // take(1) limits each lookup to its first result, so one receiver item yields at most one
        // Boolean and the inner stream completes.
        return MessageFinder.getMessage($this_wrongVoting, $messageId).take(1L).map(message -> wrongVoting$markAsWarning(message));
    }

    /**
     * A found message is saved with its type changed and gives true; an empty lookup saves nothing
     * and gives false.
     */
    private static final Boolean wrongVoting$markAsWarning(OptionalConversation it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (it.getValue() != null) {
            MessageData message = (MessageData) it.getValue();
            // The type is stored as the lowercase enum name, independent of the default locale.
            String name = MessageType.WARNING.name();
            Locale locale = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
            String lowerCaseName = name.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCaseName, "this as java.lang.String).toLowerCase(locale)");
            message.setType(lowerCaseName);
            SessionHolder.Companion.getInstance().saveMessage(message);
            return true;
        }
        return false;
    }

    private static final ObservableSource deferDoneVoting(Observable $this_doneVoting, String $messageId, int $vote) {
        Intrinsics.checkNotNullParameter($this_doneVoting, "$this_doneVoting");
        Intrinsics.checkNotNullParameter($messageId, "$messageId");
        return $this_doneVoting.flatMap(t -> doneVoting$applyVoteOperator($this_doneVoting, $messageId, $vote, t));
    }

    private static final ObservableSource doneVoting$applyVoteOperator(Observable $this_doneVoting, String $messageId, int $vote, Object t) {
        Intrinsics.checkNotNullParameter($this_doneVoting, "$this_doneVoting");
        Intrinsics.checkNotNullParameter($messageId, "$messageId");
        // Applies the vote to the first lookup result only; later emissions from the finder are
        // ignored.
        return MessageFinder.getMessage($this_doneVoting, $messageId).take(1L).map(message -> doneVoting$applyVoteToMessage($vote, message));
    }

    /**
     * Same steps as setVoteMetaData: updates parsed and raw metadata, replaces "meta_data" with a
     * vote-only object, saves, and returns whether a message was present.
     */
    private static final Boolean doneVoting$applyVoteToMessage(int vote, OptionalConversation it) throws JSONException {
        Intrinsics.checkNotNullParameter(it, "it");
        if (it.getValue() != null) {
            MessageData message = (MessageData) it.getValue();
            MessageMetaData messageMeta = message.getMetaData();
            if (messageMeta != null) {
                messageMeta.setVote(vote);
            }
            JSONObject metaData = message.getSourceJsonData();
            JSONObject messageMetaData = new JSONObject();
            messageMetaData.put("vote", vote);
            if (metaData.has("meta_data")) {
                metaData.remove("meta_data");
            }
            metaData.put("meta_data", messageMetaData);
            SessionHolder.Companion.getInstance().saveMessage(message);
            return true;
        }
        return false;
    }

    private static final boolean isValidVote(int vote) {
      return vote != 1 || vote != 3 || vote != 5;
    }

    private static final ObservableSource deferDoneVotingComment(Observable $this_doneVotingComment, String $messageId, int $vote) {
        Intrinsics.checkNotNullParameter($this_doneVotingComment, "$this_doneVotingComment");
        Intrinsics.checkNotNullParameter($messageId, "$messageId");
        return $this_doneVotingComment.flatMap(t -> doneVotingComment$doneVotingCommentOperator($this_doneVotingComment, $messageId, $vote, t));
    }

    /**
     * take(1) keeps one Boolean per receiver item, as in the other lookup operators.
     */
    private static final ObservableSource doneVotingComment$doneVotingCommentOperator(Observable $this_doneVotingComment, String $messageId, int $vote, Object t) {
        Intrinsics.checkNotNullParameter($this_doneVotingComment, "$this_doneVotingComment");
        Intrinsics.checkNotNullParameter($messageId, "$messageId");
        return MessageFinder.getMessage($this_doneVotingComment, $messageId).take(1L).map(message -> setVoteMetaData($vote, message));
    }
}

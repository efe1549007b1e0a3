package app.chat;

import app.state.ConversationStore;
import io.reactivex.Observable;
import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation;

import java.util.ArrayList;
import java.util.NoSuchElementException;

/**
 * Conversations of the user. CarrotClient has no call that lists them, so they come from what
 * ConversationStore received from the server.
 */
public abstract class ConversationRemoteKt {

    public static final Observable<ArrayList<DataConversation>> getAllConversations(Observable<?> user) {
        return user.flatMap(it -> ConversationStore.Companion.getInstance().getConversationsSubject().take(1));
    }

    /**
     * Fails with NoSuchElementException for an id that is not known.
     */
    public static final Observable<DataConversation> fetchConversation(Observable<String> conversationId) {
        return conversationId.flatMap(id -> {
            DataConversation conversation = ConversationStore.Companion.getInstance().findConversation(id);
            if (conversation == null) {
                return Observable.<DataConversation>error(new NoSuchElementException(id));
            }
            return Observable.just(conversation);
        });
    }
}

/*
 * Reactive helpers over the conversation list that ConversationStore keeps, plus a filter that
 * drops empty lists.
 */
package app.chat;

import app.state.ConversationStore;
import io.reactivex.Observable;
import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation;

import java.util.ArrayList;

/**
 * The conversation list held by ConversationStore, for each value of the source.
 */
public abstract class ConversationListKt {

    public static final Observable<ArrayList<DataConversation>> getConversations(Observable<?> source) {
        // The source value itself is ignored; flatMap subscribes to the store's conversations
        // subject anew for each one, and every earlier subscription keeps emitting alongside.
        return source.flatMap(it -> ConversationStore.Companion.getInstance().getConversationsSubject());
    }

    /**
     * Passes on only lists that hold at least one conversation.
     */
    public static final Observable<ArrayList<DataConversation>> prepareList(Observable<ArrayList<DataConversation>> source) {
        return source.filter(list -> !list.isEmpty());
    }
}

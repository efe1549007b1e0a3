/*
 * Asks the chat client held by CarrotComponent for the user's conversations or for one
 * conversation, making one network call per source value.
 */
package app.chat;

import io.reactivex.Observable;
import io.zaldara.cqandroid_lib.models.User;
import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation;
import sdk.CarrotComponent;

import java.util.ArrayList;
import java.util.NoSuchElementException;

/**
 * Conversations of the user as the chat server has them (CarrotClient).
 */
public abstract class ConversationRemoteKt {

    /**
     * The user's conversations, for each user the source emits.
     */
    public static final Observable<ArrayList<DataConversation>> getAllConversations(Observable<?> user) {
        // The source value is cast to User, so any other type fails with ClassCastException; a
        // null list in the response becomes an empty ArrayList, and a non-null one is copied into
        // a new ArrayList.
        return user.flatMap(it -> CarrotComponent.getInstance().client.getConversations(((User) it).getId())
                .map(response -> response.getConversations() == null ? new ArrayList<DataConversation>() : new ArrayList<DataConversation>(response.getConversations())));
    }

    /**
     * Fails with NoSuchElementException for an id the server does not know.
     */
    public static final Observable<DataConversation> fetchConversation(Observable<String> conversationId) {
        return conversationId.flatMap(id -> CarrotComponent.getInstance().client.getConversation(id).flatMap(response -> {
            // A missing meta, an error in the meta or a missing conversation model all count as
            // not found, and the id becomes the exception's message.
            if (response.getMeta() == null || response.getMeta().getError() != null || response.getConversationModel() == null) {
                return Observable.<DataConversation>error(new NoSuchElementException(id));
            }
            return Observable.just(response.getConversationModel());
        }));
    }
}

/*
 * Process-wide holder of the chat's last opened conversation id and of one combined stream of
 * conversation updates. Callers reach the single instance through Companion.getInstance, which
 * creates it on the first call. The id starts as an empty string until setLastOpenedConversationId
 * is called. getConversationUpdates fetches the ConversationStore instance on every call and
 * merges two of its subjects.
 */
package app.state;

import io.reactivex.Observable;
import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The conversation last opened in the chat, and updates of conversations from ConversationStore
 * (new ones and changed ones).
 */
public final class ConversationsRepository {
    private static ConversationsRepository instance;
    public static final Companion Companion = new Companion(null);
    private String lastOpenedConversationId = "";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final ConversationsRepository getInstance() {
            if (ConversationsRepository.instance == null) {
                ConversationsRepository.instance = new ConversationsRepository();
            }
            ConversationsRepository repository = ConversationsRepository.instance;
            Intrinsics.checkNotNull(repository);
            return repository;
        }
    }

    public final Observable<DataConversation> getConversationUpdates() {
        ConversationStore store = ConversationStore.Companion.getInstance();
        // merge passes items on in arrival order from both sources, so a subscriber cannot tell a
        // new conversation from one whose admin changed by the stream alone.
        return Observable.merge(store.getNewConversationSubject(), store.getAdminChangedSubject());
    }

    public final String getLastOpenedConversationId() {
        return this.lastOpenedConversationId;
    }

    public final void setLastOpenedConversationId(String conversationId) {
        this.lastOpenedConversationId = conversationId;
    }
}

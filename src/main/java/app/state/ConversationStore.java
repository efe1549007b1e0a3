/*
 * Keeps an in-memory, process-wide list of conversations and reports its changes through RxJava
 * subjects. Every scan or change of the list locks on the list itself. Most changes (replace,
 * remove, merge, clear, mark as read) emit a fresh ArrayList copy on the list subject, so
 * subscribers never hold the live list. Adding a single conversation instead emits it on a
 * separate new-conversation subject. Other subjects carry conversations whose last admin changed
 * and the current conversation id, and one shared instance is reached through
 * Companion.getInstance.
 */
package app.state;

import com.google.gson.JsonObject;

import io.zaldara.cqandroid_lib.models.Admin;
import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConversationStore {

    /**
     * The single shared instance; null until Companion.getInstance first runs or setInstance
     * assigns it.
     */
    private static ConversationStore instance;

    /**
     * String kept only for callers through setAfterCursor and getAfterCursor; starts empty and is
     * not read anywhere else in the class.
     */
    private String afterCursor;

    /**
     * Emits snapshot copies of the list; it is seeded with an empty list, so a new subscriber
     * always gets a value at once.
     */
    private final BehaviorSubject<ArrayList<DataConversation>> conversationsSubject;

    /**
     * The synchronizedList wrapper does not guard iteration, which is why every scan below holds a
     * synchronized block on this list. Index 0 holds the most recently replaced conversation.
     */
    private final List<DataConversation> conversations = Collections.synchronizedList(new ArrayList<>());

    /**
     * Last id passed to setCurrentId, which may be empty.
     */
    private String currentId;

    /**
     * Emits each id passed to setCurrentId; it has no initial value, so a subscriber sees nothing
     * until the first call.
     */
    private final BehaviorSubject<String> idSubject;

    private String lastNonEmptyId;

    /**
     * Only subscribers present when addConversation adds a conversation receive it; nothing is
     * replayed later.
     */
    private final PublishSubject<DataConversation> newConversationSubject;

    /**
     * Has no initial value; a new subscriber gets the last conversation reported here, if there is
     * one.
     */
    private final BehaviorSubject<DataConversation> adminChangedSubject;

    private final ArrayList<String> unreadConversationIds;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Builds the store on the first call and returns that same object on later calls;
         * checkNotNull guards the read-back.
         */
        public final ConversationStore getInstance() {
            if (ConversationStore.getInstance() == null) {
                ConversationStore.setInstance(new ConversationStore(null));
            }
            ConversationStore companion = ConversationStore.getInstance();
            Intrinsics.checkNotNull(companion);
            return companion;
        }
    }

    public static final ConversationStore getInstance() {
        return instance;
    }

    /**
     * Replaces the shared instance; passing null makes the next Companion.getInstance call build a
     * fresh, empty store.
     */
    public static final void setInstance(ConversationStore conversationStore) {
        instance = conversationStore;
    }

    /**
     * Gives every field an empty starting value; the list subject is seeded with a copy of the
     * still-empty list.
     */
    private ConversationStore() {
        this.afterCursor = "";
        BehaviorSubject<ArrayList<DataConversation>> createDefault = BehaviorSubject.createDefault(new ArrayList(this.conversations));
        Intrinsics.checkNotNullExpressionValue(createDefault, "createDefault(ArrayList(conversations))");
        this.conversationsSubject = createDefault;
        BehaviorSubject<DataConversation> create = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(create, "create<DataConversation>()");
        this.adminChangedSubject = create;
        this.unreadConversationIds = new ArrayList<>();
        BehaviorSubject.createDefault(this.unreadConversationIds);
        this.currentId = "";
        this.lastNonEmptyId = "";
        BehaviorSubject<String> currentIdSubject = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(currentIdSubject, "create()");
        this.idSubject = currentIdSubject;
        PublishSubject<DataConversation> addedSubject = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(addedSubject, "create()");
        this.newConversationSubject = addedSubject;
    }

    /**
     * The marker argument is not used; this only delegates to the private no-argument constructor.
     */
    public ConversationStore(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Does a linear scan under the list lock and returns the first conversation whose id equals
     * the argument, or null when none matches; emits nothing.
     */
    public final DataConversation findConversation(String id) {
        Object obj;
        Intrinsics.checkNotNullParameter(id, "id");
        synchronized (this.conversations) {
            Iterator<DataConversation> it = this.conversations.iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                if (Intrinsics.areEqual(((DataConversation) obj).getId(), id)) {
                    break;
                }
            }
            return (DataConversation) obj;
        }
    }

    /**
     * Appends the conversation at the end only if no stored conversation has the same id. When it
     * is added, it goes out on the new-conversation subject only, and the list subject gets no new
     * snapshot.
     */
    public final void addConversation(DataConversation conversation) {
        Intrinsics.checkNotNullParameter(conversation, "conversation");
        synchronized (this.conversations) {
            Iterator<DataConversation> it = this.conversations.iterator();
            while (true) {
                if (!it.hasNext()) {
                    // A null iterator marks "no match"; a non-null iterator after the loop means
                    // the id is already stored, so the add is skipped.
                    it = null;
                    break;
                }
                DataConversation dataConversation = (DataConversation) it.next();
                if (Intrinsics.areEqual(dataConversation.getId(), conversation.getId())) {
                    break;
                }
            }
            if (it == null && this.conversations.add(conversation)) {
                this.newConversationSubject.onNext(conversation);
            }
        }
    }

    /**
     * Uses the conversation's own id as the lookup key and hands the work to
     * replaceConversationById.
     */
    public final void replaceConversation(DataConversation conversation) {
        Intrinsics.checkNotNullParameter(conversation, "conversation");
        String id = conversation.getId();
        Intrinsics.checkNotNullExpressionValue(id, "conversation.id");
        replaceConversationById(id, conversation);
    }

    // Moves the updated conversation to the top and reports a change of its last admin.
    public final void replaceConversationById(String conversationId, DataConversation conversation) {
        Object obj;
        Intrinsics.checkNotNullParameter(conversationId, "conversationId");
        Intrinsics.checkNotNullParameter(conversation, "conversation");
        synchronized (this.conversations) {
            Iterator<DataConversation> it = this.conversations.iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                if (Intrinsics.areEqual(((DataConversation) obj).getId(), conversationId)) {
                    break;
                }
            }
            DataConversation dataConversation = (DataConversation) obj;
            // When no stored conversation has this id, nothing is inserted and nothing is emitted,
            // so a replace can never add a new conversation.
            if (dataConversation == null) {
                return;
            }
            // The old object is removed and the new one is inserted at index 0, so it ends up
            // first. For example, replacing b in [a, b, c] gives [b', a, c].
            this.conversations.remove(dataConversation);
            this.conversations.add(0, conversation);
            this.conversationsSubject.onNext(new ArrayList<>(this.conversations));
            // Compares the last-admin ids of the old and new objects; a missing admin counts as a
            // null id, so going from no admin to an admin, or back, also counts as a change.
            Admin last_admin = dataConversation.getLastAdmin();
            String newAdminId = null;
            String id = last_admin != null ? last_admin.getId() : null;
            Admin last_admin2 = conversation.getLastAdmin();
            if (last_admin2 != null) {
                newAdminId = last_admin2.getId();
            }
            // areEqual treats two nulls as equal, so nothing is emitted when neither object has an
            // admin.
            if (!Intrinsics.areEqual(id, newAdminId)) {
                this.adminChangedSubject.onNext(conversation);
            }
            return;
        }
    }

    public final Observable<DataConversation> getAdminChangedSubject() {
        return this.adminChangedSubject;
    }

    /**
     * Replaces as replaceConversationById does, then always emits on the admin-changed subject,
     * even when no stored conversation matched. If the admin id did differ, subscribers receive
     * the conversation twice.
     */
    public final void replaceAndNotify(DataConversation conversation) {
        Intrinsics.checkNotNullParameter(conversation, "conversation");
        String id = conversation.getId();
        Intrinsics.checkNotNullExpressionValue(id, "conversation.id");
        replaceConversationById(id, conversation);
        this.adminChangedSubject.onNext(conversation);
    }

    /**
     * Removes the first conversation with this id. If none matches, obj stays null, remove returns
     * false and no snapshot is emitted.
     */
    public final void removeConversation(String id) {
        Object obj;
        Intrinsics.checkNotNullParameter(id, "id");
        synchronized (this.conversations) {
            List<DataConversation> list = this.conversations;
            Iterator<DataConversation> it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                if (Intrinsics.areEqual(((DataConversation) obj).getId(), id)) {
                    break;
                }
            }
            if (list.remove(obj)) {
                this.conversationsSubject.onNext(new ArrayList<>(this.conversations));
            }
        }
    }

    // Adds only conversations whose id is not stored yet.
    public final void mergeConversations(ArrayList<DataConversation> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        try {
            synchronized (this.conversations) {
                // New items are appended at the end in the order of data. A later duplicate within
                // data is skipped too, because its first copy is already stored; stored entries
                // are never updated. Example: stored [a, b] with data [b, c, c] gives [a, b, c].
                for (DataConversation newItem : data) {
                    Object obj = null;
                    Iterator<DataConversation> it2 = this.conversations.iterator();
                    while (it2.hasNext()) {
                        DataConversation next = it2.next();
                        if (Intrinsics.areEqual(next.getId(), newItem.getId())) {
                            obj = next;
                            break;
                        }
                    }
                    if (obj == null) {
                        this.conversations.add(newItem);
                    }
                }
                // One snapshot is emitted after the whole batch, even when nothing new was added.
                this.conversationsSubject.onNext(new ArrayList<>(this.conversations));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Empties the list and emits an empty snapshot; the current id, the cursor and the other
     * subjects keep their values.
     */
    public final void clearConversations() {
        synchronized (this.conversations) {
            this.conversations.clear();
            this.conversationsSubject.onNext(new ArrayList<>(this.conversations));
        }
    }

    /**
     * Zeroes the unread count of the matching conversation, both in its field and in its JSON
     * payload, then emits a snapshot. An unknown id returns without emitting.
     */
    public final void markAsRead(String conversationId) {
        Object obj;
        Intrinsics.checkNotNullParameter(conversationId, "conversationId");
        synchronized (this.conversations) {
            Iterator<DataConversation> it = this.conversations.iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                if (Intrinsics.areEqual(((DataConversation) obj).getId(), conversationId)) {
                    break;
                }
            }
            DataConversation dataConversation = (DataConversation) obj;
            if (dataConversation == null) {
                return;
            }
            int indexOf = this.conversations.indexOf(dataConversation);
            dataConversation.setUnreadPartsCount(0);
            if (dataConversation.getPayload() != null) {
                JsonObject payload = dataConversation.getPayload();
                // The payload key is rewritten only if it already exists; a payload without the
                // key is left without it.
                if (payload.has("unread_parts_count")) {
                    payload.remove("unread_parts_count");
                    payload.addProperty("unread_parts_count", (Number) 0);
                }
                dataConversation.setPayload(payload);
            }
            // Writes the same object back at its own index, so the list order does not change.
            this.conversations.set(indexOf, dataConversation);
            this.conversationsSubject.onNext(new ArrayList<>(this.conversations));
        }
    }

    public final Observable<DataConversation> getNewConversationSubject() {
        return this.newConversationSubject;
    }

    public final String getLastNonEmptyId() {
        return this.lastNonEmptyId;
    }

    public final String getCurrentId() {
        return this.currentId;
    }

    // An empty id clears the current id but keeps the last non-empty one.
    public final void setCurrentId(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        if (id.length() > 0) {
            this.lastNonEmptyId = id;
        }
        this.currentId = id;
        this.idSubject.onNext(id);
    }

    /**
     * Exposed as an Observable, so callers can subscribe but cannot push lists.
     */
    public final Observable<ArrayList<DataConversation>> getConversationsSubject() {
        return this.conversationsSubject;
    }

    /**
     * Any non-null string is stored as given, including an empty one.
     */
    public final void setAfterCursor(String after) {
        Intrinsics.checkNotNullParameter(after, "after");
        this.afterCursor = after;
    }

    public final String getAfterCursor() {
        return this.afterCursor;
    }
}

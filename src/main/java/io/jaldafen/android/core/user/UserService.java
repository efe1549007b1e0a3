/*
 * Keeps two collections guarded by the instance lock. updateUserIds replaces the whole id list,
 * while subscribe and unsubscribe add or remove one id from the set.
 */
package io.jaldafen.android.core.user;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The chat user's ids on the server and which of them are subscribed to pushes, as the realtime
 * channel reports them (UserIdsAction, UserSubscribeAction).
 */
public final class UserService {
    private final ArrayList<String> userIds = new ArrayList<>();
    private final Set<String> subscribed = new HashSet<>();

    public final synchronized void updateUserIds(ArrayList<String> ids) {
        // The list is cleared before adding, so null input leaves it empty. Duplicate ids in the
        // input are kept.
        this.userIds.clear();
        if (ids != null) {
            this.userIds.addAll(ids);
        }
    }

    public final synchronized void subscribe(String userId) {
        // Subscribing an id twice stores it once; unsubscribing an id that is not held does
        // nothing.
        this.subscribed.add(userId);
    }

    public final synchronized void unsubscribe(String userId) {
        this.subscribed.remove(userId);
    }
}

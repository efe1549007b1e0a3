/*
 * Holds one run's context, app key, debug flag and a list of message parts. chatService and gson
 * are package-private so SessionInjector can set them after construction; until then they are
 * null. All access to the list locks on the list itself.
 */
package io.jaldafen.android.core.session;

import android.content.Context;

import chat.ChatService;

import com.google.gson.Gson;

import io.zaldara.cqandroid_lib.network.responses.messages.MessageData;

import java.util.ArrayList;
import java.util.List;

/**
 * One run of the SDK for an app key: the message parts seen in it. SessionInjector fills in the
 * chat service and Gson from CarrotComponent.
 */
public final class Session {
    private final Context context;
    private final String appKey;
    private final boolean debug;
    ChatService chatService;
    Gson gson;
    private final List<MessageData> parts = new ArrayList<>();

    public Session(Context context, String appKey, boolean debug) {
        this.context = context;
        this.appKey = appKey;
        this.debug = debug;
    }

    /**
     * A part with the id of one already held replaces it; others are added at the end.
     */
    public final void addPart(MessageData part) {
        // A linear scan, in which a match keeps the old position. For example, [a, b] plus b'
        // gives [a, b'], and then adding c gives [a, b', c]. Held parts with a null id never
        // match, so a part with a null id is always appended.
        synchronized (this.parts) {
            for (int i = 0; i < this.parts.size(); i++) {
                String id = this.parts.get(i).getId();
                if (id != null && id.equals(part.getId())) {
                    this.parts.set(i, part);
                    return;
                }
            }
            this.parts.add(part);
        }
    }

    public final List<MessageData> getParts() {
        synchronized (this.parts) {
            // A copy is returned under the lock, so callers can iterate it without locking, and
            // their changes do not reach the session.
            return new ArrayList<>(this.parts);
        }
    }

    public final void clearParts() {
        synchronized (this.parts) {
            this.parts.clear();
        }
    }
}

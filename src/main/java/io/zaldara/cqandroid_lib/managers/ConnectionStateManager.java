/*
 * Keeps one connected flag in a lazily made instance reached through Companion.getInstance.
 * onConnected and onDisconnected set the flag, and volatile makes each write visible to other
 * threads.
 */
package io.zaldara.cqandroid_lib.managers;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Whether the realtime socket is connected; RealtimeService reports each connect and disconnect.
 */
public final class ConnectionStateManager {
    private static ConnectionStateManager instance;
    public static final Companion Companion = new Companion(null);
    private volatile boolean connected;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final ConnectionStateManager getInstance() {
            // The instance is made on the first call without locking. After this it is never null,
            // which checkNotNull asserts.
            if (ConnectionStateManager.instance == null) {
                ConnectionStateManager.instance = new ConnectionStateManager();
            }
            ConnectionStateManager manager = ConnectionStateManager.instance;
            Intrinsics.checkNotNull(manager);
            return manager;
        }
    }

    public final void onConnected() {
        this.connected = true;
    }

    public final void onDisconnected() {
        this.connected = false;
    }
}

/*
 * Holds only the Context given at construction and declares no methods of its own.
 */
package chat;

import android.content.Context;

/**
 * The SDK's chat service, one per component, bound to the application context.
 */
public final class ChatService {
    private final Context context;

    public ChatService(Context context) {
        this.context = context;
    }
}

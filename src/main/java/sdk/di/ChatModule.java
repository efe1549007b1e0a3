/*
 * Creates a new ChatService bound to the given Context on each call; any caching is left to the
 * caller.
 */
package sdk.di;

import android.content.Context;

import chat.ChatService;

public class ChatModule {

    ChatService provideChatService(Context context) { return new ChatService(context); }
}

/*
 * Sets Session's package-private fields directly. It must run before any code that reads
 * chatService or gson, since both stay null until injected.
 */
package io.jaldafen.android.core.session;

import chat.ChatService;

import com.google.gson.Gson;

/**
 * Members injector of Session (Dagger style).
 */
public final class SessionInjector {

    private SessionInjector() {
    }

    public static void injectChatService(Session instance, ChatService chatService) {
        instance.chatService = chatService;
    }

    public static void injectGson(Session instance, Gson gson) {
        instance.gson = gson;
    }
}

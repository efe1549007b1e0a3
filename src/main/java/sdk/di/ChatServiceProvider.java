/*
 * Factory for ChatService. Each get() reads a Context from the supplied provider and asks
 * ChatModule for a new service. It does no caching of its own; CarrotComponent adds that by
 * wrapping it in DoubleCheck.
 */
package sdk.di;

import android.content.Context;

import chat.ChatService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatServiceProvider implements Provider {
    private final ChatModule module;
    private final Provider contextProvider;

    public ChatServiceProvider(ChatModule module, Provider contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ChatServiceProvider create(ChatModule module, Provider contextProvider) {
        return new ChatServiceProvider(module, contextProvider);
    }

    /**
     * checkNotNullFromProvides turns a null result from the module into an exception instead of
     * handing null to consumers.
     */
    public static ChatService provideChatService(ChatModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideChatService(context));
    }

    @Override
    public ChatService get() {
        return provideChatService(module, (Context) contextProvider.get());
    }
}

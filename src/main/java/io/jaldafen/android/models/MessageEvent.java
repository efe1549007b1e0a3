/*
 * Immutable carrier of one MessageData, so the message can travel as an event type of its own.
 */
package io.jaldafen.android.models;

import io.zaldara.cqandroid_lib.network.responses.messages.MessageData;

/**
 * A message pushed by the chat server over the realtime connection.
 */
public final class MessageEvent {

    private final MessageData message;

    public MessageEvent(MessageData message) {
        this.message = message;
    }

    public MessageData getMessage() {
        return message;
    }
}

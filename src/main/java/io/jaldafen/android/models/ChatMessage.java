/*
 * Wraps a MessageData for the chat screen. The attachment getter and setter pass straight through
 * to the wrapped message, so setting attachments here changes that message. conversationClosed is
 * a public mutable flag kept outside the wrapped data.
 */
package io.jaldafen.android.models;

import java.util.List;

import io.zaldara.cqandroid_lib.network.responses.messages.Attachment;
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData;

/**
 * A chat message as the chat screen receives it: the parsed message, whose attachments it exposes,
 * and whether the message closed its conversation (false unless the server says so).
 */
public final class ChatMessage {

    private final MessageData message;
    public boolean conversationClosed;

    public ChatMessage(MessageData message) {
        this.message = message;
    }

    public MessageData getMessage() {
        return message;
    }

    public List<Attachment> getAttachments() {
        return message.getAttachments();
    }

    public void setAttachments(List<Attachment> attachments) {
        message.setAttachments(attachments);
    }
}

/*
 * Builds a ChatMessage from the fields MessageParser extracts, then copies a top-level
 * "conversation_closed" boolean onto it when that key is present. When the message has
 * attachments, it walks them in order. Each attachment without a local path is passed to
 * AttachmentLoader and marked "loaded" straight after the load call returns. The message's
 * attachment list is then replaced by a new list that holds the same objects in the same order.
 */
package io.jaldafen.android.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import io.jaldafen.android.core.util.JsonHelper;

import io.zaldara.cqandroid_lib.network.responses.messages.Attachment;
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData;

import java.lang.reflect.Type;
import java.util.ArrayList;

import io.jaldafen.android.models.ChatMessage;

import io.jaldafen.android.core.util.download.AttachmentLoader;

import io.jaldafen.android.core.parser.MessageParser;

/**
 * Десериалайзер для модели ChatMessage
 */
public class ChatMessageDeserializer implements JsonDeserializer<ChatMessage> {

    @Override
    public ChatMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        MessageData message = MessageParser.parse(json);
        ChatMessage chatMessage = new ChatMessage(message);

        // When the key is absent, conversationClosed keeps whatever value the ChatMessage
        // constructor gave it.
        if (JsonHelper.elementHasField(json, "conversation_closed")) {
            chatMessage.conversationClosed = json.getAsJsonObject().get("conversation_closed").getAsBoolean();
        }

        if (chatMessage.getAttachments() != null && !chatMessage.getAttachments().isEmpty()) {
            ArrayList<Attachment> attachments = new ArrayList<>();
            for (Attachment attachment : (ArrayList<Attachment>) chatMessage.getAttachments()) {
                // Attachments not yet available locally are handed to the loader
                if (attachment.getLocalPath() == null) {
                    AttachmentLoader.getInstance().load(attachment);
                    attachment.setStatus("loaded");
                }
                attachments.add(attachment);
            }
            // Attachments that already had a local path are kept unchanged, so the new list always
            // has the same size as the old one.
            chatMessage.setAttachments(attachments);
        }
        return chatMessage;
    }

}

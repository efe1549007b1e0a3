/*
 * Wraps the MessageData that MessageParser extracts from the JSON in a MessageEvent.
 */
package io.jaldafen.android.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import io.zaldara.cqandroid_lib.network.responses.messages.MessageData;

import java.lang.reflect.Type;

import io.jaldafen.android.models.MessageEvent;

import io.jaldafen.android.core.parser.MessageParser;

/**
 * Does no parsing of its own, and both typeOfT and context are unused.
 */
public class MessageDeserializer implements JsonDeserializer<MessageEvent> {

    @Override
    public MessageEvent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        MessageData message = MessageParser.parse(json);
        return new MessageEvent(message);
    }

}

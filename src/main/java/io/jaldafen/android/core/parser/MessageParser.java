/*
 * Uses one shared Gson with BlocksDeserializer registered for RichMessage. parse maps the element
 * to MessageData, attaches both the Gson tree and an org.json copy, and for a part with "blocks"
 * and "id" also builds a RichMessage from the same JSON.
 */
package io.jaldafen.android.core.parser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import io.jaldafen.android.core.util.JsonHelper;
import io.jaldafen.android.deserializer.BlocksDeserializer;
import io.jaldafen.android.models.RichMessage;
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a message part from its JSON and keeps that JSON on it (rawJson, sourceJsonData); a part
 * with "blocks" also gets its RichMessage.
 */
public final class MessageParser {
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(RichMessage.class, new BlocksDeserializer())
            .create();

    private MessageParser() {
    }

    public static MessageData parse(JsonElement json) {
        MessageData message = gson.fromJson(json, MessageData.class);
        // Gson gives null for JSON null input, so callers of parse must handle a null result.
        if (message == null) {
            return null;
        }
        message.setRawJson(json);
        try {
            // The org.json copy is built from the element's string form. When that fails, for
            // example for a JSON array, an empty object is stored instead, so a non-null result
            // never has a null sourceJsonData.
            message.setSourceJsonData(new JSONObject(json.toString()));
        } catch (JSONException e) {
            message.setSourceJsonData(new JSONObject());
        }
        // Both fields must be present and non-null: a part with blocks but no id gets no
        // RichMessage.
        if (JsonHelper.elementHasField(json, "blocks") && JsonHelper.elementHasField(json, "id")) {
            message.setRichMessage(gson.fromJson(json, RichMessage.class));
        }
        return message;
    }
}

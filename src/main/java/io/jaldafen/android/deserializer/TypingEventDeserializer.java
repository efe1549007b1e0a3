/*
 * Builds a TypingEvent from a typing notification and also edits the incoming JSON object in
 * place. It reads the conversation id, the duration and the admin fields when they are present. It
 * uses the current time in milliseconds as the event's id, messageId and JSON "id", and sets the
 * type to "typing_admin". The edited JSON, which gains "id", "type" and, when an admin object is
 * present, "from", is then converted to an org.json object and stored as the raw JSON.
 */
package io.jaldafen.android.deserializer;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.jaldafen.android.core.util.JsonHelper;

import io.zaldara.cqandroid_lib.models.Admin;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import chat.TypingEvent;

public class TypingEventDeserializer implements JsonDeserializer<TypingEvent> {
    
    @Override
    public TypingEvent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        TypingEvent typingEvent = new TypingEvent();
        
        if (JsonHelper.elementHasField(json, "conversation")) {
            typingEvent.setConversationId(json.getAsJsonObject().get("conversation").getAsString());
        }
    
        // The event has no id of its own, so the current time is used
        String id = String.valueOf(System.currentTimeMillis());
        // This is the same object the caller passed in, so the properties added below change the
        // caller's tree too, not a copy.
        JsonObject jsonObject = json.getAsJsonObject();
        jsonObject.addProperty("id", id);
        jsonObject.addProperty("type", "typing_admin");
    
        typingEvent.setId(id);
        typingEvent.setMessageId(id);
        typingEvent.setType("typing_admin");
        
        // When "duration" is absent the event keeps its default duration.
        if (json.getAsJsonObject().has("duration")) {
            typingEvent.setDuration(json.getAsJsonObject().get("duration").getAsInt());
        }
        
        // The admin is read only when it is a JSON object; a primitive or null "admin" leaves the
        // event without an admin and without "from".
        if (json.getAsJsonObject().has("admin") && json.getAsJsonObject().get("admin").isJsonObject()) {
            Admin admin = new Admin();
            JsonObject adminJsonObject = json.getAsJsonObject().get("admin").getAsJsonObject();
            if (JsonHelper.objectHasField(adminJsonObject, "id")) {
                admin.setId(adminJsonObject.get("id").getAsString());
            }
            
            if (JsonHelper.objectHasField(adminJsonObject, "name")) {
                admin.setName(adminJsonObject.get("name").getAsString());
            }
            
            if (JsonHelper.objectHasField(adminJsonObject, "type")) {
                admin.setType(adminJsonObject.get("type").getAsString());
            }
            
            if (JsonHelper.objectHasField(adminJsonObject, "avatar")) {
                admin.setAvatar(adminJsonObject.get("avatar").getAsString());
            }
            
            // The same admin object is added under "from", so the raw JSON holds the admin under
            // both keys.
            jsonObject.add("from", adminJsonObject);
            
            typingEvent.setAdmin(admin);
        }
    
        // Gson writes the object to a string and org.json parses it again; if parsing fails, the
        // raw JSON is left unset but the event is still returned.
        try {
            typingEvent.setRawJson(new JSONObject(new Gson().toJson(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return typingEvent;
    }
}

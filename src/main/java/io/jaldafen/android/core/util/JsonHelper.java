/*
 * elementHasField narrows a JsonElement to an object and then applies the same presence test as
 * objectHasField.
 */
package io.jaldafen.android.core.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Field checks for the SDK's hand-written Gson deserializers. A field counts as present only when
 * the key exists and its value is not JSON null, so the caller can read it right away.
 */
public final class JsonHelper {

    private JsonHelper() {
    }

    /**
     * False when json is null or not a JSON object.
     */
    public static boolean elementHasField(JsonElement json, String fieldName) {
        return json != null && json.isJsonObject() && objectHasField(json.getAsJsonObject(), fieldName);
    }

    public static boolean objectHasField(JsonObject jsonObject, String fieldName) {
        if (jsonObject == null || !jsonObject.has(fieldName)) {
            return false;
        }
        JsonElement value = jsonObject.get(fieldName);
        // For example, {"id":null} gives false, while {"id":""} and {"id":0} give true.
        return value != null && !value.isJsonNull();
    }
}

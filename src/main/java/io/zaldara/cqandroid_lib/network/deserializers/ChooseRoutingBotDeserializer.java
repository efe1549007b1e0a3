/*
 * Builds a ChooseRoutingBotResponse from JSON by hand. It requires both meta and data keys, parses
 * meta with Gson, and assembles ChooseRoutingBotData from the found flag, message_sender read as
 * an Admin, and chat_bot. If any step of that manual mapping throws, it logs the error and
 * reparses the whole element with plain Gson reflection instead.
 */
package io.zaldara.cqandroid_lib.network.deserializers;

import android.util.Log;

import io.jaldafen.android.core.util.JsonHelper;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import io.zaldara.cqandroid_lib.models.Admin;
import io.zaldara.cqandroid_lib.network.responses.base.Meta;
import io.zaldara.cqandroid_lib.network.responses.bot.ChatBotData;
import io.zaldara.cqandroid_lib.network.responses.bot.ChooseRoutingBotData;
import io.zaldara.cqandroid_lib.network.responses.bot.ChooseRoutingBotResponse;

import java.lang.reflect.Type;

public final class ChooseRoutingBotDeserializer implements JsonDeserializer<ChooseRoutingBotResponse> {
    @Override
    public ChooseRoutingBotResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        ChooseRoutingBotResponse result = new ChooseRoutingBotResponse();

        // getAsJsonObject throws if the root is not a JSON object, and nothing here catches that.
        if (!JsonHelper.objectHasField(json.getAsJsonObject(), "meta") || !JsonHelper.objectHasField(json.getAsJsonObject(), "data")) {
            throw new JsonParseException("meta is null or dataJsonElement is null");
        }

        JsonElement metaJsonElement = json.getAsJsonObject().get("meta");
        JsonElement dataJsonElement = json.getAsJsonObject().get("data");

        if (metaJsonElement != null && dataJsonElement != null) {
            try {
                Meta meta = new Gson().fromJson(metaJsonElement, Meta.class);
                ChooseRoutingBotData data = new ChooseRoutingBotData();

                // With no "found" key, get returns null and getAsBoolean throws a
                // NullPointerException, which the catch below turns into the fallback parse.
                data.setFound(dataJsonElement.getAsJsonObject().get("found").getAsBoolean());
                data.setSender(new Gson().fromJson(dataJsonElement.getAsJsonObject().get("message_sender"), Admin.class));
                data.setBot(new Gson().fromJson(dataJsonElement.getAsJsonObject().get("chat_bot"), ChatBotData.class));

                result.setMeta(meta);
                result.setData(data);
            } catch (Exception e) {
                // Manual mapping failed; fall back to default Gson parsing of the whole response
                Log.e("ChooseRoutingBotDer", e.toString());
                // A fresh Gson has no custom deserializer registered, so this parse does not
                // re-enter this class; its result replaces the partly built one.
                result = new Gson().fromJson(json, ChooseRoutingBotResponse.class);
            }
        } else {
            throw new JsonParseException("(metaJsonElement == null) = " + (metaJsonElement == null) + "; (dataJsonElement == null) = " + (dataJsonElement == null));
        }
        return result;
    }
}

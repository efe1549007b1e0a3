/*
 * Gson calls this for each errorExtras value. It picks the concrete type by which keys are
 * present, then hands the object back to the context to fill that type's fields.
 */
package com.mirotra.customer.core.common.network.misc;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mirotra.customer.core.common.network.errors.BaseErrorExtrasDto;
import com.mirotra.customer.core.order.network.dtos.OrderItemErrorExtrasDto;
import com.mirotra.customer.core.order.network.dtos.OrderModifierErrorExtrasDto;

import java.lang.reflect.Type;

/**
 * Reads the "errorExtras" of an error entry: extras naming an original modifier are about a
 * modifier of an order item, extras naming only an order item are about the item itself.
 */
class ErrorExtrasDeserializer implements JsonDeserializer<BaseErrorExtrasDto> {

    @Override
    public BaseErrorExtrasDto deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A JSON null or a non-object value yields no extras rather than a parse error.
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        // When both keys are present the modifier type wins, so this test must stay ahead of the
        // orderItemId test.
        if (object.has("originalModifierId")) {
            return context.deserialize(object, OrderModifierErrorExtrasDto.class);
        }
        if (object.has("orderItemId")) {
            return context.deserialize(object, OrderItemErrorExtrasDto.class);
        }
        // Extras of other errors carry nothing the app reads.
        return new BaseErrorExtrasDto();
    }
}

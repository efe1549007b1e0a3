/*
 * Gson serializer and deserializer for java.util.Date that read and write dates as JSON strings,
 * leaving the text format to DisplayFormatHelper's ISO parse and format methods.
 */
package com.mirotra.customer.core.common.network.misc;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Date-time serialization helper.
 */
public class JsonDateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    /**
     * Both methods synchronize on the one adapter instance, so concurrent calls through it to the
     * helper run one at a time.
     */
    @Override
    public synchronized Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String s = json.getAsString();
        return DisplayFormatHelper.parseIsoDate(s);
    }

    @Override
    public synchronized JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(DisplayFormatHelper.formatIsoDate(src));
    }

}

/*
 * Holds one Gson instance, built once in a static initializer, with custom handling for Date,
 * String, error extras, week periods and floor plans. Static helpers parse and serialize through
 * it, and the push notifications take it through getGson to parse their payloads.
 */
package com.mirotra.customer.core.common.network.misc;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.errors.BaseErrorExtrasDto;
import com.mirotra.customer.core.common.serialization.WeekPeriodGsonFactory;

import adapters.StringAdapter;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Intermediate class for easy access to Gson instance
 */
public class JsonUtils {
    private static Gson gson;

    static {
        gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new JsonDateAdapter())
                .registerTypeAdapter(String.class, new StringAdapter())
                .registerTypeAdapter(BaseErrorExtrasDto.class, new ErrorExtrasDeserializer())
                .registerTypeAdapterFactory(new WeekPeriodGsonFactory())
                .registerTypeAdapterFactory(new JsonFloorPlanAdapter())
                .create();
    }


    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    /**
     * Any exception while parsing, malformed JSON included, is logged and turned into null, so
     * callers get null both for a failed parse and for a JSON null.
     */
    public static <T> T fromJsonSafe(String json, Class<T> type) {
        try {
            return fromJson(json, type);
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object src) {
        return gson.toJson(src);
    }

    /**
     * The Type overloads handle generic targets, such as parameterized lists, that a Class cannot
     * express.
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object src, Type type) {
        return gson.toJson(src, type);
    }

}

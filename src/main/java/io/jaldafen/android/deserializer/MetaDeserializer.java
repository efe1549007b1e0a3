package io.jaldafen.android.deserializer;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

import meta.ResponseMeta;

/**
 * Deserializer for ResponseMeta
 */
public final class MetaDeserializer implements JsonDeserializer<ResponseMeta> {
  @Override
  public ResponseMeta deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    Intrinsics.checkNotNullParameter(json, "json");
    // Any exception during parsing returns an empty ResponseMeta instead of propagating to the
    // caller.
    try {
      // A fresh Gson with no registered adapters, so ResponseMeta is read with default field
      // mapping.
      return new Gson().fromJson(
          json.getAsJsonObject().get("meta"),
          ResponseMeta.class);
    } catch (IllegalStateException e) {
      e.toString();
      return new ResponseMeta();
    } catch (Exception e) {
      e.toString();
      return new ResponseMeta();
    }
  }
}

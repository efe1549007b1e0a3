package io.jaldafen.android.deserializer;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

import io.zaldara.cqandroid_lib.network.responses.base.Meta;

/**
 * Deserializer for Meta
 */
public final class MetaDeserializer implements JsonDeserializer<Meta> {
  @Override
  public Meta deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    Intrinsics.checkNotNullParameter(json, "json");
    // Any exception during parsing returns an empty Meta instead of propagating to the
    // caller.
    try {
      // A fresh Gson with no registered adapters, so Meta is read with default field
      // mapping.
      return new Gson().fromJson(
          json.getAsJsonObject().get("meta"),
          Meta.class);
    } catch (IllegalStateException e) {
      e.toString();
      return new Meta();
    } catch (Exception e) {
      e.toString();
      return new Meta();
    }
  }
}

/*
 * Turns a JSON object holding a "blocks" array into a RichMessage, or returns null when the input
 * is null or has no "blocks" key. Each element of "blocks" is itself an array, and only its first
 * entry is read: that entry is an array of item objects, and each item becomes a BlockItem. All
 * the items from one block are grouped into a single BlockRow. The message also takes the
 * top-level "id", "expiration_time" and params.backgroundColor, and keeps the whole input as text.
 */
package io.jaldafen.android.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

import chat.BlockItem;
import chat.BlockRow;
import io.jaldafen.android.models.RichMessage;

import kotlin.jvm.internal.Intrinsics;

/**
 * Deserializer for RichMessage
 */
public final class BlocksDeserializer implements JsonDeserializer<RichMessage> {
  @Override
  public RichMessage deserialize(
      JsonElement json, Type typeOfT,
      JsonDeserializationContext context) {
    JsonObject jsonObject = json == null ? null : json.getAsJsonObject();
    if (jsonObject != null && jsonObject.has("blocks")) {
      JsonArray blocks = jsonObject.get("blocks").getAsJsonArray();
      if (blocks != null) {
        ArrayList<BlockRow> blockRows = new ArrayList<>();
        for (JsonElement block : blocks) {
          JsonArray blocksArray = block.getAsJsonArray();
          if (blocksArray != null) {
            // Only index 0 of each block array is used, so any later entries in a block have no
            // effect on the rows.
            JsonArray items = blocksArray.get(0).getAsJsonArray();
            ArrayList<BlockItem> blockItems = new ArrayList<>();
            if (items != null) {
              for (JsonElement blockItem : items) {
                // An item without "type" gets an empty type rather than being skipped, so every
                // item object yields exactly one BlockItem.
                String type = blockItem.getAsJsonObject().has("type") ?
                    blockItem.getAsJsonObject().get("type").getAsString() :
                    "";
                // The url stays empty unless the item has params.backgroundImage.
                String url = "";
                if (blockItem.getAsJsonObject().has("params")) {
                  JsonObject params = blockItem.getAsJsonObject().get("params").getAsJsonObject();
                  if (params != null && params.has("backgroundImage")) {
                    url = params.get("backgroundImage").getAsString();
                  }
                }
                Intrinsics.checkNotNullExpressionValue(type, "type");
                blockItems.add(new BlockItem(type, url));
              }
            }
            blockRows.add(new BlockRow(blockItems));
          }
        }
        // Stays 0 when "expiration_time" is absent or is JSON null.
        long expirationTime = 0;
        if (jsonObject.has("expiration_time")) {
          JsonElement expTimeMs = jsonObject.get("expiration_time");
          if (!expTimeMs.isJsonNull()) {
            expirationTime = expTimeMs.getAsLong();
          }
        }
        // Stays empty unless the top-level params object has "backgroundColor".
        String backgroundColor = "";
        if (jsonObject.has("params")) {
          JsonObject params = jsonObject.get("params").getAsJsonObject();
          if (params.has("backgroundColor")) {
            backgroundColor = params.get("backgroundColor").getAsString();
            Intrinsics.checkNotNullExpressionValue(backgroundColor,
                "params.get(ResponseField\u2026ACKGROUND_COLOR).asString");
          }
        }
        // "id" is read without a has() check, so the input must contain it.
        String id = jsonObject.get("id").getAsString();
        Intrinsics.checkNotNullExpressionValue(id, "jsonObject.get(ResponseFields.ID).asString");
        // The text is the complete input serialized back to JSON, blocks included, not just a text
        // field.
        String text = json.toString();
        Intrinsics.checkNotNullExpressionValue(text, "json.toString()");
        return new RichMessage(id, text, blockRows, expirationTime, backgroundColor);
      }
    }
    return null;
  }
}

/*
 * Builds the Gson instance used by the SDK, with custom deserializers for its message and metadata
 * types.
 */
package sdk.di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.jaldafen.android.deserializer.BlocksDeserializer;
import io.jaldafen.android.deserializer.ChatMessageDeserializer;
import io.jaldafen.android.deserializer.MessageDeserializer;
import io.jaldafen.android.deserializer.MetaDeserializer;

import io.zaldara.cqandroid_lib.network.responses.base.Meta;

import io.jaldafen.android.models.ChatMessage;
import io.jaldafen.android.models.MessageEvent;
import io.jaldafen.android.models.RichMessage;

public class GsonModule {

    /**
     * Built once per module instance, when the module is constructed. Meta, ChatMessage,
     * MessageEvent and RichMessage use their registered deserializers; every other type uses
     * Gson's defaults.
     */
    private Gson gson = new GsonBuilder()
            .registerTypeAdapter(Meta.class, new MetaDeserializer())
            .registerTypeAdapter(ChatMessage.class, new ChatMessageDeserializer())
            .registerTypeAdapter(MessageEvent.class, new MessageDeserializer())
            .registerTypeAdapter(RichMessage.class, new BlocksDeserializer())
            .create();

    public Gson getGson() {
        return gson;
    }
}

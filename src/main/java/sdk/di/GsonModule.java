package sdk.di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.jaldafen.android.deserializer.BlocksDeserializer;
import io.jaldafen.android.deserializer.ChatMessageDeserializer;
import io.jaldafen.android.deserializer.MessageDeserializer;
import io.jaldafen.android.deserializer.MetaDeserializer;

import meta.Meta2;

import messages.ChatMessage;
import messages.MessageEvent;
import messages.RichMessage;

/**
 * One Gson per module instance, with custom deserializers for the SDK's polymorphic message and
 * meta types.
 */
public class GsonModule {

    /**
     * Gson picks these adapters only for exactly these declared types, not for their subclasses.
     */
    private Gson gson = new GsonBuilder()
            .registerTypeAdapter(Meta2.class, new MetaDeserializer())
            .registerTypeAdapter(ChatMessage.class, new ChatMessageDeserializer())
            .registerTypeAdapter(MessageEvent.class, new MessageDeserializer())
            .registerTypeAdapter(RichMessage.class, new BlocksDeserializer())
            .create();

    public Gson getGson() {
        return gson;
    }
}

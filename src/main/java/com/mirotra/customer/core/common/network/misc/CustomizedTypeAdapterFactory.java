/*
 * Gson type adapter factory that, for exactly one raw class given at construction, wraps the
 * adapter Gson would otherwise use for that class with overridable hooks. Writing turns the value
 * into a JSON tree through that delegate, lets preWrite edit the tree, then writes the tree.
 * Reading parses a tree, lets preRead edit it, converts it through the delegate and hands the
 * result to postRead before returning it. Subclasses override only the hooks they need; the others
 * do nothing.
 */
package com.mirotra.customer.core.common.network.misc;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Type adapter factory for one class that lets subclasses adjust the JSON tree
 * before writing and before reading, and the parsed object after reading.
 */
public abstract class CustomizedTypeAdapterFactory<C> implements TypeAdapterFactory {

    private final Class<C> valueType;

    public CustomizedTypeAdapterFactory(Class<C> valueType) {
        this.valueType = valueType;
    }

    private TypeAdapter<C> createAdapter(Gson gson, TypeToken<C> type) {
        // getDelegateAdapter skips this factory, so the delegate is the adapter Gson would pick
        // without it, not this wrapper.
        final TypeAdapter<C> delegateAdapter = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        return new TypeAdapter<C>() {

            @Override
            public void write(JsonWriter out, C value) throws IOException {
                JsonElement tree = delegateAdapter.toJsonTree(value);
                preWrite(value, tree);
                elementAdapter.write(out, tree);
            }

            @Override
            public C read(JsonReader in) throws IOException {
                JsonElement tree = elementAdapter.read(in);
                preRead(tree);
                C res = delegateAdapter.fromJsonTree(tree);
                postRead(res);
                return res;
            }
        };
    }

    protected void preWrite(C c, JsonElement tree) {

    }

    protected void preRead(JsonElement tree) {

    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Raw-type equality means subclasses of valueType and all other types get null, which
        // makes Gson ask the next factory.
        if (type.getRawType() == valueType) {
            return (TypeAdapter<T>) createAdapter(gson, (TypeToken<C>) type);
        } else {
            return null;
        }
    }

    protected void postRead(C obj) {

    }
}

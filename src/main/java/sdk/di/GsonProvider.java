/*
 * Factory that returns the Gson held by a GsonModule and rejects null. Since the module builds its
 * Gson once, repeated calls return the same instance.
 */
package sdk.di;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GsonProvider implements Provider {
    private final GsonModule module;

    public GsonProvider(GsonModule module) {
        this.module = module;
    }

    public static GsonProvider create(GsonModule module) {
        return new GsonProvider(module);
    }

    public static Gson provideGson(GsonModule module) {
        return Preconditions.checkNotNullFromProvides(module.getGson());
    }

    @Override
    public Gson get() {
        return provideGson(module);
    }
}

/*
 * Factory that asks SdkConfigFactory for a new Session on each get() and rejects null. Caching
 * comes from the DoubleCheck wrapper in CarrotComponent.
 */
package sdk.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import io.jaldafen.android.core.session.Session;

public final class SdkConfigProvider implements Provider {
    private final SdkConfigFactory module;

    public SdkConfigProvider(SdkConfigFactory module) {
        this.module = module;
    }

    public static SdkConfigProvider create(SdkConfigFactory module) {
        return new SdkConfigProvider(module);
    }

    public static Session provideSdk(SdkConfigFactory module) {
        return Preconditions.checkNotNullFromProvides(module.createSdk());
    }

    @Override
    public Session get() {
        return provideSdk(module);
    }
}

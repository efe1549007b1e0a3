/*
 * Adapts AppModule.provideContentService to Provider; DaggerAppComponent uses the static method
 * directly on each getContentService, without any wrapper.
 */
package com.mirotra.customer.core.common.application.dependencies;

import di.Checks;
import javax.inject.Provider;
import content.ContentService;

public final class ContentServiceProviderFactory implements Provider {
    private final AppModule module;

    public ContentServiceProviderFactory(AppModule module) {
        this.module = module;
    }

    public static ContentServiceProviderFactory create(AppModule module) {
        return new ContentServiceProviderFactory(module);
    }

    /**
     * Each call builds a new ContentServiceImpl, so with this module the null check never fails.
     */
    public static ContentService provideContentService(AppModule instance) {
        return (ContentService) Checks.checkNotNullWithMessage(instance.provideContentService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ContentService get() {
        return provideContentService(module);
    }
}

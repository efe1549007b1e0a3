/*
 * Adapts AppModule.provideOrderMeta to Provider; getOrderVoFactory calls the static method
 * directly on each request.
 */
package com.mirotra.customer.core.common.application.dependencies;

import com.mirotra.customer.core.order.vo.OrderVoFactory;
import di.Checks;
import javax.inject.Provider;

public final class OrderMetaProviderFactory implements Provider {
    private final AppModule module;

    public OrderMetaProviderFactory(AppModule module) {
        this.module = module;
    }

    public static OrderMetaProviderFactory create(AppModule module) {
        return new OrderMetaProviderFactory(module);
    }

    /**
     * Each call yields a new DefaultOrderVoFactory under the OrderVoFactory type; the module never
     * returns null here.
     */
    public static OrderVoFactory provideOrderMeta(AppModule instance) {
        return (OrderVoFactory) Checks.checkNotNullWithMessage(instance.provideOrderMeta(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OrderVoFactory get() {
        return provideOrderMeta(module);
    }
}

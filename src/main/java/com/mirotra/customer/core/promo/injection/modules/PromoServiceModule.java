/*
 * Holds the view and endpoint string and passes both to a new PromoService each time
 * provideService runs; provideService is package-private and is reached through
 * PromoServiceFactory.
 */
package com.mirotra.customer.core.promo.injection.modules;

import com.mirotra.customer.core.promo.presenters.PromoService;

import com.mirotra.customer.core.promo.fragments.PromoView;

public class PromoServiceModule {
    private final PromoView client;
    private final String endpoint;

    public PromoServiceModule(PromoView client, String endpoint) {
        this.client = client;
        this.endpoint = endpoint;
    }

    PromoService provideService() {
        return new PromoService(client, endpoint);
    }
}

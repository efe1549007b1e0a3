package com.mirotra.customer.core.promo.injection.modules;

import services.PromoService;

import network.ApiClient;

/**
 * Holds the client and endpoint that every PromoService it provides is built with.
 */
public class PromoServiceModule {
    private final ApiClient client;
    private final String endpoint;

    public PromoServiceModule(ApiClient client, String endpoint) {
        this.client = client;
        this.endpoint = endpoint;
    }

    /**
     * Returns a new service on each call. It is package-private, so callers outside this package
     * reach it through PromoServiceFactory.
     */
    PromoService provideService() {
        return new PromoService(client, endpoint);
    }
}

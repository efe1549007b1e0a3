package com.mirotra.customer.core.common.location.network;

/**
 * Retrofit interface for the Google web services that ApiClients builds on the app's Retrofit
 * client. No call of it is made from the app code.
 */
public interface GoogleServicesApi {
}

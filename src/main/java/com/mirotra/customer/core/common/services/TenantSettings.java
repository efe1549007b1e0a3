package com.mirotra.customer.core.common.services;

import com.mirotra.customer.core.common.misc.ExternalMapType;
import com.mirotra.customer.core.common.models.CountryCodes;

import rx.Single;

/**
 * Tenant configuration; the Single methods return asynchronous results, the others read the tenant
 * stored in preferences.
 */
public interface TenantSettings {
    String getHost();
    Single loadMainStore();
    Single setMainStoreId(String mainStoreId);
    boolean isOnlineOrdersEnabled();
    boolean isCisCountry();
    Single getTenantName();
    boolean isDisabled();
    String getMainStoreId();
    ExternalMapType getMapType();
    Single isTenantInactive();
    String getApiKey();

    boolean isYandexMap();

    boolean isLessTenantEnabled();
    String getTenantDisplayName();

    //it can be null
    CountryCodes getCountryCode();
    String getTenantIdentifier();
    String getGoogleMapsApiKey();

    Single getTenant2();
}

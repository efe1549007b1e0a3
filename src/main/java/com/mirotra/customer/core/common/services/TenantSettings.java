package com.mirotra.customer.core.common.services;

import com.mirotra.customer.core.common.misc.ExternalMapType;
import com.mirotra.customer.core.common.models.CountryCodes;

import qm.i_2;

/**
 * Tenant configuration; the i_2 methods return asynchronous results, the others read the tenant
 * stored in preferences.
 */
public interface TenantSettings {
    String getHost();
    i_2 loadMainStore();
    i_2 setMainStoreId(String mainStoreId);
    boolean isOnlineOrdersEnabled();
    boolean isCisCountry();
    i_2 getTenantName();
    boolean isDisabled();
    String getMainStoreId();
    ExternalMapType getMapType();
    i_2 isTenantInactive();
    String getApiKey();

    boolean isYandexMap();

    boolean isLessTenantEnabled();
    String getTenantDisplayName();

    //it can be null
    CountryCodes getCountryCode();
    String getTenantIdentifier();
    String getGoogleMapsApiKey();

    i_2 getTenant2();
}

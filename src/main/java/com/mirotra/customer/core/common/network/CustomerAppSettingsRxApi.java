package com.mirotra.customer.core.common.network;

import rx.Single;

public interface CustomerAppSettingsRxApi {

    Single getCustomerAppSettings();

    Single getConfig();
}

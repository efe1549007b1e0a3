package com.mirotra.customer.core.common.network;

import qm.i_2;

public interface CustomerAppSettingsRxApi {

    i_2 getCustomerAppSettings();

    i_2 getConfig();
}

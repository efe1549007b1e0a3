/*
 * Declares the same two settings requests as CustomerAppSettingsApi, but each result arrives once
 * through an rx Single as a value or an error.
 */
package com.mirotra.customer.core.common.network;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.network.dtos.ConfigDto;
import com.mirotra.customer.core.common.network.dtos.CustomerAppSettingsDto;

import rx.Single;

public interface CustomerAppSettingsRxApi {

    Single<PosBaseResponse<CustomerAppSettingsDto>> getCustomerAppSettings();

    Single<PosBaseResponse<ConfigDto>> getConfig();
}

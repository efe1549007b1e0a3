/*
 * Wraps both settings requests as lazy Singles: the lambda gets the API client and builds a new
 * call at each subscription, so every resubscribe sends a fresh request.
 */
package com.mirotra.customer.core.common.network;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.network.dtos.ConfigDto;
import com.mirotra.customer.core.common.network.dtos.CustomerAppSettingsDto;
import com.mirotra.customer.core.common.utils.ApiClients;

import rx.Single;

/**
 * Fetches the app settings and the config over CustomerAppSettingsApi.
 */
public class CustomerAppSettingsRxApiImpl implements CustomerAppSettingsRxApi {

    /**
     * Errors the server lists in the envelope arrive as a Single error, never as a successful
     * response.
     */
    @Override
    public Single<PosBaseResponse<CustomerAppSettingsDto>> getCustomerAppSettings() {
        return ApiCallHelper.fromCall(() -> ApiClients.getCustomerAppSettingsApi().getCustomerAppSettings());
    }

    @Override
    public Single<PosBaseResponse<ConfigDto>> getConfig() {
        return ApiCallHelper.fromCall(() -> ApiClients.getCustomerAppSettingsApi().getConfig());
    }
}

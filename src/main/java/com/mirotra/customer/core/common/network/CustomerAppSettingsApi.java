/*
 * Retrofit declarations for two settings requests, each a GET on a path relative to the base URL;
 * a returned Call does nothing until executed or enqueued.
 */
package com.mirotra.customer.core.common.network;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.network.dtos.ConfigDto;
import com.mirotra.customer.core.common.network.dtos.CustomerAppSettingsDto;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CustomerAppSettingsApi {

    @GET("global/GetCustomerAppSettings")
    Call<PosBaseResponse<CustomerAppSettingsDto>> getCustomerAppSettings();

    @GET("global/GetConfig")
    Call<PosBaseResponse<ConfigDto>> getConfig();
}

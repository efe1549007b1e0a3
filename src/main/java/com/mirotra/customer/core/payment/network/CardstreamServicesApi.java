/*
 * Retrofit declaration that POSTs a string map as URL-encoded form fields to the URL given on each
 * call and returns the raw body.
 */
package com.mirotra.customer.core.payment.network;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

public interface CardstreamServicesApi {

    @POST
    @FormUrlEncoded
    Call<ResponseBody> getForm(@Url String url, @FieldMap Map<String, String> params);
}

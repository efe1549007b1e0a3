/*
 * Retrofit call that POSTs a string map as URL-encoded form fields to a per-call URL and returns
 * the unparsed body.
 */
package com.mirotra.customer.core.payment.network;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

public interface BccKzServicesApi {

    @POST
    @FormUrlEncoded
    Call<ResponseBody> getForm(@Url String url, @FieldMap Map<String, String> params);
}

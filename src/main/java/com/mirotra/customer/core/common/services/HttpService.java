package com.mirotra.customer.core.common.services;

import com.mirotra.customer.core.common.utils.ApiClients;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Response;
import rx.Single;

/**
 * Posts form fields to an outside URL (a payment gateway's page) and returns the raw page.
 */
public class HttpService {

    public Single<ResponseBody> postForm(String url, Map<String, String> formFields) {
        return Single.fromCallable(() -> {
            Response<ResponseBody> response = ApiClients.getCardstreamServicesApi().getForm(url, formFields).execute();
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            return response.body();
        });
    }
}

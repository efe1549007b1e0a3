package com.mirotra.customer.core.common.services;

import com.mirotra.customer.core.common.utils.ApiClients;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Response;
import rx.Single;

/**
 * Fetches the BCC.kz payment page by posting the form fields to its URL.
 */
public class BccKzRepository {

    public Single<ResponseBody> getForm(String url, Map<String, String> formFields) {
        return Single.fromCallable(() -> {
            Response<ResponseBody> response = ApiClients.getBccKzServicesApi().getForm(url, formFields).execute();
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            return response.body();
        });
    }
}

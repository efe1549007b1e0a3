/*
 * Delegates to HttpService.send with a factory that asks the BCC KZ API client for a new form
 * call, so each subscription gets its own call with the same success, error and cancel handling as
 * HttpService.postForm.
 */
package com.mirotra.customer.core.payment.network;

import com.mirotra.customer.core.common.utils.ApiClients;

import java.util.Map;

import okhttp3.ResponseBody;
import rx.Single;

/**
 * Posts the BCC KZ bank payment form to the address the server named and hands back the raw page,
 * which is not a PosBaseResponse and so is read by the caller itself.
 */
public class BccKzRepository {

    /**
     * Each subscription sends the fields form-encoded to url; unsubscribing cancels the call. A
     * failed status ends in HttpException, a missing body in EmptyResponseBody.
     */
    public Single<ResponseBody> getForm(String url, Map<String, String> fields) {
        return HttpService.send(() -> ApiClients.getBccKzServicesApi().getForm(url, fields));
    }
}

/*
 * Wraps a Retrofit call for a raw form page in an RxJava Single. postForm supplies a Cardstream
 * API call, and send does the work it shares with BccKzRepository: it makes a new call for each
 * subscription, ties cancelling to unsubscribing and turns the outcomes into success or error.
 */
package com.mirotra.customer.core.payment.network;

import com.mirotra.customer.core.common.network.errors.EmptyResponseBody;
import com.mirotra.customer.core.common.network.errors.NoConnectionError;
import com.mirotra.customer.core.common.utils.ApiClients;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import rx.Single;
import rx.functions.Func0;
import rx.subscriptions.Subscriptions;

/**
 * Posts a processor's payment form to the address the server named and hands back the raw page,
 * which is not a PosBaseResponse and so is read by the caller itself.
 */
public class HttpService {

    /**
     * Each subscription sends the fields form-encoded to url; unsubscribing cancels the call. A
     * failed status ends in HttpException, a missing body in EmptyResponseBody.
     */
    public Single<ResponseBody> postForm(String url, Map<String, String> fields) {
        return send(() -> ApiClients.getCardstreamServicesApi().getForm(url, fields));
    }

    /**
     * Sends a fresh call on each subscription and emits the raw page.
     */
    static Single<ResponseBody> send(Func0<Call<ResponseBody>> newCall) {
        return Single.create(subscriber -> {
            // The call is made inside create, so subscribing again sends a new request; a Retrofit
            // Call can be executed only once.
            Call<ResponseBody> call = newCall.call();
            // Registered before enqueue, so unsubscribing at any point, even before a reply
            // arrives, cancels the call.
            subscriber.add(Subscriptions.create(call::cancel));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> c, Response<ResponseBody> response) {
                    if (!response.isSuccessful()) {
                        subscriber.onError(new HttpException(response));
                    } else if (response.body() == null) {
                        subscriber.onError(new EmptyResponseBody());
                    } else {
                        subscriber.onSuccess(response.body());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> c, Throwable t) {
                    // A cancelled call also lands in onFailure, and it is skipped because the
                    // subscriber has already unsubscribed; other failures, such as a lost
                    // connection, become a NoConnectionError that wraps the cause.
                    if (!c.isCanceled()) {
                        subscriber.onError(new NoConnectionError(t));
                    }
                }
            });
        });
    }
}

/*
 * Adapts Retrofit calls to a pair of callbacks or to an RxJava Single, and sorts every outcome
 * into exactly one success or one error. onResponse, execute and the Single all end in handle,
 * which checks the HTTP status, then the body, then the envelope's errors list. onFailure and the
 * catch in execute cover the transport. The optional formatter travels from
 * fromCallWithErrorFormatter through the private constructor into each PosErrorContainer; the
 * public constructor and execute pass null.
 */
package com.mirotra.customer.core.common.network;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.errors.EmptyResponseBody;
import com.mirotra.customer.core.common.network.errors.NetworkError;
import com.mirotra.customer.core.common.network.errors.NoConnectionError;
import com.mirotra.customer.core.common.network.errors.PosError;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.network.misc.JsonUtils;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Single;
import rx.functions.Func0;
import rx.subscriptions.Subscriptions;

/**
 * Retrofit callback for POS calls. The server answers 200 even when a call fails and lists the
 * failures in the envelope's "errors", so a body with errors goes to the error callback as a
 * PosErrorContainer; only a body without errors reaches the success callback. A failed transport
 * becomes NoConnectionError, a missing body EmptyResponseBody. A cancelled call reports nothing.
 */
public class ApiCallHelper<T extends PosBaseResponse> implements Callback<T> {

    private static final String TAG = "ApiCallHelper";

    public interface ApiSuccessCallback<T> {
        void onSuccess(T response);
    }

    public interface ApiErrorCallback {
        void onError(Throwable error);
    }

    private final ApiSuccessCallback<T> successCallback;
    private final ApiErrorCallback errorCallback;
    /**
     * Null unless the helper was built through fromCallWithErrorFormatter; it is passed on to
     * every PosErrorContainer this helper creates.
     */
    private final PosError.MessageFormatter formatter;

    public ApiCallHelper(ApiSuccessCallback<T> successCallback, ApiErrorCallback errorCallback) {
        this(successCallback, errorCallback, null);
    }

    private ApiCallHelper(ApiSuccessCallback<T> successCallback, ApiErrorCallback errorCallback,
                          PosError.MessageFormatter formatter) {
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
        this.formatter = formatter;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        handle(response, successCallback, errorCallback, formatter);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Cancelling a call, as unsubscribing from the Single does, makes Retrofit report a
        // failure; skipping it keeps a cancelled caller from receiving an error.
        if (!call.isCanceled()) {
            errorCallback.onError(new NoConnectionError(t));
        }
    }

    /**
     * Sends the call in the background; the callbacks run when the response arrives.
     */
    public static <T extends PosBaseResponse> void enqueue(Call<T> call, ApiSuccessCallback<T> onSuccess,
                                                          ApiErrorCallback onError) {
        call.enqueue(new ApiCallHelper<>(onSuccess, onError));
    }

    /**
     * Sends the call on the current thread (for paging sources, which already load off the main
     * thread); one of the callbacks has run when this returns.
     */
    public static <T extends PosBaseResponse> void execute(Call<T> call, ApiSuccessCallback<T> onSuccess,
                                                          ApiErrorCallback onError) {
        Response<T> response;
        try {
            // Blocks the calling thread until the response arrives or an IOException is thrown.
            response = call.execute();
        } catch (IOException e) {
            if (!call.isCanceled()) {
                onError.onError(new NoConnectionError(e));
            }
            return;
        }
        // No formatter is passed on this path, so PosErrorContainer receives null.
        handle(response, onSuccess, onError, null);
    }

    /**
     * A Single that makes a new call from the factory on each subscription, emits the response
     * body, and cancels the call when unsubscribed.
     */
    public static <T extends PosBaseResponse> Single<T> fromCall(Func0<Call<T>> callFactory) {
        return fromCallWithErrorFormatter(callFactory, null);
    }

    /**
     * Like fromCall; the formatter shapes the details text of the errors the response carries.
     */
    public static <T extends PosBaseResponse> Single<T> fromCallWithErrorFormatter(Func0<Call<T>> callFactory,
                                                                                  PosError.MessageFormatter formatter) {
        // Single.create defers the work: nothing is sent until subscription, and each subscription
        // gets its own Call from the factory, since a Retrofit Call can run only once.
        return Single.create(subscriber -> {
            Call<T> call = callFactory.call();
            // Registered before enqueue so that an unsubscribe at any point cancels the request;
            // onFailure then stays silent because isCanceled is true.
            subscriber.add(Subscriptions.create(call::cancel));
            call.enqueue(new ApiCallHelper<>(subscriber::onSuccess, subscriber::onError, formatter));
        });
    }

    /**
     * Another name for fromCall, with identical behaviour.
     */
    public static <T extends PosBaseResponse> Single<T> toSingle(Func0<Call<T>> callFactory) {
        return fromCall(callFactory);
    }

    /**
     * Another name for fromCall, with identical behaviour.
     */
    public static <T extends PosBaseResponse> Single<T> createSingle(Func0<Call<T>> callFactory) {
        return fromCall(callFactory);
    }

    private static <T extends PosBaseResponse> void handle(Response<T> response, ApiSuccessCallback<T> onSuccess,
                                                           ApiErrorCallback onError,
                                                           PosError.MessageFormatter formatter) {
        // In the 2xx branch, a null body gives EmptyResponseBody and a non-empty errors list gives
        // PosErrorContainer even though HTTP succeeded. Only a null or empty list means success;
        // for example, a 200 with errors [] reaches onSuccess.
        if (response.isSuccessful()) {
            T body = response.body();
            if (body == null) {
                onError.onError(new EmptyResponseBody());
            } else if (body.errors != null && !body.errors.isEmpty()) {
                onError.onError(new PosErrorContainer(body, formatter));
            } else {
                onSuccess.onSuccess(body);
            }
            return;
        }
        // A non-2xx answer may still carry the POS envelope with its errors; otherwise its raw
        // text becomes the error message.
        ResponseBody errorBody = response.errorBody();
        if (errorBody == null) {
            onError.onError(new EmptyResponseBody());
            return;
        }
        String raw;
        try {
            // string() reads the body once, and the same text is reused both for the envelope
            // parse and for the NetworkError message.
            raw = errorBody.string();
        } catch (IOException e) {
            // A failure while reading the error body is reported the same way as a lost
            // connection.
            onError.onError(new NoConnectionError(e));
            return;
        }
        // Only an envelope with at least one error counts; a null envelope, or one whose list is
        // null or empty, falls through to the raw text below.
        PosBaseResponse envelope = JsonUtils.fromJsonSafe(raw, PosBaseResponse.class);
        if (envelope != null && envelope.errors != null && !envelope.errors.isEmpty()) {
            onError.onError(new PosErrorContainer(envelope, formatter));
        } else {
            NetworkError error = new NetworkError(raw);
            // Only this fallback is logged; POS errors, empty bodies and transport errors reach
            // the callback without being logged here.
            Logger.logException(error);
            onError.onError(error);
        }
    }
}

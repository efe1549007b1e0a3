/*
 * A stateless static shortcut that forwards the factory to ApiCallHelper.fromCall, so its Singles
 * send nothing until subscribed and cancel on unsubscribe.
 */
package com.mirotra.customer.core.common.network;

import com.mirotra.customer.core.base.network.PosBaseResponse;

import retrofit2.Call;
import rx.Single;
import rx.functions.Func0;

/**
 * Turns a POS call into a Single of its response body (see ApiCallHelper.fromCall).
 */
public final class NetworkRequests {

    private NetworkRequests() {
    }

    public static <T extends PosBaseResponse> Single<T> call(Func0<Call<T>> callFactory) {
        return ApiCallHelper.fromCall(callFactory);
    }
}

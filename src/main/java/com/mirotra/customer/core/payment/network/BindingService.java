/*
 * Thin wrapper over AuthApi: each method passes its arguments on, and listing and creating also
 * cast the emitted response to the typed response class.
 */
package com.mirotra.customer.core.payment.network;

import auth.rx.AuthApi;

import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.network.response.BindingResponse;
import com.mirotra.customer.core.payment.network.response.GetPaymentProcessorBindingsResponse;

import rx.Single;

/**
 * The customer's saved card bindings at a store, as the processors list, create and drop them.
 */
public class BindingService {

    private final AuthApi authApi;

    public BindingService(AuthApi authApi) {
        this.authApi = authApi;
    }

    public Single<GetPaymentProcessorBindingsResponse> getBindings(String storeId) {
        // If AuthApi emits some other type, the cast throws ClassCastException inside map, and
        // RxJava delivers it to the subscriber as an error.
        return authApi.getBindings2(storeId)
                .map(response -> (GetPaymentProcessorBindingsResponse) response);
    }

    public Single<BindingResponse> createBinding(CardInfo cardInfo, String storeId, String requestId) {
        return authApi.createPaymentBinding2(cardInfo, storeId, requestId)
                .map(response -> (BindingResponse) response);
    }

    /**
     * Sends the instrument's binding to the server's delete call; the processor then removes the
     * instrument from local storage.
     */
    public Single updateBinding(String bindingId, String storeId, String pin) {
        // Returns the Single from AuthApi without a cast, so subscribers receive an untyped value.
        return authApi.deleteBinding2(bindingId, storeId, pin);
    }
}

package com.mirotra.customer.core.payment.processors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentInstrument;

import java.math.BigDecimal;

import capabilities.ProcessorCapabilities;

import reactive.Single2;

/**
 * Test processor: has no payment mode and no payment flows; every operation is rejected except the
 * status check.
 */
public class TestPaymentProcessor extends BasePaymentProcessor {

    public TestPaymentProcessor() {
        super(createCapabilities(), PaymentProcessorType.TEST_PROCESSOR);
    }

    private static ProcessorCapabilities createCapabilities() {
        return new ProcessorCapabilities(false, true, false,
                false, false, false, false, false);
    }

    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.NONE;
    }

    @Override
    protected Single2 createRecurringPayment(@NonNull String orderId,
                                             @NonNull String customerId,
                                             @NonNull BigDecimal amount,
                                             @NonNull PaymentInstrument rebillInstrument) {
        // Recurring payments are rejected, so no payment request ever reaches the server.
        return Single2.error(new NotSupportedException());
    }

    @Override
    protected Single2 createPaymentForm(@NonNull String orderId,
                                        @NonNull String customerId,
                                        @NonNull BigDecimal amount,
                                        @Nullable PaymentInstrument rebillInstrument) {
        return Single2.error(new NotSupportedException());
    }

    @Override
    protected Single2 createPaymentWithInstrument(@NonNull String orderId,
                                                  @NonNull String customerId,
                                                  @NonNull BigDecimal amount,
                                                  @NonNull CardInfo card) {
        return Single2.error(new NotSupportedException());
    }

    @Override
    public Single2 checkPaymentStatus(@NonNull String orderId, @NonNull String customerId) {
        return Single2.just(new PosBaseResponse<>());
    }

    @Override
    protected Single2 createInstrumentRequest(@NonNull CardInfo cardInfo, @Nullable String label) {
        return Single2.error(new NotSupportedException());
    }

    @Override
    protected Single2 updateInstrument(@NonNull PaymentInstrument instrument, String title) {
        return Single2.error(new NotSupportedException());
    }

    @Override
    protected Single2 fetchStoreInstruments(@NonNull String storeId) {
        return Single2.error(new NotSupportedException());
    }

    @Override
    public PaymentInstrument findInstrument(@NonNull String deeplink, @Nullable String processorId) {
        return null;
    }

    @Override
    protected Single2 completePaymentForm(@NonNull String orderId,
                                          @NonNull String customerId,
                                          @NonNull PaymentInstrument instrument) {
        return Single2.error(new NotSupportedException());
    }

    @Override
    public String getPaymentCompleteUrl() {
        // Returns null because this processor has no completion page to detect.
        return null;
    }
}

/*
 * Implements the TEST_PROCESSOR type with mode NONE and no network work. checkPaymentStatus
 * succeeds at once with an empty PosBaseResponse. findInstrument and getProcessorName return null,
 * and every other operation fails immediately with NotSupportedException. Because of this, a
 * status check for any order id succeeds without contacting the server, while any attempt to pay,
 * add, rename or list cards errors out.
 */
package com.mirotra.customer.core.payment.processors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentInstrument;

import java.math.BigDecimal;


import rx.Single;

public class TestPaymentProcessor extends BasePaymentProcessor {

    public TestPaymentProcessor() {
        super(createCapabilities(), PaymentProcessorType.TEST_PROCESSOR);
    }

    private static ProcessorCapabilities createCapabilities() {
        // Only the second of the eight capability flags is true.
        return new ProcessorCapabilities(false, true, false,
                false, false, false, false, false);
    }

    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.NONE;
    }

    @Override
    protected Single createRecurringPayment(@NonNull String orderId,
                                             @NonNull String customerId,
                                             @NonNull BigDecimal amount,
                                             @NonNull PaymentInstrument rebillInstrument) {
        // Recurring, form and card payments all fail on subscribe with NotSupportedException.
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single createPaymentForm(@NonNull String orderId,
                                        @NonNull String customerId,
                                        @NonNull BigDecimal amount,
                                        @Nullable PaymentInstrument rebillInstrument) {
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single createPaymentWithInstrument(@NonNull String orderId,
                                                  @NonNull String customerId,
                                                  @NonNull BigDecimal amount,
                                                  @NonNull CardInfo card) {
        return Single.error(new NotSupportedException());
    }

    @Override
    public Single checkPaymentStatus(@NonNull String orderId, @NonNull String customerId) {
        // Emits a new, empty response as soon as it is subscribed to. It is the only processor in
        // this group that overrides the status check.
        return Single.just(new PosBaseResponse<>());
    }

    @Override
    protected Single createInstrumentRequest(@NonNull CardInfo cardInfo, @Nullable String label) {
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single updateInstrument(@NonNull PaymentInstrument instrument, String title) {
        return Single.error(new NotSupportedException());
    }

    @Override
    protected Single fetchStoreInstruments(@NonNull String storeId) {
        return Single.error(new NotSupportedException());
    }

    @Override
    public PaymentInstrument findInstrument(@NonNull String deeplink, @Nullable String processorId) {
        // Always returns null for any deeplink.
        return null;
    }

    @Override
    protected Single completePaymentForm(@NonNull String orderId,
                                          @NonNull String customerId,
                                          @NonNull PaymentInstrument instrument) {
        return Single.error(new NotSupportedException());
    }

    @Override
    public String getProcessorName() {
        // Returns null, unlike the other processors here, which return a fixed URL string.
        return null;
    }
}

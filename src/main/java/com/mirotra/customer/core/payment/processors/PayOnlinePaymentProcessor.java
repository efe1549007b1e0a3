/*
 * Drives a web-form payment for the PAY_ONLINE processor type. tryPay returns form and redirect
 * URLs, which are wrapped in a PaymentForm, and completePaymentForm then completes the order with
 * no instrument id. findInstrument rebuilds an instrument from a link's CardNumber and
 * RebillAnchor query parameters. Recurring charges chain tryPay into completePayment. Adding,
 * renaming or listing cards and direct card payment all fail with NotSupportedException.
 */
package com.mirotra.customer.core.payment.processors;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentForm;
import com.mirotra.customer.core.payment.models.PaymentInstrument;

import java.math.BigDecimal;


import rx.Single;

import com.mirotra.customer.core.payment.network.response.TryPayResponse;

public class PayOnlinePaymentProcessor extends BasePaymentProcessor {

    public PayOnlinePaymentProcessor() {
        super(createCapabilities(), PaymentProcessorType.PAY_ONLINE);
    }

    /**
     * Only the second of the eight capability flags is true.
     */
    private static ProcessorCapabilities createCapabilities() {
        return new ProcessorCapabilities(false, true, false,
                false, false, false, false, false);
    }

    /**
     * Completes with a null instrument id, running only after tryPay has emitted.
     */
    private static Single createBindingRequest(@NonNull String orderId,
                                                @NonNull String customerId,
                                                @NonNull TryPayResponse reenvelope) {
        return Application.getComponent().getPaymentService().completePayment(orderId, customerId, null);
    }

    /**
     * Copies the two URLs into a PaymentForm with no inline content, so the page is loaded from
     * formUrl.
     */
    private static PaymentForm toFormResult(@NonNull TryPayResponse envelope) {
        return new PaymentForm(envelope.result.formUrl, null, envelope.result.redirectUrl);
    }

    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.WEB_FORM;
    }

    @Override
    protected Single createRecurringPayment(@NonNull String orderId,
                                             @NonNull String customerId,
                                             @NonNull BigDecimal amount,
                                             @NonNull PaymentInstrument rebillInstrument) {
        // Example: a placeholder or offline instrument sends null, and an online instrument with
        // id r9 sends r9.
        String rebillId = (rebillInstrument.isPlaceholder() || !rebillInstrument.isOnline()) ? null : rebillInstrument.getId();
        // A tryPay error skips completion; the cast is needed because Single is raw.
        return Application.getComponent().getPaymentService().tryPay(orderId, customerId, processorType, amount, rebillId, null)
                .flatMap((result) -> createBindingRequest(orderId, customerId, (TryPayResponse) result));
    }

    @Override
    protected Single createPaymentForm(@NonNull String orderId,
                                        @NonNull String customerId,
                                        @NonNull BigDecimal amount,
                                        @Nullable PaymentInstrument rebillInstrument) {
        // Same rule as above, with a null instrument also giving null.
        String rebillId = (rebillInstrument == null || rebillInstrument.isPlaceholder() || !rebillInstrument.isOnline()) ? null : rebillInstrument.getId();
        // tryPay gets null as its last argument here, and the envelope maps straight to a
        // PaymentForm.
        return Application.getComponent().getPaymentService().tryPay(orderId, customerId, processorType, amount, rebillId, null).map((result) -> toFormResult((TryPayResponse) result));
    }

    @Override
    protected Single createPaymentWithInstrument(@NonNull String orderId,
                                                  @NonNull String customerId,
                                                  @NonNull BigDecimal amount,
                                                  @NonNull CardInfo card) {
        return Single.error(new NotSupportedException());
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
    public PaymentInstrument findInstrument(String linkUrl, @Nullable String processorId) {
        // A null or empty link returns null before any parsing.
        if (TextUtils.isEmpty(linkUrl)) {
            return null;
        }
        Uri linkUri = Uri.parse(linkUrl);
        // getQueryParameter returns the decoded value, or null when the parameter is absent.
        String cardNumber = linkUri.getQueryParameter("CardNumber");
        String rebillAnchor = linkUri.getQueryParameter("RebillAnchor");
        // Both parameters must be non-empty. Example: a link ending
        // ?CardNumber=1234&RebillAnchor=r9 yields createWithProcessor("r9", PAY_ONLINE, "1234",
        // null), and dropping either parameter yields null.
        if (!(TextUtils.isEmpty(cardNumber) || TextUtils.isEmpty(rebillAnchor))) {
            return PaymentInstrument.createWithProcessor(rebillAnchor, PaymentProcessorType.PAY_ONLINE, cardNumber, null);
        }
        return null;
    }

    @Override
    protected Single completePaymentForm(@NonNull String orderId,
                                          @NonNull String customerId,
                                          @NonNull PaymentInstrument instrument) {
        // Completes with a null instrument id, whichever instrument is passed.
        return Application.getComponent().getPaymentService().completePayment(orderId, customerId, null);
    }

    @Override
    public String getProcessorName() {
        // Returns a fixed completion-page URL string.
        return "https://payments-uk.example/paymentComplete";
    }
}

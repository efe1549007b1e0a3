/*
 * Web-form processor whose tryPay result gives only a form URL and a redirect URL. The caller
 * opens that URL with no payload and then calls completePaymentForm, which asks the backend to
 * finish the order. Saved bindings are listed from the binding service, can be updated, and can be
 * charged directly with tryPay followed by completePayment. Only client bindings are marked as
 * supported. Direct card payment and binding creation fail with NotSupportedException.
 */
package com.mirotra.customer.core.payment.processors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentForm;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.network.dtos.BindingResponseDto;
import com.mirotra.customer.core.payment.network.response.GetPaymentProcessorBindingsResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.mirotra.customer.core.payment.network.response.TryPayResponse;
import rx.Single;

public class OpenBankPaymentProcessor extends BasePaymentProcessor {

    public OpenBankPaymentProcessor() {
        super(createCapabilities(), PaymentProcessorType.OPEN_BANK);
    }

    /**
     * Only clientBindingsSupported is true; the argument order must match the
     * ProcessorCapabilities constructor.
     */
    @SuppressWarnings("UnnecessaryLocalVariable")
    private static ProcessorCapabilities createCapabilities() {
        boolean compositePaymentSupported = false;
        boolean clientBindingsSupported = true;
        boolean instrumentTokenizationSupported = false;
        boolean manualPaymentSupported = false;
        boolean browserPaymentSupported = false;
        boolean externalPaymentSupported = false;
        boolean tipsSupported = false;
        boolean deliveryPriceSupported = false;

        return new ProcessorCapabilities(
                compositePaymentSupported,
                clientBindingsSupported,
                instrumentTokenizationSupported,
                manualPaymentSupported,
                browserPaymentSupported,
                externalPaymentSupported,
                tipsSupported,
                deliveryPriceSupported
        );
    }


    /**
     * Converts a bindings response into instruments, dropping DTOs that convert to null. A null
     * result or a null results list gives an empty list. Example: four DTOs, two of which convert
     * to null, give two instruments in server order.
     */
    @NonNull
    private static List<PaymentInstrument> extractInstruments(@NonNull GetPaymentProcessorBindingsResponse bindingsResponse) {
        final List<PaymentInstrument> instruments = new ArrayList<>();

        if (bindingsResponse.result != null && bindingsResponse.result.results != null) {
            for (BindingResponseDto dto : bindingsResponse.result.results) {
                PaymentInstrument instrument = dto.toPaymentInstrument();
                if (instrument != null) {
                    instruments.add(instrument);
                }
            }
        }

        return instruments;
    }


    /**
     * Completes the order by store and order id with a null instrument id. The try-pay envelope
     * only chains this call after tryPay.
     */
    @NonNull
    private static Single queryPaymentStatus(@NonNull String storeId, @NonNull String orderId, @NonNull TryPayResponse responseEnvelope) {
        return Application.getComponent()
                .getPaymentService()
                .completePayment(storeId, orderId, null);
    }


    /**
     * Builds a form with a null payload from the response's formUrl and redirectUrl. Unlike the
     * POST form of the web-form flow in MyPosPaymentProcessor, isPost is left as the constructor
     * sets it.
     */
    @NonNull
    private static PaymentForm toFormRequest(@NonNull TryPayResponse responseEnvelope) {
        final String formUrl = responseEnvelope.result.formUrl;
        final String redirectUrl = responseEnvelope.result.redirectUrl;

        return new PaymentForm(formUrl, null, redirectUrl);
    }


    /**
     * Returns a constant completion URL string, not a display name.
     */
    @Override
    public String getProcessorName() {
        return "https://pay.vendor-ru.example/paymentComplete";
    }


    /**
     * Web-form mode: createPaymentForm gives the URL to open and completePaymentForm finishes the
     * order.
     */
    @Override
    public PaymentMode getPaymentMode() {
        return PaymentMode.WEB_FORM;
    }


    @NonNull
    @Override
    protected Single createRecurringPayment(@NonNull String storeId, @NonNull String orderId, @NonNull BigDecimal amount,
                                             @NonNull PaymentInstrument instrument) {
        // Placeholder and offline instruments are sent as a null instrument id. completePayment
        // runs only after tryPay succeeds.
        boolean instrumentApplicable = !instrument.isPlaceholder() && instrument.isOnline();

        return Application.getComponent()
                .getPaymentService()
                .tryPay(storeId, orderId, processorType, amount, instrumentApplicable ? instrument.getId() : null, null)
                .flatMap(responseEnvelope -> queryPaymentStatus(storeId, orderId, responseEnvelope));
    }


    @NonNull
    @Override
    protected Single<PaymentForm> createPaymentForm(@NonNull String storeId, @NonNull String orderId, @NonNull BigDecimal amount, @Nullable PaymentInstrument instrument) {
        // A null instrument is also treated as not applicable, so a form payment can start without
        // a saved binding.
        boolean instrumentApplicable = instrument != null && !instrument.isPlaceholder() && instrument.isOnline();

        return Application.getComponent()
                .getPaymentService()
                .tryPay(storeId, orderId, processorType, amount, instrumentApplicable ? instrument.getId() : null, null)
                .map(OpenBankPaymentProcessor::toFormRequest);
    }


    @NonNull
    @Override
    protected Single completePaymentForm(@NonNull String storeId, @NonNull String orderId, @Nullable PaymentInstrument instrument) {
        // The completion call always sends a null instrument id, whatever instrument is passed in.
        return Application.getComponent()
                .getPaymentService()
                .completePayment(storeId, orderId, null);
    }


    @NonNull
    @Override
    protected Single createPaymentWithInstrument(@NonNull String storeId, @NonNull String orderId, @NonNull BigDecimal amount, @NonNull CardInfo cardInfo) {
        return Single.error(new NotSupportedException());
    }


    @NonNull
    @Override
    protected Single<PaymentInstrument> createInstrumentRequest(@NonNull CardInfo cardInfo, @NonNull String storeId) {
        return Single.error(new NotSupportedException());
    }


    /**
     * Updates the saved binding by id and store, with null as the third argument.
     */
    @NonNull
    @Override
    protected Single updateInstrument(@NonNull PaymentInstrument savedInstrument, @NonNull String storeId) {
        return Application.getComponent()
                .getBindingService()
                .updateBinding(savedInstrument.getId(), storeId, null);
    }


    /**
     * Loads the store's bindings and maps them through extractInstruments, so a missing result
     * gives an empty list.
     */
    @NonNull
    @Override
    protected Single<List<PaymentInstrument>> fetchStoreInstruments(@NonNull String storeId) {
        return Application.getComponent()
                .getBindingService()
                .getBindings(storeId)
                .map(OpenBankPaymentProcessor::extractInstruments);
    }


    /**
     * Any store id and instrument id give null; there is no local lookup.
     */
    @Override
    public PaymentInstrument findInstrument(String selectedStoreId, String instrumentId) {
        return null;
    }

}

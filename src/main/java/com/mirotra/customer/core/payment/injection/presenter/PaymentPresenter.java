/*
 * Callbacks a payment screen sends to its presenter: instrument, card, tip, refresh and completion
 * events plus message display. Implemented by PaymentActivityPresenter and PushPaymentPresenter.
 */
package com.mirotra.customer.core.payment.injection.presenter;

import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.TipsValue;

public interface PaymentPresenter {

    void onInstrumentSelected(PaymentInstrument instrument, boolean isPaymentFlow);

    void onProcessorSelected(CardInfo newCard);

    void chargeWithInstrument(PaymentInstrument instrument);

    void refreshOrderState();

    void onTipSelected(TipsValue tipsValue);

    void onPaymentFinished();

    void startProcessorFlow();

    void onInstrumentConfirmed(PaymentInstrument instrument);

    void showMessage(String msg);
}

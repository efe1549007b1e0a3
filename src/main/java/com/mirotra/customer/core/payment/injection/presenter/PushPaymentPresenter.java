/*
 * Runs the payment screen for push orders, with no processor or payment-mode lookups; the card,
 * charge and confirmation callbacks do nothing. Order results go through handlePaymentStatus,
 * which fails on a missing order, cancels once the order is not UNPAID, and otherwise reports the
 * card as added. Refreshing an unpaid order first pays it with the default instrument.
 */
package com.mirotra.customer.core.payment.injection.presenter;

import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentDetailsViewModel;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.TipsValue;

import analytics.AnalyticsEvents;

import java.math.BigDecimal;

import paymentview.PaymentView;

import rx.Single;

public class PushPaymentPresenter implements PaymentPresenter {
    public static final String PUSH = "Push";

    private final PaymentView view;

    public PushPaymentPresenter(PaymentView view) {
        this.view = view;
    }

    @Override
    public void onInstrumentSelected(PaymentInstrument instrument, boolean isPaymentFlow) {
        // Pays with the instrument; isPaymentFlow is ignored and errors go to onAddCardError.
        view.hideLoading();

        // select instrument
        view.getPaymentData().payWithInstrument(instrument)
                .subscribe(this::handlePaymentStatus,
                        view::onAddCardError);
    }

    @Override
    public void onProcessorSelected(CardInfo newCard) {
    }

    @Override
    public void chargeWithInstrument(PaymentInstrument instrument) {
    }

    @Override
    public void refreshOrderState() {
        view.hideLoading();
        // checkUnpaidOrder may replace the loaded order with the one returned by paying, before
        // the status check.
        view.getPaymentData().loadOrder(true, false)
                .flatMap(this::checkUnpaidOrder)
                .subscribe(this::handlePaymentStatus,
                        view::onAddCardError);
    }

    @Override
    public void onTipSelected(TipsValue tipsValue) {
        // Unlike the other callbacks, this one leaves the loading indicator as it is.
        PaymentDetailsViewModel model = view.getPaymentData();
        model.loadOrder(true,false)
                .flatMap(r -> applyTipToPushOrder(tipsValue, model, r))
                .subscribe(this::handlePaymentStatus,
                        view::onFailure);
    }

    @Override
    public void onPaymentFinished() {
        view.hideLoading();
        // After logging and reloading, the screen closes; no menu date is cleared here, unlike the
        // standard presenter.
        view.getPaymentData().loadOrder(true, false)
                .flatMap(this::prepareOrderForPush)
                .subscribe(this::closeOrder,
                        view::onAddCardError);
    }

    @Override
    public void startProcessorFlow() {
        PaymentInstrument instrument = view.getPaymentData().getPaymentInstrument().getValue();
        if (instrument == null) return;

        view.hideLoading();
        // A real instrument goes straight to onPaymentResult, and a placeholder always goes to
        // onInstrumentSelected, whatever the processor mode.
        if (!instrument.isPlaceholder()) { //not a placeholder
            view.onPaymentResult(instrument, null);
        } else {
            view.onInstrumentSelected(instrument);
        }
    }

    @Override
    public void onInstrumentConfirmed(PaymentInstrument instrument) {
    }

    @Override
    public void showMessage(String msg) {
        view.showMessage(msg);
    }

    private Single<OrderDto> prepareOrderForPush(OrderDto order) {
        AnalyticsEvents.logOrderPlaced(order);
        AnalyticsEvents.logOrderUpdate(order);

        return view.getPaymentData().loadOrder(false, true);
    }

    private void closeOrder(OrderDto order) {
        view.onCancel();
    }

    private Single<OrderDto> createInstrumentPayment(PaymentInstrument instrument) {
        return view.getPaymentData().payWithInstrument(instrument);
    }

    private Single<OrderDto> checkUnpaidOrder(OrderDto order) {
        if (order.paymentStatus == OrderDto.PaymentStatus.UNPAID) { //unpaid order: pay with the default instrument
            // The instrument comes from findDefaultInstrument(true), and the order returned by the
            // payment is passed on.
            return view.getPaymentData().findDefaultInstrument(true)
                    .flatMap(instrument -> createInstrumentPayment(instrument));
        } else {
            return Single.just(order);
        }
    }

    /**
     * Same rule as the standard presenter: a positive fixed tip wins, else a positive percentage
     * of order.amount, each rounded up to two decimals, else zero. For example, fixedValue 0.005
     * becomes 0.01.
     */
    private static Single<OrderDto> applyTipToPushOrder(final TipsValue tipsValue, PaymentDetailsViewModel model, OrderDto order) {
        BigDecimal tip = BigDecimal.ZERO;
        if (tipsValue != null && tipsValue.fixedValue != null && tipsValue.fixedValue.compareTo(BigDecimal.ZERO) > 0) {
            tip = tipsValue.fixedValue.setScale(2, BigDecimal.ROUND_CEILING);
        } else if (tipsValue != null && tipsValue.percentValue != null && tipsValue.percentValue > 0) {
            BigDecimal amount = order.amount;
            tip = DisplayFormatHelper.applyPercent(amount, BigDecimal.valueOf(tipsValue.percentValue)).setScale(2, BigDecimal.ROUND_CEILING);
        }
        return model.payTipAmount(tip);
    }

    /**
     * Unlike checkPaymentState, any UNPAID order ends in onCardAdded, whatever instrument or tip
     * is set.
     */
    private void handlePaymentStatus(OrderDto order) {
        if (order == null) {
            view.onFailure(new IllegalArgumentException("Missing order"));
            return;
        } else if (order.paymentStatus != OrderDto.PaymentStatus.UNPAID) {
            view.onCancel();
            return;
        }

        view.onCardAdded();
    }
}

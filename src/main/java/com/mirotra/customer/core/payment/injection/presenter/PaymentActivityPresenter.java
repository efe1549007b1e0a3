/*
 * Runs the payment screen for a standard order. Each callback asks the view's
 * PaymentDetailsViewModel for the store or order, chains the next network step with Rx Single
 * flatMap, and sends the result or error to a view callback. Loaded orders go to
 * checkPaymentState, which picks the view state. Store-based flows branch on the processor's
 * payment mode. The presenter keeps no state except the view.
 */
package com.mirotra.customer.core.payment.injection.presenter;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentDetailsViewModel;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.TipsValue;
import com.mirotra.customer.core.payment.processors.BasePaymentProcessor;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;

import analytics.AnalyticsEvents;

import app.menu2.MenuModel;

import java.math.BigDecimal;

import paymentview.PaymentView;

import rx.Single;

import rx.android.schedulers.AndroidSchedulers;

public class PaymentActivityPresenter implements PaymentPresenter {
    private static final String LOG_TAG = "PaymentActivityPresenter";

    /**
     * Every flow reads state through view.getPaymentData(), so the view must return its model
     * before any callback runs.
     */
    private final PaymentView view;

    public PaymentActivityPresenter(PaymentView view) {
        this.view = view;
    }

    @Override
    public void onInstrumentSelected(PaymentInstrument instrument, boolean isPaymentFlow) {
        view.hideLoading();
        // The resulting order is re-checked by checkPaymentState; isPaymentFlow is not consulted.
        view.getPaymentData().payWithInstrument(instrument)
                .subscribe(this::checkPaymentState,
                        view::showError);
    }

    @Override
    public void onProcessorSelected(CardInfo newCard) {
        // A null card is ignored and the loading indicator stays as it is.
        if (newCard == null) return;

        view.hideLoading();
        // The loaded store feeds loadProcessorPayment; observeOn delivers the Boolean and any
        // error on the Android main thread.
        Single<Boolean> singleToRun = view.getPaymentData().loadStore(true, false)
                .flatMap(s -> loadProcessorPayment(newCard, s))
                .observeOn(AndroidSchedulers.mainThread());
        // The success value is dropped because each branch of loadProcessorPayment reports to the
        // view itself.
        singleToRun.subscribe(PaymentActivityPresenter::ignoreResult,
                view::onAddCardError);
    }

    @Override
    public void chargeWithInstrument(PaymentInstrument instrument) {
        view.hideLoading();
        // Registers the instrument with the store's processor. Success shows the empty state and
        // errors go to showError.
        view.getPaymentData().loadStore(true, false)
                .flatMap(s -> registerInstrument(instrument, s))
                .subscribe(this::onChargeSucceeded,
                        this::onError);
    }

    @Override
    public void refreshOrderState() {
        view.hideLoading();
        view.getPaymentData().loadOrder(true, false)
                .subscribe(this::checkPaymentState,
                        view::showError);
    }

    @Override
    public void onTipSelected(TipsValue tipsValue) {
        view.hideLoading();
        PaymentDetailsViewModel model = view.getPaymentData();
        // The loaded order supplies the amount for percentage tips, and the order returned after
        // paying the tip is re-checked.
        model.loadOrder(true,false)
                .flatMap(r -> applyTipToOrder(tipsValue, model, r))
                .subscribe(this::checkPaymentState,
                        view::onFailure);
    }

    @Override
    public void onPaymentFinished() {
        view.hideLoading();
        // Loads the order, logs analytics, reloads it with flags (false, true), then finishOrder
        // closes the screen.
        view.getPaymentData().loadOrder(true, false)
                .flatMap(this::startOrderPayment)
                .subscribe(this::finishOrder,
                        view::onFailure);
    }

    @Override
    public void startProcessorFlow() {
        // With no instrument selected, the method returns before hideLoading.
        PaymentInstrument instrument = view.getPaymentData().getPaymentInstrument().getValue();
        if (instrument == null) return;

        view.hideLoading();
        // Only the store's processor is needed; handleProcessor then decides on the main thread
        // what the view does.
        Single<BasePaymentProcessor> singleToRun = view.getPaymentData().loadStore(true, false)
                .map(StoreLessDto::getPaymentProcessor2)
                .observeOn(AndroidSchedulers.mainThread());
        singleToRun.subscribe(p -> handleProcessor(instrument, p),
                view::onAddCardError);

    }

    @Override
    public void onInstrumentConfirmed(PaymentInstrument instrument) {
        if (instrument == null) {
            view.onRetry();
            return;
        }

        // Confirmation happens only while a web payment is in progress; otherwise the call does
        // nothing.
        if (view.getPaymentData().isWebPaymentInProgress()) {
            // Checks the order's payment status with the store's processor, then pays with the
            // instrument. The final order is discarded and errors are only logged, so the view
            // gets no callback here.
            view.getPaymentData().loadOrder(true, false)
                    .flatMap(PaymentActivityPresenter::loadStoreFull)
                    .flatMap(s -> createPayment(instrument, s))
                    .subscribe(PaymentActivityPresenter::ignoreOrder,
                            Logger::logException);
        }
    }

    @Override
    public void showMessage(String msg) {
        view.showMessage(msg);
    }

    /**
     * A null order fails, and any status other than UNPAID cancels. For an UNPAID order with an
     * online instrument, a store with tips settings but no tip amount only hides progress;
     * otherwise the view retries. An UNPAID order with no instrument or an offline one shows the
     * empty state.
     */
    private void checkPaymentState(OrderDto order) {
        if (order == null) {
            view.onFailure(new IllegalArgumentException("Missing order"));
            return;
        } else if (order.paymentStatus != OrderDto.PaymentStatus.UNPAID) {
            view.onCancel();
            return;
        }

        PaymentInstrument instrument = view.getPaymentData().getPaymentInstrument().getValue();
        if (instrument != null && instrument.isOnline()) {

            BigDecimal tipsValue = view.getPaymentData().getTipsAmount().getValue();
            if (order.store.getTipsSettings() != null && tipsValue == null) {
                view.hideProgress();
                return;
            }

            view.onRetry();
            return;
        }


        view.showEmpty();
    }

    /**
     * Asks the processor of the order's store for the payment status of that order id and store
     * id.
     */
    private static Single<PosBaseResponse<Object>> loadStoreFull(OrderDto order) {
        return order.store.getPaymentProcessor()
                .checkPaymentStatus(order.orderId, order.store.id);
    }

    /**
     * The status response is not used; payment goes through the view model.
     */
    private Single<OrderDto> createPayment(PaymentInstrument instrument, PosBaseResponse registeredInstrument) {
        return view.getPaymentData().payWithInstrument(instrument);
    }

    private static void ignoreOrder(OrderDto order) {
        // the loaded order is not used
    }

    /**
     * A positive fixed tip wins over a percentage, and both are rounded up to two decimals. For
     * example, fixedValue 2.341 becomes 2.35. With neither value positive, a zero tip is still
     * sent to payTipAmount.
     */
    private static Single<OrderDto> applyTipToOrder(final TipsValue tipsValue, PaymentDetailsViewModel model, OrderDto order) {
        BigDecimal tip = BigDecimal.ZERO;
        if (tipsValue != null && tipsValue.fixedValue != null && tipsValue.fixedValue.compareTo(BigDecimal.ZERO) > 0) {
            tip = tipsValue.fixedValue.setScale(2, BigDecimal.ROUND_CEILING);
        } else if (tipsValue != null && tipsValue.percentValue != null && tipsValue.percentValue > 0) {
            BigDecimal amount = order.amount;
            tip = DisplayFormatHelper.applyPercent(amount, BigDecimal.valueOf(tipsValue.percentValue)).setScale(2, BigDecimal.ROUND_CEILING);
        }
        return model.payTipAmount(tip);
    }

    private static void ignoreResult(Boolean result) {
        // the result is not used
    }

    private Boolean notifyUnsupported() throws Exception {
        view.showMessage("payment not supported");
        return true;
    }

    private Boolean processInstrument(PaymentInstrument instrument) throws Exception {
        view.onPaymentResult(instrument, null);
        return true;
    }

    private Single<Boolean> processInstrumentForOrder(PaymentInstrument instrument, OrderDto order) {
        return Single.fromCallable(() -> processInstrument(instrument));
    }

    /**
     * Pays with the new instrument, then reports that instrument through onPaymentResult; the paid
     * order is not inspected.
     */
    private Single<Boolean> payAndLoadOrder(PaymentInstrument instrument) {
        return view.getPaymentData().payWithInstrument(instrument)
                .flatMap(r -> processInstrumentForOrder(instrument, r));
    }

    private Boolean processPaymentMethod(CardInfo cardInfo) throws Exception {
        view.onPaymentResult(null, cardInfo);
        return true;
    }

    private static Boolean returnTrue() throws Exception {
        return true;
    }

    private static Single<PosBaseResponse<Object>> registerInstrument(PaymentInstrument instrument, StoreFullDto storeFull) {
        return storeFull.getPaymentProcessor()
                .registerInstrument(instrument, storeFull.id, storeFull.paymentProcessorHash);
    }

    private Single<Boolean> loadProcessorPayment(CardInfo info, StoreFullDto storeFull) {
        // Each branch emits true on success, so the caller needs only an error path. NONE and
        // WEB_FORM just show the unsupported message, and an unlisted mode emits true doing
        // nothing.
        switch (storeFull.getPaymentProcessor().getPaymentMode()) { //logic depends on flow
            case NONE:
            case WEB_FORM:
                return Single.fromCallable(this::notifyUnsupported);

            case STAND_ALONE:
                return storeFull.getPaymentProcessor().createStandaloneInstrument(info, storeFull.id, storeFull.paymentProcessorHash)
                        .flatMap(this::payAndLoadOrder);

            case AFTER_PAYMENT:
                return Single.fromCallable(() -> processPaymentMethod(info));

            default:
                return Single.fromCallable(PaymentActivityPresenter::returnTrue);
        }
    }

    private void onChargeSucceeded(PosBaseResponse s) {
        view.showEmpty();
    }

    private void onError(Throwable e) {
        view.showError(e);
    }

    /**
     * Both analytics events are logged before the order is reloaded with flags (false, true).
     */
    private Single<OrderDto> startOrderPayment(OrderDto order) {
        AnalyticsEvents.logOrderUpdate(order);
        AnalyticsEvents.logOrderPlaced(order);

        return view.getPaymentData().loadOrder(false, true);
    }

    private void finishOrder(OrderDto order) {
        MenuModel.getInstance().setFutureMenuDate(order.getStoreId(), null);
        view.onCancel();
    }

    /**
     * A real instrument is reported at once. For a placeholder, NONE shows a message, WEB_FORM
     * asks the view to select it, and STAND_ALONE or AFTER_PAYMENT pass the processor's capability
     * flags to setFlags. Any other mode leaves the view unchanged.
     */
    private void handleProcessor(PaymentInstrument instrument, BasePaymentProcessor processor) {
        if (!instrument.isPlaceholder()) { //not a placeholder
            view.onPaymentResult(instrument, null);
        } else {
            switch (processor.getPaymentMode()) { //placeholder, depends on flow
                case NONE:
                    view.showMessage("payment not supported");
                    break;
                case WEB_FORM:
                    view.onInstrumentSelected(instrument);
                    break;
                case STAND_ALONE:
                case AFTER_PAYMENT:
                    view.setFlags(processor.capabilities.compositePaymentSupported, processor.capabilities.clientBindingsSupported, processor.capabilities.instrumentTokenizationSupported, processor.capabilities.manualPaymentSupported, processor.capabilities.browserPaymentSupported, processor.capabilities.externalPaymentSupported);
                    break;
            }
        }
    }
}

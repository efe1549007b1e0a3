/*
 * Drives the order view for an order taken from history. loadOrderDetails fetches it through the
 * order model and keeps two results in fields, the store's payment processor and the mapped
 * HistoryOrderVo, which later calls such as floor plans, store id, reservation date, note and
 * isPaymentEnabled read. The constructor registers the presenter for order-status pushes under
 * storeId, and each push reloads the order and reopens it in the view. Repeating an order posts a
 * RepeatOrderDto, clears drafts and merges the returned order with names and notes from the
 * history copy, while many editing callbacks do nothing or only return the view to the order
 * screen.
 */
package com.mirotra.customer.core.order.presenters;

import com.yumasoft.ypos.itsushi.customer.R;
import android.content.DialogInterface;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.common.push.PushListenerRegistry;
import com.mirotra.customer.core.common.views.floorplan.TableButton;
import com.mirotra.customer.core.order.fragments.AddPromoCodeFragment;
import com.mirotra.customer.core.order.fragments.OrderHolderFragment;
import com.mirotra.customer.core.order.network.dtos.GiftItemResponseDto;
import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.network.dtos.RepeatOrderDto;
import com.mirotra.customer.core.order.push.payloads.OrderStatusChangedPayload;
import com.mirotra.customer.core.order.vo.HistoryOrderVo;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.processors.BasePaymentProcessor;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;

import app.menu.modifier.PriceInfo;


import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import com.mirotra.customer.core.order.view.OrderView;

import rx.Single;

public class HistoryOrderPresenter implements OrderPresenterContract, PushListenerRegistry.OrderStatusListener {
    /**
     * Set only by onDetailsRequested and never reset in this class, so once payment starts
     * isPaymentInProgress stays true for this presenter.
     */
    private boolean paymentInProgress;

    private final String storeId;
    /**
     * Null until loadOrderDetails succeeds; onNoteShown and applyDetailedOrder read it without a
     * check, so they need a prior successful load.
     */
    private HistoryOrderVo orderVo;
    private final OrderView view;
    /**
     * Payment processor of the loaded order's store, read by isPaymentEnabled, so that call also
     * needs a finished load.
     */
    private BasePaymentProcessor paymentSettings;

    public HistoryOrderPresenter(OrderView view, String storeId) {
        this.view = view;
        this.storeId = storeId;

        // Registration happens at construction, so onOrderStatusChanged can run before any view
        // lifecycle callback reaches this presenter.
        PushListenerRegistry.getInstance().addOrderListener(storeId, this);
    }

    /**
     * Static because it uses no presenter state; the component's order VO factory builds the VO
     * from the DTO.
     */
    private static HistoryOrderVo mapToOrderVo(HistoryDetailedOrderDto historyDetailedOrderDto) {
        return Application.getComponent().getOrderVoFactory().createHistoryOrderVo(historyDetailedOrderDto);
    }

    private void setOrderVo(HistoryOrderVo historyOrderVo) {
        this.orderVo = historyOrderVo;
    }

    private void setPaymentSettings(HistoryDetailedOrderDto historyDetailedOrderDto) {
        this.paymentSettings = historyDetailedOrderDto.store.getPaymentProcessor2();
    }

    @Override
    public Single loadOrderDetails() {
        // Step order matters: payment settings come from the raw DTO before mapping, and the VO is
        // cached only after mapping succeeds, so a failed fetch leaves both fields as they were.
        return Application.getComponent().getOrderModel().getHistoryOrder(storeId)
                .doOnSuccess(historyDetailedOrderDto -> setPaymentSettings((HistoryDetailedOrderDto) historyDetailedOrderDto))
                .map(historyDetailedOrderDto -> mapToOrderVo((HistoryDetailedOrderDto) historyDetailedOrderDto))
                .doOnSuccess(historyOrderVo -> setOrderVo((HistoryOrderVo) historyOrderVo));
    }

    @Override
    public Single getStoresSource() {
        // History orders offer no store list, so subscribers receive a NotSupportedException error
        // instead of data.
        return Single.error(new NotSupportedException());
    }

    @Override
    public void onOrderStatusChanged(OrderStatusChangedPayload orderPayload) {
        // Each status push refetches the whole order and reopens it; failures are only logged,
        // never shown to the user.
        loadOrderDetails().subscribe(
                historyOrderVo -> view.openHistoryOrder((HistoryOrderVo) historyOrderVo),
                throwable -> Logger.logException((Throwable) throwable));
    }

    @Override
    public void onDetailsLinkClicked() {
        view.showLoadingIndicator();

        // Success passes the emitted string to handlePaymentUrl, which ignores it and shows the
        // order screen; failure goes to showFailure, which hides the spinner and shows an error
        // dialog.
        Application.getComponent().getOrderModel().deleteRemoteOrder(storeId).subscribe(
                URL -> {
                    handlePaymentUrl((String) URL);
                }, throwable -> {
                    showFailure((Throwable) throwable);
                }
        );
    }

    private void handlePaymentUrl(String orderId) {
        view.showOrderScreen();
    }

    @Override
    public void onDetailsRequested() {
        // The flag is set before the view starts payment, so isPaymentInProgress already reports
        // true while payment is opening.
        paymentInProgress = true;
        view.startPayment(storeId, null);
    }

    @Override
    public boolean isPaymentInProgress() {
        return paymentInProgress;
    }

    private void showFailure(Throwable error) {
        view.hideLoadingIndicator();
        view.showErrorDialog(error);
    }

    @Override
    public void onMessageShown(String head, String message) {
        view.openDirections(head, message);
    }

    @Override
    public void onItemRemoved(OrderItem item) {

    }

    @Override
    public void onDeliveryTimeChanged(Date deliveryDate) {

    }

    @Override
    public void onOrderTypeChanged(OrderDto.OrderType orderType) {

    }

    @Override
    public void onRepeatOrderClicked() {
        // Promo codes are offered only when an order is loaded and all its items are selected;
        // otherwise the click has no effect.
        if (orderVo != null && orderVo.isAllSelected()) {
            view.showPromoCodes(orderVo.getOrderIds(), false);
        }
    }


    @Override
    public boolean canEditOrder() {
        // History orders are always read-only here.
        return false;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onError(Throwable error) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCheckoutStarted() {

    }

    @Override
    public Single observeOrderStatus() {
        return null;
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onEventReceived(Event event) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public String getCurrentStoreId() {
        // Each link of orderVo.store.id is checked, so this returns null before a load or when the
        // loaded store has no id.
        if (orderVo != null && orderVo.store != null && orderVo.store.id != null) {
            return orderVo.store.id;
        }
        return null;
    }

    @Override
    public Single loadFloorPlans() {
        // Before the first load this fetches the order, which also caches it, then extracts its
        // floor plans; afterwards it answers from the cached VO without fetching.
        if (orderVo == null) {
            return loadOrderDetails().map(historyOrderVo -> getFloorPlans((HistoryOrderVo) historyOrderVo));
        } else {
            return Single.just(orderVo.store.floorPlans);
        }
    }

    private static List getFloorPlans(HistoryOrderVo historyOrderVo) {
        return historyOrderVo.store.floorPlans;
    }

    @Override
    public void onProgressChanged(boolean isRefreshing) {
        view.setRefreshing(isRefreshing);
    }

    @Override
    public void onTimeout() {
        // Timeouts, dialogs, reloads and retries all just return the view to the order screen;
        // nothing is refetched.
        view.showOrderScreen();
    }

    @Override
    public void onDialogShown(String title, String message) {
        view.showOrderScreen();
    }

    @Override
    public void onReloadRequested() {
        view.showOrderScreen();
    }

    @Override
    public void onRetry() {
        view.showOrderScreen();
    }

    @Override
    public void onItemClicked(OrderItem orderItem, TenantFullDto store) {

    }

    @Override
    public void onDialogResult(Address2 address) {

    }

    @Override
    public Single getInstruments() {
        return null;
    }

    @Override
    public void chooseInstrument(PaymentInstrument instrument, boolean show) {

    }

    @Override
    public void onInstrumentSelected(PaymentInstrument instrument, boolean show) {

    }

    @Override
    public void openInstrumentDetails(PaymentInstrument instrument, boolean show) {
        ToastUtils.showLongToast(R.string.not_available);
    }

    @Override
    public void onPaymentRequested(Integer bonusPointsToSpend, PaymentCallback callback) {
        view.showLoadingIndicator();
        // Spends the given bonus points on this order; on success reloadOrder refetches it and
        // applyDetailedOrder hides the spinner, on failure showLoadError hides it and shows a
        // dialog.
        Application.getComponent().getOrderModel().spendPoints(storeId, bonusPointsToSpend).subscribe(paymentResultDto -> {
            reloadOrder((PosBaseResponse) paymentResultDto);
        }, throwable -> {
            showLoadError((Throwable) throwable);
        });
    }

    @Override
    public void onSwitchChanged(boolean isChecked) {
        view.showOrderScreen();
    }

    @Override
    public void onNoteShown() {
        // Reads the cached order, so it needs a successful load first.
        view.showTextContent(orderVo.note, false);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    @Override
    public void onLoadFailed() {
        view.showOrderScreen();
    }

    @Override
    public void onCancelClicked() {

    }

    @Override
    public DialogInterface.OnClickListener getCancelClickListener() {
        return null;
    }

    @Override
    public void onMenuItemAdded(MenuItemVo menuItem, BigDecimal lastPrice, PriceInfo lastPriceInfo, String servingSizeId, String tag) {

    }


    @Override
    public void savePromoCodes(List<String> promoCodeIds) {
        view.showOrderScreen();
    }

    @Override
    public void applyPromoCode(String promoCode) {
        view.showOrderScreen();
    }

    @Override
    public void registerListener(AddPromoCodeFragment.PromoCodeListener listener) {

    }

    @Override
    public void onRepeatOrder(HistoryOrderVo orderVo) {
        view.showLoadingIndicator();
        // Repeats the order passed in, not the cached orderVo; failures are logged and shown
        // through logAndShowError.
        Application.getComponent().getOrderService().repeatOrder2(new RepeatOrderDto(orderVo.orderId)).subscribe(
                posBaseResponse -> onRepeatOrderSuccess(orderVo, (PosBaseResponse) posBaseResponse),
                throwable -> logAndShowError((Throwable) throwable));
    }

    private void onRepeatOrderSuccess(HistoryOrderVo orderVo, PosBaseResponse posBaseResponse) {
        // A response without a result is ignored: drafts stay, nothing is merged and the view is
        // not told.
        if (posBaseResponse != null && posBaseResponse.result != null) {
            // Drafts are dropped first, then the merged order goes to the model, then the view is
            // alerted with the result's store id.
            Application.getComponent().getOrderModel().clearDrafts();

            OrderDto orderDto = mergeOrderWithHistory((OrderDto) posBaseResponse.result, orderVo);
            Application.getComponent().getOrderModel().mergeOrder(orderDto);

            view.showAlert(((OrderDto) posBaseResponse.result).getStoreId());

            // Only the holder fragment goes back after a repeat; other views stay where they are.
            if (view instanceof OrderHolderFragment) {
                view.handleBack();
            }
        }
    }

    // Copies the store, order type and the item names and notes from the history order
    private OrderDto mergeOrderWithHistory(OrderDto dto, HistoryOrderVo orderVo) {
        dto.store = orderVo.store;
        dto.orderType = orderVo.orderType;
        if (dto.orderItems != null && dto.orderItems.size() > 0 && orderVo.orderItems != null && orderVo.orderItems.size() > 0) {
            // Items are paired by position up to the shorter list, e.g. 3 returned items and 2
            // history items copy names and notes onto the first 2 only, leaving the third as
            // returned.
            for (int i = 0; i < dto.orderItems.size() && i < orderVo.orderItems.size(); i++) {
                dto.orderItems.get(i).name = orderVo.orderItems.get(i).name;
                dto.orderItems.get(i).note = orderVo.orderItems.get(i).note;
            }
        }
        return dto;
    }

    @Override
    public void onTableSelected(TableButton tableButton, TableDto table) {

    }

    @Override
    public void onTipChanged(BigDecimal tipMology) {

    }

    @Override
    public void onLocationSelected(Address2 locationAddress) {
        ToastUtils.showTodoToast();
    }


    @Override
    public void onQuantityChanged(Integer quantity) {

    }

    @Override
    public void acceptGifts(List<GiftItemResponseDto> giftItems) {

    }

    @Override
    public Single loadGifts(String id) {
        return null;
    }

    @Override
    public Single loadReservations() {
        return null;
    }

    @Override
    public Date getReservationDate() {
        return orderVo != null ? orderVo.deliveryTime : null;
    }

    @Override
    public void onStoreConfirmed(StoreLessDto store) {
        ToastUtils.showTodoToast();
    }

    @Override
    public void onStoreClicked(StoreLessDto store) {
        ToastUtils.showTodoToast();
    }

    @Override
    public void onRatingShown() {

    }


    @Override
    public Boolean isPaymentEnabled() {
        // Any mode other than NONE counts as enabled; paymentSettings must already be set by
        // loadOrderDetails.
        return paymentSettings.getPaymentMode() != BasePaymentProcessor.PaymentMode.NONE;
    }

    @Override
    public String getStoreId() {
        return storeId;
    }

    private void reloadOrder(PosBaseResponse response) {
        // Refetch after spending points; failures go to showError.
        Application.getComponent().getOrderModel().getHistoryOrder(storeId).subscribe(
                dto -> applyDetailedOrder((HistoryDetailedOrderDto) dto),
                throwable -> view.showError((Throwable) throwable));
    }

    private void applyDetailedOrder(HistoryDetailedOrderDto detailedOrderDto) {
        // The cached VO stays the same object and is filled by copyFrom before being handed to the
        // view, so orderVo must already be set by an earlier load.
        orderVo.copyFrom(detailedOrderDto);
        view.handleBack();
        view.hideLoadingIndicator();
        view.onHistoryOrderLoaded(orderVo);
    }

    private void showLoadError(Throwable throwable) {
        view.hideLoadingIndicator();
        view.showErrorDialog(throwable);
    }

    private void logAndShowError(Throwable throwable) {
        Logger.logException(throwable);
        view.showError(throwable);
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public boolean isActive() {
        // Always reports active; nothing in this class changes that.
        return true;
    }

    @Override
    public void onFavoriteChanged(boolean isChecked) {
        // The favorite toggle forwards the store id and new state to the view's openExternalLink.
        view.openExternalLink(storeId, isChecked);
    }

    @Override
    public void onRefresh() {

    }

    // A finished order cannot be edited, so the draft editing callbacks below do nothing.
    @Override
    public void onDeliveryTimeClicked() {
    }

    @Override
    public void onAddressClicked() {
    }

    @Override
    public void onStoreSelectionClicked(String storeId, String storeName) {
    }

    @Override
    public void onNotesEditionDone(String note, String orderItemId) {
    }

    @Override
    public void onLegalAgreementChecked(boolean isChecked) {
    }

    @Override
    public void onTableClicked() {
    }

    @Override
    public void onThirdPartyPointsClicked() {
    }

    @Override
    public void onOrderError(Throwable throwable) {
        // Uses the same log-and-show path as failed repeat orders.
        logAndShowError(throwable);
    }

    @Override
    public void onVerificationDismissed() {
    }
}

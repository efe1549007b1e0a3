/*
 * Gathers in one interface everything an order screen needs from its presenter: it extends the
 * host and listener interfaces of the floor plan, store selection, payment instrument, free items
 * and promo code fragments, so a single presenter can be handed to each of those fragments, and
 * adds the screen's own events, queries and loaders. Events are void callbacks for clicks, toggles
 * and lifecycle steps; queries such as canEditOrder, isPaymentEnabled and getStoreId answer the
 * view; loaders return raw rx Singles. HistoryOrderPresenter implements it for orders taken from
 * history.
 */
package com.mirotra.customer.core.order.presenters;

import android.content.DialogInterface;

import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.order.fragments.AddPromoCodeFragment;
import com.mirotra.customer.core.order.fragments.FloorPlanFragment;
import com.mirotra.customer.core.order.fragments.OrderFreeItemsFragment;
import com.mirotra.customer.core.order.fragments.PromoCodesListFragment;
import com.mirotra.customer.core.order.fragments.StoreListSelectionFragment;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.vo.HistoryOrderVo;
import com.mirotra.customer.core.payment.fragments.PaymentInstrumentFragment;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;

import java.math.BigDecimal;
import java.util.Date;


import rx.Single;

import app.menu.modifier.PriceInfo;


public interface OrderPresenterContract extends FloorPlanFragment.FloorPlanPresenter, StoreListSelectionFragment.StoreSelectionListener, PaymentInstrumentFragment.Host, OrderFreeItemsFragment.FreeItemsHost, PromoCodesListFragment.PromoCodesHost, AddPromoCodeFragment.PromoCodeListener {

    void onRetry();

    /**
     * True once this screen has sent the order to payment, so it offers no second Pay button.
     */
    boolean isPaymentInProgress();

    void onItemClicked(OrderItem orderItem, TenantFullDto store);


    void onOrderTypeChanged(OrderDto.OrderType orderType);

    void onRepeatOrderClicked();

    void onReloadRequested();

    void onError(Throwable error);

    /**
     * Tells the view whether items may be changed; HistoryOrderPresenter always answers false.
     */
    boolean canEditOrder();

    void onLoadingChanged(boolean isLoading);

    void onInstrumentSelected(PaymentInstrument instrument, boolean show);

    void onStart();

    void onStop();

    void onPaymentRequested(Integer bonusPointsToSpend, PaymentCallback callback);

    void onFavoriteChanged(boolean isChecked);

    void onEventReceived(Event event);

    void onDetailsRequested();

    @Override
    Single getInstruments();

    @Override
    void chooseInstrument(PaymentInstrument instrument, boolean show);

    void onSwitchChanged(boolean isChecked);

    void onProgressChanged(boolean isRefreshing);

    void onMessageShown(String head, String message);

    void onNoteShown();

    void onDialogShown(String title, String message);

    void onLoadFailed();

    void onCancelClicked();

    DialogInterface.OnClickListener getCancelClickListener();

    void onMenuItemAdded(MenuItemVo menuItem, BigDecimal lastPrice, PriceInfo lastPriceInfo, String servingSizeId, String tag);


    void onTipChanged(BigDecimal tipMology);

    void onItemRemoved(OrderItem item);

    void onDeliveryTimeChanged(Date deliveryDate);

    void onQuantityChanged(Integer quantity);

    void onRatingShown();

    void onCheckoutStarted();

    /**
     * Boxed Boolean; in HistoryOrderPresenter it is derived from the loaded store's payment mode.
     */
    Boolean isPaymentEnabled();

    Single observeOrderStatus();

    /**
     * Raw Single, so callers cast what it emits, as HistoryOrderPresenter does with
     * HistoryOrderVo.
     */
    Single loadOrderDetails();

    String getStoreId();

    void onRepeatOrder(HistoryOrderVo orderVo);

    void onTimeout();

    void onResume();

    void onPause();

    void onDestroy();

    /**
     * In HistoryOrderPresenter this comes from the loaded order and can be null, whereas
     * getStoreId returns the id given to the constructor.
     */
    String getCurrentStoreId();

    void onDetailsLinkClicked();

    void onVisibilityChanged(boolean isVisible);

    void onDialogResult(Address2 address);


    void onAttach();

    void onClose();

    boolean isActive();

    void onRefresh();

    void onBackPressed();

    void onDeliveryTimeClicked();

    void onAddressClicked();

    void onStoreSelectionClicked(String storeId, String storeName);

    void onNotesEditionDone(String note, String orderItemId);

    void onLegalAgreementChecked(boolean isChecked);

    void onTableClicked();

    void onThirdPartyPointsClicked();

    void onOrderError(Throwable throwable);

    void onVerificationDismissed();

}

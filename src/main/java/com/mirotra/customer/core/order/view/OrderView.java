/*
 * Declares everything the order presenters can ask of the screen: moving to other screens and
 * dialogs, showing progress and errors, and receiving loaded orders. The calls fall into commands
 * (show and open calls), state switches (setProgressVisible, setRefreshing, setBackPressVisible)
 * and notifications (onOrderLoaded, onHistoryOrderLoaded, onOrderCheckedOut). getString,
 * getNotificationRegistrations and transform let presenters use resources, push registrations and
 * the view's lifetime through this interface.
 */
package com.mirotra.customer.core.order.view;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.common.helpers.NotificationRegistrations;
import com.mirotra.customer.core.common.misc.ItemRecord;
import com.mirotra.customer.core.common.misc.OrderListItem;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.vo.HistoryOrderVo;
import com.mirotra.customer.core.order.vo.OrderVo;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.store.misc.AddNewAddressParams;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * The order screen as the order presenters see it. OrderHolderFragment implements it and routes
 * each call to the child screen it concerns; PresenterFactory hands it to both presenters.
 */
public interface OrderView {

    void openHistoryOrder(HistoryOrderVo orderVo);

    void showVerifyContact();

    void showOrderScreen();

    void showOrderEditor(OrderVo current);

    void showPointsDialog(Integer minimum, String storeId);

    void showAmountDialog(BigDecimal change);

    void showPrivacyPolicy();

    void showEditOrderTime(Date date, String restriction, boolean asSoonAsPossible);

    void showStoreListOnMap(Address2 address);

    /**
     * setProgressVisible, setRefreshing and the showLoadingIndicator and hideLoadingIndicator pair
     * are separate switches, so a presenter that turns one on must turn the same one off.
     */
    void setProgressVisible(boolean visible);

    void showMenu();

    void showPromoCodes(List<String> codes, boolean allowRemoval);

    void showAddPromoCode();

    void showItemModifiers(OrderItem orderItem, StoreFullDto store, MenuItemDto product);

    void showStoreClosed(StoreFullDto store);

    void showMessageDialog(List<ItemRecord> elements);

    void showChooser(List<OrderListItem> items);

    void showScheduleSelector(String storeId, String tenantId, Date orderTime);

    void showEditNotes(String orderId, String current, boolean allowEditing);

    void showPaymentInstruments();

    void openOrderHistory();

    void openDirections(String storeId, String orderId);

    void openAddNewAddress(AddNewAddressParams params);

    /**
     * Hands over both the order id and the chosen PaymentInstrument, so the view needs nothing
     * more from the presenter to start paying.
     */
    void startPayment(String orderId, PaymentInstrument paymentInstrument);

    void openExternalLink(String externalLink, boolean authenticationRequired);

    void openHelp();

    void openSupport();

    void showGuestCountPicker(Integer maxParties);

    void showFloorPlan(String storeId, boolean thirdPartyConfigured);

    void showTextContent(String phoneNumber, boolean allowEdit);

    /**
     * Like showError, it takes the Throwable itself and leaves the view to turn it into a message.
     */
    void showErrorDialog(Throwable t);

    void refreshOrder();

    void onHistoryOrderLoaded(HistoryOrderVo orderVo);

    void onOrderLoaded(OrderVo order);

    void showFeedback(String storeId);

    void showError(Throwable t);

    void showLoadingIndicator();

    /**
     * Takes an androidx Fragment, the only call here that passes a UI object rather than data.
     */
    void replaceFragment(Fragment fragment);

    void hideLoadingIndicator();

    /**
     * Takes a message that is already formed, unlike the two error calls.
     */
    void showAlert(String msg);

    void showOrderCart();

    void showOrderConfirmation(OrderDto orderDto, StoreFullDto store);

    void handleBack();

    void onRetry();

    void setRefreshing(boolean visible);

    /**
     * Takes an Android string resource id, so presenters can build text without a Context of their
     * own.
     */
    String getString(int resId);

    /**
     * Presenters reach push notification registrations through the view rather than holding them
     * themselves.
     */
    NotificationRegistrations getNotificationRegistrations();

    /**
     * Keeps the subscription until the view goes away, then unsubscribes it.
     */
    rx.Subscription transform(rx.Subscription subscription);

    void dismissAll();

    void closeOrder();

    void setBackPressVisible(boolean visible);

    /**
     * Opens the screen of the given store, the one the order is placed with.
     */
    void openStoreSelection(String storeId, String storeName);

    /**
     * Adds the store to the customer's favourites, or removes it when favorite is false.
     */
    void setFavorite(String storeId, boolean favorite);

    /**
     * Opens the address screen with the chosen location filled in, to complete its details.
     */
    void openAddressDetails(Address2 address);

    /**
     * The order was checked out and left the local drafts.
     */
    void onOrderCheckedOut();

    /**
     * The legal notice the customer must see before checkout goes on.
     */
    void showCheckoutNotice();
}

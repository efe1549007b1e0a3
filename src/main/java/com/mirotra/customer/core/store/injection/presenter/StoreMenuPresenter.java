/*
 * Drives the store menu screen. It resolves which store to show and loads that store, plus the
 * preferred order type for logged-in users. It then turns taps on menu items into changes to the
 * draft order and pushes cart counts back to the MenuView. State lives in a PresenterState (store
 * id, loaded store, order type, settings flag, parent category) plus the currently opened
 * category, and getSavedState and restoreState move it to and from a MenuState. Most cart methods
 * read state.store, so loadStoreData or restoreState must have filled it first.
 */
package com.mirotra.customer.core.store.injection.presenter;

import android.text.TextUtils;

import app.menu.MenuView;
import app.menu.modifier.CartState;
import app.menu.modifier.PriceInfo;
import app.menu2.MenuModel;
import menustate.MenuState;

import analytics.AnalyticsEvents;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.common.analytics.yandex.YandexAnalytics;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.fragments.EditTimeFragment;
import com.mirotra.customer.core.common.helpers.NotificationCenter;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.main.errors.StoreNotFoundException;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.network.responses.PreferredOrderSettingsResponse;
import com.mirotra.customer.core.store.misc.ModifierListItem;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Single;

import rx.functions.Action2;
import rx.functions.Action0;

public class StoreMenuPresenter implements NotificationCenter.NotificationObserver, EditTimeFragment.TimeSelectionListener {
    private static final String TAG = "StoreMenuPresenter";

    private final MenuView view;

    /**
     * Replaced as a whole by restoreState. storeId is set in the constructor and again by
     * fetchStoreId.
     */
    private PresenterState state = new PresenterState();
    /**
     * The category last opened, or last found by filterCategories; getCategoryName and
     * updateParentCategoryId read it.
     */
    private MenuCategoryDto category = null;

    public StoreMenuPresenter(MenuView fragment, String storeId) {
        this.view = fragment;
        this.state.storeId = storeId;
    }

    public void updateParentCategoryId() {
        // The parent id becomes the open category's own parentId, or null (top level) when no
        // category is open.
        state.parentCategoryId = (category != null) ? category.parentId : null;
    }

    public void showCartCount(int count) {
        view.setItemCount(count);
    }

    public void showStoreName() {
        view.showDialog(state.storeId, state.store.name);
    }

    public void addToCart(MenuItemVo item, BigDecimal quantity, String unit) {
        // Items without modifier choices go straight into the order; otherwise the modifier screen
        // opens via showItemDiscount with the given quantity.
        if (item.hasNoModifierChoices()) {
            addItemToOrder(item, quantity, null, unit);
        } else {
            view.showItemDiscount(new MenuItemDto(item), quantity, state.store.tenant.currency);
        }
    }

    public void showWeightInput(MenuItemVo item) {
        view.showItemPrice(item, state.store.tenant.currency);
    }
    public void openWeightInput(MenuItemVo item, BigDecimal itemPrice) {
        view.showItemTotal(item, itemPrice, state.store.tenant.currency);
    }

    public void openCategory(MenuCategoryDto category) {
        // Only a category with subcategories becomes the parent used by filterCategories. A leaf
        // category is still stored and shown, but parentCategoryId keeps its previous value.
        if (!CodecUtils.isCollectionEmpty(category.menuCategories)) {
            state.parentCategoryId = category.id;
        }
        this.category = category;
        view.showCategoryItems(category);
    }

    public void onItemClick(MenuItemVo item) {
        // Weighable items always ask for a weight first, even if they have modifiers. Other items
        // are added at item.amount or sent to modifier selection.
        if (item.weightable) {
            showWeightInput(item);
        } else
        if (item.hasNoModifierChoices()) {
            addItemToOrder(item, item.amount, null, null);
        } else {
            openModifiers(new MenuItemDto(item), item.amount);
        }
    }

    public void showItemOptions(MenuItemDto item) {
        AnalyticsEvents.logAddToCart(item, this.state.store.tenant.currency);
        view.showMenuItem(item, state.store);
    }

    public void showItemModifiers(ModifierListItem item, final Action2 cartController, boolean isSelectBtnVisible) {
        // A null item is ignored without any feedback.
        if (null == item) {
            return;
        }
        view.showStoreMenu(item, cartController, state.store, isSelectBtnVisible);
    }

    public void subscribeToOrderUpdates() {
        view.showToast(state.storeId);

        // Registers this presenter for SECOND_NOTIFICATION_ID; handleNotification then filters
        // those notifications by store id.
        view.getNotificationRegistrations().observe(this, NotificationCenter.SECOND_NOTIFICATION_ID);
    }

    public void refreshCartView() {
        view.hideLoading();
    }

    public void openModifiers(MenuItemDto item, BigDecimal quantity) {
        view.showItemDiscount(item, quantity, state.store.tenant.currency);
    }

    public void updateOrderInfo() {
        OrderDto existingOrder = Application.getComponent().getOrderModel().findRecentDraftOrder(state.storeId, true);
        // The cart counts as open while no store is loaded, so it is not shown as closed before
        // loadStoreData finishes.
        boolean isStoreOpen = state == null || state.store == null || state.store.canCreateOrder();
        int itemCount = existingOrder != null ? existingOrder.getTotalQuantity() : 0;
        view.showCart(new CartState(isStoreOpen, itemCount));
    }

    public void updateItemQuantity(String styledMenuItemId) {
        OrderDto draftOrder = Application.getComponent().getOrderModel().findRecentDraftOrder(state.storeId, true);

        if (draftOrder != null) {
            OrderItem orderItem = draftOrder.findOrderItemByMenuItemId(styledMenuItemId);
            int quantity = 0;

            // Weighed lines (weight above zero) and missing lines report 0. For example, weight
            // 0.5 shows 0, while a null weight with quantity 3 shows 3.
            if (orderItem != null && (  //TODO move this logic it to OrderItem
                    orderItem.weight == null
                    || orderItem.weight.compareTo(BigDecimal.ZERO) <= 0)) {
                quantity = orderItem.quantity;
            }

            // Runs even when the item is absent, which resets the view's count to 0. Without a
            // draft, the view is not updated at all.
            view.setCartCount(quantity);
        }
    }

    public void removeItemFromCart(MenuItemVo item) {
        OrderDto draftOrder = Application.getComponent().getOrderModel().findRecentDraftOrder(state.storeId, true);

        if (draftOrder != null) {
            OrderItem orderItem = draftOrder.findOrderItemByMenuItemId(item.menuItemId);
            if (orderItem == null) {
                return;
            }
            // Removes one unit. A line that drops to 0 or below is taken out of the draft
            // (quantity 1 becomes 0 and is removed), but it is still logged and used for the
            // refresh below.
            orderItem.quantity = orderItem.quantity -1;
            if (orderItem.quantity <= 0){
                draftOrder.orderItems.remove(orderItem);
            }

            AnalyticsEvents.logOrderItem(orderItem, this.state.store.tenant.currency);
            // Saved before the refresh calls, which look the draft up again through the order
            // model.
            Application.getComponent().getOrderModel().saveOrder(draftOrder);

            updateOrderInfo();
            updateItemQuantity(orderItem.menuItemId);
            refreshCartView();
        }
    }

    public void restoreState(MenuState savedState) {
        // A null saved state keeps the current state. Otherwise orderType and settingsLoaded reset
        // to their defaults, because MenuState carries only the store, store id and parent
        // category.
        if (savedState != null) {
            this.state = new PresenterState(savedState);
        }
    }

    public void showSearchResult(String parentCategoryId) {
        view.showSearchResult(parentCategoryId);
    }

    public void showStoreDialog(String storeName, Action0 callback) {
        view.showOptions(storeName, callback);
    }

    public void showStoreInfo() {
        view.showCategory(state.storeId);
    }

    @Override
    public void onTimeSelected(Date date) {
        // The chosen time is kept per store; addItemToOrder reads it back as the delivery time and
        // to pick the order type.
        MenuModel.getInstance().setFutureMenuDate(state.storeId, date);
        view.showItemsEmpty();
    }

    public boolean isStoreOpen() {
        return state.store.canCreateOrder();
    }

    /**
     * Builds a one-item order for the menu item and merges it into the draft order.
     */
    public void addItemToOrder(MenuItemVo item, BigDecimal quantity, PriceInfo selectedPrice, String unit) {
        OrderDto order = new OrderDto();
        order.store = state.store;

        // An instrument is looked up only when the store accepts MOBILE payment. Otherwise, or
        // when no instrument is found, paymentType is UNKNOWN.
        if (order.store.supportsPaymentType(OrderDto.PaymentType.MOBILE)) {
            order.paymentInstrument = order.store.getPaymentProcessor2().getInstrument(order.store.paymentProcessorHash);
        }
        order.paymentType = order.paymentInstrument != null ? order.paymentInstrument.paymentType : OrderDto.PaymentType.UNKNOWN;

        final Date deliveryTime = MenuModel.getInstance().getFutureMenuDate(state.storeId);
        // A preferred order type loaded by fetchPreferredOrderSettings wins; otherwise the store
        // chooses the type for the delivery time.
        order.orderType = state.orderType != null? state.orderType : state.store.getOrderTypeAt(deliveryTime);
        order.deliveryTime = deliveryTime;
        if (state.store.partySizeEnabled) {
            order.partySize = 1; // default party size
        }

        // With a selected price, the line is parsed from the JSON in its label, and the fields set
        // below override whatever that JSON held.
        OrderItem orderItem = selectedPrice != null ? JsonUtils.getGson().fromJson(selectedPrice.label, OrderItem.class) : new OrderItem();
        orderItem.menuItemId = item.menuItemId;
        // Quantity comes from the item, not from the quantity argument, and 0 is raised to 1.
        orderItem.quantity = item.quantity == 0 ? 1 : item.quantity;

        // Weighable items cost their price times the weight (200 × 0.5 = 100); other items use the
        // unit price. The selected price's amount is then added on top.
        BigDecimal price = item.weightable ? item.priceWithPromo.multiply(quantity) : item.priceWithPromo;
        orderItem.localBasePrice = price;
        orderItem.localTotalPrice = price.add(selectedPrice != null ? selectedPrice.amount : BigDecimal.ZERO);
        orderItem.totalPrice = orderItem.localTotalPrice;
        orderItem.isModifiersAvailable = !item.hasNoModifierChoices();
        orderItem.name = item.name;
        if (item.weightable) {
            orderItem.weight = quantity;
            // The unit is appended to the name only for weighable items, e.g. "Cheese" becomes
            // "Cheese kg".
            orderItem.name = orderItem.name + " " + unit;
        }

        // A selected price's unit text takes precedence over the item's own description.
        if (selectedPrice != null && !TextUtils.isEmpty(selectedPrice.unit)) {
            orderItem.description = selectedPrice.unit;
        } else if(!TextUtils.isEmpty(item.description)){
            orderItem.description = item.description;
        }

        orderItem.image = item.image;
        orderItem.categoryName = item.categoryName;
        orderItem.currency = item.currency;
        order.orderItems = new ArrayList<>();
        order.orderItems.add(orderItem);

        AnalyticsEvents.logOrderItem(orderItem, this.state.store.tenant.currency);

        Application.getComponent().getOrderModel().mergeOrder(order);

        updateOrderInfo();
        updateItemQuantity(orderItem.menuItemId);
        refreshCartView();
    }

    public CartState getOrderSummary() {
        final OrderDto existingOrder = Application.getComponent().getOrderModel().findRecentDraftOrder(state.storeId, true);
        // A missing or empty draft yields CartState(false). Otherwise the open flag comes from the
        // draft's own store rather than state.store.
        return existingOrder != null && existingOrder.getOrderItemsCount() > 0
                ? new CartState(existingOrder.store.canCreateOrder(), existingOrder.getTotalQuantity())
                : new CartState(false);
    }

    public String getParentCategoryId() {
        return state.parentCategoryId;
    }

    /**
     * Resolves the store id, then loads the preferred order settings and the store.
     */
    public Single<StoreFullDto> loadStoreData(boolean force) {
        // The steps run one after another: store id, then settings (which pass the id through
        // unchanged), then the store. A StoreNotFoundException from resolveStoreId fails the whole
        // Single.
        return fetchStoreId()
                .flatMap(this::fetchPreferredOrderSettings)
                .flatMap((storeId) -> fetchStore(force, storeId))
                .doOnSuccess(this::onStoreLoaded);
    }
    @Override
    public void handleNotification(int id, Object... args) {
        if (id == NotificationCenter.SECOND_NOTIFICATION_ID) {
            // args[0] must be the OrderDto and args[1] its store id; notifications for other
            // stores are ignored. The new state takes the order's store and a null parent
            // category, which also clears the order settings.
            if (args[1] != null && args[1].equals(state.storeId)) {
                OrderDto order = (OrderDto)args[0];
                this.restoreState(new MenuState(order.store, order.getStoreId(), null));
                view.showLoading();
            }
        }
    }

    public Single<String> fetchStoreId() {
        // The selected store id is only a fallback, because resolveStoreId prefers an id already
        // held in state.
        return Application.getComponent().getTenantRepository().getSelectedStoreId()
                .map(this::resolveStoreId)
                .doOnSuccess(this::setStoreId);
    }


    /**
     * Fetch relevant categories by parentId.
     */
    public List<MenuCategoryDto> filterCategories(List<MenuCategoryDto> mainCategories) {
        // Categories are flattened first so the parent id can be found at any depth.
        List<MenuCategoryDto> allCategories = MenuCategoryDto.flattenCategories(mainCategories);

        // With no parent id, the top level is returned as given.
        if (getParentCategoryId() == null) {
            return mainCategories;
        }

        category = MenuCategoryDto.findCategoryById(allCategories, getParentCategoryId());
        // An unknown parent id leaves category null and falls back to the top-level list.
        return (null != category) ? category.menuCategories : mainCategories;
    }

    public String getCategoryName() {
        // Returns an empty string when no category is open.
        return (category != null) ? category.name : "";
    }

    public MenuState getSavedState() {
        return new MenuState(state.store, state.storeId, state.parentCategoryId);
    }

    public boolean canAddItem(MenuItemVo menuItem) {
        OrderDto existingOrder = Application.getComponent().getOrderModel().findRecentDraftOrder(state.storeId, true);

        // Without a draft, only the item's own quantity is checked against its stop-list limit.
        // Items without stop-list info are always allowed.
        if (null == existingOrder) {
            if (menuItem.hasStopListInfo() && menuItem.quantity > menuItem.getAvailableQuantity()) {
                return false;
            }
        } else {
            // For example, a limit of 5 with 3 already in the cart and quantity 3 gives 6 > 5, so
            // the item is refused.
            Map<String, Integer> cartItems = existingOrder.countQuantitiesByMenuItem(existingOrder.orderItems);
            // With a draft, an item with a limit has its cart count, if any, added to the new
            // quantity.
            if (menuItem.hasStopListInfo() && (cartItems.containsKey(menuItem.menuItemId) ? cartItems.get(menuItem.menuItemId) : 0) + menuItem.quantity > menuItem.getAvailableQuantity()) {
                return false;
            }
        }
        return true;
    }

    private String saveOrderSettings(String storeId, PreferredOrderSettingsResponse response) {
        // Settings are marked loaded even when the response has no result, so later loads skip the
        // request.
        state.settingsLoaded = true;
        state.orderType = response.result != null ? response.result.orderType : null;
        return storeId;
    }

    /**
     * Used when the settings request fails. The id passes through and settingsLoaded stays false,
     * so the next load tries again.
     */
    private static String fallbackStoreId(String storeId, Throwable error) {
        return storeId;
    }

    private Single<String> fetchPreferredOrderSettings(final String storeId) {
        // Skipped once settings are loaded or when no POS account session is logged in; either way
        // the id passes through untouched.
        return state.settingsLoaded || !PosAccountSession.isLoggedIn()
                ? Single.just(storeId)
                : Application.getComponent().getOrderService().getPreferredOrderSettings2(storeId).toSingle()
                .map(response -> saveOrderSettings(storeId, (PreferredOrderSettingsResponse) response))
                .onErrorReturn(error -> fallbackStoreId(storeId, (Throwable) error));
    }

    private static Single<StoreFullDto> fetchStore(boolean force, String storeId) {
        return Application.getComponent().getStoreRepository().loadStore(storeId, force);
    }

    private void onStoreLoaded(StoreFullDto store) {
        // The store is stored before updateOrderInfo runs, because that method reads state.store
        // to decide whether the cart is open.
        this.state.store = store;
        YandexAnalytics.INSTANCE.setLocation(store.address);

        updateOrderInfo();
    }

    /**
     * Resolve store ID from open order.
     */
    private String resolveStoreId(String storeId) {
        // An id already in state (from the constructor, a restore or an earlier load) wins over
        // the selected one.
        if (!TextUtils.isEmpty(this.state.storeId)) {
            return this.state.storeId;
        } else {
            // The lookup's flag is true only when the selected id is empty. A draft that is found
            // replaces the selected id with its own store id.
            OrderDto existingOrder = Application.getComponent().getOrderModel().findRecentDraftOrder(storeId, TextUtils.isEmpty(storeId));
            if (existingOrder != null) {
                storeId = existingOrder.getStoreId();
            }
            // When neither source supplies an id, the load fails with StoreNotFoundException.
            if (TextUtils.isEmpty(storeId)) {
                throw new StoreNotFoundException();
            }
            Logger.info(TAG, "Calculated storeId " + storeId);
            return storeId;
        }
    }

    private void setStoreId(String storeId) {
        this.state.storeId = storeId;
    }

    /**
     * The presenter reads and writes these fields directly. orderType and settingsLoaded are never
     * taken from a MenuState.
     */
    private static class PresenterState {
        private String storeId;
        private StoreFullDto store;
        private OrderDto.OrderType orderType;
        private boolean settingsLoaded;
        private String parentCategoryId;

        public PresenterState(MenuState savedState) {
            this.storeId = savedState.getStoreId();
            this.parentCategoryId = savedState.getParentCategoryId();
            this.store = savedState.getStore();
        }

        public PresenterState() {

        }


    }
}

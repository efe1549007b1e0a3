/*
 * Sends shopping events to Firebase Analytics from static methods that share one analytics handle.
 * initialize sets that handle only when Google Play services are available. Each tracking method
 * returns without logging while the handle is still null, so calls made before initialize, or on
 * devices without Play services, are dropped silently. Each tracking method copies fields of a
 * cart item, menu item or funnel step into a Bundle under the standard Firebase parameter keys and
 * logs it as the matching standard event.
 */
package com.mirotra.customer.core.common.analytics.firebase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FirebaseTracker {
    private static final String CHECKOUT_STEP_KEY = "checkout_step";
    /**
     * Stays null until initialize finds Play services, and the null check at the top of every
     * tracking method relies on it.
     */
    private static com.google.firebase.analytics.FirebaseAnalytics analytics;

    /**
     * Logs one cart item with its own quantity; a null item logs nothing.
     */
    public static void addToCart(OrderItem item) {
        if (null == analytics) {
            return;
        }
        if (item != null) {
            Bundle itemElements = new Bundle();
            itemElements.putString(FirebaseAnalytics.Param.ITEM_ID, item.orderItemId);
            itemElements.putString(FirebaseAnalytics.Param.ITEM_NAME, item.name);
            itemElements.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, item.categoryName);

            if (item.currency != null)
                itemElements.putString(FirebaseAnalytics.Param.CURRENCY, item.currency.name());

            // The price is divided by 100 to two decimal places with half-down rounding, e.g. 1999
            // becomes 19.99 and 1234.5 becomes 12.34; localTotalPrice must be non-null here.
            itemElements.putDouble(FirebaseAnalytics.Param.PRICE, item.localTotalPrice.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_DOWN).doubleValue());
            // quantity is narrowed with intValue before being stored as a long.
            itemElements.putLong(FirebaseAnalytics.Param.QUANTITY, item.quantity.intValue());

            Bundle addedElements = new Bundle();
            // The single item is nested as one Bundle under ITEMS rather than as a list, unlike in
            // viewItemList.
            addedElements.putBundle(FirebaseAnalytics.Param.ITEMS, itemElements);

            analytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, addedElements);
        }
    }

    @SuppressLint("MissingPermission")
    public static void initialize(Context context, rx.functions.Action0 callback) {
        if (ApiClients.isGooglePlayServicesAvailable(context)) {
            analytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(context);
        }
        callback.call();
    }

    public static void removeFromCart(OrderItem item) {
        if (null == analytics) {
            return;
        }
        if (item != null) {
            Bundle itemElements = new Bundle();
            itemElements.putString(FirebaseAnalytics.Param.ITEM_ID, item.orderItemId);
            itemElements.putString(FirebaseAnalytics.Param.ITEM_NAME, item.name);
            itemElements.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, item.categoryName);
            if (item.currency != null)
                itemElements.putString(FirebaseAnalytics.Param.CURRENCY, item.currency.name());
            // The price comes from getLocalTotalAmount with no scaling, unlike addToCart, and the
            // quantity is fixed at 1 whatever item.quantity holds.
            itemElements.putDouble(FirebaseAnalytics.Param.PRICE, item.getLocalTotalAmount());
            itemElements.putLong(FirebaseAnalytics.Param.QUANTITY, 1);

            Bundle addedElements = new Bundle();
            addedElements.putBundle(FirebaseAnalytics.Param.ITEMS, itemElements);

            analytics.logEvent(FirebaseAnalytics.Event.REMOVE_FROM_CART, addedElements);
        }
    }

    /**
     * Logs a menu item with its promotional price and optional currency; no category or quantity
     * is sent.
     */
    public static void viewItem(MenuItemVo menuItem) {
        if (null == analytics) {
            return;
        }
        if (menuItem != null) {
            Bundle itemElements = new Bundle();
            itemElements.putString(FirebaseAnalytics.Param.ITEM_ID, menuItem.menuItemId);
            itemElements.putString(FirebaseAnalytics.Param.ITEM_NAME, menuItem.name);
            if (menuItem.currency != null)
                itemElements.putString(FirebaseAnalytics.Param.CURRENCY, menuItem.currency.name());
            itemElements.putDouble(FirebaseAnalytics.Param.PRICE, menuItem.getPriceWithPromoAsDouble());

            Bundle addedElements = new Bundle();
            addedElements.putBundle(FirebaseAnalytics.Param.ITEMS, itemElements);
            analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, addedElements);
        }
    }

    /**
     * Sends only id, name and promotional price, with no currency.
     */
    public static void selectContent(MenuItemDto menuItem) {
        if (null == analytics) {
            return;
        }
        if (menuItem != null) {
            Bundle itemElements = new Bundle();
            itemElements.putString(FirebaseAnalytics.Param.ITEM_ID, menuItem.menuItemId);
            itemElements.putString(FirebaseAnalytics.Param.ITEM_NAME, menuItem.name);
            itemElements.putDouble(FirebaseAnalytics.Param.PRICE, menuItem.getPriceWithPromoAmount());

            Bundle addedElements = new Bundle();
            addedElements.putBundle(FirebaseAnalytics.Param.ITEMS, itemElements);

            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, addedElements);
        }
    }

    /**
     * Builds one Bundle per menu item and sends them together as a parcelable list in a single
     * event. A null or empty list, as judged by CodecUtils.isCollectionEmpty, logs nothing, and
     * the given currency, when present, is put on every item.
     */
    public static void viewItemList(List<MenuItemDto> menuItems, AvailableCurrency currency) {
        if (null == analytics) {
            return;
        }
        if (!CodecUtils.isCollectionEmpty(menuItems)) {
            ArrayList<Bundle> items = new ArrayList<>();
            for (MenuItemDto itemDto : menuItems) {
                Bundle itemElements = new Bundle();
                itemElements.putString(FirebaseAnalytics.Param.ITEM_ID, itemDto.menuItemId);
                itemElements.putString(FirebaseAnalytics.Param.ITEM_NAME, itemDto.name);
                itemElements.putDouble(FirebaseAnalytics.Param.PRICE, itemDto.getPriceWithPromoAmount());
                if (currency != null) {
                    itemElements.putString(FirebaseAnalytics.Param.CURRENCY, currency.name());
                }
                items.add(itemElements);
            }

            Bundle fbBundle = new Bundle();
            fbBundle.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, items);
            analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, fbBundle);
        }
    }

    /**
     * step must be non-null; its step number goes under the custom checkout_step key, and the
     * event carries no items.
     */
    public static void beginCheckout(FunnelStep step) {
        if (null == analytics) {
            return;
        }
        Bundle itemElements = new Bundle();
        itemElements.putLong(CHECKOUT_STEP_KEY, step.step);

        analytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, itemElements);
    }
}

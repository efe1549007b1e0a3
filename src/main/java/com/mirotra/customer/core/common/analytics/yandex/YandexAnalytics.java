/*
 * Reports app activation, app opens, e-commerce actions, errors, screens, the user profile,
 * location and deferred deep links to AppMetrica through the YandexMetrica static API. All work
 * goes through the single Companion held in INSTANCE, and activateMetrica is run with the
 * Application to activate the library. Most track methods build ECommercePrice and
 * ECommerceProduct objects from order or menu DTOs, report an ECommerceEvent, then report a plain
 * named event with a small attribute map. isEnabled gates each method, and DeeplinkListener passes
 * a loaded deferred link to ActivityNavigator and logs failures under the shared tag.
 */
package com.mirotra.customer.core.common.analytics.yandex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.yandex.metrica.DeferredDeeplinkListener;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.metrica.ecommerce.ECommerceAmount;
import com.yandex.metrica.ecommerce.ECommerceCartItem;
import com.yandex.metrica.ecommerce.ECommerceEvent;
import com.yandex.metrica.ecommerce.ECommerceOrder;
import com.yandex.metrica.ecommerce.ECommercePrice;
import com.yandex.metrica.ecommerce.ECommerceProduct;
import com.yandex.metrica.ecommerce.ECommerceScreen;
import com.yandex.metrica.profile.Attribute;
import com.yandex.metrica.profile.UserProfile;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.vo.OrderVo;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.store.network.dtos.AddressDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import pf.GeoUtils;

public final class YandexAnalytics {
    public static final int DEFAULT_VALUE = 0;
    /**
     * The only Companion instance; callers reach every method through it, and DeeplinkListener
     * reads the tag through it.
     */
    public static final Companion INSTANCE = new Companion();
    /**
     * Static and changed through setTag, so a new value applies to every later deep link error
     * log.
     */
    private static String tag = "YandexMetrica";

    public static final class Companion {
        private Companion() {
        }

        /**
         * Always returns true, so each guard below comes down to its null and emptiness checks.
         */
        public final boolean isEnabled() {
            return true;
        }

        public final String getTag() {
            return YandexAnalytics.tag;
        }

        public final void setTag(String str) {
            YandexAnalytics.tag = str;
        }

        public final void activateMetrica(Application application) {
            // Mode 0 is private mode; the preference file and the flag inside it share the same
            // name.
            SharedPreferences sharedPreferences = application.getSharedPreferences("is_first_launch", 0);
            if (sharedPreferences != null) {
                // Only the very first launch is reported as a fresh activation, later ones as updates
                boolean z = sharedPreferences.getBoolean("is_first_launch", true);
                // The flag is cleared as soon as it is read as true, so every later launch reads
                // false.
                if (z) {
                    sharedPreferences.edit().putBoolean("is_first_launch", false).apply();
                }
                // handleFirstActivationAsUpdate gets the negated flag: on the first launch z is
                // true, giving false; on later launches z is false, giving true.
                YandexMetricaConfig build = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").handleFirstActivationAsUpdate(true ^ z).build();
                YandexMetrica.activate(application, build);
                // Automatic activity tracking is switched on only after activate, inside the same
                // non-null preferences branch.
                YandexMetrica.enableActivityAutoTracking(application);
            }
        }

        /**
         * Does nothing unless the item, the currency and totalPrice are all present. The cart item
         * is reported with quantity 1.0 whatever orderItem.quantity holds, and the currency comes
         * from the argument rather than from the item.
         */
        public final void trackAddToCart(OrderItem orderItem, AvailableCurrency availableCurrency) {
            if (isEnabled() && orderItem != null && availableCurrency != null && orderItem.totalPrice != null) {
                ECommercePrice eCommercePrice = new ECommercePrice(new ECommerceAmount(orderItem.totalPrice, availableCurrency.name()));
                ECommerceProduct name = new ECommerceProduct(orderItem.menuItemId).setActualPrice(eCommercePrice).setName(orderItem.name);
                String str = orderItem.categoryName;
                // A null category becomes an empty string, so the categories path is always a
                // one-element list.
                if (str == null) {
                    str = "";
                }
                ECommerceProduct categoriesPath = name.setCategoriesPath(CollectionsKt.listOf(str));
                ECommerceEvent addCartItemEvent = ECommerceEvent.addCartItemEvent(new ECommerceCartItem(categoriesPath, eCommercePrice, 1.0d));
                YandexMetrica.reportECommerce(addCartItemEvent);
                HashMap hashMap = new HashMap();
                String str2 = orderItem.name;
                hashMap.put("item", str2);
                // The plain event carries only the item name, which may be null.
                YandexMetrica.reportEvent("add_to_cart", MapsKt.toMap(hashMap));
            }
        }

        /**
         * Reports an app open only for an intent without extras; intent must be non-null.
         */
        public final void trackAppOpen(Activity activity, Intent intent) {
            if (isEnabled() && intent.getExtras() == null) {
                YandexMetrica.reportAppOpen(activity);
            }
        }

        /**
         * orderVo must be non-null; only its orderItems list is checked. Every item, priced and
         * counted on its own, goes into one ECommerceOrder keyed by orderId, which is followed by
         * the plain order_checkout event.
         */
        public final void trackBeginCheckout(OrderVo orderVo) {
            String str;
            if (isEnabled() && orderVo.orderItems != null) {
                List arrayList = new ArrayList();
                List<OrderItem> list = orderVo.orderItems;
                for (OrderItem orderItem : list) {
                    // An item without a currency is priced in RUB.
                    if (orderItem.currency != null) {
                        AvailableCurrency availableCurrency = orderItem.currency;
                        str = availableCurrency.name();
                    } else {
                        str = "RUB";
                    }
                    ECommercePrice eCommercePrice = new ECommercePrice(new ECommerceAmount(orderItem.totalPrice, str));
                    ECommerceProduct name = new ECommerceProduct(orderItem.menuItemId).setActualPrice(eCommercePrice).setName(orderItem.name);
                    String str2 = orderItem.categoryName;
                    if (str2 == null) {
                        str2 = "";
                    }
                    ECommerceProduct categoriesPath = name.setCategoriesPath(CollectionsKt.listOf(str2));
                    // Quantity is read with intValue and widened to double, e.g. 3 becomes 3.0; a
                    // null quantity throws here.
                    arrayList.add(new ECommerceCartItem(categoriesPath, eCommercePrice, (double) orderItem.quantity.intValue()));
                }
                ECommerceEvent beginCheckoutEvent = ECommerceEvent.beginCheckoutEvent(new ECommerceOrder(orderVo.orderId, arrayList));
                YandexMetrica.reportECommerce(beginCheckoutEvent);
                YandexMetrica.reportEvent("order_checkout");
            }
        }

        /**
         * Ignores null or empty messages. With a null or zero code the message alone is the event
         * value; otherwise code and message go as the error_code and error_message attributes of
         * the same error event.
         */
        public final void trackError(Integer num, String str) {
            if (isEnabled() && !CodecUtils.isNullOrEmpty(str)) {
                if (num == null || num.intValue() == 0) {
                    YandexMetrica.reportEvent("error", str);
                    return;
                }
                Map hashMap = new HashMap();
                hashMap.put("error_code", num.toString());
                hashMap.put("error_message", str);
                YandexMetrica.reportEvent("error", hashMap);
            }
        }

        /**
         * Reports a bare named event; null or empty names are skipped.
         */
        public final void trackEvent(String str) {
            if (isEnabled() && !CodecUtils.isNullOrEmpty(str)) {
                YandexMetrica.reportEvent(str);
            }
        }

        /**
         * A promotion view is reported as a screen_view event whose view_promotion attribute holds
         * the given value.
         */
        public final void trackPromoView(String str) {
            if (isEnabled() && !CodecUtils.isNullOrEmpty(str)) {
                HashMap hashMap = new HashMap();
                hashMap.put("view_promotion", str);
                YandexMetrica.reportEvent("screen_view", MapsKt.toMap(hashMap));
            }
        }

        /**
         * Works like trackBeginCheckout but for an OrderDto, reporting a purchase e-commerce event
         * and then the plain purchase event; orderDto must be non-null.
         */
        public final void trackPurchase(OrderDto orderDto) {
            String str;
            if (isEnabled() && orderDto.orderItems != null) {
                List arrayList = new ArrayList();
                List<OrderItem> list = orderDto.orderItems;
                for (OrderItem orderItem : list) {
                    if (orderItem.currency != null) {
                        AvailableCurrency availableCurrency = orderItem.currency;
                        str = availableCurrency.name();
                    } else {
                        str = "RUB";
                    }
                    ECommercePrice eCommercePrice = new ECommercePrice(new ECommerceAmount(orderItem.totalPrice, str));
                    ECommerceProduct name = new ECommerceProduct(orderItem.menuItemId).setActualPrice(eCommercePrice).setName(orderItem.name);
                    String str2 = orderItem.categoryName;
                    if (str2 == null) {
                        str2 = "";
                    }
                    ECommerceProduct categoriesPath = name.setCategoriesPath(CollectionsKt.listOf(str2));
                    arrayList.add(new ECommerceCartItem(categoriesPath, eCommercePrice, (double) orderItem.quantity.intValue()));
                }
                ECommerceEvent purchaseEvent = ECommerceEvent.purchaseEvent(new ECommerceOrder(orderDto.orderId, arrayList));
                YandexMetrica.reportECommerce(purchaseEvent);
                YandexMetrica.reportEvent("purchase");
            }
        }

        /**
         * Uses localTotalPrice rather than totalPrice and skips both reports when it is null.
         * Unlike trackAddToCart, the currency comes from the item, defaulting to RUB, and the
         * item's own quantity is sent.
         */
        public final void trackRemoveFromCart(OrderItem orderItem) {
            if (isEnabled() && orderItem != null) {
                AvailableCurrency availableCurrency = orderItem.currency;
                String str = "RUB";
                if (availableCurrency != null) {
                    str = availableCurrency.name();
                }
                BigDecimal bigDecimal = orderItem.localTotalPrice;
                if (bigDecimal != null) {
                    ECommercePrice eCommercePrice = new ECommercePrice(new ECommerceAmount(bigDecimal, str));
                    ECommerceProduct name = new ECommerceProduct(orderItem.menuItemId).setActualPrice(eCommercePrice).setName(orderItem.name);
                    String str2 = orderItem.categoryName;
                    if (str2 == null) {
                        str2 = "";
                    }
                    ECommerceProduct categoriesPath = name.setCategoriesPath(CollectionsKt.listOf(str2));
                    ECommerceEvent removeCartItemEvent = ECommerceEvent.removeCartItemEvent(new ECommerceCartItem(categoriesPath, eCommercePrice, (double) orderItem.quantity.intValue()));
                    YandexMetrica.reportECommerce(removeCartItemEvent);
                    HashMap hashMap = new HashMap();
                    String str3 = orderItem.name;
                    hashMap.put("item", str3);
                    YandexMetrica.reportEvent("remove_from_cart", MapsKt.toMap(hashMap));
                }
            }
        }

        public final void trackSelectItem(MenuItemDto menuItemDto) {
            // menuItemDto must be non-null; a null name skips the report.
            if (isEnabled() && menuItemDto.name != null) {
                HashMap hashMap = new HashMap();
                String str = menuItemDto.name;
                hashMap.put("item", str);
                YandexMetrica.reportEvent("select_item", MapsKt.toMap(hashMap));
            }
        }

        /**
         * Reports a start_page event carrying the value under uri; null or empty values are
         * skipped.
         */
        public final void trackPageView(String str) {
            if (isEnabled() && !CodecUtils.isNullOrEmpty(str)) {
                HashMap hashMap = new HashMap();
                hashMap.put("uri", str);
                YandexMetrica.reportEvent("start_page", MapsKt.toMap(hashMap));
            }
        }

        /**
         * Needs a non-null profile with a customerId. The profile ID is set before the profile
         * carrying the first name is reported.
         */
        public final void setUserProfile(ProfileDto profileDto) {
            if (isEnabled() && profileDto.customerId != null) {
                UserProfile build = UserProfile.newBuilder().apply(Attribute.name().withValue(profileDto.firstName)).build();
                YandexMetrica.setUserProfileID(profileDto.customerId);
                YandexMetrica.reportUserProfile(build);
            }
        }

        /**
         * Requires a non-null menu item that has a currency.
         */
        public final void trackViewItem(MenuItemVo menuItemVo) {
            if (isEnabled() && menuItemVo != null && menuItemVo.currency != null) {
                // A missing promotional price is written back as zero on the passed object, so the
                // caller sees the change; a missing regular price below becomes zero only locally.
                if (menuItemVo.priceWithPromo == null) {
                    menuItemVo.priceWithPromo = BigDecimal.ZERO;
                }
                ECommerceScreen screen = new ECommerceScreen();
                String str = menuItemVo.categoryName;
                if (str == null) {
                    str = "";
                }
                ECommerceScreen name = screen.setCategoriesPath(CollectionsKt.listOf(str)).setName("view_item");
                // The actual price is the promotional price converted to double, and the original
                // price is the regular price kept as BigDecimal.
                ECommercePrice eCommercePrice = new ECommercePrice(new ECommerceAmount(menuItemVo.priceWithPromo.doubleValue(), menuItemVo.currency.name()));
                BigDecimal bigDecimal = menuItemVo.price;
                if (bigDecimal == null) {
                    bigDecimal = BigDecimal.ZERO;
                }
                ECommercePrice eCommercePrice2 = new ECommercePrice(new ECommerceAmount(bigDecimal, menuItemVo.currency.name()));
                ECommerceProduct name2 = new ECommerceProduct(menuItemVo.menuItemId).setActualPrice(eCommercePrice).setOriginalPrice(eCommercePrice2).setName(menuItemVo.name);
                String str2 = menuItemVo.categoryName;
                if (str2 == null) {
                    str2 = "";
                }
                ECommerceProduct categoriesPath = name2.setCategoriesPath(CollectionsKt.listOf(str2));
                // The same product is reported twice: as a card shown on a screen named view_item,
                // and as product details with no screen.
                ECommerceEvent showProductCardEvent = ECommerceEvent.showProductCardEvent(categoriesPath, name);
                ECommerceEvent showProductDetailsEvent = ECommerceEvent.showProductDetailsEvent(categoriesPath, (ECommerceScreen) null);
                YandexMetrica.reportECommerce(showProductCardEvent);
                YandexMetrica.reportECommerce(showProductDetailsEvent);
                HashMap hashMap = new HashMap();
                String str3 = menuItemVo.name;
                hashMap.put("item", str3);
                YandexMetrica.reportEvent("view_item", MapsKt.toMap(hashMap));
            }
        }

        /**
         * For each menu item, sends a screen event named after the item with its category path,
         * then a plain view_item event with the name; no products or prices are reported. Each
         * element must be non-null.
         */
        public final void trackViewItemList(List<MenuItemDto> list) {
            String str;
            if (isEnabled() && !CodecUtils.isCollectionEmpty(list)) {
                for (MenuItemDto menuItemDto : list) {
                    ECommerceScreen screen = new ECommerceScreen();
                    String str2 = menuItemDto.categoryName;
                    if (str2 == null) {
                        str = "";
                    } else {
                        str = str2;
                    }
                    ECommerceEvent showScreenEvent = ECommerceEvent.showScreenEvent(screen.setCategoriesPath(CollectionsKt.listOf(str)).setName(menuItemDto.name));
                    YandexMetrica.reportECommerce(showScreenEvent);
                    HashMap hashMap = new HashMap();
                    String str3 = menuItemDto.name;
                    hashMap.put("item", str3);
                    YandexMetrica.reportEvent("view_item", MapsKt.toMap(hashMap));
                }
            }
        }

        public final void setLocation(AddressDto addressDto) {
            // addressDto must be non-null. Latitude and longitude are read only when hasCoordinates() returns
            // true.
            if (isEnabled() && addressDto.hasCoordinates()) {
                double doubleValue = addressDto.latitude.doubleValue();
                Number number = addressDto.longitude;
                YandexMetrica.setLocation(GeoUtils.createLocation(doubleValue, number.doubleValue()));
            }
        }

        /**
         * The listener keeps the activity, so a link that arrives later can be opened from it.
         */
        public final void checkDeferredDeeplink(Activity activity) {
            if (isEnabled()) {
                YandexMetrica.requestDeferredDeeplink(new DeeplinkListener(activity));
            }
        }

        /**
         * Receives AppMetrica's deferred deep link callbacks: a loaded link is handed to
         * ActivityNavigator.handlePromoDeeplink, and an error is only logged.
         */
        public static final class DeeplinkListener implements DeferredDeeplinkListener {
            final Activity activity;

            DeeplinkListener(Activity activity) {
                this.activity = activity;
            }

            @Override
            public void onDeeplinkLoaded(String str) {
                ActivityNavigator.handlePromoDeeplink(this.activity, str);
            }

            @Override
            public void onError(DeferredDeeplinkListener.Error error, String str) {
                // The tag is read when the error arrives, so a setTag call made after the request
                // still applies.
                String tag = YandexAnalytics.INSTANCE.getTag();
                Logger.info(tag, "Error: " + error.getDescription() + ", unparsed referrer: " + str);
            }
        }
    }
}

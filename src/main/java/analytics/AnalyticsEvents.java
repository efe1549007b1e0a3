/*
 * Static helpers that forward app events, profile data and user identity to up to three analytics
 * backends: Firebase (FirebaseTracker and Crashlytics), Yandex and Carrot. Each Firebase call runs
 * only when its BuildFlags switch is on, while the Yandex and Carrot calls are unconditional. The
 * class holds no state, so methods can be called in any order. Several methods have empty bodies
 * and send nothing. The nested LoginProvider enum is the parameter type of logSignUp.
 */
package analytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mirotra.customer.core.common.analytics.carrot.CarrotAnalytics;
import com.mirotra.customer.core.common.analytics.firebase.FirebaseTracker;
import com.mirotra.customer.core.common.analytics.firebase.FunnelStep;
import com.mirotra.customer.core.common.analytics.yandex.YandexAnalytics;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.vo.OrderVo;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;
import app.config.BuildFlags;

import java.util.Date;
import java.util.List;

public class AnalyticsEvents {

    public static void setUserProfile(ProfileDto profile) {
        // Only Carrot receives the profile here; setUserIdentity sends it to all three backends.
        CarrotAnalytics.Companion.updateProfile(profile);
    }

    public static void setCustomerId(String customerId) {
        // Forwards the id unchanged to Carrot's trackOrderStarted and to no other backend.
        CarrotAnalytics.Companion.trackOrderStarted(customerId);
    }

    public static void logAddToCart(MenuItemDto menuItemDto, AvailableCurrency displayCurrency) {
        // Firebase and Yandex each receive the whole DTO. Firebase receives it only when
        // firebaseAnalyticsEnabled is set.
        if (BuildFlags.firebaseAnalyticsEnabled) FirebaseTracker.selectContent(menuItemDto);
        YandexAnalytics.INSTANCE.trackSelectItem(menuItemDto);
    }

    public static void setUserIdentity(ProfileDto profile) {
        // profile.customerId is read only when crashlyticsEnabled is set. After that, the same
        // profile object goes to Yandex and then to Carrot.
        if (BuildFlags.crashlyticsEnabled) FirebaseCrashlytics.getInstance().setUserId(profile.customerId);
        YandexAnalytics.INSTANCE.setUserProfile(profile);
        CarrotAnalytics.Companion.authorizeProfile(profile);
    }

    public static void logOrderItem(OrderItem item, AvailableCurrency currency) {
        if (BuildFlags.firebaseAnalyticsEnabled) FirebaseTracker.addToCart(item);
        // Yandex and Carrot receive the currency together with the item; Firebase receives only
        // the item.
        YandexAnalytics.INSTANCE.trackAddToCart(item, currency);
        CarrotAnalytics.Companion.trackCartItemAdded(item, currency);
    }

    public static void logOrderCompleted(OrderDto orderDto) {
        CarrotAnalytics.Companion.trackOrderCompleted(orderDto);
    }

    public static void logEvent(Integer id, String event) {
        // id may be null; logEventName always passes null.
        YandexAnalytics.INSTANCE.trackError(id, event);
    }

    public static void logEventName(String event) {
        logEvent(null, event);
    }

    public static void logSilentEvent(String event) {
        // Do nothing
    }

    public static void logSignIn(Boolean success) {
        // success must not be null. It is unboxed in the second if even when the Firebase flag
        // short-circuits the first. A false value sends nothing to any backend.
        if (BuildFlags.firebaseAnalyticsEnabled && success) FirebaseTracker.beginCheckout(FunnelStep.FUNNEL_STEP_LOGIN);
        if (success) YandexAnalytics.INSTANCE.trackEvent("user_sign_in");
    }

    public static void logSignOut() {
        YandexAnalytics.INSTANCE.trackEvent("user_sign_out");
        // Carrot receives the literal "$logout" as its event name.
        CarrotAnalytics.Companion.trackEvent("$logout");
    }

    public static void logOrderCancel() {
        YandexAnalytics.INSTANCE.trackEvent("order_cancel");
    }

    public static void trackCarrotEvent(String event_name) {
        // The given name is passed unchanged to Carrot's trackOrderCancelled.
        CarrotAnalytics.Companion.trackOrderCancelled(event_name);
    }

    public static void logOrderReset() {
        YandexAnalytics.INSTANCE.trackEvent("order_reset");
    }

    public static void logNoop(String noop) {
        // Do nothing
    }

    public static void logOrderPlaced(OrderDto orderDto) {
        // Yandex records a purchase and Carrot records the order as paid; Firebase is not called.
        YandexAnalytics.INSTANCE.trackPurchase(orderDto);
        CarrotAnalytics.Companion.trackOrderPaid(orderDto);
    }

    public static void logOrderUpdate(OrderDto orderDto) {
        CarrotAnalytics.Companion.trackCartViewed(orderDto);
    }

    public static void logCheckoutCompleted(OrderVo orderVo) {
        // Takes the view object (OrderVo) rather than the DTO. Yandex and Carrot both receive the
        // same instance.
        YandexAnalytics.INSTANCE.trackBeginCheckout(orderVo);
        CarrotAnalytics.Companion.trackOrderCompleted(orderVo);
    }

    public static void logYandexEvent(String event) {
        YandexAnalytics.INSTANCE.trackPromoView(event);
    }

    public static void logItemView(OrderItem item) {
        // Both backends receive the item through their cart-removal methods.
        if (BuildFlags.firebaseAnalyticsEnabled) FirebaseTracker.removeFromCart(item);
        YandexAnalytics.INSTANCE.trackRemoveFromCart(item);
    }

    public static void logPair(String event, String value) {
        // Do nothing
    }

    public static void logCounter(String event, Integer value) {
        // Do nothing
    }

    public static void setPushToken(String token) {
        // A null token is dropped silently. Any other value goes to Carrot's setRegionName.
        if (token != null) {
            CarrotAnalytics.Companion.setRegionName(token);
        }
    }

    public static void logBeginCheckout(FunnelStep step) {
        if (BuildFlags.firebaseAnalyticsEnabled) FirebaseTracker.beginCheckout(step);
        // Yandex always receives the fixed name "begin_checkout", so the step value reaches only
        // Firebase.
        YandexAnalytics.INSTANCE.trackEvent("begin_checkout");
    }

    public static void logSignUp(LoginProvider method) {
        // Every call sends the same "user_sign_up" event, whatever provider is passed.
        YandexAnalytics.INSTANCE.trackEvent("user_sign_up");
    }

    public static void logReservation(String storeId, String storeName, Date reservationTime, String tableNumber) {
        CarrotAnalytics.Companion.trackRegistration(storeId, storeName, reservationTime, tableNumber);
    }

    public static void logScreenOpened(String screenName) {
        if (BuildFlags.firebaseAnalyticsEnabled) {
            // A String switch throws NullPointerException on a null name, so screenName must be
            // non-null while Firebase is enabled. Only the two names below map to funnel steps.
            // Any other screen skips Firebase.
            switch (screenName) {
                case "mirotra.customer.profile.contact.confirm":
                    FirebaseTracker.beginCheckout(FunnelStep.FUNNEL_STEP_REGISTRATION_CONFIRMATION);
                    break;
                case "mirotra.customer.order.details":
                    FirebaseTracker.beginCheckout(FunnelStep.FUNNEL_STEP_REVIEW);
                    break;
            }
        }

        // Every screen is reported to Yandex, after any funnel step has been sent.
        YandexAnalytics.INSTANCE.trackPageView(screenName);
    }

    public static void setAttribution(String source) {
        // A null source is ignored. Any other value goes to Carrot's setStoreName.
        if (source != null) {
            CarrotAnalytics.Companion.setStoreName(source);
        }
    }

    public static void logItemDetails(MenuItemVo menuItem) {
        if (BuildFlags.firebaseAnalyticsEnabled) FirebaseTracker.viewItem(menuItem);
        YandexAnalytics.INSTANCE.trackViewItem(menuItem);
        CarrotAnalytics.Companion.trackProductViewed(menuItem);
    }

    public static void logCatalogView(List<MenuItemDto> menuItemList, AvailableCurrency currency) {
        // The currency is used only by Firebase; Yandex receives just the list.
        if (BuildFlags.firebaseAnalyticsEnabled) FirebaseTracker.viewItemList(menuItemList, currency);
        YandexAnalytics.INSTANCE.trackViewItemList(menuItemList);
    }

    /**
     * Passed to logSignUp; the shown code does not branch on it.
     */
    public enum LoginProvider {
        FACEBOOK, PHONE
    }
}

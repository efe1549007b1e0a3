/*
 * Forwards customer profile, cart and order activity from the app to the Carrot analytics SDK.
 * Everything is reached through the single Tracker instance Companion, whose methods share only
 * the static enabled flag and the SDK's own state. initialize hands the tenant's ZaldaRa keys to
 * Carrot.setup together with a SetupCallback, which turns the enabled flag on once setup reports
 * true. Each tracking method first checks isSdkReady and otherwise returns without effect, then
 * builds its properties with Gson as a JSON string and sends it with an event name through
 * Carrot.trackEvent. The profile methods instead call Carrot.auth and then set user properties one
 * by one.
 */
package com.mirotra.customer.core.common.analytics.carrot;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.yandex.metrica.ecommerce.ECommerceAmount;
import com.yandex.metrica.ecommerce.ECommerceCartItem;
import com.yandex.metrica.ecommerce.ECommercePrice;
import com.yandex.metrica.ecommerce.ECommerceProduct;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.vo.OrderVo;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.store.network.dtos.ZaldaRaSettingsDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;

import io.jaldafen.android.models.UserProperty;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import io.jaldafen.android.Carrot;


public final class CarrotAnalytics {
    public static final String SDK_NAME = "ZaldaRa";
    public static final int DEFAULT_VALUE = 0;
    /**
     * The only Tracker there can be, since its constructor is private; callers and the callbacks
     * all go through it.
     */
    public static final CarrotAnalytics.Tracker Companion = new CarrotAnalytics.Tracker();
    /**
     * Static, so one value is shared by every caller; set true by SetupCallback after a successful
     * setup and read back through isTrackingEnabled.
     */
    private static boolean enabled;

    public static final class Tracker {
        private Tracker() {
        }

        /**
         * Gate used by every tracking method below; until the SDK reports itself initialised,
         * their calls are dropped rather than queued.
         */
        public final boolean isSdkReady() {
            return Carrot.isInit();
        }

        public final void setTrackingEnabled(boolean enabled) {
            CarrotAnalytics.enabled = enabled;
        }

        /**
         * Reports the flag only; the tracking methods here gate on isSdkReady, not on this value.
         */
        public final boolean isTrackingEnabled() {
            return CarrotAnalytics.enabled;
        }

        /**
         * Does nothing when the tenant has no ZaldaRa settings; zaldaRa is read before
         * that check, but it is only dereferenced inside it.
         */
        public final void initialize(Application application, TenantFullDto tenantFullDto) {
            ZaldaRaSettingsDto zaldaRa = tenantFullDto.zaldaRa;
            if (tenantFullDto.hasZaldaRa()) {
                // The setup outcome arrives in SetupCallback, which is what enables tracking;
                // initialize itself never touches the enabled flag.
                Carrot.setup(application, zaldaRa.apiKey, zaldaRa.appId, new SetupCallback());
                Carrot.A(true);
            }
        }

        /**
         * Requires the SDK to be ready and both customerId and zaldaRaUserIdHash to be set,
         * otherwise nothing happens; a null profile throws NullPointerException. The customer id
         * always goes in as $user_id, while name, phone and email are added only when present.
         */
        public final void authorizeProfile(ProfileDto profile) {
            if (this.isSdkReady() && profile.customerId != null && profile.zaldaRaUserIdHash != null) {
                List properties = new ArrayList();
                UserProperty.Operation operation = UserProperty.Operation.UPDATE_OR_CREATE;
                String customerId = profile.customerId;
                properties.add(new UserProperty(operation, "$user_id", customerId));
                if (profile.firstName != null) {
                    String firstName = profile.firstName;
                    properties.add(new UserProperty(operation, "$name", firstName));
                }

                if (profile.getDefaultPhoneValue() != null) {
                    String phone = profile.getDefaultPhoneValue();
                    properties.add(new UserProperty(operation, "$phone", phone));
                }

                if (profile.getEmail() != null) {
                    String email = profile.getEmail();
                    properties.add(new UserProperty(operation, "$email", email));
                }

                // Month and day are taken from separate Calendar instances in the device's default
                // time zone; a birth date of 14 March gives birth_month "3" and birth_day "14",
                // both recorded with SET_ONCE rather than UPDATE_OR_CREATE.
                if (profile.birthDate != null) {
                    Date birthDate = profile.birthDate;
                    Calendar cal1 = Calendar.getInstance();
                    cal1.setTime(birthDate);
                    // Calendar months are zero-based
                    int month = cal1.get(2) + 1;
                    properties.add(new UserProperty(UserProperty.Operation.SET_ONCE, "birth_month", String.valueOf(month)));
                }

                if (profile.birthDate != null) {
                    Date birthDate = profile.birthDate;
                    Calendar cal2 = Calendar.getInstance();
                    cal2.setTime(birthDate);
                    // Field 5 is Calendar.DAY_OF_MONTH, so the day runs from 1 to 31.
                    int day = cal2.get(5);
                    properties.add(new UserProperty(UserProperty.Operation.SET_ONCE, "birth_day", String.valueOf(day)));
                }

                // Authentication is requested before the collected properties are sent;
                // AuthCallback receives its outcome.
                Carrot.auth(profile.customerId, profile.zaldaRaUserIdHash, new AuthCallback());

                // Each property goes out as its key and value, in the order added: $user_id first,
                // then the optional fields, then the birth fields.
                for (UserProperty property : (List<UserProperty>) properties) {
                    Carrot.setUserProperty(property.getKey(), property.getValue());
                }

                // Sent through trackEvent, so it repeats the readiness check; updateProfile has no
                // such event.
                this.trackEvent("$authorized");
            }

        }

        /**
         * Same preconditions and properties as authorizeProfile, but the auth result goes to
         * ProfileAuthCallback and no $authorized event follows.
         */
        public final void updateProfile(ProfileDto profile) {
            if (this.isSdkReady() && profile.customerId != null && profile.zaldaRaUserIdHash != null) {
                List properties = new ArrayList();
                UserProperty.Operation operation = UserProperty.Operation.UPDATE_OR_CREATE;
                String customerId = profile.customerId;
                properties.add(new UserProperty(operation, "$user_id", customerId));
                if (profile.firstName != null) {
                    String firstName = profile.firstName;
                    properties.add(new UserProperty(operation, "$name", firstName));
                }

                if (profile.getDefaultPhoneValue() != null) {
                    String phone = profile.getDefaultPhoneValue();
                    properties.add(new UserProperty(operation, "$phone", phone));
                }

                if (profile.getEmail() != null) {
                    String email = profile.getEmail();
                    properties.add(new UserProperty(operation, "$email", email));
                }

                if (profile.birthDate != null) {
                    Date birthDate = profile.birthDate;
                    Calendar cal1 = Calendar.getInstance();
                    cal1.setTime(birthDate);
                    // Calendar months are zero-based
                    int month = cal1.get(2) + 1;
                    properties.add(new UserProperty(UserProperty.Operation.SET_ONCE, "birth_month", String.valueOf(month)));
                }

                if (profile.birthDate != null) {
                    Date birthDate = profile.birthDate;
                    Calendar cal2 = Calendar.getInstance();
                    cal2.setTime(birthDate);
                    int day = cal2.get(5);
                    properties.add(new UserProperty(UserProperty.Operation.SET_ONCE, "birth_day", String.valueOf(day)));
                }

                Carrot.auth(profile.customerId, profile.zaldaRaUserIdHash, new ProfileAuthCallback());

                for (UserProperty property : (List<UserProperty>) properties) {
                    Carrot.setUserProperty(property.getKey(), property.getValue());
                }
            }

        }

        public final void trackEvent(String event) {
            // Events whose name CodecUtils.isNullOrEmpty rejects are skipped.
            if (this.isSdkReady() && !CodecUtils.isNullOrEmpty(event)) {
                Carrot.trackEvent(event);
            }

        }

        /**
         * Needs a non-null menuItem. $amount keeps the full decimal price, e.g. 12.50, unlike the
         * cart events, which truncate to whole numbers; a null name or price is written as JSON
         * null.
         */
        public final void trackProductViewed(MenuItemVo menuItem) {
            if (this.isSdkReady() && Carrot.isInit()) {
                String productName = menuItem.name;
                BigDecimal productPrice = menuItem.price;
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("$name", productName);
                jsonObject.addProperty("$amount", productPrice);
                String properties = jsonObject.toString();
                Carrot.trackEvent("$product_viewed", properties);
            }

        }

        public final void trackCartItemAdded(OrderItem orderItem, AvailableCurrency currency) {
            // Nothing is sent if the SDK is not ready, either argument is null, or the item has no
            // totalPrice.
            if (this.isSdkReady() && orderItem != null && currency != null) {
                BigDecimal amountt = orderItem.totalPrice;
                if (amountt != null) {
                    ECommercePrice itemPrice = new ECommercePrice(new ECommerceAmount(amountt, currency.name()));
                    // The product is keyed by menuItemId and priced with the item's totalPrice in
                    // currency.name(); the cart item always has quantity 1.0.
                    ECommerceProduct product = (new ECommerceProduct(orderItem.menuItemId)).setActualPrice(itemPrice).setName(orderItem.name);
                    String categoryName = orderItem.categoryName;
                    // A missing category becomes an empty string so the category path still holds
                    // one entry.
                    if (categoryName == null) {
                        categoryName = "";
                    }

                    List categoryList = CollectionsKt.listOf(categoryName);
                    ECommerceProduct categorizedProduct = product.setCategoriesPath(categoryList);
                    ECommerceCartItem item = new ECommerceCartItem(categorizedProduct, itemPrice, 1.0);
                    // Flattens the cart item to $name, $amount and quantity, leaving out
                    // categories and the rest of the product.
                    JsonSerializer<ECommerceCartItem> serializer = new JsonSerializer<ECommerceCartItem>() {
                        @Override
                        public JsonElement serialize(ECommerceCartItem cartItem, Type type, JsonSerializationContext context) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.add("$name", context.serialize(cartItem.getProduct().getName()));
                            ECommercePrice actualPrice = cartItem.getProduct().getActualPrice();
                            ECommerceAmount fiat;
                            Number amount = null;
                            if (actualPrice != null && (fiat = actualPrice.getFiat()) != null) {
                                amount = fiat.getAmount();
                            }
                            // intValue drops the fraction, so an amount of 199.90 is written as
                            // 199; with no fiat amount, 0 is written.
                            jsonObject.addProperty("$amount", (amount == null ? Double.valueOf(0.0) : amount).intValue());
                            jsonObject.addProperty("quantity", cartItem.getQuantity());
                            return jsonObject;
                        }
                    };
                    // Registering the serializer makes toJson(item) use it instead of Gson's
                    // reflective field mapping.
                    Gson gson = (new GsonBuilder()).registerTypeAdapter(ECommerceCartItem.class, serializer).create();
                    String parameters = gson.toJson(item);
                    Carrot.trackEvent("$cart_added", parameters);
                }

            }

        }

        /**
         * orderItems, and each item's totalPrice and quantity, must be non-null, or a
         * NullPointerException is thrown.
         */
        public final void trackCartViewed(OrderDto orderDto) {
            if (this.isSdkReady() && Carrot.isInit()) {
                List names = new ArrayList();
                List sums = new ArrayList();
                int quantity = 0;
                List<OrderItem> orderItems = orderDto.orderItems;

                for (OrderItem orderItem : orderItems) {
                    names.add(orderItem.name + " x " + orderItem.quantity);
                    BigDecimal totalPrice = orderItem.totalPrice;
                    Number itemQuantity = orderItem.quantity;
                    // Each line's sum is totalPrice times quantity: totalPrice 150 with quantity 2
                    // adds 300 to sums, "name x 2" to names, and 2 to the running quantity.
                    BigDecimal price = totalPrice.multiply(BigDecimal.valueOf(itemQuantity.intValue()));
                    sums.add(price);
                    Number addedQuantity = orderItem.quantity;
                    quantity = quantity + addedQuantity.intValue();
                }

                // Sums are truncated to ints; collectionSizeOrDefault just presizes the list to
                // the number of sums.
                Collection intSums = new ArrayList(CollectionsKt.collectionSizeOrDefault(sums, 10));
                Iterator iterator = sums.iterator();

                while (iterator.hasNext()) {
                    intSums.add(((BigDecimal) iterator.next()).intValue());
                }

                // Joined with commas and no limit, so sums 300 and 120 give "300,120"; the -1
                // limit means no "..." truncation.
                String sum = ArraysKt.joinToString(CollectionsKt.toIntArray(intSums), ",", "", "", -1, "...", null);
                String namesString = names.toString();
                // strip the surrounding brackets of the list's text form
                String nameString = namesString.substring(1, names.toString().length() - 1);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("quantity", quantity);
                jsonObject.addProperty("$name", nameString);
                // $amount is the comma-separated text of per-line sums, not a total, while
                // quantity is the total number of units.
                jsonObject.addProperty("$amount", sum);
                String properties = jsonObject.toString();
                Carrot.trackEvent("$cart_viewed", properties);
            }

        }

        public final void trackOrderStarted(String orderID) {
            // Only the readiness check applies; a null orderID is written as JSON null.
            if (this.isSdkReady()) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("$order_id", orderID);
                String properties = jsonObject.toString();
                Carrot.trackEvent("$order_started", properties);
            }

        }

        public final void trackOrderPaid(OrderDto orderDto) {
            // Skipped when orderItems is null; the event itself carries only the order id.
            if (this.isSdkReady() && orderDto.orderItems != null && Carrot.isInit()) {
                String orderId = orderDto.orderId;
                List<OrderItem> orderItems = orderDto.orderItems;

                for (OrderItem orderItem : orderItems) {
                    new StringBuilder().append("product: ").append(orderItem.name).append(", ");
                    new StringBuilder().append("price: ").append(orderItem.price).append(", ");
                    new StringBuilder().append("quantity: ").append(orderItem.quantity).append('\n');
                }

                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("$order_id", orderId);
                String properties = jsonObject.toString();
                Carrot.trackEvent("$order_paid", properties);
            }

        }

        public final void trackOrderCancelled(String orderId) {
            if (this.isSdkReady() && Carrot.isInit()) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("$order_id", orderId);
                String properties = jsonObject.toString();
                Carrot.trackEvent("$order_cancelled", properties);
                Carrot.A(true);
            }

        }

        /**
         * Both trackOrderCompleted overloads send the same three fields, taken here from an
         * OrderDto; $order_id_human carries the order number.
         */
        public final void trackOrderCompleted(OrderDto order) {
            if (this.isSdkReady() && Carrot.isInit()) {
                String orderId = order.orderId;
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("$order_id", orderId);
                jsonObject.addProperty("$order_id_human", order.number);
                jsonObject.addProperty("$order_amount", order.amount);
                String properties = jsonObject.toString();
                Carrot.trackEvent("$order_completed", properties);
                Carrot.A(true);
            }

        }

        /**
         * Counterpart for OrderVo, reading the same orderId, number and amount fields.
         */
        public final void trackOrderCompleted(OrderVo order) {
            if (this.isSdkReady() && Carrot.isInit()) {
                String orderId = order.orderId;
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("$order_id", orderId);
                jsonObject.addProperty("$order_id_human", order.number);
                jsonObject.addProperty("$order_amount", order.amount);
                String properties = jsonObject.toString();
                Carrot.trackEvent("$order_completed", properties);
                Carrot.A(true);
            }

        }

        /**
         * Sends store_name as an event with $name, not as a user property; null or empty names are
         * ignored.
         */
        public final void setStoreName(String storeName) {
            if (this.isSdkReady() && !CodecUtils.isNullOrEmpty(storeName)) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("$name", storeName);
                String properties = jsonObject.toString();
                Carrot.trackEvent("store_name", properties);
            }

        }

        /**
         * Same as setStoreName, with the region_name event.
         */
        public final void setRegionName(String regionName) {
            if (this.isSdkReady() && !CodecUtils.isNullOrEmpty(regionName)) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("$name", regionName);
                String properties = jsonObject.toString();
                Carrot.trackEvent("region_name", properties);
            }

        }

        /**
         * A missing birthday leaves out birth_month and birth_day.
         * Null name, phone or email are written as JSON null.
         */
        public final void trackRegistration(String phone, String firstName, Date birthday, String email) {
            // Unlike the profile methods, this needs no customer id and sends an event rather than
            // user properties.
            if (this.isSdkReady()) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("$name", firstName);
                jsonObject.addProperty("$phone", phone);
                if (birthday != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(birthday);
                    // Birth fields are text: a birthday on 5 January gives birth_month "1" and
                    // birth_day "5", read in the device's default time zone.
                    jsonObject.addProperty("birth_month", String.valueOf(calendar.get(Calendar.MONTH) + 1));
                    Calendar calendarDay = Calendar.getInstance();
                    calendarDay.setTime(birthday);
                    jsonObject.addProperty("birth_day", String.valueOf(calendarDay.get(Calendar.DAY_OF_MONTH)));
                }
                jsonObject.addProperty("$email", email);
                String properties = jsonObject.toString();
                Carrot.trackEvent("$registered", properties);
            }

        }
    }
}

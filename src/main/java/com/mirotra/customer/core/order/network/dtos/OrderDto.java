/*
 * Holds one customer order as a Gson-mapped object, plus enums that turn the server's numeric
 * codes into wire values and Android label, icon and colour resources. A new order gets a random
 * UUID id, the TAKE_OUT type and an empty item list. An order can also be built from an OrderVo.
 * applyHistoryDetails and applySyncResponse merge later server replies into an existing instance,
 * and both refuse a reply whose id differs from the local orderId. The remaining methods read the
 * shared public fields to give item lookups, counts, totals, a formatted date and an activity
 * flag, and identity rests on orderId alone.
 */
package com.mirotra.customer.core.order.network.dtos;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.models.Identifiable;
import com.mirotra.customer.core.common.network.dtos.PromoCodeResponseDto;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.order.vo.OrderVo;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.store.network.dtos.ServiceTypeDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * All fields are public and mutable, so Gson, the two merge methods and callers can each write
 * them directly; two instances count as the same order whenever their orderId strings match.
 */
public class OrderDto implements Identifiable {

    /**
     * Used as the log tag by applySyncResponse; applyHistoryDetails logs with getClass() instead.
     */
    private static final String TAG = "OrderDto";

    public enum PaymentType {

        @SerializedName("0")
        UNKNOWN(0, false, R.string.payment_cash_onsite_with, R.string.payment_unknown_with, R.drawable.ic_payment_onsite),

        @SerializedName("1")
        CASH(1, false, R.string.cash_onsite, R.string.payment_cash_onsite_with, R.drawable.ic_payment_onsite),

        @SerializedName("2")
        CARD(2, false, R.string.card_onsite, R.string.payment_card_onsite_with, R.drawable.ic_payment_card),

        @SerializedName("3")
        GIFT_CARD(3, true, R.string.gift_card, R.string.payment_gift_card_with, R.drawable.ic_payment_card),

        @SerializedName("4")
        MOBILE(4, true, R.string.enter_card, R.string.payment_mobile_with, R.drawable.ic_payment_card);

        private final int rawValue;
        private final boolean online;
        private final int nameRes;
        private final int withNameRes;
        private final int iconRes;

        /**
         * Arguments are positional: raw code, online flag, name resource, "with" name resource,
         * icon resource, so a new constant must keep this order.
         */
        PaymentType(int raw, boolean online, int nameRes, int withNameRes, int iconRes) {
            this.rawValue = raw;
            this.online = online;
            this.nameRes = nameRes;
            this.withNameRes = withNameRes;
            this.iconRes = iconRes;
        }

        public int getNameRes() {
            return nameRes;
        }

        public int getWithNameRes() {
            return withNameRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public boolean isOnline() {
            return online;
        }

        /**
         * Maps 1 to 4 to their constants and sends every other value, including 0 and negatives,
         * to UNKNOWN, so it never returns null; for example fromRawValue(7) returns UNKNOWN.
         */
        public static PaymentType fromRawValue(int raw){
            switch (raw){
                case 1:
                    return PaymentType.CASH;
                case 2:
                    return PaymentType.CARD;
                case 3:
                    return PaymentType.GIFT_CARD;
                case 4:
                    return PaymentType.MOBILE;
                default:
                    return PaymentType.UNKNOWN;
            }
        }

        public int getValue() {
            return rawValue;
        }
    }

    /**
     * Wire codes run from 1 to 3 with no constant for 0; applySyncResponse falls back to UNPAID
     * when this field is still null after merging.
     */
    public enum PaymentStatus {

        @SerializedName("1")
        UNPAID(R.string.payment_status_unpaid, R.drawable.ic_status_unpaid_colored),

        @SerializedName("2")
        PAID(R.string.payment_status_paid, R.drawable.ic_status_paid_colored),

        @SerializedName("3")
        REFUND(R.string.payment_status_refunded, R.drawable.ic_status_refund_colored);

        /**
         * Exposed as public final fields rather than getters, unlike the other enums here.
         */
        public final int nameRes;
        public final int iconRes;

        PaymentStatus(int nameRes, int iconRes) {
            this.nameRes = nameRes;
            this.iconRes = iconRes;
        }
    }

    /**
     * Each value field equals its wire code, from 0 to 14. paymentAvailable is false only for
     * CANCELED and VOID, and feedbackAvailable is true only for CLOSED.
     */
    public enum OrderStatuses {

        @SerializedName("0")
        DRAFT(0, R.color.status_closed, R.drawable.ic_order_status_draft, R.drawable.ic_order_status_draft_colored, R.string.order_status_draft, true, false),

        @SerializedName("1")
        NEW(1, R.color.status_new, R.drawable.ic_order_status_new, R.drawable.ic_order_status_new_colored, R.string.order_status_new, true, false),

        @SerializedName("2")
        ON_HOLD(2, R.color.status_closed, R.drawable.ic_status_on_hold, R.drawable.ic_status_on_hold_colored, R.string.order_status_on_hold, true, false),

        @SerializedName("3")
        CHANGED(3, R.color.status_progress, R.drawable.ic_status_changed, R.drawable.ic_status_changed_colored, R.string.order_status_changed, true, false),

        @SerializedName("4")
        CONFIRMED(4, R.color.status_progress, R.drawable.ic_order_status_confirmed, R.drawable.ic_order_status_confirmed_colored, R.string.order_status_confirmed, true, false),

        @SerializedName("5")
        IN_PROGRESS(5, R.color.status_progress, R.drawable.ic_order_status_inprogress, R.drawable.ic_order_status_inprogress_colored, R.string.order_status_in_progress, true, false),

        @SerializedName("6")
        DONE(6, R.color.status_positive, R.drawable.ic_order_status_ready, R.drawable.ic_order_status_ready_colored, R.string.order_status_done, true, false),

        @SerializedName("7")
        ASSIGN_TO_DRIVER(7, R.color.status_progress, R.drawable.ic_status_assigned, R.drawable.ic_status_assigned_colored, R.string.order_status_assign_driver, true, false),

        @SerializedName("8")
        ON_DELIVERY(8, R.color.status_progress, R.drawable.ic_order_status_delivery, R.drawable.ic_order_status_delivery_colored, R.string.order_status_delivery, true, false),

        @SerializedName("9")
        DELIVERED(9, R.color.status_positive, R.drawable.ic_status_delivered, R.drawable.ic_status_delivered_colored, R.string.order_status_delivered, true, false),

        @SerializedName("10")
        CANCELED(10, R.color.status_negative, R.drawable.ic_order_status_canceled, R.drawable.ic_order_status_canceled_colored, R.string.order_status_canceled, false, false),

        @SerializedName("11")
        CLOSED(11, R.color.status_closed, R.drawable.ic_order_status_closed, R.drawable.ic_order_status_closed_colored, R.string.order_status_closed, true, true),

        @SerializedName("12")
        VOID(12, R.color.status_negative, R.drawable.ic_order_status_void, R.drawable.ic_order_status_void_colored, R.string.order_status_void, false, false),

        @SerializedName("13")
        PREPARING(13, R.color.status_progress, R.drawable.ic_order_status_inprogress, R.drawable.ic_order_status_inprogress_colored, R.string.order_status_preparing, true, false),

        @SerializedName("14")
        ASSEMBLING(14, R.color.status_progress, R.drawable.ic_order_status_inprogress, R.drawable.ic_order_status_inprogress_colored, R.string.order_status_assembling, true, false);

        private final int value;

        private final int colorRes;

        private final int iconRes;

        private final int iconResColored;

        private final int nameRes;

        private final boolean paymentAvailable;
        private final boolean feedbackAvailable;

        /**
         * Positional order is code, colour, plain icon, coloured icon, name, payment flag,
         * feedback flag; swapping the two booleans would not cause a compile error.
         */
        OrderStatuses(int value, int colorRes, int icon, int iconResColored, int nameRes, boolean paymentAvailable, boolean feedbackAvailable) {
            this.value = value;
            this.colorRes = colorRes;
            this.iconRes = icon;
            this.iconResColored = iconResColored;
            this.nameRes = nameRes;
            this.paymentAvailable = paymentAvailable;
            this.feedbackAvailable = feedbackAvailable;
        }

        public int getColorRes() {
            return colorRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getIconResColored() {
            return iconResColored;
        }

        public int getNameRes() {
            return nameRes;
        }

        public int getValue() {
            return value;
        }

        public boolean isFeedbackAvailable() {
            return feedbackAvailable;
        }

        public boolean isPaymentAvailable() {
            return paymentAvailable;
        }
    }

    /**
     * Codes 1, 3, 4 and 5 are the only ones mapped; there is no constant for 2. For every
     * constant, id equals the code and filterValue is the same code as a decimal string.
     */
    public enum OrderType {

        @SerializedName("1")
        DINE_IN(1, R.string.order_type_dine_in, R.drawable.ic_dine_in, "1"),

        @SerializedName("3")
        TAKE_OUT(3, R.string.order_type_takeout, R.drawable.ic_take_out, "3"),

        @SerializedName("4")
        DELIVERY(4, R.string.order_type_delivery, R.drawable.ic_delivery, "4"),

        @SerializedName("5")
        QUICK(5, R.string.order_type_quick, R.drawable.ic_take_out, "5");

        public final int id;
        public final int nameRes;
        public final int iconRes;
        public final String filterValue;

        OrderType(int id, int nameRes, int iconRes, String value) {
            this.id = id;
            this.nameRes = nameRes;
            this.iconRes = iconRes;
            this.filterValue = value;
        }

        /**
         * Only the exact strings "1", "3", "4" and "5" match, with no trimming or parsing. Null or
         * any other text, such as "2" or " 1", returns null, unlike PaymentType.fromRawValue,
         * which falls back to a default.
         */
        public static OrderType fromFilterValue(String filterValue) {
            if(filterValue == null){
                return null;
            }

            if ("1".equals(filterValue)) {
                return OrderType.DINE_IN;
            }

            if ("3".equals(filterValue)) {
                return OrderType.TAKE_OUT;
            }

            if ("4".equals(filterValue)) {
                return OrderType.DELIVERY;
            }

            if ("5".equals(filterValue)) {
                return OrderType.QUICK;
            }

            return null;
        }

        /**
         * Keeps the input order and skips disabled entries and entries whose orderType is null.
         * Duplicates are not removed, and a null input gives an empty list, never null.
         */
        public static List<OrderType> getTypeForChoice(List<ServiceTypeDto> serviceTypeDtos) {
            List<OrderType> result = new ArrayList<>();
            if (serviceTypeDtos != null) {
                for (ServiceTypeDto dto : serviceTypeDtos) {
                    if (dto.isEnabled && dto.orderType != null) {
                        result.add(dto.orderType);
                    }

                }
            }
            return result;
        }

    }

    @SerializedName("maxPointsUsableForOrder")
    public Integer maxPointsUsableForOrder;
    /**
     * Gson also accepts the key "payStatus" when reading; when writing it uses "paymentStatus".
     */
    @SerializedName(value = "paymentStatus", alternate = "payStatus")
    public PaymentStatus paymentStatus;
    @SerializedName("paymentType")
    public PaymentType paymentType;
    @SerializedName("pointsSpent")
    public Integer pointsSpent;
    @SerializedName("note")
    public String note;
    /**
     * Starts as an empty list from the constructor, but applySyncResponse sets it to null when the
     * server returns no items, so every reader here checks for null.
     */
    @SerializedName("orderItems")
    public List<OrderItem> orderItems;
    @SerializedName("changeFrom")
    public BigDecimal changeFrom;
    @SerializedName("paymentInstrument")
    public PaymentInstrument paymentInstrument;
    @SerializedName("partySize")
    public Integer partySize;
    @SerializedName("tableId")
    public String tableId;
    /**
     * Set to true by markStoreChanged or copied from OrderVo; neither merge method touches it.
     */
    @SerializedName("storeChanged")
    public Boolean storeChanged;
    @SerializedName("maxGiftsQty")
    public Integer maxGiftsQty;
    /**
     * Derived from gift quantities in applySyncResponse rather than copied from the reply.
     */
    @SerializedName("selectedGiftsCount")
    public Integer selectedGiftsCount;
    @SerializedName("selectedGifts")
    public List<GiftItemResponseDto> selectedGifts;
    @SerializedName("promoCodes")
    public List<PromoCodeResponseDto> promoCodes;
    /**
     * The Java name is plural, but the JSON key is the singular "canUsePromoCode".
     */
    @SerializedName("canUsePromoCode")
    public Boolean canUsePromoCodes;
    @SerializedName("expectedTime")
    public Date expectedTime;
    @SerializedName("expectedIntervalInMinutes")
    public Integer expectedIntervalInMinutes;
    @SerializedName("expectedWarningMessage")
    public String expectedWarningMessage;

    @SerializedName("orderCannotBeProcessed")
    public Boolean orderCannotBeProcessed;

    @SerializedName("vendingDeviceId")
    public String vendingDeviceId;

    @SerializedName("freeDeliveryNotificationAmount")
    public BigDecimal freeDeliveryNotificationAmount;

    @SerializedName("serviceItems")
    public List<ServiceItemDto> serviceItems;

    @SerializedName("orderId")
    public String orderId;

    @SerializedName("store")
    public StoreFullDto store;

    /**
     * Holds the customer address id, although its JSON key is "deliveryAddress"; the history merge
     * takes it from the nested address object.
     */
    @SerializedName("deliveryAddress")
    public String deliveryAddressId;

    @SerializedName("deliveryTime")
    public Date deliveryTime;

    @SerializedName("amount")
    public BigDecimal amount;

    @SerializedName("serviceFee")
    public BigDecimal serviceFee;

    @SerializedName("surcharge")
    public BigDecimal surcharge;

    @SerializedName("subTotal")
    public BigDecimal subTotal;
    @SerializedName("subTotalWithoutDelivery")
    public BigDecimal subTotalWithoutDelivery;

    @SerializedName("totalTaxes")
    public BigDecimal totalTaxes;

    @SerializedName("totalDiscounts")
    public BigDecimal totalDiscounts;

    @SerializedName("dateCreated")
    public Date dateCreated;

    @SerializedName("orderType")
    public OrderType orderType;

    @SerializedName("orderStatus")
    public OrderStatuses orderStatus;

    @SerializedName("number")
    public Long number;

    @SerializedName("pointsEarned")
    public Integer pointsEarned;

    /**
     * When non-empty, getStoreId returns this in place of the embedded store's id; no method here
     * sets it.
     */
    @SerializedName("newStoreId")
    public String newStoreId;

    /**
     * Only filled by deserialization; neither merge method nor the OrderVo constructor writes it.
     */
    @SerializedName("unavailableOrderItems")
    public List<UnavailableOrderItem> unavailableOrderItems;

    public OrderDto() {
        // Gives each client-side order a fresh random id, so two default-constructed orders are
        // never equal.
        this(UUID.randomUUID().toString());
    }

    /**
     * Every field not set here stays null, including store, paymentType and paymentStatus.
     */
    public OrderDto(String id) {
        this.orderId = id;
        this.orderType = OrderType.TAKE_OUT;
        this.orderItems = new ArrayList<>();
    }

    /**
     * Compares year and day-of-year in the device's default calendar and time zone. The
     * "yesterday" check subtracts one day from now, so on the first day of a year it correctly
     * matches the last day of the previous year. Any date that is neither yesterday nor today
     * yields an empty prefix.
     */
    private String getDayPrefix(Date date) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);

        Calendar reference = Calendar.getInstance();
        reference.setTime(date);

        if (yesterday.get(Calendar.YEAR) == reference.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == reference.get(Calendar.DAY_OF_YEAR)) {
            return Application.getInstance().getString(R.string.yesterday_slash);
        }

        Calendar today = Calendar.getInstance();
        if (today.get(Calendar.YEAR) == reference.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == reference.get(Calendar.DAY_OF_YEAR)) {
            return Application.getInstance().getString(R.string.today_slash);
        }
        return "";
    }

    /**
     * Overwrites the local fields with the history reply, including null values, so a field
     * missing from the reply clears the local one. A null argument is ignored without logging, and
     * a different orderId is logged and leaves the order untouched.
     */
    public void applyHistoryDetails(HistoryDetailedOrderDto historyOrderDto) {
        if (historyOrderDto == null) {
            return;
        }

        if (!Objects.equals(orderId, historyOrderDto.orderId)) {
            Logger.error(getClass(), "Attempt to apply OrderDetailDto with different id " + historyOrderDto.orderId);
            return;
        }

        final StoreFullDto savedStore = historyOrderDto.store;
        // This comparison must run before this.store is replaced at the end of the method; if the
        // store were assigned first, it would always compare equal and the payment instrument
        // would not be rebuilt after a store switch.
        final boolean storeStateChanged = !Objects.equals(this.store, savedStore);

        this.amount = historyOrderDto.amount;

        this.subTotal = historyOrderDto.subTotal;
        this.subTotalWithoutDelivery = historyOrderDto.subTotalWithoutDelivery;
        this.totalTaxes = historyOrderDto.totalTaxes;
        this.totalDiscounts = historyOrderDto.totalDiscounts;
        this.serviceFee = historyOrderDto.serviceFee;
        this.surcharge = historyOrderDto.surcharge;

        this.maxPointsUsableForOrder = historyOrderDto.maxPointsUsableForOrder;

        this.dateCreated = historyOrderDto.dateCreated;
        this.deliveryTime = historyOrderDto.deliveryTime;
        this.orderStatus = historyOrderDto.orderStatus;
        this.orderType = historyOrderDto.orderType;
        this.number = historyOrderDto.number;

        this.note = historyOrderDto.note;

        this.partySize = historyOrderDto.partySize;

        this.changeFrom = historyOrderDto.changeFrom;
        // History replies carry nested address and table objects, and only their ids are kept; a
        // missing object clears the id.
        this.deliveryAddressId = historyOrderDto.deliveryAddress != null ? historyOrderDto.deliveryAddress.customerAddressId : null;
        this.tableId = historyOrderDto.table != null ? historyOrderDto.table.tableId : null;

        this.pointsEarned = historyOrderDto.pointsEarned;
        this.pointsSpent = historyOrderDto.pointsSpent;
        this.paymentStatus = historyOrderDto.paymentStatus;

        this.expectedTime = historyOrderDto.expectedTime;
        this.expectedIntervalInMinutes = historyOrderDto.expectedIntervalInMinutes;
        this.expectedWarningMessage = historyOrderDto.expectedWarningMessage;

        this.vendingDeviceId = historyOrderDto.vendingDeviceId;
        this.selectedGifts = historyOrderDto.selectedFreeOrderItems;

        // Prefers the reply's paymentType, then its wantPayBy, then UNKNOWN, so the chosen type is
        // never null and the switch below never sees null.
        PaymentType type = PaymentType.UNKNOWN;
        if (historyOrderDto.paymentType != null) {
            type = historyOrderDto.paymentType;
        } else if (historyOrderDto.wantPayBy != null) {
            type = historyOrderDto.wantPayBy;
        }
        // The instrument is rebuilt only when the type changes or the store differs. For example,
        // a local CARD order with a CARD reply and the same store keeps its existing instrument.
        if (this.paymentType != type || storeStateChanged) {
            this.paymentType = type;

            switch (this.paymentType) {
                case UNKNOWN:
                    this.paymentInstrument = null;
                    break;
                case CASH:
                case CARD:
                case GIFT_CARD:
                case MOBILE:
                    // For any non-UNKNOWN type the reply's store must be non-null, because its
                    // paymentProcessorType is read here.
                    this.paymentInstrument = PaymentInstrument.createForType(type, savedStore.paymentProcessorType);
                    break;
            }
        }

        this.serviceItems = historyOrderDto.serviceItems;

        this.promoCodes = historyOrderDto.promoCodes;

        this.canUsePromoCodes = historyOrderDto.canUsePromoCodes;

        this.store = savedStore;
    }

    /**
     * Merges a sync reply into this order. Totals, times, gifts, promo codes and store are taken
     * from the reply. Items are matched to the local ones by id, and paymentStatus and
     * vendingDeviceId are kept if already set.
     */
    public void applySyncResponse(SyncOrderResponseDto syncOrderDto) {
        if (syncOrderDto == null) {
            Logger.warn(TAG, "syncOrderDto is null");
            return;
        }

        // Fills the missing value on the reply object itself, so the caller's argument is changed.
        // This happens before the id check, so the argument is changed even when the merge is then
        // rejected.
        if (syncOrderDto.subTotalWithoutDelivery == null) {
            Logger.warn(TAG, "syncOrderDto.subTotalWithoutDelivery is null");
            syncOrderDto.subTotalWithoutDelivery = syncOrderDto.subTotal;
        }

        // An order with no id adopts the reply's id; a mismatch is logged and the whole reply is
        // dropped.
        if (this.orderId == null) {
            this.orderId = syncOrderDto.orderId;
        } else if (!this.orderId.equals(syncOrderDto.orderId)) {
            Logger.error(TAG, "trying to update order with id " + this.orderId + " using syncOrderDto with id " + syncOrderDto.orderId);
            return;
        }

        final StoreFullDto savedStore = syncOrderDto.store;
        // Computed before this.store is overwritten near the end; that order keeps the comparison
        // meaningful.
        final boolean storeStateChanged = !Objects.equals(this.store, savedStore);

        this.amount = syncOrderDto.amount;

        this.pointsSpent = syncOrderDto.pointsSpent;

        this.subTotal = syncOrderDto.subTotal;
        this.subTotalWithoutDelivery = syncOrderDto.subTotalWithoutDelivery;
        this.totalTaxes = syncOrderDto.totalTaxes;
        this.totalDiscounts = syncOrderDto.totalDiscounts;
        this.serviceFee = syncOrderDto.serviceFee;
        this.surcharge = syncOrderDto.surcharge;

        this.maxPointsUsableForOrder = syncOrderDto.maxPointsUsableForOrder;

        this.dateCreated = syncOrderDto.dateCreated;
        this.deliveryTime = syncOrderDto.deliveryTime;
        this.orderStatus = syncOrderDto.orderStatus;
        this.orderType = syncOrderDto.orderType;
        this.number = syncOrderDto.number;

        this.note = syncOrderDto.note;

        this.partySize = syncOrderDto.partySize;

        this.changeFrom = syncOrderDto.changeFrom;
        this.deliveryAddressId = syncOrderDto.deliveryAddressId;
        this.tableId = syncOrderDto.tableId;

        this.expectedTime = syncOrderDto.expectedTime;
        this.expectedIntervalInMinutes = syncOrderDto.expectedIntervalInMinutes;
        this.expectedWarningMessage = syncOrderDto.expectedWarningMessage;
        this.orderCannotBeProcessed = syncOrderDto.orderCannotBeProcessed;

        this.freeDeliveryNotificationAmount = syncOrderDto.freeDeliveryNotificationAmount;

        this.selectedGifts = syncOrderDto.selectedFreeOrderItems;
        // The reply's payment status is not read here; only a still-empty local status is
        // defaulted to UNPAID.
        if(this.paymentStatus == null){
            this.paymentStatus = PaymentStatus.UNPAID;
        }

        // Unlike the history merge, only wantPayBy is consulted, and null becomes UNKNOWN.
        PaymentType wantPayBy = syncOrderDto.wantPayBy;

        if (wantPayBy == null) {
            wantPayBy = PaymentType.UNKNOWN;
        }

        if (this.paymentType != wantPayBy || storeStateChanged) {
            this.paymentType = wantPayBy;

            switch (this.paymentType) {
                case UNKNOWN:
                    this.paymentInstrument = null;
                    break;
                case CASH:
                case CARD:
                case GIFT_CARD:
                    this.paymentInstrument = PaymentInstrument.createForType(wantPayBy, savedStore.paymentProcessorType);
                    break;
                // For MOBILE, a missing or placeholder instrument is created fresh from the
                // store's processor type. Otherwise the instrument is looked up again from the
                // store's processor by paymentProcessorHash.
                case MOBILE:
                    if (this.paymentInstrument == null || this.paymentInstrument.isPlaceholder()) {
                        this.paymentInstrument = PaymentInstrument.createForType(wantPayBy, savedStore.paymentProcessorType);
                    } else {
                        this.paymentInstrument = savedStore.getPaymentProcessor2().getInstrument(savedStore.paymentProcessorHash);
                    }
                    break;
            }
        }

        // Indexes local items by orderItemId and skips those with an empty id; if two local items
        // share an id, the later one wins.
        HashMap<String, OrderItem> localOrderItems = new HashMap<>();

        if (orderItems != null) {
            for (OrderItem orderItem : orderItems) {
                if (TextUtils.isEmpty(orderItem.orderItemId)) {
                    Logger.warn(TAG, "local orderItem without id");
                    continue;
                }
                localOrderItems.put(orderItem.orderItemId, orderItem);
            }
        }

        // The result holds only local items that the server echoed, in the server's order, each
        // updated from its reply entry. Local items the server left out are dropped, and server
        // items with no local match are logged and not created. For example, local A, B, C and a
        // reply of C, A, X give [C, A].
        List<OrderItem> checkedOrderItems = new ArrayList<>();

        if (syncOrderDto.orderItems != null && !syncOrderDto.orderItems.isEmpty()) {
            for (SyncOrderItemResponseDto orderItemDto : syncOrderDto.orderItems) {
                if (TextUtils.isEmpty(orderItemDto.itemId)) {
                    Logger.warn(TAG, "remote orderItem without id");
                    continue;
                }
                OrderItem localOrderItem = localOrderItems.get(orderItemDto.itemId);
                if (localOrderItem == null) {
                    Logger.warn(TAG, "unexpected order item in syncOrderDto");
                    continue;
                }
                localOrderItem.applySyncResponse(orderItemDto);
                checkedOrderItems.add(localOrderItem);
            }
            this.orderItems = checkedOrderItems;
        } else {
            this.orderItems = null;
        }

        this.serviceItems = syncOrderDto.serviceItems;

        this.maxGiftsQty = syncOrderDto.maxFreeOrderItems;

        // Sums gift quantities, so each quantity must be non-null. For example, two gifts with
        // quantities 1 and 2 give 3.
        int selectedGiftsCount = 0;
        if (syncOrderDto.selectedFreeOrderItems != null && syncOrderDto.selectedFreeOrderItems.size() > 0) {
            for (GiftItemResponseDto selectedFreeOrderItem : syncOrderDto.selectedFreeOrderItems) {
                selectedGiftsCount += selectedFreeOrderItem.quantity.intValue();
            }
        }

        // A positive sum is stored. A zero sum clears the field to null only if it was positive,
        // so an existing null or 0 is left as it was.
        if (selectedGiftsCount > 0) {
            this.selectedGiftsCount = selectedGiftsCount;
        } else if (this.selectedGiftsCount != null && this.selectedGiftsCount > 0) {
            this.selectedGiftsCount = null;
        }

        this.selectedGifts = syncOrderDto.selectedFreeOrderItems;

        this.promoCodes = syncOrderDto.promoCodes;

        this.canUsePromoCodes = syncOrderDto.canUsePromoCodes;

        this.store = savedStore;

        // vendingDeviceId is only filled when it is empty locally and present in the reply; once
        // set, a sync never overwrites or clears it.
        boolean isVendingDeviceIdNullOrEmpty = CodecUtils.isNullOrEmpty(syncOrderDto.vendingDeviceId);
        if(!isVendingDeviceIdNullOrEmpty && CodecUtils.isNullOrEmpty(this.vendingDeviceId)){
            this.vendingDeviceId = syncOrderDto.vendingDeviceId;
        }
    }

    /**
     * Starts from this(orderVo.orderId) for the defaults, then copies the view object's fields.
     * orderItems is assigned the OrderVo's list reference directly, replacing the new empty list.
     * Address and table are reduced to their ids, and newStoreId and unavailableOrderItems stay
     * null.
     */
    public OrderDto(OrderVo orderVo) {
        this(orderVo.orderId);
        this.store = orderVo.store;
        if (orderVo.deliveryAddress != null) {
            this.deliveryAddressId = orderVo.deliveryAddress.customerAddressId;
        }
        this.deliveryTime = orderVo.deliveryTime;
        this.amount = orderVo.amount;
        this.serviceFee = orderVo.serviceFee;
        this.surcharge = orderVo.surcharge;

        this.subTotal = orderVo.subTotal;
        this.subTotalWithoutDelivery = orderVo.getSubTotalWithoutDelivery();
        this.totalTaxes = orderVo.totalTaxes;
        this.totalDiscounts = orderVo.totalDiscounts;

        this.dateCreated = orderVo.dateCreated;
        this.orderType = orderVo.orderType;
        this.orderStatus = orderVo.orderStatus;
        this.number = orderVo.number;

        this.maxPointsUsableForOrder = orderVo.maxPointsUsableForOrder;
        this.paymentStatus = orderVo.paymentStatus;
        this.paymentType = orderVo.paymentType;
        this.pointsSpent = orderVo.pointsSpent;
        this.note = orderVo.note;
        this.orderItems = orderVo.orderItems;
        this.changeFrom = orderVo.changeFrom;
        this.paymentInstrument = orderVo.paymentInstrument;
        this.partySize = orderVo.partySize;
        if (orderVo.table != null) {
            this.tableId = orderVo.table.tableId;
        }

        this.storeChanged = orderVo.storeChanged;
        this.maxGiftsQty = orderVo.maxGiftsQty;
        this.selectedGiftsCount = orderVo.selectedGiftsCount;
        this.selectedGifts = orderVo.selectedGifts;

        // Promo codes are rebuilt through PromoCodeResponseDto.fromList from
        // orderVo.getOrderIds(), not copied from a promo-code field.
        this.promoCodes = PromoCodeResponseDto.fromList(orderVo.getOrderIds());
        this.canUsePromoCodes = orderVo.canUsePromoCodes;

        this.expectedTime = orderVo.expectedTime;
        this.expectedIntervalInMinutes = orderVo.expectedIntervalInMinutes;
        this.expectedWarningMessage = orderVo.expectedWarningMessage;

        this.orderCannotBeProcessed = orderVo.orderCannotBeProcessed;

        this.vendingDeviceId = orderVo.vendingDeviceId;

        this.freeDeliveryNotificationAmount = orderVo.freeDeliveryNotificationAmount;

        this.serviceItems = orderVo.serviceItems;
    }

    /**
     * When no creation date is set, each call returns a new Date for the current moment, and
     * nothing is stored in the field.
     */
    public Date getDateCreated() {
        if (this.dateCreated != null) {
            return dateCreated;
        }
        return new Date();
    }

    /**
     * Returns an empty string when dateCreated is null. Otherwise the pattern gives the full
     * weekday name, the full month name and the day number in the default locale, and the today or
     * yesterday prefix is joined directly before it with no separator added.
     */
    public String getFormattedDate() {
        String result = "";
        if (dateCreated != null) {
            SimpleDateFormat format = new SimpleDateFormat("EEEE, MMMM d");
            result = getDayPrefix(dateCreated) + format.format(dateCreated);
        }
        return result;
    }

    /**
     * Compares orderId only, so two orders whose ids are both null are equal; hashCode follows the
     * same rule.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OrderDto orderDto = (OrderDto) o;
        return Objects.equals(orderId, orderDto.orderId);
    }

    /**
     * Returns the first item whose orderItemId matches, or null for an empty id, a null or empty
     * list, or no match.
     */
    public OrderItem findOrderItemById(String orderItemId) {
        if (!TextUtils.isEmpty(orderItemId) && orderItems != null && !orderItems.isEmpty()) {
            for (OrderItem orderItem : orderItems) {
                if (Objects.equals(orderItemId, orderItem.orderItemId)) {
                    return orderItem;
                }
            }
        }
        return null;
    }

    /**
     * When several lines share a menu item, only the first is returned.
     */
    public OrderItem findOrderItemByMenuItemId(String menuItemId) {
        if (!TextUtils.isEmpty(menuItemId) && orderItems != null && !orderItems.isEmpty()) {
            for (OrderItem orderItem : orderItems) {
                if (Objects.equals(menuItemId, orderItem.menuItemId)) {
                    return orderItem;
                }
            }
        }
        return null;
    }

    @Override
    public String getId() {
        return orderId;
    }

    public int getOrderItemsCount(){
        return orderItems == null ? 0 : orderItems.size();
    }

    @Override
    public int hashCode() {
        // Null ids hash to 0, which keeps this consistent with equals.
        return orderId != null ? orderId.hashCode() : 0;
    }

    /**
     * A non-empty newStoreId wins. Otherwise the embedded store's id is returned, or null when no
     * store is set.
     */
    public String getStoreId() {
        if (!TextUtils.isEmpty(newStoreId)) {
            return newStoreId;
        }
        return this.store != null ? this.store.id : null;
    }

    /**
     * Works on the list passed in, not on this order's own items. Menu item ids and modifier ids
     * share one map, and each modifier quantity is multiplied by its item's quantity. For example,
     * item M with quantity 2 and a modifier X with quantity 3, followed by another M with quantity
     * 1, gives M=3 and X=6. A modifier id equal to a menu item id is added into the same entry.
     */
    public Map<String, Integer> countQuantitiesByMenuItem(List<OrderItem> orderItems) {
        Map<String, Integer> mapByMenuItems = new HashMap<>();
        if (orderItems == null) {
            return mapByMenuItems;
        }
        for (OrderItem item : orderItems) {
            // count MenuItemId quantity
            if (!mapByMenuItems.isEmpty() && mapByMenuItems.containsKey(item.menuItemId)) {
                if (mapByMenuItems.containsKey(item.menuItemId)) {
                    mapByMenuItems.put(item.menuItemId, mapByMenuItems.get(item.menuItemId) + item.quantity);
                }
            } else {
                mapByMenuItems.put(item.menuItemId, item.quantity);
            }

            // count RelatedModifiers quantity
            if (item.relatedModifiers != null) {
                for (OrderingModifierRequestDto relatedModifier : item.relatedModifiers) {
                    if (!mapByMenuItems.isEmpty() && mapByMenuItems.containsKey(relatedModifier.modifierId)) {
                        if (mapByMenuItems.containsKey(relatedModifier.modifierId)) {
                            mapByMenuItems.put(relatedModifier.modifierId, mapByMenuItems.get(relatedModifier.modifierId) + relatedModifier.quantity * item.quantity);
                        }
                    } else {
                        mapByMenuItems.put(relatedModifier.modifierId, relatedModifier.quantity * item.quantity);
                    }
                }
            }

            // count CommonModifiers quantity
            if (item.commonModifiers != null) {
                for (OrderingModifierRequestDto commonModifier : item.commonModifiers) {
                    if (!mapByMenuItems.isEmpty() && mapByMenuItems.containsKey(commonModifier.modifierId)) {
                        if (mapByMenuItems.containsKey(commonModifier.modifierId)) {
                            mapByMenuItems.put(commonModifier.modifierId, mapByMenuItems.get(commonModifier.modifierId) + commonModifier.quantity * item.quantity);
                        }
                    } else {
                        mapByMenuItems.put(commonModifier.modifierId, commonModifier.quantity * item.quantity);
                    }
                }
            }
        }
        return mapByMenuItems;
    }

    /**
     * Sums line quantities only and ignores modifiers; it is 0 when orderItems is null.
     */
    public int getTotalQuantity() {
        int result = 0;
        if (orderItems != null) {
            for (OrderItem item : orderItems) {
                result += item.quantity;
            }
        }
        return result;
    }

    /**
     * Multiplies each line's localTotalPrice by its quantity and adds the results. For example,
     * 2.50 × 3 plus 1.00 × 1 gives 8.50. A null list gives BigDecimal.ZERO.
     */
    public BigDecimal getLocalTotal() {
        BigDecimal total = BigDecimal.ZERO;
        if (orderItems != null) {
            for (OrderItem orderItem : orderItems) {
                BigDecimal onePriceTotal = orderItem.localTotalPrice.multiply(BigDecimal.valueOf(orderItem.quantity));
                total = total.add(onePriceTotal);
            }
        }
        return total;
    }

    public int getUnavailableItemsCount() {
        if (unavailableOrderItems == null) {
            return 0;
        }
        return unavailableOrderItems.size();
    }

    public boolean hasUnavailableItems() {
        return unavailableOrderItems != null && unavailableOrderItems.size() > 0;
    }

    /**
     * True only when both expectedTime and expectedIntervalInMinutes are set and the status is not
     * CLOSED, CANCELED or VOID. A null status counts as active as far as the status check is
     * concerned.
     */
    public boolean isActive() {
        boolean isStatusOrderStatusActive = !(orderStatus == OrderStatuses.CLOSED || orderStatus == OrderStatuses.CANCELED || orderStatus == OrderStatuses.VOID);
        boolean isOrderDeliveryAvailable = expectedTime != null && expectedIntervalInMinutes != null;
        return isOrderDeliveryAvailable && isStatusOrderStatusActive;
    }

    /**
     * Only ever sets the flag to true; nothing in this class resets it to false.
     */
    public void markStoreChanged() {
        storeChanged = true;
    }

    public void setVendingDeviceId(String vendingDeviceId) {
        this.vendingDeviceId = vendingDeviceId;
    }

    @Override
    public String toString() {
        // Builds a JSON-like string in which the status appears unquoted, as the enum name or
        // null, and the store id comes from getStoreId.
        return "{ \"OrderDtoId\": \"" + orderId + "\", \"storeId\": \"" + getStoreId() + "\", \"itemsCount\": " + getOrderItemsCount() + ", \"status\": " + orderStatus + " }";
    }

}

/*
 * Holds the app's working copy of one order, filled from an OrderDto by the package-private
 * constructor or by updateFromDto, and works out from it what the checkout screen needs next.
 * getNextStep runs a fixed chain of checks (store choice, delivery address, store availability,
 * busy flag, delivery zone, opening hours, delivery minimum, table, third-party points, payment
 * instrument, gifts, legal agreement, items, payment) and returns the first CheckoutStep that
 * applies. Each CheckoutStep supplies its button label and an enabled flag. Many checks read the
 * store field without a null test, and the constructor leaves it unset, so updateFromDto must run
 * before them. The promoCodes list also serves as the selection list for the OrderSelectionState
 * methods, and updateSelectedGifts keeps selectedGiftsCount in step with selectedGifts.
 */
package com.mirotra.customer.core.order.vo;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.dtos.PromoCodeResponseDto;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.order.model.OrderPaymentState;
import com.mirotra.customer.core.order.model.OrderSelectionState;
import com.mirotra.customer.core.order.network.dtos.GiftItemResponseDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.network.dtos.ServiceItemDto;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.store.network.dtos.DeliveryZoneDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Gson uses the SerializedName annotations as each field's JSON key. Equality and hash code depend
 * on orderId alone.
 */
public class OrderVo extends OrderBase implements OrderSelectionState, OrderPaymentState {

    private final static String LOG_TAG = "OrderVo";

    @SerializedName("orderId")
    public String orderId;

    /**
     * The constructor leaves this null and updateFromDto replaces it. Most calculated checks call
     * into it without a null test.
     */
    @SerializedName("store")
    public StoreFullDto store;

    /**
     * Neither the constructor nor updateFromDto sets this. While it is null, findDeliveryZone
     * returns null and getNextStep asks a delivery order for an address.
     */
    @SerializedName("deliveryAddress")
    public ProfileAddressDto deliveryAddress;

    /**
     * Null means no time has been chosen, which is how hasDeliveryTimeOrAsap and
     * getTableSelectionData read it.
     */
    @SerializedName("deliveryTime")
    public Date deliveryTime;

    /**
     * isRefundable compares this with zero without a null test. isCashPayment reads it only when
     * paymentInstrument is null.
     */
    @SerializedName("amount")
    public BigDecimal amount;

    @SerializedName("serviceFee")
    public BigDecimal serviceFee;
    @SerializedName("surcharge")
    public BigDecimal surcharge;

    @SerializedName("subTotal")
    public BigDecimal subTotal;

    /**
     * getSubTotalWithoutDelivery prefers this value and falls back to subTotal when it is null.
     */
    @SerializedName("subTotalWithoutDelivery")
    public BigDecimal subTotalWithoutDelivery;

    @SerializedName("totalTaxes")
    public BigDecimal totalTaxes;

    @SerializedName("totalDiscounts")
    public BigDecimal totalDiscounts;

    @SerializedName("dateCreated")
    public Date dateCreated;

    @SerializedName("orderType")
    public OrderDto.OrderType orderType;

    @SerializedName("orderStatus")
    public OrderDto.OrderStatuses orderStatus;

    @SerializedName("number")
    public Long number;

    /**
     * canUsePoints needs a positive value here, and only when third-party points are off.
     */
    @SerializedName("maxPointsUsableForOrder")
    public Integer maxPointsUsableForOrder;

    @SerializedName("paymentStatus")
    public OrderDto.PaymentStatus paymentStatus;

    @SerializedName("paymentType")
    public OrderDto.PaymentType paymentType;

    @SerializedName("pointsSpent")
    public Integer pointsSpent;

    @SerializedName("note")
    public String note;

    @SerializedName("orderItems")
    public List<OrderItem> orderItems;

    @SerializedName("serviceItems")
    public List<ServiceItemDto> serviceItems;


    @SerializedName(value = "partySize")
    public Integer partySize;

    /**
     * The constructor leaves this null. updateFromDto looks the table up in the new store by the
     * DTO's tableId.
     */
    @SerializedName("table")
    public TableDto table;

    @SerializedName("changeFrom")
    public BigDecimal changeFrom;

    @SerializedName(value = "paymentInstrument")
    public PaymentInstrument paymentInstrument;

    /**
     * Has three states. Null skips the legal step in getNextStep, false stops checkout at
     * LEGAL_PRIVACY_POLICY, and true lets it pass.
     */
    @SerializedName("legalAgreementIsChecked")
    public Boolean legalAgreementIsChecked;

    @SerializedName("selectedGifts")
    public List<GiftItemResponseDto> selectedGifts;

    /**
     * A positive value on a draft is what lets canSelectGifts return true.
     */
    @SerializedName("maxGiftsQty")
    public Integer maxGiftsQty;

    /**
     * On a draft that can take gifts, null means gifts were never chosen, and getNextStep turns
     * that into the GIFT step. updateSelectedGifts always leaves a number here.
     */
    @SerializedName("selectedGiftsCount")
    public Integer selectedGiftsCount;

    /**
     * Built from the DTO's promo codes by PromoCodeResponseDto.toCodeList. getOrderIds,
     * setOrderIds, setSelectedOrderId and isAllSelected also read and write it as the selected id
     * list.
     */
    @SerializedName("promoCodes")
    public List<String> promoCodes;

    /**
     * hasSelectedOrders unboxes this, so it must be non-null whenever that method or
     * isSelectionMode reaches it.
     */
    @SerializedName("canUsePromoCode")
    public Boolean canUsePromoCodes;

    //Draft - Checkout -----------------------------------------------------------------------

    @SerializedName("storeChanged")
    public Boolean storeChanged;

    /////////// Expected time for online order /////////////////////////////////////////////////

    @SerializedName("expectedTime")
    public Date expectedTime;

    /**
     * isExpectedTimeActive needs both this and expectedTime to be non-null.
     */
    @SerializedName("expectedIntervalInMinutes")
    public Integer expectedIntervalInMinutes;

    @SerializedName("expectedWarningMessage")
    public String expectedWarningMessage;

    ///////////////////////////////////////////////////////////////////////////

    @SerializedName("orderCannotBeProcessed")
    public Boolean orderCannotBeProcessed;

    @SerializedName("vendingDeviceId")
    public String vendingDeviceId;

    @SerializedName("freeDeliveryNotificationAmount")
    public BigDecimal freeDeliveryNotificationAmount;

    /**
     * Copies the DTO field by field. store, deliveryAddress, table and legalAgreementIsChecked
     * stay null. The list fields are assigned by reference, so they are shared with the DTO.
     */
    OrderVo(OrderDto orderDto) {
        this.orderId = orderDto.orderId;
        this.deliveryTime = orderDto.deliveryTime;
        this.amount = orderDto.amount;
        this.serviceFee = orderDto.serviceFee;
        this.surcharge = orderDto.surcharge;
        this.subTotal = orderDto.subTotal;
        this.subTotalWithoutDelivery = orderDto.subTotalWithoutDelivery;
        this.totalTaxes = orderDto.totalTaxes;
        this.totalDiscounts = orderDto.totalDiscounts;
        this.dateCreated = orderDto.dateCreated;
        this.orderType = orderDto.orderType;
        this.orderStatus = orderDto.orderStatus;
        this.number = orderDto.number;
        this.maxPointsUsableForOrder = orderDto.maxPointsUsableForOrder;
        this.paymentStatus = orderDto.paymentStatus;
        this.paymentType = orderDto.paymentType;
        this.pointsSpent = orderDto.pointsSpent;
        this.note = orderDto.note;
        this.orderItems = orderDto.orderItems;
        this.serviceItems = orderDto.serviceItems;
        this.partySize = orderDto.partySize;
        this.changeFrom = orderDto.changeFrom;
        this.paymentInstrument = orderDto.paymentInstrument;
        this.selectedGifts = orderDto.selectedGifts;
        this.maxGiftsQty = orderDto.maxGiftsQty;
        this.selectedGiftsCount = orderDto.selectedGiftsCount;
        this.promoCodes = PromoCodeResponseDto.toCodeList(orderDto.promoCodes);
        this.canUsePromoCodes = orderDto.canUsePromoCodes;
        this.storeChanged = orderDto.storeChanged;


        this.expectedTime = orderDto.expectedTime;
        this.expectedIntervalInMinutes = orderDto.expectedIntervalInMinutes;
        this.expectedWarningMessage = orderDto.expectedWarningMessage;
        this.orderCannotBeProcessed = orderDto.orderCannotBeProcessed;
        this.vendingDeviceId = orderDto.vendingDeviceId;
        this.freeDeliveryNotificationAmount = orderDto.freeDeliveryNotificationAmount;
    }

    /**
     * Returns null when there is no address or the address gives no LatLng. Otherwise it searches
     * the store's zones, or its default zones, for one containing the point. getNextStep reports a
     * null result as ADDRESS_NOT_IN_ZONE, and getDeliveryFee turns it into zero.
     */
    private DeliveryZoneDto findDeliveryZone() {
        LatLng location = deliveryAddress != null ? deliveryAddress.toLatLng() : null;
        return location != null
                ? DeliveryZoneDto.findZoneContaining(location, store.getDeliveryZonesOrDefault())
                : null;
    }

    ////// Calculated variables ////////////////////////////////////////////////////////////

    public boolean canEditDraft() {
        // Editing is allowed only for a draft the store can still take, and only when the store
        // neither shows a future menu nor limits ordering to ASAP.
        return isDraftOrderAllowed() && !store.showFutureMenu && !store.isOnlyAsapOrderTime();
    }

    public boolean isDraftOrderAllowed() {
        return orderStatus == OrderDto.OrderStatuses.DRAFT
                && store.canCreateOrder();
    }

    public boolean hasDeliveryTimeOrAsap() {
        // True when a time has been chosen, or when the store is not ASAP-only.
        return deliveryTime != null || !store.isOnlyAsapOrderTime();
    }

    public boolean isExpectedTimeActive() {
        // Both expected values must be set, and the status must be none of CLOSED, CANCELED or
        // VOID. A null status counts as active.
        if (expectedTime != null && expectedIntervalInMinutes != null) {
            if (orderStatus != OrderDto.OrderStatuses.CLOSED
                    && orderStatus != OrderDto.OrderStatuses.CANCELED
                    && orderStatus != OrderDto.OrderStatuses.VOID) {
                return true;
            }
        }

        return false;
    }

    public boolean isExpectedWarningActive() {
        // TextUtils.isEmpty treats a null message and an empty one alike as no warning. The same
        // three statuses switch the warning off.
        if (!TextUtils.isEmpty(expectedWarningMessage)) {
            if (orderStatus != OrderDto.OrderStatuses.CLOSED
                    && orderStatus != OrderDto.OrderStatuses.CANCELED
                    && orderStatus != OrderDto.OrderStatuses.VOID) {

                return true;
            }
        }
        return false;
    }

    public boolean hasValidTable() {
        // For dine-in, a chosen table is enough, and so is a store whose floor plans have tables
        // even before one is picked. Any other order type gives false.
        return orderType == OrderDto.OrderType.DINE_IN
                && (table != null || store.hasFloorPlanTables());
    }

    public boolean isTableSelectionEnabled() {
        // A table can be picked only for dine-in orders at a store whose floor plans have tables.
        return orderType == OrderDto.OrderType.DINE_IN && store.hasFloorPlanTables();
    }

    /**
     * Tells the floor plan whether the order already has a date, so reservations can be shown
     * for it.
     */
    public boolean getTableSelectionData() {
        return deliveryTime != null;
    }

    public boolean isThirdPartyPointsEnabled() {
        // Read from the app configuration on every call, not stored on the order.
        return Application.getComponent().getAppConfig().isThirdPartyPointsEnabled();
    }

    public boolean hasThirdPartyPointsNote() {
        // An empty note always fails. A non-empty note passes when it contains the prefix
        // anywhere, or when the prefix resource itself is empty.
        if (TextUtils.isEmpty(note)) return false;
        String loyaltyCardIdPrefix = Application.getInstance().getString(R.string.thirdPartyPoints_label_prefix);

        return TextUtils.isEmpty(loyaltyCardIdPrefix)
                || note.contains(loyaltyCardIdPrefix);
    }

    public boolean isStoreChanged() {
        // A null flag is treated as false.
        return storeChanged != null && storeChanged;
    }

    //////// Updaters ////////////////////////////////////////////////////////////////

    public void updateFromDto(OrderDto orderDto) {
        // Unlike the constructor, this also replaces store. Every copied field is overwritten even
        // when the DTO value is null. deliveryAddress and legalAgreementIsChecked keep their
        // current values.
        StoreFullDto store = orderDto.store;

        orderId = orderDto.orderId;
        this.store = store;
        deliveryTime = orderDto.deliveryTime;
        amount = orderDto.amount;
        serviceFee = orderDto.serviceFee;
        surcharge = orderDto.surcharge;
        subTotal = orderDto.subTotal;
        subTotalWithoutDelivery = orderDto.subTotalWithoutDelivery;
        totalTaxes = orderDto.totalTaxes;
        totalDiscounts = orderDto.totalDiscounts;
        dateCreated = orderDto.dateCreated;
        orderType = orderDto.orderType;
        orderStatus = orderDto.orderStatus;
        number = orderDto.number;
        maxPointsUsableForOrder = orderDto.maxPointsUsableForOrder;
        paymentStatus = orderDto.paymentStatus;
        paymentType = orderDto.paymentType;
        pointsSpent = orderDto.pointsSpent;
        note = orderDto.note;
        orderItems = orderDto.orderItems;
        serviceItems = orderDto.serviceItems;
        partySize = orderDto.partySize;
        changeFrom = orderDto.changeFrom;
        paymentInstrument = orderDto.paymentInstrument;
        selectedGifts = orderDto.selectedGifts;
        maxGiftsQty = orderDto.maxGiftsQty;
        selectedGiftsCount = orderDto.selectedGiftsCount;
        promoCodes = PromoCodeResponseDto.toCodeList(orderDto.promoCodes);
        canUsePromoCodes = orderDto.canUsePromoCodes;
        storeChanged = orderDto.storeChanged;

        expectedTime = orderDto.expectedTime;
        expectedIntervalInMinutes = orderDto.expectedIntervalInMinutes;
        expectedWarningMessage = orderDto.expectedWarningMessage;
        orderCannotBeProcessed = orderDto.orderCannotBeProcessed;
        vendingDeviceId = orderDto.vendingDeviceId;
        freeDeliveryNotificationAmount = orderDto.freeDeliveryNotificationAmount;

        // Table will be from store
        if (!TextUtils.isEmpty(orderDto.tableId) && store != null) {
            // Runs after store is assigned, because the lookup goes through the new store. An
            // empty tableId or a null store leaves the previous table in place.
            table = store.findTableById(orderDto.tableId);
        }

    }

    public boolean needsGiftSelection() {
        // Only a null count, not zero, marks gifts as never chosen. After any call to
        // updateSelectedGifts the count is a number, so this returns false from then on.
        return canSelectGifts() && selectedGiftsCount == null;
    }

    @Override
    public boolean isPaymentSupported() {
        // Needs isCashPayment (an instrument is set or amount is non-zero) and a store with
        // supported payment types. The status must be none of CLOSED, CANCELED or VOID, and the
        // payment status neither PAID nor REFUND.
        return isCashPayment()
                && store != null
                && store.hasSupportedPaymentTypes()
                && orderStatus != OrderDto.OrderStatuses.CLOSED
                && orderStatus != OrderDto.OrderStatuses.CANCELED
                && orderStatus != OrderDto.OrderStatuses.VOID
                && !isCardLinked();
    }

    @Override
    public boolean isAllSelected() {
        // Any non-empty promoCodes list counts as all selected.
        return this.promoCodes != null && !this.promoCodes.isEmpty();
    }

    @Override
    public boolean isCardLinked() {
        // PAID and REFUND both count as linked. Every other status, and null, does not.
        return paymentStatus == OrderDto.PaymentStatus.PAID
                || paymentStatus == OrderDto.PaymentStatus.REFUND;
    }

    @Override
    public PaymentInstrument getPaymentInstrument() {
        return paymentInstrument;
    }

    @Override
    public boolean isPaymentRequired() {
        // Delegates to isRefundable. If that throws a RuntimeException, for example a
        // NullPointerException from a null store or amount, the result is true, so getNextStep
        // then returns PAY.
        boolean hasException = false;
        try {
            return isRefundable();
        } catch (RuntimeException ignore) {
            hasException = true;
        }
        return hasException;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        OrderVo orderDto = (OrderVo) obj;
        // Objects.equals makes two null ids equal. All other fields are ignored, which keeps this
        // consistent with hashCode.
        return Objects.equals(orderId, orderDto.orderId);
    }

    @Override
    public List<String> getOrderIds() {
        // Returns the promoCodes list itself, so a caller's changes affect this order.
        return this.promoCodes;
    }

    @Override
    public boolean isSelectionMode() {
        // isAllSelected is checked first, so hasSelectedOrders unboxes canUsePromoCodes only when
        // the list is null or empty.
        return isAllSelected() || hasSelectedOrders();
    }

    @Override
    public boolean isPaid() {
        // True when no instrument is set but payment is supported. With a null instrument,
        // isPaymentSupported can only hold through a non-zero amount. getNextStep answers this
        // case with SELECT_PAYMENT_INSTRUMENT.
        return (this.paymentInstrument == null && isPaymentSupported());
    }

    @Override
    public int hashCode() {
        return orderId != null ? orderId.hashCode() : 0;
    }

    @Override
    public void setPaymentInstrument(PaymentInstrument paymentInstrument) {
        this.paymentInstrument = paymentInstrument;
    }

    @Override
    public void setSelectedOrderId(String orderId) {
        // A null or empty id clears the selection by installing a new empty list. Otherwise the id
        // is added once, creating the list if needed, so repeating the same id still leaves one
        // entry.
        if (TextUtils.isEmpty(orderId)) {
            this.promoCodes = new ArrayList<String>();
        } else {
            if (this.promoCodes == null) {
                this.promoCodes = new ArrayList<String>();
            }
            if (!this.promoCodes.contains(orderId))
                this.promoCodes.add(orderId);
        }
    }

    @Override
    public boolean isCashPayment() {
        // Short-circuits: amount is compared only when no instrument is set.
        return this.paymentInstrument != null || this.amount.compareTo(BigDecimal.ZERO) != 0;
    }

    @Override
    public void setOrderIds(List<String> orderIds) {
        // Stores the caller's list itself, so a later setSelectedOrderId adds to that same list.
        this.promoCodes = orderIds;
    }

    @Override
    public boolean isRefundable() {
        // Needs the store's default payment processor and a status outside CLOSED, CANCELED and
        // VOID. It also needs no PAID or REFUND, a non-zero amount and an online instrument. store
        // and amount are read without null tests.
        return store.supportsDefaultPaymentProcessor()
                && orderStatus != OrderDto.OrderStatuses.CLOSED
                && orderStatus != OrderDto.OrderStatuses.CANCELED
                && orderStatus != OrderDto.OrderStatuses.VOID
                && !isCardLinked()
                && (amount.compareTo(BigDecimal.ZERO) != 0)
                && (this.paymentInstrument != null && this.paymentInstrument.isOnline());
    }

    @Override
    public boolean hasSelectedOrders() {
        // Unboxes canUsePromoCodes, so a null value throws here.
        return this.canUsePromoCodes;
    }

    @Override
    public boolean isLocked() {
        // Locked means payment is supported, but there is no instrument or it is not online.
        return isPaymentSupported()
                && (this.paymentInstrument == null || !this.paymentInstrument.isOnline());
    }

    /**
     * Null clears the selection and sets the count to 0. With nothing selected yet, the incoming
     * list is taken as is. Otherwise the result is rebuilt from the incoming list, so previously
     * selected gifts missing from it are dropped.
     */
    public void updateSelectedGifts(List<GiftItemResponseDto> gifts) {
        if (gifts == null) {
            selectedGifts = null;
            selectedGiftsCount = 0;
            return;
        }

        if (selectedGifts == null || selectedGifts.size() == 0) {
            selectedGifts = gifts;
        } else {
            List<GiftItemResponseDto> updatedSelectedGifts = new ArrayList<>();
            for (GiftItemResponseDto updatedGift : gifts) {
                GiftItemResponseDto selectedGift = GiftItemResponseDto.findMatchingItem(selectedGifts, updatedGift);
                // A matching entry is reused only if it has no common or related modifiers. A
                // match that carries modifiers is replaced by the incoming object.
                if (selectedGift != null && selectedGift.commonModifiers.isEmpty() && selectedGift.relatedModifiers.isEmpty()) {
                    // update with new quantity
                    selectedGift.quantity = updatedGift.quantity;
                    selectedGift.weight = updatedGift.weight;
                    selectedGift.commonModifiers = updatedGift.commonModifiers;
                    selectedGift.relatedModifiers = updatedGift.relatedModifiers;
                    updatedSelectedGifts.add(selectedGift);
                } else {
                    // Add new gift
                    updatedSelectedGifts.add(updatedGift);
                }
            }
            selectedGifts = updatedSelectedGifts;
        }

        // The count is the sum of quantities. Example: gifts with quantities 2 and 1 give 3, and
        // an empty list gives 0.
        int count = 0;
        for (GiftItemResponseDto gift : selectedGifts) {
            count += gift.quantity;
        }

        selectedGiftsCount = count;
    }

    public boolean isDraft() {
        return orderStatus == OrderDto.OrderStatuses.DRAFT;
    }

    public boolean canSelectGifts() {
        // A null, zero or negative maxGiftsQty turns gift selection off.
        return isDraft()
                && maxGiftsQty != null && maxGiftsQty > 0;
    }

    public boolean canUsePoints() {
        // When third-party points are on, the order's own points are never usable, whatever
        // maxPointsUsableForOrder holds.
        if (Application.getComponent().getAppConfig().isThirdPartyPointsEnabled()) {
            return false;
        }

        return maxPointsUsableForOrder != null && maxPointsUsableForOrder > 0;
    }

    ////// Required for payment and processing ////////////////////////////////////////////////////

    public boolean isDraftCheckoutAllowed() {
        // False for non-drafts and when the tenant has take-out disabled. A delivery draft also
        // fails while the tenant has delivery enabled, so delivery drafts pass only when tenant
        // delivery is off.
        if (!isDraft() || !store.tenant.isTakeOutEnabled()) {
            return false;
        }

        if (orderType == OrderDto.OrderType.DELIVERY && store.tenant.isDeliveryEnabled()) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        // Prints store.id under the key restaurantId, or the text null when there is no store.
        return "OrderVo{" +
                "orderId='" + orderId + '\'' +
                ", restaurantId='" + (store != null ? store.id : "null") + '\'' +
                ", orderStatus=" + orderStatus +
                '}';
    }

    /**
     * The first failing check decides the step, so a later step is reported only after every
     * earlier check passes. Example: a delivery order with no address returns
     * SELECT_DELIVERY_ADDRESS before store availability is ever looked at.
     */
    public CheckoutStep getNextStep() {
        if (isDraftCheckoutAllowed()) {
            // A draft that may be checked out keeps asking for a store until storeChanged is true.
            if (!isStoreChanged()) {
                return CheckoutStep.SELECT_STORE;
            }
        }

        // orderType must be non-null here, because equals is called on it.
        if (orderType.equals(OrderDto.OrderType.DELIVERY) &&
                deliveryAddress == null) {
            return CheckoutStep.SELECT_DELIVERY_ADDRESS;
        }

        // From here on store is called directly, so it must be set.
        if (!store.canCreateOrder()
                || !store.hasSupportedPaymentTypes()) {
            return CheckoutStep.STORE_OUT_OF_SERVICE;
        }

        // orderCannotBeProcessed is unboxed, so it must be non-null by this point.
        if (orderCannotBeProcessed) {
            return CheckoutStep.STORE_BUSY;
        }

        // findDeliveryZone can still return null for an address that yields no LatLng, and that
        // case also lands here.
        if (orderType.equals(OrderDto.OrderType.DELIVERY)
                && deliveryAddress != null
                && findDeliveryZone() == null) {
            return CheckoutStep.ADDRESS_NOT_IN_ZONE;
        }

        if (!store.isOpenForServiceType(deliveryTime, orderType)) {
            return CheckoutStep.STORE_CLOSED;
        }

        // Compares the subtotal with the delivery fee. See isAboveDeliveryMinimum.
        if (orderType == OrderDto.OrderType.DELIVERY
                && !isAboveDeliveryMinimum()) {
            return CheckoutStep.SMALL_DELIVERY_ZONE_AMOUNT;
        }

        // Asks for a table only when the store's floor plans actually have tables.
        if (orderType.equals(OrderDto.OrderType.DINE_IN)
                && table == null
                && store.hasFloorPlanTables()

                ) {
            return CheckoutStep.SELECT_TABLE;
        }

        if (isThirdPartyPointsEnabled() && !hasThirdPartyPointsNote()) {
            return CheckoutStep.ENTER_THIRD_PARTY_POINTS;
        }

        // Reached when payment is supported but no instrument has been chosen.
        if (isPaid()) {
            return CheckoutStep.SELECT_PAYMENT_INSTRUMENT;
        }

        if (needsGiftSelection()) {
            return CheckoutStep.GIFT;
        }

        if (orderType.equals(OrderDto.OrderType.DINE_IN)) {

        }

        // A null flag skips this check. Only an explicit false stops here.
        if (legalAgreementIsChecked != null
                && !legalAgreementIsChecked) {
            return CheckoutStep.LEGAL_PRIVACY_POLICY;
        }

        // Only a null list counts as an empty order. An empty list goes on to the payment check.
        if (orderItems == null) {
            return CheckoutStep.EMPTY_ORDER;
        }

        if (!isPaymentRequired()) {
            return CheckoutStep.CONFIRM;

        } else {
            return CheckoutStep.PAY;
        }
    }

    public BigDecimal getDeliveryFee() {
        // Only DELIVERY orders have a fee: the effective price of the zone containing the address,
        // or zero when no zone matches. A null orderType throws in the switch.
        switch (orderType) {
            case DELIVERY:
                DeliveryZoneDto deliveryZoneDto = findDeliveryZone();
                return deliveryZoneDto != null ? deliveryZoneDto.getEffectiveDeliveryPrice() : BigDecimal.ZERO;

            default:
                return BigDecimal.ZERO;
        }
    }

    public BigDecimal getSubTotalWithoutDelivery() {
        // Logs an error before returning zero when both subtotals are null.
        if (subTotalWithoutDelivery != null) {
            return subTotalWithoutDelivery;
        } else if (subTotal != null) {
            return subTotal;
        }

        Logger.error(LOG_TAG, "getSubTotalWithoutDelivery has nothing to return except zero");
        return BigDecimal.ZERO;
    }

    public BigDecimal getItemsTotal() {
        // Sums localTotalPrice times quantity over all items, and a null list gives zero. Example:
        // items 2.50 x 2 and 1.00 x 3 give 8.00.
        BigDecimal total = BigDecimal.ZERO;

        if (orderItems != null) {
            for (OrderItem orderItem : orderItems) {
                total = total.add(orderItem.localTotalPrice.multiply(BigDecimal.valueOf(orderItem.quantity)));
            }
        }

        return total;
    }

    public boolean isAboveDeliveryMinimum() {
        // The threshold is getDeliveryFee itself, and an equal amount passes. Example: with a fee
        // of 10.00, a subtotal of 10.00 passes and 9.99 fails.
        return getSubTotalWithoutDelivery().compareTo(getDeliveryFee()) >= 0;
    }

    /**
     * isEnabled is false for STORE_OUT_OF_SERVICE, STORE_CLOSED, STORE_BUSY,
     * SMALL_DELIVERY_ZONE_AMOUNT, ADDRESS_NOT_IN_ZONE, EMPTY_ORDER and LEGAL_PRIVACY_POLICY, and
     * true for every other constant.
     */
    public enum CheckoutStep {
        STORE_OUT_OF_SERVICE(false) {
            @Override
            public String getButtonLabel(Context context, OrderVo order) {
                return context.getString(R.string.store_have_no_supported_service_type);
            }
        },
        STORE_CLOSED(false) {
            @Override
            public String getButtonLabel(Context context, OrderVo order) {
                return context.getString(R.string.we_are_closed);
            }
        },
        STORE_BUSY(false) {
            @Override
            public String getButtonLabel(Context context, OrderVo order) {
                return context.getString(R.string.we_are_overloaded_at_that_time);
            }
        },

        SMALL_DELIVERY_ZONE_AMOUNT(false) {
            @Override
            public String getButtonLabel(Context context, OrderVo order) {
                // Puts the delivery fee, formatted without currency, into the message. It is the
                // same amount isAboveDeliveryMinimum compares against.
                return context.getString(R.string.min_delivery_msg, DisplayFormatHelper.formatPriceNoCurrency(order.getDeliveryFee()));
            }
        },
        CONFIRM(true) {
            @Override
            public String getButtonLabel(Context context, OrderVo order) {
                return context.getString(R.string.place_order);
            }
        },
        GIFT(true) {
            @Override
            public String getButtonLabel(Context context, OrderVo order) {
                return context.getString(R.string.select_gifts);
            }
        },
        PAY(true) {
            @Override
            public String getButtonLabel(Context context, OrderVo order) {
                return context.getString(R.string.order_n_pay);
            }
        },
        ADDRESS_NOT_IN_ZONE(false) {
            @Override
            public String getButtonLabel(Context context, OrderVo order) {
                return context.getString(R.string.delivery_zone_error);
            }
        },
        SELECT_PAYMENT_INSTRUMENT(true) {
            @Override
            public String getButtonLabel(Context context, OrderVo order) {
                return context.getString(R.string.please_select_payment_method);
            }
        },
        SELECT_TIME(true) {
            @Override
            public String getButtonLabel(Context context, OrderVo order) {
                return context.getString(R.string.orderDetails_hint_selectReservationDate);
            }
        },
        SELECT_TABLE(true) {
            @Override
            public String getButtonLabel(Context context, OrderVo order) {
                return context.getString(R.string.select_table_error);
            }
        },
        SELECT_PARTY_SIZE(true) {
            @Override
            public String getButtonLabel(Context context, OrderVo order) {
                return context.getString(R.string.select_party_size_error);
            }
        },
        SELECT_STORE(true) {
            @Override
            public String getButtonLabel(Context context, OrderVo order) {
                return context.getString(R.string.select_store);
            }
        },
        SELECT_DELIVERY_ADDRESS(true) {
            @Override
            public String getButtonLabel(Context context, OrderVo order) {
                return context.getString(R.string.select_delivery_address_error);
            }
        },
        ENTER_THIRD_PARTY_POINTS(true) {
            @Override
            public String getButtonLabel(Context context, OrderVo order) {
                return context.getString(R.string.orderDetails_hint_enterLoyaltyCard);
            }
        },
        EMPTY_ORDER(false) {
            @Override
            public String getButtonLabel(Context context, OrderVo order) {
                return context.getString(R.string.disable_order);
            }
        },
        LEGAL_PRIVACY_POLICY(false) {
            @Override
            public String getButtonLabel(Context context, OrderVo order) {
                return context.getString(R.string.legal_privacy_policy_title);
            }
        };

        /**
         * Fixed per constant through the constructor argument.
         */
        public final boolean isEnabled;

        CheckoutStep(boolean isEnabled) {
            this.isEnabled = isEnabled;
        }

        /**
         * Of the constants shown, only SMALL_DELIVERY_ZONE_AMOUNT reads the order, to get its
         * delivery fee. The others use just the Context.
         */
        public abstract String getButtonLabel(Context context, OrderVo order);
    }
}

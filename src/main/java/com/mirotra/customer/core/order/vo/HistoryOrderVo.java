/*
 * Holds one order from the order history as a Gson-mapped object, filled field by field from a
 * HistoryDetailedOrderDto either at construction or later through copyFrom. Both paths sort the
 * status history in place by creation time and turn a missing history into an empty list; copyFrom
 * also drops the cached sorted view so that getSortedStatusHistory rebuilds it. The other methods
 * derive answers from the stored fields: whether the order can be paid, reviewed or redeem points,
 * whether an expected time or warning applies, and which status change is the latest or matches a
 * status. The OrderSelectionState methods are answered from the promo code list or from fixed
 * values.
 */
package com.mirotra.customer.core.order.vo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.dtos.PromoCodeResponseDto;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.order.model.OrderSelectionState;
import com.mirotra.customer.core.order.network.dtos.GiftItemResponseDto;
import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto;
import com.mirotra.customer.core.order.network.dtos.HistoryOrderItemDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto.OrderStatuses;
import com.mirotra.customer.core.order.network.dtos.OrderDto.OrderType;
import com.mirotra.customer.core.order.network.dtos.OrderDto.PaymentStatus;
import com.mirotra.customer.core.order.network.dtos.OrderDto.PaymentType;
import com.mirotra.customer.core.order.network.dtos.OrderReviewDto;
import com.mirotra.customer.core.order.network.dtos.OrderStatusChangeDto;
import com.mirotra.customer.core.order.network.dtos.ServiceItemDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Its fields mirror HistoryDetailedOrderDto one for one, so a new field has to be copied in both
 * the constructor and copyFrom to keep the two paths in step.
 */
public class HistoryOrderVo extends OrderBase implements OrderSelectionState {

    // copy of HistoryDetailedOrderDto

    @SerializedName(value = "orderId")
    public String orderId;
    @SerializedName(value = "store")
    public StoreFullDto store;
    @SerializedName(value = "amount")
    public BigDecimal amount;
    @SerializedName(value = "serviceFee")
    public BigDecimal serviceFee;
    @SerializedName(value = "surcharge")
    public BigDecimal surcharge;

    @SerializedName(value = "subTotal")
    public BigDecimal subTotal;
    @SerializedName(value = "totalTaxes")
    public BigDecimal totalTaxes;
    @SerializedName(value = "totalDiscounts")
    public BigDecimal totalDiscounts;
    @SerializedName(value = "deliveryAddress")
    public ProfileAddressDto deliveryAddress;
    @SerializedName(value = "deliveryTime")
    public Date deliveryTime;
    @SerializedName(value = "tips")
    public BigDecimal tips;
    @SerializedName(value = "maxPointsUsableForOrder")
    public Integer maxPointsUsableForOrder;
    @SerializedName(value = "pointsEarned")
    public Integer pointsEarned;
    @SerializedName(value = "pointsSpent")
    public Integer pointsSpent;
    @SerializedName(value = "number")
    public Long number;
    @SerializedName(value = "changeFrom")
    public BigDecimal changeFrom;
    @SerializedName(value = "partySize")
    public Integer partySize;

    @SerializedName(value = "dateCreated")
    public Date dateCreated;
    @SerializedName(value = "orderStatus")
    public OrderStatuses orderStatus;
    @SerializedName(value = "orderType")
    public OrderType orderType;
    @SerializedName(value = "note")
    public String note;
    @SerializedName(value = "paymentStatus")
    public PaymentStatus paymentStatus;
    @SerializedName(value = "paymentType")
    public PaymentType paymentType;
    @SerializedName(value = "orderItems")
    public List<HistoryOrderItemDto> orderItems;
    @SerializedName(value = "serviceItems")
    public List<ServiceItemDto> serviceItems;
    @SerializedName(value = "orderReview")
    public OrderReviewDto orderReview;
    @SerializedName(value = "table")
    public TableDto table;
    @SerializedName(value = "orderStatusHistory")
    public List<OrderStatusChangeDto> orderStatusHistory;
    @SerializedName(value = "selectedFreeOrderItems")
    public List<GiftItemResponseDto> selectedFreeOrderItems;
    @SerializedName(value = "promoCodes")
    public List<String> promoCodes;
    /**
     * The JSON key is the singular canUsePromoCode, so renaming this Java field does not change
     * the serialized name.
     */
    @SerializedName(value = "canUsePromoCode")
    public Boolean canUsePromoCodes;

    /**
     * Used with expectedIntervalInMinutes in hasActiveExpectedTime; both must be non-null for the
     * expected time to count.
     */
    @SerializedName(value = "expectedTime")
    public Date expectedTime;
    @SerializedName(value = "expectedIntervalInMinutes")
    public Integer expectedIntervalInMinutes;
    @SerializedName(value = "expectedWarningMessage")
    public String expectedWarningMessage;

    // helper fields for sorting
    private transient List<OrderStatusChangeDto> sortedStatusHistory;

    /**
     * The DTO's own status history list is assigned and then sorted, so the DTO sees the new order
     * too. Every entry needs a non-null created, because the comparator calls compareTo on it.
     */
    HistoryOrderVo(HistoryDetailedOrderDto detailedOrder) {
        orderId = detailedOrder.orderId;
        store = detailedOrder.store;
        amount = detailedOrder.amount;
        serviceFee = detailedOrder.serviceFee;
        surcharge = detailedOrder.surcharge;

        subTotal = detailedOrder.subTotal;
        totalTaxes = detailedOrder.totalTaxes;
        totalDiscounts = detailedOrder.totalDiscounts;
        deliveryAddress = detailedOrder.deliveryAddress;
        deliveryTime = detailedOrder.deliveryTime;
        tips = detailedOrder.tips;
        maxPointsUsableForOrder = detailedOrder.maxPointsUsableForOrder;
        pointsEarned = detailedOrder.pointsEarned;
        pointsSpent = detailedOrder.pointsSpent;
        number = detailedOrder.number;
        changeFrom = detailedOrder.changeFrom;
        partySize = detailedOrder.partySize;

        dateCreated = detailedOrder.dateCreated;
        orderStatus = detailedOrder.orderStatus;
        orderType = detailedOrder.orderType;
        note = detailedOrder.note;
        paymentStatus = detailedOrder.paymentStatus;
        paymentType = detailedOrder.paymentType;
        orderItems = detailedOrder.orderItems;
        serviceItems = detailedOrder.serviceItems;
        orderReview = detailedOrder.orderReview;
        table = detailedOrder.table;
        orderStatusHistory = detailedOrder.orderStatusHistory;
        // After this branch orderStatusHistory is non-null, holding either the sorted DTO list or
        // a fresh empty one.
        if (orderStatusHistory != null) {
            Collections.sort(orderStatusHistory, (h1, h2) -> compareByCreated(h1, h2));
        }
        else {
            orderStatusHistory = new ArrayList<>();
        }
        selectedFreeOrderItems = detailedOrder.selectedFreeOrderItems;

        // Promo code response objects are reduced to their code strings, which also feed
        // getOrderIds and isAllSelected.
        promoCodes = PromoCodeResponseDto.toCodeList(detailedOrder.promoCodes);
        canUsePromoCodes = detailedOrder.canUsePromoCodes;

        expectedTime = detailedOrder.expectedTime;
        expectedIntervalInMinutes = detailedOrder.expectedIntervalInMinutes;
        expectedWarningMessage = detailedOrder.expectedWarningMessage;
    }

    /**
     * Ascending by created, oldest first; copyFrom sorts with this comparator.
     */
    private static int compareByCreatedTime(OrderStatusChangeDto h1, OrderStatusChangeDto h2) {
        return h1.created.compareTo(h2.created);
    }

    /**
     * Gives the same ascending order by created; the constructor sorts with this one.
     */
    private static int compareByCreated(OrderStatusChangeDto h1, OrderStatusChangeDto h2) {
        return h1.created.compareTo(h2.created);
    }

    /**
     * Used only for the cached sorted view; for example, two changes with the same created instant
     * are ordered by payStatus's natural order, so payStatus must be non-null whenever times tie.
     */
    private static int compareStatusChanges(OrderStatusChangeDto o1, OrderStatusChangeDto o2) {
        int dateComp = o1.created.compareTo(o2.created);
        if (dateComp != 0) {
            return dateComp;
        }
        // If date the same then compare by pay status
        return o1.payStatus.compareTo(o2.payStatus);
    }

    /**
     * A null orderStatus passes all three status checks, so the result is then true whenever both
     * expected values are set.
     */
    public boolean hasActiveExpectedTime() {
        return expectedTime != null && expectedIntervalInMinutes != null && orderStatus != OrderStatuses.CLOSED && orderStatus != OrderStatuses.CANCELED && orderStatus
                != OrderStatuses.VOID;
    }

    /**
     * A null status is logged and makes the order unpayable. Because && short-circuits,
     * paymentStatus and store are read only when the status allows payment, and they must be
     * non-null then.
     */
    public boolean isPayable() {
        boolean canPayStatus;
        if (orderStatus == null) {
            Logger.logException(new NullPointerException("Order status is null for order!"));
            canPayStatus = false;
        }
        else {
            canPayStatus = orderStatus.isPaymentAvailable();
        }
        return canPayStatus && paymentStatus.equals(PaymentStatus.UNPAID) && !TextUtils.isEmpty(store.paymentProcessorHash);
    }

    /**
     * Same terminal-status exclusions as hasActiveExpectedTime, but driven by a non-empty warning
     * message instead of the time fields.
     */
    public boolean hasExpectedWarning() {
        return !TextUtils.isEmpty(expectedWarningMessage) && orderStatus != OrderStatuses.CLOSED && orderStatus != OrderStatuses.CANCELED && orderStatus != OrderStatuses.VOID;
    }

    /**
     * Refreshes an existing instance in place; unlike the constructor, it also has to reset the
     * cached sorted history.
     */
    public void copyFrom(HistoryDetailedOrderDto detailedOrder) {
        orderId = detailedOrder.orderId;
        store = detailedOrder.store;
        amount = detailedOrder.amount;
        serviceFee = detailedOrder.serviceFee;
        surcharge = detailedOrder.surcharge;

        subTotal = detailedOrder.subTotal;
        totalTaxes = detailedOrder.totalTaxes;
        totalDiscounts = detailedOrder.totalDiscounts;
        deliveryAddress = detailedOrder.deliveryAddress;
        deliveryTime = detailedOrder.deliveryTime;
        tips = detailedOrder.tips;
        maxPointsUsableForOrder = detailedOrder.maxPointsUsableForOrder;
        pointsEarned = detailedOrder.pointsEarned;
        pointsSpent = detailedOrder.pointsSpent;
        number = detailedOrder.number;
        changeFrom = detailedOrder.changeFrom;
        partySize = detailedOrder.partySize;

        dateCreated = detailedOrder.dateCreated;
        orderStatus = detailedOrder.orderStatus;
        orderType = detailedOrder.orderType;
        note = detailedOrder.note;
        paymentStatus = detailedOrder.paymentStatus;
        paymentType = detailedOrder.paymentType;
        orderItems = detailedOrder.orderItems;
        serviceItems = detailedOrder.serviceItems;
        orderReview = detailedOrder.orderReview;
        table = detailedOrder.table;
        orderStatusHistory = detailedOrder.orderStatusHistory;
        // Without this reset, getSortedStatusHistory would keep returning the view built from the
        // previous history.
        sortedStatusHistory = null;
        if (orderStatusHistory != null) {
            Collections.sort(orderStatusHistory, (h1, h2) -> compareByCreatedTime(h1, h2));
        }
        else {
            orderStatusHistory = new ArrayList<>();
        }
        selectedFreeOrderItems = detailedOrder.selectedFreeOrderItems;

        promoCodes = PromoCodeResponseDto.toCodeList(detailedOrder.promoCodes);
        canUsePromoCodes = detailedOrder.canUsePromoCodes;

        expectedTime = detailedOrder.expectedTime;
        expectedIntervalInMinutes = detailedOrder.expectedIntervalInMinutes;
        expectedWarningMessage = detailedOrder.expectedWarningMessage;
    }

    /**
     * Ignores its argument, because selection here is derived only from promoCodes.
     */
    @Override
    public void setSelectedOrderId(String orderId) {

    }

    @Override
    public boolean isAllSelected() {
        // True as soon as at least one promo code is present; no order selection is involved.
        return promoCodes != null && !promoCodes.isEmpty();
    }

    @Override
    public boolean hasSelectedOrders() {
        // Always false, so isSelectionMode reduces to isAllSelected.
        return false;
    }

    @Override
    public boolean isSelectionMode() {
        return isAllSelected() || hasSelectedOrders();
    }

    /**
     * Returns the promoCodes field itself, so changes a caller makes to the list show up in this
     * object.
     */
    @Override
    public List<String> getOrderIds() {
        return promoCodes;
    }

    /**
     * Ignores its argument, for the same reason as setSelectedOrderId.
     */
    @Override
    public void setOrderIds(List<String> orderIds) {

    }

    public boolean isPointsRedeemable() {
        // Example: an UNPAID order with maxPointsUsableForOrder of 0 or null gives false; it needs
        // at least 1 usable point.
        return paymentStatus == PaymentStatus.UNPAID && maxPointsUsableForOrder != null && maxPointsUsableForOrder > 0;
    }

    /**
     * The scan does not depend on the list being sorted. The strict after() keeps the first of
     * several entries with the same time, and an empty history gives null.
     */
    public OrderStatusChangeDto getLatestStatusChange() {
        OrderStatusChangeDto result = null;
        if (orderStatusHistory != null) {
            for (OrderStatusChangeDto h : orderStatusHistory) {
                if (result == null || h.created.after(result.created)) {
                    result = h;
                }
            }
        }
        return result;
    }

    /**
     * Keeps overwriting with each non-empty reason, so it returns the last one in list order,
     * which after the created sort is the newest. Example: reasons "a", "", "b" give "b"; "a", ""
     * give "a"; none gives null.
     */
    public String getLastReason() {
        String reason = null;
        if (orderStatusHistory != null) {
            for (OrderStatusChangeDto historyItem : orderStatusHistory) {
                if (!TextUtils.isEmpty(historyItem.reason)) {
                    reason = historyItem.reason;
                }
            }
        }
        return reason;
    }

    /**
     * Built once from a copy and cached; a later copyFrom clears the cache, so it is rebuilt
     * from the new history. Stays null if the history was null.
     */
    public List<OrderStatusChangeDto> getSortedStatusHistory() {
        if (sortedStatusHistory != null) {
            return sortedStatusHistory;
        }
        if (orderStatusHistory != null) {
            // A copy is sorted, so orderStatusHistory keeps its plain created-only order for the
            // other lookups.
            sortedStatusHistory = new ArrayList<>(orderStatusHistory);
            Collections.sort(sortedStatusHistory, (o1, o2) -> compareStatusChanges(o1, o2));
        }
        return sortedStatusHistory;
    }

    /**
     * Breaks on the first match, so with the created sort this is the earliest change to that
     * status, or null if there is none. Each entry's orderStatus must be non-null for equals.
     */
    public OrderStatusChangeDto findStatusChange(OrderStatuses status) {
        OrderStatusChangeDto item = null;
        if (orderStatusHistory != null) {
            for (OrderStatusChangeDto changeDto : orderStatusHistory) {
                if (changeDto.orderStatus.equals(status)) {
                    item = changeDto;
                    break;
                }
            }
        }
        return item;
    }

    public boolean hasReview() {
        return orderReview != null;
    }

    /**
     * A null status is logged and blocks feedback; otherwise the status must allow feedback and no
     * review may exist yet.
     */
    public boolean canLeaveFeedback() {
        boolean statusAvailable;
        if (orderStatus == null) {
            Logger.logException(new NullPointerException("Order status is null for order!"));
            statusAvailable = false;
        }
        else {
            statusAvailable = orderStatus.isFeedbackAvailable();
        }
        return statusAvailable && orderReview == null;
    }

    public boolean isDeliveryTimeSet() {
        // store is read only when deliveryTime is null, and the result is then true unless the
        // store's isOnlyAsapOrderTime is true.
        return deliveryTime != null || !store.isOnlyAsapOrderTime();
    }
}

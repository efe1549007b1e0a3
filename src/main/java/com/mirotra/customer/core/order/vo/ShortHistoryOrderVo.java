/*
 * Flattens a HistoryDetailedOrderDto into a view object for a past order. The constructor copies
 * each DTO field by reference, including the items, review and status history. The status history
 * is the only field it reshapes: it is sorted by creation time, and a null list is replaced by an
 * empty one so readers can iterate it without a null check. Each field except deliveryTime carries
 * a Gson SerializedName key equal to its own name.
 */
package com.mirotra.customer.core.order.vo;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto;
import com.mirotra.customer.core.order.network.dtos.HistoryOrderItemDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderReviewDto;
import com.mirotra.customer.core.order.network.dtos.OrderStatusChangeDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ShortHistoryOrderVo extends OrderBase {
    @SerializedName("orderId")
    public String orderId;

    @SerializedName("store")
    public StoreFullDto store;

    @SerializedName("amount")
    public BigDecimal amount;

    @SerializedName("subTotal")
    public BigDecimal subTotal;

    @SerializedName("totalTaxes")
    public BigDecimal totalTaxes;

    @SerializedName("totalDiscounts")
    public BigDecimal totalDiscounts;

    @SerializedName("deliveryAddress")
    public ProfileAddressDto deliveryAddress;

    /**
     * Final, so it is assigned exactly once, in the constructor. It is the only field without a
     * SerializedName key.
     */
    public final Date deliveryTime;

    @SerializedName("tips")
    public BigDecimal tips;

    /**
     * Max customer points discount available for Order.
     */
    @SerializedName("maxPointsUsableForOrder")
    public Integer maxPointsUsableForOrder;

    @SerializedName("pointsEarned")
    public Integer pointsEarned;

    @SerializedName("pointsSpent")
    public Integer pointsSpent;

    @SerializedName("number")
    public Long number;

    @SerializedName("dateCreated")
    public Date dateCreated;

    @SerializedName("orderStatus")
    public OrderDto.OrderStatuses orderStatus;

    @SerializedName("orderType")
    public OrderDto.OrderType orderType;

    @SerializedName("note")
    public String note;

    @SerializedName("paymentStatus")
    public OrderDto.PaymentStatus paymentStatus;

    @SerializedName("paymentType")
    public OrderDto.PaymentType paymentType;

    @SerializedName("orderItems")
    public List<HistoryOrderItemDto> orderItems;

    @SerializedName("orderReview")
    public OrderReviewDto orderReview;

    @SerializedName("table")
    public TableDto table;

    @SerializedName("orderStatusHistory")
    public List<OrderStatusChangeDto> orderStatusHistory;

    /**
     * Lists and nested objects are shared with the DTO, not copied. Changes made through either
     * object are seen by both, and that includes the in-place sort below.
     */
    public ShortHistoryOrderVo(HistoryDetailedOrderDto historyDetailedOrderDto) {
        orderId = historyDetailedOrderDto.orderId;
        store = historyDetailedOrderDto.store;
        amount = historyDetailedOrderDto.amount;
        subTotal = historyDetailedOrderDto.subTotal;
        totalTaxes = historyDetailedOrderDto.totalTaxes;
        totalDiscounts = historyDetailedOrderDto.totalDiscounts;
        deliveryAddress = historyDetailedOrderDto.deliveryAddress;
        deliveryTime = historyDetailedOrderDto.deliveryTime;
        tips = historyDetailedOrderDto.tips;
        maxPointsUsableForOrder = historyDetailedOrderDto.maxPointsUsableForOrder;
        pointsEarned = historyDetailedOrderDto.pointsEarned;
        pointsSpent = historyDetailedOrderDto.pointsSpent;
        number = historyDetailedOrderDto.number;
        dateCreated = historyDetailedOrderDto.dateCreated;
        orderStatus = historyDetailedOrderDto.orderStatus;
        orderType = historyDetailedOrderDto.orderType;
        note = historyDetailedOrderDto.note;
        paymentStatus = historyDetailedOrderDto.paymentStatus;
        paymentType = historyDetailedOrderDto.paymentType;
        orderItems = historyDetailedOrderDto.orderItems;
        orderReview = historyDetailedOrderDto.orderReview;
        table = historyDetailedOrderDto.table;
        // Sorts the shared list in place, ascending by each entry's created value.
        // Collections.sort is stable, so equal times keep their incoming order. Example: entries
        // created at 10:05, 10:01 and 10:03 end up as 10:01, 10:03, 10:05. Every entry needs a
        // non-null created value, or the comparator throws NullPointerException.
        this.orderStatusHistory = historyDetailedOrderDto.orderStatusHistory;
        if (this.orderStatusHistory != null) {
            Collections.sort(this.orderStatusHistory, (o1, o2) -> o1.created.compareTo(o2.created));
        } else {
            // After construction orderStatusHistory is never null, because a missing history
            // becomes a new empty list.
            this.orderStatusHistory = new ArrayList<>();
        }
    }
}

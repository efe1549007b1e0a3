/*
 * Gson model of one order as returned by order history. It bundles the store, status and payment
 * enums, status history, money totals, timing, delivery or table details, ordered, service and
 * free items, and any existing review. Its enum types are shared with OrderDto.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.network.dtos.PromoCodeResponseDto;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class HistoryDetailedOrderDto {

    @SerializedName("orderId")
    public String orderId;

    @SerializedName("dateCreated")
    public Date dateCreated;
    @SerializedName("modified")
    public Date dateModified;

    @SerializedName("number")
    public Long number;

    /**
     * OrderReviewViewModel reads store.id and orderType.filterValue to request review questions,
     * so both must be non-null for that call.
     */
    @SerializedName("store")
    public StoreFullDto store;

    @SerializedName("orderStatus" )
    public OrderDto.OrderStatuses orderStatus;

    @SerializedName("orderType" )
    public OrderDto.OrderType orderType;

    @SerializedName("orderStatusHistory")
    public List<OrderStatusChangeDto> orderStatusHistory;

    @SerializedName("paymentStatus" )
    public OrderDto.PaymentStatus paymentStatus;

    @SerializedName("paymentType" )
    public OrderDto.PaymentType paymentType;

    @SerializedName("vendingDeviceId")
    public String vendingDeviceId;

    @SerializedName("changeFrom")
    public BigDecimal changeFrom;

    @SerializedName("wantPayBy" )
    public OrderDto.PaymentType wantPayBy;

    /**
     * Boxed numeric and Boolean fields stay null when their key is absent from the JSON, so
     * readers must check them before unboxing.
     */
    @SerializedName("pointsEarned")
    public Integer pointsEarned;
    @SerializedName("pointsSpent")
    public Integer pointsSpent;
    /**
     * Money amounts use BigDecimal, which keeps exact decimal values rather than binary floating
     * point.
     */
    @SerializedName("totalDiscounts" )
    public BigDecimal totalDiscounts;
    @SerializedName("canUsePromoCode" )
    public Boolean canUsePromoCodes;

    @SerializedName("promoCodes" )
    public List<PromoCodeResponseDto> promoCodes;

    @SerializedName("maxPointsUsableForOrder" )
    public Integer maxPointsUsableForOrder;

    @SerializedName("subTotal" )
    public BigDecimal subTotal;
    @SerializedName("subTotalWithoutDelivery" )
    public BigDecimal subTotalWithoutDelivery;
    @SerializedName("totalTaxes" )
    public BigDecimal totalTaxes;
    @SerializedName("serviceFee" )
    public BigDecimal serviceFee;
    @SerializedName("surcharge" )
    public BigDecimal surcharge;
    @SerializedName("tips" )
    public BigDecimal tips;
    @SerializedName("amount" )
    public BigDecimal amount;

    @SerializedName("deliveryTime")
    public Date deliveryTime;
    @SerializedName("deliveryAddress")
    public ProfileAddressDto deliveryAddress;

    @SerializedName("expectedTime")
    public Date expectedTime;
    @SerializedName("expectedIntervalInMinutes")
    public Integer expectedIntervalInMinutes;
    @SerializedName("expectedWarningMessage")
    public String expectedWarningMessage;

    @SerializedName("table")
    public TableDto table;

    @SerializedName("orderItems")
    public List<HistoryOrderItemDto> orderItems;

    @SerializedName("serviceItems")
    public List<ServiceItemDto> serviceItems;

    @SerializedName("note")
    public String note;

    @SerializedName("partySize")
    public Integer partySize;

    /**
     * Holds the gift items chosen under promotions; GiftItemResponseDto defines how they are
     * matched and counted.
     */
    @SerializedName("selectedFreeOrderItems")
    public List<GiftItemResponseDto> selectedFreeOrderItems;

    /**
     * Null when the order has no review. The review view model then exposes a null comment and
     * vote and leaves question votes as received.
     */
    @SerializedName("orderReview")
    public OrderReviewDto orderReview;

}

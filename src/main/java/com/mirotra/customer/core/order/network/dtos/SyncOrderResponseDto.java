/*
 * The server's full recalculated order returned after a sync. It covers scheduling, order type and
 * status, payment choice, totals and discounts, and service items. It also carries per-item
 * results, free-gift selections, promo codes, loyalty points and the store. Its orderItems entries
 * carry the values that OrderItem.applySyncResponse consumes. Equality and hashing use orderId
 * alone, so two responses for the same order compare equal whatever their contents.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.models.Identifiable;
import com.mirotra.customer.core.common.network.dtos.PromoCodeResponseDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class SyncOrderResponseDto implements Identifiable {

    @SerializedName("orderId")
    public String orderId;

    @SerializedName("deliveryTime")
    public Date deliveryTime;

    @SerializedName("tableId")
    public String tableId;

    @SerializedName("partySize")
    public Integer partySize;

    @SerializedName("orderDateTo")
    public String orderDateTo;

    @SerializedName("deliveryAddressId")
    public String deliveryAddressId;

    @SerializedName("expectedTime")
    public Date expectedTime;

    @SerializedName("expectedWarningMessage")
    public String expectedWarningMessage;

    @SerializedName("expectedIntervalInMinutes")
    public Integer expectedIntervalInMinutes;

    @SerializedName("orderType")
    public OrderDto.OrderType orderType;

    @SerializedName("orderStatus")
    public OrderDto.OrderStatuses orderStatus;

    @SerializedName("note")
    public String note;

    @SerializedName("changeFrom")
    public BigDecimal changeFrom;

    @SerializedName("wantPayBy")
    public OrderDto.PaymentType wantPayBy;

    @SerializedName("amount")
    public BigDecimal amount;

    @SerializedName("totalDiscounts")
    public BigDecimal totalDiscounts;

    @SerializedName("totalTaxes")
    public BigDecimal totalTaxes;

    @SerializedName("dateCreated")
    public Date dateCreated;

    @SerializedName("surcharge")
    public BigDecimal surcharge;

    @SerializedName("number")
    public Long number;

    @SerializedName("subTotal")
    public BigDecimal subTotal;

    @SerializedName("serviceItems")
    public List<ServiceItemDto> serviceItems;

    /**
     * Each entry is matched to a local cart item by its orderItemId, not by its position in this
     * list.
     */
    @SerializedName("orderItems")
    public List<SyncOrderItemResponseDto> orderItems;

    @SerializedName("selectedFreeOrderItems")
    public List<GiftItemResponseDto> selectedFreeOrderItems;

    @SerializedName("freeDeliveryNotificationAmount")
    public BigDecimal freeDeliveryNotificationAmount;

    @SerializedName("subTotalWithoutDelivery")
    public BigDecimal subTotalWithoutDelivery;

    /**
     * The JSON key is the singular "canUsePromoCode", while the Java field is plural.
     */
    @SerializedName("canUsePromoCode")
    public Boolean canUsePromoCodes;

    @SerializedName("promoCodes")
    public List<PromoCodeResponseDto> promoCodes;

    @SerializedName("orderCannotBeProcessed")
    public Boolean orderCannotBeProcessed;

    @SerializedName("pointsSpent")
    public Integer pointsSpent;

    @SerializedName("maxPointsUsableForOrder")
    public Integer maxPointsUsableForOrder;

    @SerializedName("store")
    public StoreFullDto store;

    /**
     * This is a primitive int, unlike the boxed counts around it. A missing key leaves 0 instead
     * of null, so absence cannot be told apart from an explicit zero.
     */
    @SerializedName("maxFreeOrderItems")
    public int maxFreeOrderItems;

    @SerializedName("vendingDeviceId")
    public String vendingDeviceId;

    @SerializedName("serviceFee")
    public BigDecimal serviceFee;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Any Identifiable with the same orderId counts as equal, whatever its class.
        if (!(o instanceof Identifiable)) return false;
        Identifiable that = (Identifiable) o;
        return Objects.equals(getId(), that.getId());
    }

    @Override
    public int hashCode() {
        // Only orderId is hashed, consistent with equals, and a null id hashes to 0.
        return orderId != null ? orderId.hashCode() : 0;
    }

    @Override
    public String getId() {
        return orderId;
    }
}

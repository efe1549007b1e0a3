/*
 * Extends the short store record with the details that ordering needs: delivery pricing and zones,
 * tip presets, floor plans, reservation length and payment processor settings. Several answers
 * combine these fields with inherited checks such as canCreateOrder, supportsPaymentType and
 * supportsOrderType, so they depend on state held in the parent. The methods only read fields;
 * getFilteredTipSettings and getDeliveryZonesOrDefault build new objects instead of changing the
 * stored ones.
 */
package com.mirotra.customer.core.store.network.dtos;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.network.dtos.FloorPlanDto;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.TipsValueDto;
import com.mirotra.customer.core.payment.network.dtos.TipsSettingsDto;
import com.mirotra.customer.core.payment.processors.BasePaymentProcessor;
import com.mirotra.customer.core.promo.network.dto.PromoLessDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class StoreFullDto extends StoreLessDto {

    @SerializedName("priceIncludesTax")
    public Boolean priceIncludesTax;

    @SerializedName("deliveryPrice")
    public BigDecimal deliveryPrice;

    @SerializedName("minimumSumForDelivery")
    public BigDecimal minimumSumForDelivery;

    @SerializedName("minimumSumForFreeDelivery")
    public BigDecimal minimumSumForFreeDelivery;

    @SerializedName("tenantPoints")
    public Integer tenantPoints;

    @SerializedName("promotionalCampaigns")
    public List<PromoLessDto> promotionalCampaigns;

    @SerializedName("floorPlans")
    public List<FloorPlanDto> floorPlans;

    @SerializedName("tipSetting")
    public TipsSettingsDto tipSetting;

    @SerializedName("deliveryZones")
    public List<DeliveryZoneDto> deliveryZones;

    @SerializedName("reservationIntervalInSeconds")
    public Integer reservationIntervalInSeconds;

    @SerializedName("paymentProcessorHash")
    public String paymentProcessorHash;

    @SerializedName("relatedImages")
    public List<ImageDto> relatedImages;

    @SerializedName("imageCount")
    public Integer imageCount;

    public TipsSettingsDto getFilteredTipSettings() {
        // Returns null when there are no tip presets or exactly three have a zero percent value.
        // With presets of 0, 10 and 15 percent, the result is an entry built from 0 followed by
        // the 10 and 15 entries.
        if ((this.tipSetting == null) || (this.tipSetting.tipsValue == null) || this.tipSetting.tipsValue.isEmpty() || areAllPercentTipsZero(this.tipSetting.tipsValue)) {
            return null;
        }

        TipsSettingsDto filteredTipSettings = new TipsSettingsDto();
        filteredTipSettings.tipsValue = new ArrayList<>();
        filteredTipSettings.tipsValue.add(new TipsValueDto(0));
        // Only strictly positive percent entries are kept, in their original order; every
        // percentTipValue must be non-null.
        filteredTipSettings.tipsValue.addAll(this.tipSetting.tipsValue.stream().filter(tip -> isPercentTipPositive(tip)).collect(Collectors.toList()));
        return filteredTipSettings;
    }

    private boolean areAllPercentTipsZero(List<TipsValueDto> tipsValue) {
        int zeroTipCount = 0;
        for (TipsValueDto tip : tipsValue) {
            if (tip.percentTipValue.intValue() == 0) {
                zeroTipCount++;
            }
        }

        // The count must equal exactly three; two or four zero entries do not trigger the null
        // result.
        return zeroTipCount == 3;
    }

    private static boolean isPercentTipPositive(TipsValueDto tip) {
        return tip.percentTipValue.intValue() > 0;
    }

    public boolean hasFloorPlanTables() {
        if (floorPlans == null || floorPlans.isEmpty()) return false;

        for (FloorPlanDto floorPlan : floorPlans) {
            if (floorPlan.tables != null && !floorPlan.tables.isEmpty()) {
                return true;
            }
        }

        return false;
    }

    public boolean isPriceIncludesTax() {
        // A missing flag is treated as prices already including tax.
        return priceIncludesTax == null || priceIncludesTax;
    }

    /**
     * The processor for the store's paymentProcessorType (see PaymentProcessorType).
     */
    public BasePaymentProcessor getPaymentProcessor() {
        return getPaymentProcessor2();
    }

    /**
     * Whether the store takes orders at all.
     */
    public boolean isEnabled() {
        return canCreateOrder();
    }

    public TipsSettingsDto getTipsSettings() {
        return tipSetting;
    }

    public boolean supportsDefaultPaymentProcessor() {
        return supportsPaymentProcessor(paymentProcessorType);
    }

    public boolean supportsPaymentProcessor(PaymentProcessorType paymentProcessorType) {
        if (paymentProcessorType == null) return false;
        // The parameter shadows the inherited field, so this.paymentProcessorType is the store's
        // own type. The check passes only when the requested type matches it and is not
        // DISABLED_PROCESSOR, a payment hash is present and mobile payment is supported.
        return canCreateOrder() &&
                !TextUtils.isEmpty(paymentProcessorHash) &&
                supportsPaymentType(OrderDto.PaymentType.MOBILE) &&
                this.paymentProcessorType == paymentProcessorType &&
                paymentProcessorType != PaymentProcessorType.DISABLED_PROCESSOR;
    }

    @Nullable
    public List<DeliveryZoneDto> getDeliveryZonesOrDefault() {
        if (deliveryZones != null && !deliveryZones.isEmpty()) {
            return deliveryZones;

        } else if (supportsOrderType(OrderDto.OrderType.DELIVERY)) {
            List<DeliveryZoneDto> deliveryZones = new ArrayList<>(1);
            deliveryZones.add(DeliveryZoneDto.createWorldZone(deliveryPrice, minimumSumForDelivery, minimumSumForFreeDelivery));
            return deliveryZones;

        } else {
            return null;
        }
    }

    public long getReservationDurationMs() {
        if (reservationIntervalInSeconds == null) {
            // 4 × 60 × 60 × 1000 is 14,400,000 ms.
            return 4 * 60 * 60 * 1000;  // default 4h
        } else {
            // For example, 1800 seconds gives 1,800,000 ms.
            return reservationIntervalInSeconds * 1000;
        }
    }

    @Nullable
    public TableDto findTableById(String tableId) {
        if (floorPlans == null || floorPlans.isEmpty() || TextUtils.isEmpty(tableId)) return null;

        for (FloorPlanDto floorPlanDto : floorPlans) {
            // Floor plans without tables are skipped, and the first table with a matching id is
            // returned, searching plans in list order; each table's tableId must be non-null.
            if (floorPlanDto.tables == null || floorPlanDto.tables.isEmpty()) continue;
            for (TableDto table : floorPlanDto.tables) {
                if (table.tableId.equals(tableId)) {
                    return table;
                }
            }
        }
        return null;
    }
}

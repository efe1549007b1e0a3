/*
 * Models a store delivery zone: its shape, its prices and thresholds, and whether a location lies
 * inside it. Polygons arrive as PolygonDto coordinate lists, and getCastedPolygons converts them
 * lazily into LatLng lists, caching the result in castedPolygons; CompactDeliveryZoneDto fills
 * that field directly instead. findZoneContaining walks the zones in list order and returns the
 * first one whose coversPoint is true, and a zone with the world id covers everything. The price
 * getters resolve null and zero values into an effective price and free-delivery answers.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pc.PolygonUtils;

public class DeliveryZoneDto {
    /**
     * Marker id that isWorldZone checks; within this class only createWorldZone assigns it.
     */
    private static final String WORLD_ZONE_ID = "WORLD_ZONE_ID";

    @SerializedName("deliveryZoneId")
    public String deliveryZoneId;

    @SerializedName("name")
    public String name;

    @SerializedName("polygons")
    public List<PolygonDto> polygons;

    @SerializedName("deliveryPrice")
    public BigDecimal deliveryPrice;

    @SerializedName("minimumSumForDelivery")
    public BigDecimal minimumSumForDelivery;

    @SerializedName("minimumSumForFreeDelivery")
    public BigDecimal minimumSumForFreeDelivery;

    /**
     * Cache filled by getCastedPolygons. Once it is non-null it is used as-is, and polygons is no
     * longer read.
     */
    @SerializedName("castedPolygons")
    public List<List<LatLng>> castedPolygons;

    @SerializedName("color")
    public int color;

    private static int[] cachedIndexesFirst;
    private static int[] cachedIndexesSecond;

    public DeliveryZoneDto() {

    }

    /**
     * Order matters here. Overlapping zones resolve to the earlier one in the list, and a world
     * zone placed first would win every lookup. A null location or an empty list returns null.
     */
    public static DeliveryZoneDto findZoneContaining(LatLng location, List<DeliveryZoneDto> storeDeliveryZones) {
        if (location != null && storeDeliveryZones != null && !storeDeliveryZones.isEmpty()) {
            for (DeliveryZoneDto storeDeliveryZone : storeDeliveryZones) {
                if (storeDeliveryZone.coversPoint(location)) {
                    return storeDeliveryZone;
                }
            }
        }

        return null;
    }

    public static boolean isPointInPolygon(LatLng point, List<LatLng> polygon) {
        // Fewer than three points cannot enclose an area, so such shapes never contain the point.
        if (polygon != null && polygon.size() > 2) {
            return PolygonUtils.isPointInPolygon(point, polygon, true);
        } else {
            return false;
        }
    }

    public static boolean isPointInAnyPolygon(LatLng location, List<List<LatLng>> polygons) {
        if (polygons != null && !polygons.isEmpty()) {
            for (List<LatLng> polygon : polygons) {
                if (isPointInPolygon(location, polygon)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static DeliveryZoneDto createWorldZone(BigDecimal deliveryPrice,
                                                  BigDecimal minimumAmountForDelivery,
                                                  BigDecimal freeDeliveryThreshold) {
        DeliveryZoneDto worldZone = new DeliveryZoneDto();
        worldZone.deliveryZoneId = WORLD_ZONE_ID;
        worldZone.name = "World";
        worldZone.deliveryPrice = deliveryPrice;
        worldZone.minimumSumForDelivery = minimumAmountForDelivery;
        worldZone.minimumSumForFreeDelivery = freeDeliveryThreshold;
        return worldZone;
    }

    /**
     * A null result from castPolygons is not cached, so a zone without polygons converts again on
     * each call.
     */
    public List<List<LatLng>> getCastedPolygons() {
        if (castedPolygons != null) {
            return castedPolygons;
        }

        castedPolygons = castPolygons();
        return castedPolygons;
    }

    public int getColor()
    {
        return color;
    }

    /**
     * Get effective delivery price:
     * - Return {@link BigDecimal#ZERO} if price is not set
     * - Return {@link BigDecimal#ZERO} if {@link #minimumSumForFreeDelivery} is 0
     * - Return {@link #deliveryPrice} otherwise
     * @return *Effective* delivery price or zero
     */
    public BigDecimal getEffectiveDeliveryPrice()
    {
        // Example: price 5 with free threshold 0 gives 0. Price 5 with a threshold of null or 30
        // gives 5. A null price gives 0 whatever the threshold.
        if (deliveryPrice == null
                || (minimumSumForFreeDelivery != null && minimumSumForFreeDelivery.compareTo(BigDecimal.ZERO) == 0))
        {
            return BigDecimal.ZERO;
        }
        else
        {
            return deliveryPrice;
        }
    }

    /**
     * Returns free delivery minimum threshold or zero if price is zero or not set:
     * @return Threshold for *free* delivery or zero if price is zero or not set.
     */
    public BigDecimal getFreeDeliveryThreshold()
    {
        // Example: a price of 0 or null gives 0. Price 5 with threshold 30 gives 30, and price 5
        // with a null threshold gives null, so callers must allow a null result.
        return deliveryPrice == null
                || deliveryPrice.compareTo(BigDecimal.ZERO) == 0
                ? BigDecimal.ZERO
                : minimumSumForFreeDelivery;
    }

    public BigDecimal getMinimumSumForDelivery() {
        return this.minimumSumForDelivery == null ? BigDecimal.ZERO: this.minimumSumForDelivery;
    }

    public boolean isFreeDelivery()
    {
        // True when the effective price is zero, or when the threshold is zero.
        // getFreeDeliveryThreshold also returns zero for a null or zero price.
        return this.getEffectiveDeliveryPrice().compareTo(BigDecimal.ZERO) == 0 ||
                (this.getFreeDeliveryThreshold() != null && this.getFreeDeliveryThreshold().compareTo(BigDecimal.ZERO) == 0);
    }

    public boolean hasNoFreeDeliveryThreshold()
    {
        // True only when the effective delivery price is non-zero and the threshold is null.
        return this.getEffectiveDeliveryPrice().compareTo(BigDecimal.ZERO) != 0 &&
                this.getFreeDeliveryThreshold() == null;
    }

    public boolean coversPoint(LatLng point) {
        return isWorldZone() || isPointInAnyPolygon(point, getCastedPolygons());
    }

    public boolean isWorldZone() {
        // Objects.equals lets a null id simply compare unequal instead of failing.
        return Objects.equals(this.deliveryZoneId, WORLD_ZONE_ID);
    }

    private List<List<LatLng>> castPolygons() {
        if (polygons == null || polygons.isEmpty()) {
            return null;
        }

        List<List<LatLng>> result = new ArrayList<>();
        for (PolygonDto polygonDto : polygons) {
            // Polygons without coordinates are skipped. Coordinates whose toLatLng returns null
            // are left out before the three-point check.
            if (polygonDto.coordinates == null || polygonDto.coordinates.isEmpty()) {
                continue;
            }

            List<LatLng> castedCoordinates = new ArrayList<>();
            for (StoreCoordinateDto coordinateDto : polygonDto.coordinates) {
                LatLng latLng = coordinateDto.toLatLng();
                if (latLng != null) {
                    castedCoordinates.add(latLng);
                }
            }

            // polygon must have at least 3 points
            if (castedCoordinates.size() > 2) {
                result.add(castedCoordinates);
            }
        }

        return result;
    }
}

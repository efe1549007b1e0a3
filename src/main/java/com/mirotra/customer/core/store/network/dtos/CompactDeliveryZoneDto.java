/*
 * Holds a delivery zone in its compact wire form, with each polygon as an encoded string, and
 * turns it into a full DeliveryZoneDto. convertToDeliveryZones maps a whole list through
 * toDeliveryZoneDto. That method decodes the polygons via parsePolygons and copies the id and
 * color, but the prices list is not carried over.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.deliveryzone.network.dto.DeliveryZoneStoreInfoDto;

import java.util.ArrayList;
import java.util.List;

import pc.PolygonUtils;

public class CompactDeliveryZoneDto
{
    @SerializedName("deliveryZoneId")
    public String deliveryZoneId;

    @SerializedName("polygons")
    public List<String> polygons;

    @SerializedName("prices")
    public List<DeliveryZoneStoreInfoDto> prices;

    @SerializedName("color")
    public int color;

    /**
     * A null or empty input yields an empty list. If withWorldZoneIfEmpty is true, it yields a
     * single world zone with null price fields instead, and DeliveryZoneDto.coversPoint treats
     * that zone as covering every point.
     */
    public static List<DeliveryZoneDto> convertToDeliveryZones(List<CompactDeliveryZoneDto> compactDeliveryZones, boolean withWorldZoneIfEmpty) {
        int mappedZonesCount = compactDeliveryZones != null ? compactDeliveryZones.size() : 0;
        List<DeliveryZoneDto> result = new ArrayList<>(mappedZonesCount);
        if (mappedZonesCount > 0) {
            for (CompactDeliveryZoneDto storeDeliveryZone : compactDeliveryZones)
                result.add(storeDeliveryZone.toDeliveryZoneDto());

        } else if (withWorldZoneIfEmpty) {
            result.add(DeliveryZoneDto.createWorldZone(null, null, null));
        }

        return result;
    }

    /**
     * Returns null, not an empty list, when there are no encoded polygons. Decoded shapes with
     * fewer than three points are dropped, so a non-null result can still be empty.
     */
    public List<List<LatLng>> parsePolygons() {
        if (polygons == null || polygons.isEmpty())
            return null;

        List<List<LatLng>> result = new ArrayList<>();
        for (String polygon : polygons)
        {
            List<LatLng> decodedPolygonPoints = PolygonUtils.decodePolyline(polygon);

            // polygon must have at least 3 points
            if (decodedPolygonPoints.size() > 2)
            {
                result.add(decodedPolygonPoints);
            }
        }
        return result;
    }

    public DeliveryZoneDto toDeliveryZoneDto() {
        DeliveryZoneDto dto = new DeliveryZoneDto();
        dto.deliveryZoneId = this.deliveryZoneId;
        dto.castedPolygons = parsePolygons();
        dto.color = this.color;

        return dto;
    }
}

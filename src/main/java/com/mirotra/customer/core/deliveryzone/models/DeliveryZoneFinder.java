/*
 * Static geometry over lists of CompactDeliveryZoneDto, where each zone yields its polygons
 * through parsePolygons. findZone walks zones and polygons in list order, stops at the first hit
 * and turns that zone's first price entry into a DeliveryZone. getZoom and getCenter both work
 * from one bounding box over every polygon point, and that box is built again on each call, so the
 * polygons are parsed again each time.
 */
package com.mirotra.customer.core.deliveryzone.models;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.mirotra.customer.core.deliveryzone.network.dto.DeliveryZoneStoreInfoDto;
import com.mirotra.customer.core.store.network.dtos.CompactDeliveryZoneDto;

import java.util.List;

import pc.PolygonUtils;
import pf.GeoUtils;

/**
 * Geometry helpers over the compact delivery zones shown on the delivery zone maps: the zone under
 * a point, and the zoom and centre that fit all zones.
 */
public final class DeliveryZoneFinder {

    /**
     * Zoom used when the zones have no points to fit.
     */
    public static final float DEFAULT_ZOOM = 12.0f;
    /**
     * Limits for getZoom's result; a span of zero maps to MAX_ZOOM.
     */
    private static final float MIN_ZOOM = 2.0f;
    private static final float MAX_ZOOM = 16.0f;

    private DeliveryZoneFinder() {
    }

    /**
     * Returns the first zone with a polygon containing the point, described by its first price
     * entry, or null when no zone contains it or the containing zone has no price entry.
     */
    public static DeliveryZone findZone(LatLng latLng, List<CompactDeliveryZoneDto> zones) {
        // A null point or a null list gives no zone.
        if (latLng == null || zones == null) {
            return null;
        }
        for (CompactDeliveryZoneDto zone : zones) {
            List<List<LatLng>> polygons = zone.parsePolygons();
            // Zones with no parsed polygons are skipped.
            if (polygons == null) {
                continue;
            }
            for (List<LatLng> polygon : polygons) {
                if (PolygonUtils.isPointInPolygon(latLng, polygon, true)) {
                    // A hit on a zone with no prices ends the search with null and does not try
                    // later zones, even when another zone also contains the point.
                    if (zone.prices == null || zone.prices.isEmpty()) {
                        return null;
                    }
                    // Only the first price entry is used when a zone lists several stores.
                    DeliveryZoneStoreInfoDto info = zone.prices.get(0);
                    return new DeliveryZone(info.storeName, info.deliveryZoneId, info.deliveryPrice,
                            info.minimumSumForDelivery, info.minimumSumForFreeDelivery);
                }
            }
        }
        return null;
    }

    /**
     * Zoom level at which the bounding box of all zone points fits on screen; DEFAULT_ZOOM when
     * there are no points.
     */
    public static float getZoom(List<CompactDeliveryZoneDto> zones) {
        double[] bounds = getBounds(zones);
        if (bounds == null) {
            return DEFAULT_ZOOM;
        }
        double latSpan = bounds[2] - bounds[0];
        double lngSpan = bounds[3] - bounds[1];
        // Doubling latitude puts it on longitude's 360-degree scale, since latitude covers 180
        // degrees. For example, a box of 0.1 latitude by 0.15 longitude gives a span of max(0.2,
        // 0.15) = 0.2.
        double span = Math.max(latSpan * 2, lngSpan);
        if (span <= 0) {
            // A single point, or all points the same, gives a span of zero and the closest zoom.
            return MAX_ZOOM;
        }
        // At zoom 0 the whole 360 degrees of longitude fit; each zoom level halves the span.
        float zoom = (float) (Math.log(360.0 / span) / Math.log(2));
        // Continuing the example, 360 / 0.2 = 1800 and log2(1800) is about 10.81, which is kept.
        // Any span over 90 degrees gives less than 2 and is raised to MIN_ZOOM.
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /**
     * Centre of the bounding box of all zone points, or null when there are no points.
     */
    public static Location getCenter(List<CompactDeliveryZoneDto> zones) {
        double[] bounds = getBounds(zones);
        if (bounds == null) {
            return null;
        }
        // The plain midpoint of the minimum and maximum on each axis.
        return GeoUtils.createLocation((bounds[0] + bounds[2]) / 2, (bounds[1] + bounds[3]) / 2);
    }

    /**
     * Returns {minLat, minLng, maxLat, maxLng} over all polygon points, or null when there are none.
     */
    private static double[] getBounds(List<CompactDeliveryZoneDto> zones) {
        if (zones == null) {
            return null;
        }
        // Stays null until the first point, so an empty list or point-free polygons give null.
        double[] bounds = null;
        for (CompactDeliveryZoneDto zone : zones) {
            List<List<LatLng>> polygons = zone.parsePolygons();
            if (polygons == null) {
                continue;
            }
            for (List<LatLng> polygon : polygons) {
                for (LatLng point : polygon) {
                    if (bounds == null) {
                        // The first point seeds all four bounds, so a single point gives a box of
                        // zero size.
                        bounds = new double[]{point.latitude, point.longitude, point.latitude, point.longitude};
                    } else {
                        // The order is min lat, min lng, max lat, max lng, and getZoom and
                        // getCenter index it that way.
                        bounds[0] = Math.min(bounds[0], point.latitude);
                        bounds[1] = Math.min(bounds[1], point.longitude);
                        bounds[2] = Math.max(bounds[2], point.latitude);
                        bounds[3] = Math.max(bounds[3], point.longitude);
                    }
                }
            }
        }
        return bounds;
    }
}

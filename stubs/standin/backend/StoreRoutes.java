// Stand-in for the app's backend (not available here): the store endpoints other than the menus —
// favourites per customer, paged reviews and the tenant's delivery-zone polygons — and the store
// filtering rules (name, street, region, tenant alias, area, distance, open now by the store's hours).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

final class StoreRoutes {

    private StoreRoutes() {
    }

    static void register(StandInServer server, StandInData data) {
        server.on("Stores/AddToFavorite", call -> data.changeFavorite(call.requireCustomer(), storeId(call), true));
        server.on("Stores/RemoveFromFavorite", call -> data.changeFavorite(call.requireCustomer(), storeId(call), false));
        server.on("Stores/GetReviews", call -> data.reviews(call.query.get("storeId"),
                StandInServer.intOr(call.body, "skip", 0), StandInServer.intOr(call.body, "take", 10)));
        server.on("Stores/GetTenantDeliveryZones", call -> data.deliveryZones(string(call.body, "tenantId"), string(call.body, "regionId")));
    }

    private static String storeId(StandInServer.Call call) {
        return string(call.body, "storeId");
    }

    static String string(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    /** Whether a store passes every filter of a GetFiltered request, for the customer's favourites. */
    static boolean matches(JsonObject store, String region, JsonObject request, Set<String> favourites) {
        String regionId = string(request, "regionId");
        if (regionId != null && !regionId.isEmpty() && !regionId.equals(region))
            return false;
        JsonObject address = store.getAsJsonObject("address");
        double latitude = address.get("latitude").getAsDouble();
        double longitude = address.get("longitude").getAsDouble();
        if (request.has("latitude") && !request.get("latitude").isJsonNull() && request.has("maxDistance")
                && !request.get("maxDistance").isJsonNull()
                && distance(request.get("latitude").getAsDouble(), request.get("longitude").getAsDouble(), latitude, longitude)
                   > request.get("maxDistance").getAsDouble())
            return false;
        // Filters joined by OR form one group; a group holds when any of its filters holds.
        boolean all = true;
        boolean group = false;
        JsonArray filters = request.has("filters") && request.get("filters").isJsonArray() ? request.getAsJsonArray("filters") : new JsonArray();
        for (JsonElement element : filters) {
            JsonObject filter = element.getAsJsonObject();
            group |= matchesFilter(store, filter, favourites, latitude, longitude);
            if (!"OR".equals(string(filter, "relation"))) {
                all &= group;
                group = false;
            }
        }
        return filters.size() == 0 || !"OR".equals(string(filters.get(filters.size() - 1).getAsJsonObject(), "relation"))
               ? all : all && group;
    }

    private static boolean matchesFilter(JsonObject store, JsonObject filter, Set<String> favourites, double latitude, double longitude) {
        String selector = String.valueOf(string(filter, "selector"));
        String value = string(filter, "value");
        switch (selector.toLowerCase(Locale.ROOT)) {
            case "name":
                return text(store.get("name").getAsString(), value, string(filter, "method"));
            case "street":
                return text(string(store.getAsJsonObject("address"), "street"), value, string(filter, "method"));
            case "storeid":
                return values(filter).contains(store.get("id").getAsString());
            case "tenantid":
                return store.getAsJsonObject("tenant").get("tenantId").getAsString().equals(value);
            case "tenantalias":
                return store.getAsJsonObject("tenant").get("alias").getAsString().equalsIgnoreCase(value)
                       || (store.has("alias") && store.get("alias").getAsString().equalsIgnoreCase(value));
            case "favorite":
                return favourites.contains(store.get("id").getAsString());
            case "openingdate":
                return isOpenAt(store, parseDate(value));
            case "polyline":
                return contains(decodePolyline(value), latitude, longitude);
            case "servicetype":
                for (JsonElement type : store.getAsJsonArray("serviceTypes"))
                    if (type.getAsJsonObject().get("isEnabled").getAsBoolean()
                            && values(filter).contains(type.getAsJsonObject().get("orderType").getAsString()))
                        return true;
                return false;
            default:
                // Selectors the stores don't carry limit nothing.
                return true;
        }
    }

    private static boolean text(String field, String value, String method) {
        if (value == null || value.isEmpty())
            return true;
        if (field == null)
            return false;
        String lower = field.toLowerCase(Locale.ROOT);
        return "EQUALS".equals(method) ? lower.equals(value.toLowerCase(Locale.ROOT)) : lower.contains(value.toLowerCase(Locale.ROOT));
    }

    private static List<String> values(JsonObject filter) {
        List<String> values = new ArrayList<>();
        if (filter.has("multipleValues") && filter.get("multipleValues").isJsonArray())
            for (JsonElement value : filter.getAsJsonArray("multipleValues"))
                values.add(value.getAsString());
        else if (string(filter, "value") != null)
            values.add(string(filter, "value"));
        return values;
    }

    /**
     * Open at a moment: the moment's second of the week (from Sunday 00:00) in the store's own time zone
     * (an offset in minutes) lies strictly inside one of its open-hours periods.
     */
    static boolean isOpenAt(JsonObject store, Date moment) {
        if (moment == null)
            return false;
        long local = moment.getTime() / 1000 + store.get("timeZone").getAsLong() * 60;
        // 1970-01-01 was a Thursday: the week began three days later, on Sunday the 4th.
        long secondOfWeek = Math.floorMod(local - 3 * 24 * 3600, (long) StandInData.SECONDS_IN_WEEK);
        for (JsonElement element : store.getAsJsonArray("openHours")) {
            JsonObject period = element.getAsJsonObject();
            if (secondOfWeek > period.get("secondsInWeekFrom").getAsLong() && secondOfWeek < period.get("secondsInWeekTo").getAsLong())
                return true;
        }
        return false;
    }

    private static Date parseDate(String value) {
        if (value == null)
            return null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Metres between two points on the Earth. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                   + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Ray casting over [latitude, longitude] points. */
    static boolean contains(List<double[]> polygon, double latitude, double longitude) {
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            double[] a = polygon.get(i);
            double[] b = polygon.get(j);
            if ((a[0] > latitude) != (b[0] > latitude)
                    && longitude < (b[1] - a[1]) * (latitude - a[0]) / (b[0] - a[0]) + a[1])
                inside = !inside;
        }
        return inside;
    }

    /** Google's encoded polyline format, as the app sends areas and reads zone polygons. */
    static String encodePolyline(double[]... points) {
        StringBuilder result = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5);
            long lng = Math.round(point[1] * 1e5);
            encode(lat - lastLat, result);
            encode(lng - lastLng, result);
            lastLat = lat;
            lastLng = lng;
        }
        return result.toString();
    }

    private static void encode(long value, StringBuilder result) {
        value = value < 0 ? ~(value << 1) : value << 1;
        while (value >= 0x20) {
            result.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        result.append((char) (value + 63));
    }

    static List<double[]> decodePolyline(String encoded) {
        List<double[]> points = new ArrayList<>();
        if (encoded == null)
            return points;
        int index = 0;
        long lat = 0;
        long lng = 0;
        while (index < encoded.length()) {
            long[] delta = new long[2];
            for (int k = 0; k < 2; k++) {
                long result = 0;
                int shift = 0;
                int b;
                do {
                    b = encoded.charAt(index++) - 63;
                    result |= (long) (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20 && index < encoded.length());
                delta[k] = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            }
            lat += delta[0];
            lng += delta[1];
            points.add(new double[]{lat / 1e5, lng / 1e5});
        }
        return points;
    }
}

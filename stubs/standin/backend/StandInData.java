// Stand-in for the app's backend data (not available here): the in-memory tenant, region, stores and menus
// that the stand-in server builds when it starts.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StandInData {

    static final String TENANT_ID = "tenant-1";
    static final String REGION_ID = "region-1";
    /** Tenant bit settings: active, take-out and delivery. */
    static final int TENANT_BITS = 0x1 | 0x2 | 0x4;
    static final int SECONDS_IN_WEEK = 7 * 24 * 3600;
    /** The tenant's support chat (ZaldaRa): the keys that switch the chat SDK on, and its stand-in server's. */
    public static final String CHAT_APP_ID = "chat-app-1";
    public static final String CHAT_API_KEY = "chat-key-1";
    /** The key the backend signs its customers' ids with for the chat (ProfileDto.zaldaRaUserIdHash). */
    public static final String CHAT_USER_AUTH_KEY = "chat-user-key-1";

    private final List<JsonObject> stores = new ArrayList<>();
    /** The region each store belongs to. */
    private final Map<String, String> storeRegions = new HashMap<>();
    /** Regions the tenant has besides REGION_ID. */
    private final JsonArray moreRegions = new JsonArray();
    /** Favourite store ids per customer id. */
    private final Map<String, Set<String>> favourites = new HashMap<>();
    /** When the menus were built; the app reloads a cached menu only when this is newer. */
    private final Date menuUpdated = new Date();
    /** App settings bits: the tenant shows the home screen (18), news (19) and delivery zones (20); store-QR mode (21) is off. */
    private int appSettingsBits = 1 << 18 | 1 << 19 | 1 << 20;

    StandInData() {
        stores.add(store("store-1", "Central Sushi", "Main street", "1", 55.7558, 37.6173));
        stores.add(store("store-2", "Riverside Rolls", "River embankment", "12", 55.7490, 37.6050));
        stores.add(store("store-3", "Park Noodles", "Park avenue", "7", 55.7700, 37.6400));
        stores.get(0).add("promotionalCampaigns", array(promo("promo-rolls", "Two rolls for one", "Every Tuesday")));
    }

    public void setAppSettingsBits(int bits) {
        appSettingsBits = bits;
    }

    /**
     * Lets the store take online (mobile) payment through a processor (a PaymentProcessorType code, e.g.
     * "13"), with the given tip percentages offered, or no tips when none are given.
     */
    public void setOnlinePayment(String storeId, String processorType, int... tipPercents) throws StandInServer.ApiError {
        for (JsonObject store : stores)
            if (store.get("id").getAsString().equals(storeId)) {
                store.add("supportedPaymentTypes", array(paymentType("1"), paymentType("2"), paymentType("4")));
                store.addProperty("paymentProcessorType", processorType);
                store.addProperty("paymentProcessorHash", "processor-" + processorType + "-" + storeId);
                store.remove("tipSetting");
                if (tipPercents.length > 0) {
                    JsonArray tips = new JsonArray();
                    for (int percent : tipPercents) {
                        JsonObject tip = new JsonObject();
                        tip.addProperty("percentTipValue", percent);
                        tips.add(tip);
                    }
                    JsonObject tipSetting = new JsonObject();
                    tipSetting.add("tipsValue", tips);
                    store.add("tipSetting", tipSetting);
                }
                return;
            }
        throw new StandInServer.ApiError(StandInServer.STORE_NOT_FOUND, "Store not found");
    }

    JsonObject appSettings() {
        JsonObject settings = new JsonObject();
        settings.addProperty("bitSettings", appSettingsBits);
        settings.addProperty("columnsCountInMenu", 2);
        return settings;
    }

    JsonObject config() {
        JsonObject config = new JsonObject();
        config.addProperty("captchaApiKey", "");
        return config;
    }

    JsonObject tenant() {
        JsonObject tenant = tenantLess();
        JsonObject region = new JsonObject();
        region.addProperty("regionId", REGION_ID);
        region.addProperty("name", "City");
        region.addProperty("mainStoreId", "store-1");
        region.addProperty("latitude", 55.7558);
        region.addProperty("longitude", 37.6173);
        JsonArray regions = new JsonArray();
        regions.add(region);
        regions.addAll(moreRegions);
        tenant.add("regions", regions);
        tenant.addProperty("legalAgreementSignIn", "3");
        tenant.addProperty("legalAgreementCheckout", "1");
        tenant.addProperty("mainStoreId", "store-1");
        tenant.add("zaldaRa", chatKeys());
        return tenant;
    }

    private static JsonObject chatKeys() {
        JsonObject chat = new JsonObject();
        chat.addProperty("apiKey", CHAT_API_KEY);
        chat.addProperty("appId", CHAT_APP_ID);
        return chat;
    }

    /** The stores a GetFiltered request selects (see StoreRoutes.matches), nearest first when a location is sent. */
    JsonObject filteredStores(JsonObject request, Accounts.Customer customer) {
        Set<String> favourite = favouritesOf(customer);
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject store : stores)
            if (StoreRoutes.matches(store, storeRegions.getOrDefault(store.get("id").getAsString(), REGION_ID), request, favourite))
                matching.add(store);
        if (request.has("latitude") && !request.get("latitude").isJsonNull()) {
            double latitude = request.get("latitude").getAsDouble();
            double longitude = request.get("longitude").getAsDouble();
            matching.sort((a, b) -> Double.compare(distanceTo(a, latitude, longitude), distanceTo(b, latitude, longitude)));
        }
        int skip = StandInServer.intOr(request, "skip", 0);
        int take = StandInServer.intOr(request, "take", Integer.MAX_VALUE);
        JsonArray results = new JsonArray();
        for (int i = Math.max(skip, 0); i < matching.size() && results.size() < take; i++)
            results.add(withFavourite(matching.get(i), favourite));
        JsonObject list = new JsonObject();
        list.add("results", results);
        list.addProperty("count", matching.size());
        return list;
    }

    private static double distanceTo(JsonObject store, double latitude, double longitude) {
        JsonObject address = store.getAsJsonObject("address");
        return StoreRoutes.distance(latitude, longitude, address.get("latitude").getAsDouble(), address.get("longitude").getAsDouble());
    }

    private Set<String> favouritesOf(Accounts.Customer customer) {
        return customer == null ? new HashSet<>() : favourites.computeIfAbsent(customer.id, id -> new HashSet<>());
    }

    private static JsonObject withFavourite(JsonObject store, Set<String> favourite) {
        JsonObject copy = store.deepCopy();
        copy.addProperty("isFavorite", favourite.contains(store.get("id").getAsString()));
        return copy;
    }

    /** Adds a store to, or removes it from, the customer's favourites; answers the favourites. */
    JsonObject changeFavorite(Accounts.Customer customer, String storeId, boolean favourite) throws StandInServer.ApiError {
        store(storeId);
        Set<String> ids = favouritesOf(customer);
        if (favourite)
            ids.add(storeId);
        else
            ids.remove(storeId);
        JsonArray results = new JsonArray();
        for (JsonObject store : stores)
            if (ids.contains(store.get("id").getAsString()))
                results.add(withFavourite(store, ids));
        JsonObject list = new JsonObject();
        list.add("results", results);
        list.addProperty("count", results.size());
        return list;
    }

    /** The customer's favourite store ids. */
    public Set<String> getFavourites(Accounts.Customer customer) {
        return favouritesOf(customer);
    }

    /** One page of a store's reviews, newest first; store-1 has 15, the others 2. */
    JsonObject reviews(String storeId, int skip, int take) throws StandInServer.ApiError {
        store(storeId);
        int total = "store-1".equals(storeId) ? 15 : 2;
        JsonArray results = new JsonArray();
        for (int i = Math.max(skip, 0); i < total && results.size() < take; i++) {
            JsonObject customer = new JsonObject();
            customer.addProperty("firstName", "Guest " + (i + 1));
            JsonObject review = new JsonObject();
            review.addProperty("vote", 1 + (i % 5));
            review.addProperty("title", "Review " + (i + 1));
            review.addProperty("message", "Visit number " + (i + 1));
            review.add("customer", customer);
            review.addProperty("created", StandInServer.formatDate(new Date(menuUpdated.getTime() - i * 86400000L)));
            results.add(review);
        }
        JsonObject list = new JsonObject();
        list.add("results", results);
        list.addProperty("count", total);
        return list;
    }

    /** The tenant's delivery zones: one around the city centre (store-1, store-2), one around the park (store-3). */
    JsonObject deliveryZones(String tenantId, String regionId) {
        JsonArray results = new JsonArray();
        if (TENANT_ID.equals(tenantId)) {
            results.add(zone("zone-centre", "store-1", "Central Sushi", 0xff2196f3, 3, 10,
                    new double[]{55.740, 37.590}, new double[]{55.740, 37.630}, new double[]{55.762, 37.630}, new double[]{55.762, 37.590}));
            results.add(zone("zone-park", "store-3", "Park Noodles", 0xff4caf50, 5, 20,
                    new double[]{55.765, 37.632}, new double[]{55.765, 37.650}, new double[]{55.776, 37.650}, new double[]{55.776, 37.632}));
        }
        JsonObject list = new JsonObject();
        list.add("results", results);
        list.addProperty("count", results.size());
        return list;
    }

    private static JsonObject zone(String id, String storeId, String storeName, int color, int price, int minimum, double[]... polygon) {
        JsonObject info = new JsonObject();
        info.addProperty("storeName", storeName);
        info.addProperty("deliveryZoneId", id);
        info.addProperty("deliveryPrice", price);
        info.addProperty("minimumSumForDelivery", minimum);
        info.addProperty("minimumSumForFreeDelivery", 50);
        JsonObject zone = new JsonObject();
        zone.addProperty("deliveryZoneId", id);
        zone.addProperty("storeId", storeId);
        JsonArray polygons = new JsonArray();
        polygons.add(StoreRoutes.encodePolyline(polygon));
        zone.add("polygons", polygons);
        zone.add("prices", array(info));
        zone.addProperty("color", color);
        return zone;
    }

    /** Adds a region to the tenant and moves the given stores into it. */
    public void addRegion(String regionId, String name, double latitude, double longitude, String... storeIds) {
        JsonObject region = new JsonObject();
        region.addProperty("regionId", regionId);
        region.addProperty("name", name);
        region.addProperty("mainStoreId", storeIds[0]);
        region.addProperty("latitude", latitude);
        region.addProperty("longitude", longitude);
        moreRegions.add(region);
        for (String storeId : storeIds)
            storeRegions.put(storeId, regionId);
    }

    /** Sets a store's opening hours to one period of the week, in seconds from Sunday 00:00 of its own time. */
    public void setOpenHours(String storeId, long secondsInWeekFrom, long secondsInWeekTo) throws StandInServer.ApiError {
        JsonObject period = new JsonObject();
        period.addProperty("secondsInWeekFrom", secondsInWeekFrom);
        period.addProperty("secondsInWeekTo", secondsInWeekTo);
        for (JsonObject store : stores)
            if (store.get("id").getAsString().equals(storeId))
                store.add("openHours", array(period));
        store(storeId);
    }

    JsonObject store(String storeId) throws StandInServer.ApiError {
        for (JsonObject store : stores)
            if (store.get("id").getAsString().equals(storeId))
                return store.deepCopy();
        throw new StandInServer.ApiError(StandInServer.STORE_NOT_FOUND, "Store not found");
    }

    JsonObject menuUpdated(String storeId) throws StandInServer.ApiError {
        store(storeId);
        return menuBook.updated();
    }

    JsonObject menu(String storeId) throws StandInServer.ApiError {
        store(storeId);
        return menuBook.menu(storeId);
    }

    /** The stores' menus with modifiers, stock, UPCs and weighable items (Menus). */
    private final Menus menuBook = new Menus();

    public Menus getMenus() {
        return menuBook;
    }

    /** Sets a yes/no setting of a store (showFutureMenu, itemSelfScanEnabled …), as its owner does. */
    public synchronized void setStoreSetting(String storeId, String key, boolean value) {
        for (JsonObject store : stores)
            if (store.get("id").getAsString().equals(storeId))
                store.addProperty(key, value);
    }

    /** Turns on a bit of the tenant's settings as every store carries them, e.g. 0x10: notes on order lines. */
    public synchronized void setTenantBit(int bit) {
        for (JsonObject store : stores)
            store.getAsJsonObject("tenant").addProperty("bitSettings", store.getAsJsonObject("tenant").get("bitSettings").getAsInt() | bit);
    }

    /** Adds one more store, e.g. a vending-fridge corner whose QR codes name it by a 36-character id. */
    public synchronized void addStore(String id, String name) {
        stores.add(store(id, name, "Station square", "3", 55.7600, 37.6200));
    }

    private static JsonObject tenantLess() {
        JsonObject tenant = new JsonObject();
        tenant.addProperty("tenantId", TENANT_ID);
        tenant.addProperty("alias", "tenant.example");
        tenant.addProperty("name", "Sushi Tenant");
        tenant.addProperty("description", "Sushi and rolls");
        tenant.addProperty("currency", "USD");
        tenant.addProperty("country", "RUS");
        tenant.addProperty("bitSettings", TENANT_BITS);
        return tenant;
    }

    private static JsonObject store(String id, String name, String street, String building,
                                    double latitude, double longitude) {
        JsonObject address = new JsonObject();
        address.addProperty("countryCode", "RU");
        address.addProperty("city", "City");
        address.addProperty("street", street);
        address.addProperty("building", building);
        address.addProperty("latitude", latitude);
        address.addProperty("longitude", longitude);

        JsonObject store = new JsonObject();
        store.addProperty("id", id);
        store.addProperty("name", name);
        store.addProperty("alias", name.toLowerCase().replace(' ', '-'));
        store.addProperty("description", name + " serves sushi, rolls and soups.");
        store.add("address", address);
        store.addProperty("phone", "+70000000000");
        store.addProperty("email", id + "@tenant.example");
        store.addProperty("rating", 4.5);
        store.add("serviceTypes", array(serviceType("3"), serviceType("4")));
        store.add("supportedPaymentTypes", array(paymentType("1"), paymentType("2")));
        store.addProperty("paymentProcessorType", "-2");
        store.addProperty("prohibitOrderCreation", false);
        store.addProperty("onlyAsapOrderTime", false);
        store.add("tenant", tenantLess());
        store.addProperty("isFavorite", false);
        store.addProperty("timeZone", 180);
        store.add("openHours", array(wholeWeek()));
        store.add("openHoursByServiceType", array(wholeWeekFor("3"), wholeWeekFor("4")));
        store.addProperty("orderNotesDisabled", false);
        store.addProperty("subCategoriesEnabled", false);
        store.addProperty("itemSelfScanEnabled", false);
        store.addProperty("scanButtonEnabled", false);
        store.addProperty("type", "1");
        store.addProperty("skipCategories", false);
        store.addProperty("showFutureMenu", false);
        store.addProperty("showPopularItems", false);
        store.addProperty("showNewItems", false);
        store.addProperty("showPromoCampaigns", false);
        store.addProperty("partySizeEnabled", false);
        store.addProperty("deliveryMoneyChangeEnabled", false);
        store.addProperty("priceIncludesTax", true);
        store.addProperty("deliveryPrice", 3);
        store.addProperty("minimumSumForDelivery", 10);
        store.addProperty("minimumSumForFreeDelivery", 50);
        store.add("promotionalCampaigns", new JsonArray());
        store.add("floorPlans", new JsonArray());
        store.add("deliveryZones", new JsonArray());
        store.add("relatedImages", new JsonArray());
        store.addProperty("imageCount", 0);
        return store;
    }

    private JsonObject promo(String couponId, String name, String description) {
        JsonObject promo = new JsonObject();
        promo.addProperty("couponId", couponId);
        promo.addProperty("name", name);
        promo.addProperty("description", description);
        promo.addProperty("validFrom", StandInServer.formatDate(new Date(menuUpdated.getTime() - 86400000L)));
        promo.addProperty("validTo", StandInServer.formatDate(new Date(menuUpdated.getTime() + 30 * 86400000L)));
        return promo;
    }

    private static JsonObject serviceType(String orderType) {
        JsonObject type = new JsonObject();
        type.addProperty("orderType", orderType);
        type.addProperty("isEnabled", true);
        return type;
    }

    private static JsonObject paymentType(String paymentType) {
        JsonObject type = new JsonObject();
        type.addProperty("paymentType", paymentType);
        type.addProperty("isEnabled", true);
        return type;
    }

    private static JsonObject wholeWeek() {
        JsonObject period = new JsonObject();
        period.addProperty("secondsInWeekFrom", 0);
        period.addProperty("secondsInWeekTo", SECONDS_IN_WEEK - 1);
        return period;
    }

    /** Open all week for one order type: the app counts only the periods of the type ordered. */
    private static JsonObject wholeWeekFor(String serviceType) {
        JsonObject period = wholeWeek();
        period.addProperty("serviceType", serviceType);
        return period;
    }

    private static JsonArray array(JsonElement... elements) {
        JsonArray array = new JsonArray();
        for (JsonElement element : elements)
            array.add(element);
        return array;
    }
}

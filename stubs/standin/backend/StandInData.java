// Stand-in for the app's backend data (not available here): the in-memory tenant, region, stores and menus
// that the stand-in server builds when it starts.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandInData {

    static final String TENANT_ID = "tenant-1";
    static final String REGION_ID = "region-1";
    /** Tenant bit settings: active, take-out and delivery. */
    static final int TENANT_BITS = 0x1 | 0x2 | 0x4;
    static final int SECONDS_IN_WEEK = 7 * 24 * 3600;

    private final List<JsonObject> stores = new ArrayList<>();
    private final Map<String, JsonArray> menus = new HashMap<>();
    /** When the menus were built; the app reloads a cached menu only when this is newer. */
    private final Date menuUpdated = new Date();
    /** App settings bits; 0 keeps the home screen, news, delivery zones and store-QR mode off. */
    private int appSettingsBits;

    StandInData() {
        stores.add(store("store-1", "Central Sushi", "Main street", "1", 55.7558, 37.6173));
        stores.add(store("store-2", "Riverside Rolls", "River embankment", "12", 55.7490, 37.6050));
        stores.add(store("store-3", "Park Noodles", "Park avenue", "7", 55.7700, 37.6400));
        for (JsonObject store : stores) {
            String storeId = store.get("id").getAsString();
            menus.put(storeId, array(
                    category(storeId + "-rolls", "Rolls",
                            menuItem(storeId + "-california", "California roll", "Crab, avocado, cucumber", 8.5),
                            menuItem(storeId + "-philadelphia", "Philadelphia roll", "Salmon, cream cheese", 9.9)),
                    category(storeId + "-soups", "Soups",
                            menuItem(storeId + "-miso", "Miso soup", "Tofu, wakame, spring onion", 4.0),
                            menuItem(storeId + "-ramen", "Ramen", "Pork broth, noodles, egg", 7.5))));
        }
    }

    public void setAppSettingsBits(int bits) {
        appSettingsBits = bits;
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
        tenant.add("regions", regions);
        tenant.addProperty("legalAgreementSignIn", "3");
        tenant.addProperty("legalAgreementCheckout", "1");
        tenant.addProperty("mainStoreId", "store-1");
        return tenant;
    }

    JsonObject filteredStores(int skip, int take) {
        JsonArray results = new JsonArray();
        for (int i = Math.max(skip, 0); i < stores.size() && results.size() < take; i++)
            results.add(stores.get(i).deepCopy());
        JsonObject list = new JsonObject();
        list.add("results", results);
        list.addProperty("count", stores.size());
        return list;
    }

    JsonObject store(String storeId) throws StandInServer.ApiError {
        for (JsonObject store : stores)
            if (store.get("id").getAsString().equals(storeId))
                return store.deepCopy();
        throw new StandInServer.ApiError(StandInServer.STORE_NOT_FOUND, "Store not found");
    }

    JsonObject menuUpdated(String storeId) throws StandInServer.ApiError {
        store(storeId);
        JsonObject value = new JsonObject();
        value.addProperty("value", StandInServer.formatDate(menuUpdated));
        return value;
    }

    JsonObject menu(String storeId) throws StandInServer.ApiError {
        store(storeId);
        JsonObject list = new JsonObject();
        list.add("results", menus.get(storeId).deepCopy());
        return list;
    }

    private static JsonObject category(String id, String name, JsonObject... items) {
        JsonObject category = new JsonObject();
        category.addProperty("id", id);
        category.addProperty("name", name);
        JsonArray menuItems = new JsonArray();
        for (JsonObject item : items) {
            item.addProperty("categoryId", id);
            menuItems.add(item);
        }
        category.add("menuItems", menuItems);
        category.add("menuCategories", new JsonArray());
        return category;
    }

    private static JsonObject menuItem(String id, String name, String description, double price) {
        JsonObject item = new JsonObject();
        item.addProperty("menuItemId", id);
        item.addProperty("name", name);
        item.addProperty("description", description);
        item.addProperty("price", price);
        item.addProperty("priceWithPromo", price);
        item.addProperty("menuBitSettings", 0);
        item.addProperty("weightable", false);
        item.addProperty("uom", "1");
        item.addProperty("quantity", 1);
        item.addProperty("currency", "USD");
        item.add("images", new JsonArray());
        item.add("relatedModifiers", new JsonArray());
        item.add("modifierGroups", new JsonArray());
        item.add("tags", new JsonArray());
        item.add("upcCodes", new JsonArray());
        return item;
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

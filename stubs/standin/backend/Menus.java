// Stand-in for the app's backend menus (not available here): each store's menu with nested categories,
// modifier groups (common and related), prices, stop-list stock, UPC codes and weighable items, and the
// prices of order lines taken from it.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class Menus {

    /** Units of measure (UnitsOfMeasure codes): pieces and kilograms. */
    static final String PIECES = "21";
    static final String KILOGRAM = "14";
    /** Error codes the app knows (ApiErrorCode): a line names no item or modifier of the menu; an item has run out. */
    static final int MENU_ITEM_NOT_FOUND = 350;
    static final int ITEM_NOT_AVAILABLE = 343;

    private final Map<String, JsonArray> menus = new HashMap<>();
    /** When the menus last changed; the app reloads a cached menu only when this is newer. */
    private Date updated = new Date();

    /** Builds the menu of one store; item and modifier ids start with the store id. */
    private void build(String storeId) {
        JsonObject dragon = item(storeId + "-dragon", "Dragon roll", "Eel, avocado, unagi sauce", 11.0);
        dragon.add("modifierGroups", array(group(storeId + "-sauces", "Sauces", 1, 2, 1,
                modifier(storeId + "-soy", "Soy sauce", 0.5, 2),
                modifier(storeId + "-mayo", "Spicy mayo", 0.7, 2),
                modifier(storeId + "-unagi", "Unagi sauce", 0.9, 1))));
        JsonObject tomYum = item(storeId + "-tomyum", "Tom yum", "Shrimp, coconut milk, lime", 9.0);
        tomYum.add("relatedModifiers", array(
                related(storeId + "-regular", "Regular", 0.0, storeId + "-size", 1, 1),
                related(storeId + "-large", "Large", 2.5, storeId + "-size", 1, 1)));
        JsonObject salmon = item(storeId + "-salmon", "Salmon fillet", "Chilled, priced per kilogram", 20.0);
        salmon.addProperty("weightable", true);
        salmon.addProperty("uom", KILOGRAM);
        salmon.add("upcCodes", array(new JsonPrimitive("2000000000015")));
        JsonObject tea = item(storeId + "-tea", "Green tea", "Bottle, 0.5 l", 2.0);
        tea.add("upcCodes", array(new JsonPrimitive("4601234567893 4601234567894")));
        tea.add("stopListInfo", stock(2));
        JsonObject water = item(storeId + "-water", "Still water", "Bottle, 0.5 l", 1.0);
        water.addProperty("sku", "WATER-05");
        menus.put(storeId, array(
                category(storeId + "-rolls", null, "Rolls",
                        item(storeId + "-california", "California roll", "Crab, avocado, cucumber", 8.5),
                        item(storeId + "-philadelphia", "Philadelphia roll", "Salmon, cream cheese", 9.9),
                        dragon),
                category(storeId + "-soups", null, "Soups",
                        item(storeId + "-miso", "Miso soup", "Tofu, wakame, spring onion", 4.0),
                        item(storeId + "-ramen", "Ramen", "Pork broth, noodles, egg", 7.5),
                        tomYum),
                withSubcategories(category(storeId + "-market", null, "Market"),
                        category(storeId + "-fish", storeId + "-market", "Fish", salmon),
                        category(storeId + "-drinks", storeId + "-market", "Drinks", tea, water))));
    }

    synchronized JsonObject updated() {
        JsonObject value = new JsonObject();
        value.addProperty("value", StandInServer.formatDate(updated));
        return value;
    }

    synchronized JsonObject menu(String storeId) {
        if (!menus.containsKey(storeId))
            build(storeId);
        JsonObject list = new JsonObject();
        list.add("results", menus.get(storeId).deepCopy());
        return list;
    }

    /** Puts an item on the stop list with what is left of it, as a store does when stock runs low. */
    public synchronized void setStock(String storeId, String menuItemId, int available) {
        item(storeId, menuItemId).add("stopListInfo", stock(available));
        updated = new Date();
    }

    /** The menu item, or null when the store's menu has none under this id. */
    synchronized JsonObject item(String storeId, String menuItemId) {
        if (!menus.containsKey(storeId))
            build(storeId);
        JsonArray categories = menus.get(storeId);
        return categories == null ? null : find(categories, menuItemId);
    }

    /**
     * The unit price of an order line: the item's price (per unit of weight for a weighable one, times
     * the weight) plus its modifiers; in each group the first groupFreeQuantity selections are free.
     */
    BigDecimal linePrice(String storeId, JsonObject line) throws StandInServer.ApiError {
        JsonObject item = item(storeId, string(line, "menuItemId"));
        if (item == null)
            throw new StandInServer.ApiError(MENU_ITEM_NOT_FOUND, "Menu item not found");
        BigDecimal price = item.get("price").getAsBigDecimal();
        if (item.get("weightable").getAsBoolean())
            price = price.multiply(decimal(line, "weight"));
        Map<String, Integer> freeLeft = new HashMap<>();
        for (String list : new String[]{"relatedModifiers", "commonModifiers"}) {
            if (!line.has(list) || !line.get(list).isJsonArray())
                continue;
            for (JsonElement element : line.getAsJsonArray(list)) {
                JsonObject chosen = element.getAsJsonObject();
                String[] groupAndPrice = modifier(item, string(chosen, "modifierId"));
                if (groupAndPrice == null)
                    throw new StandInServer.ApiError(MENU_ITEM_NOT_FOUND, "Modifier not found");
                int quantity = chosen.has("quantity") ? chosen.get("quantity").getAsInt() : 1;
                int free = freeLeft.getOrDefault(groupAndPrice[0], Integer.parseInt(groupAndPrice[2]));
                int charged = Math.max(0, quantity - free);
                freeLeft.put(groupAndPrice[0], Math.max(0, free - quantity));
                price = price.add(new BigDecimal(groupAndPrice[1]).multiply(BigDecimal.valueOf(charged)));
            }
        }
        return price;
    }

    /** What a past order shows of a chosen modifier of the item: its name, quantity and unit price. */
    JsonObject modifierInfo(String storeId, String menuItemId, JsonObject chosen) {
        String[] found = modifier(item(storeId, menuItemId), string(chosen, "modifierId"));
        JsonObject info = new JsonObject();
        info.addProperty("name", found[3]);
        info.addProperty("qty", chosen.has("quantity") ? chosen.get("quantity").getAsInt() : 1);
        info.addProperty("price", new BigDecimal(found[1]));
        return info;
    }

    /** {group id, price, group free quantity, name} of a modifier of the item, or null. */
    private static String[] modifier(JsonObject item, String modifierId) {
        for (JsonElement element : item.getAsJsonArray("relatedModifiers")) {
            JsonObject related = element.getAsJsonObject();
            if (related.get("relatedModifierId").getAsString().equals(modifierId))
                return new String[]{related.get("groupId").getAsString(), related.get("price").getAsString(),
                        related.get("groupFreeQuantity").getAsString(), related.get("name").getAsString()};
        }
        for (JsonElement element : item.getAsJsonArray("modifierGroups")) {
            JsonObject group = element.getAsJsonObject();
            for (JsonElement child : group.getAsJsonArray("children"))
                if (child.getAsJsonObject().get("modifierId").getAsString().equals(modifierId))
                    return new String[]{group.get("modifierGroupId").getAsString(),
                            child.getAsJsonObject().get("price").getAsString(), group.get("groupFreeQuantity").getAsString(),
                            child.getAsJsonObject().get("name").getAsString()};
        }
        return null;
    }

    private static JsonObject find(JsonArray categories, String menuItemId) {
        for (JsonElement element : categories) {
            JsonObject category = element.getAsJsonObject();
            for (JsonElement item : category.getAsJsonArray("menuItems"))
                if (item.getAsJsonObject().get("menuItemId").getAsString().equals(menuItemId))
                    return item.getAsJsonObject();
            JsonObject nested = find(category.getAsJsonArray("menuCategories"), menuItemId);
            if (nested != null)
                return nested;
        }
        return null;
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    private static BigDecimal decimal(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsBigDecimal() : BigDecimal.ZERO;
    }

    private static JsonObject category(String id, String parentId, String name, JsonObject... items) {
        JsonObject category = new JsonObject();
        category.addProperty("id", id);
        if (parentId != null)
            category.addProperty("parentId", parentId);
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

    private static JsonObject withSubcategories(JsonObject category, JsonObject... subcategories) {
        category.add("menuCategories", array(subcategories));
        return category;
    }

    private static JsonObject item(String id, String name, String description, double price) {
        JsonObject item = new JsonObject();
        item.addProperty("menuItemId", id);
        item.addProperty("name", name);
        item.addProperty("description", description);
        item.addProperty("price", price);
        item.addProperty("priceWithPromo", price);
        item.addProperty("menuBitSettings", 0);
        item.addProperty("weightable", false);
        item.addProperty("uom", PIECES);
        item.addProperty("quantity", 1);
        item.addProperty("currency", "USD");
        item.add("images", new JsonArray());
        item.add("relatedModifiers", new JsonArray());
        item.add("modifierGroups", new JsonArray());
        item.add("allergens", new JsonArray());
        item.add("awardsInfo", new JsonArray());
        item.add("tags", new JsonArray());
        item.add("upcCodes", new JsonArray());
        return item;
    }

    private static JsonObject group(String id, String name, int min, int max, int free, JsonObject... children) {
        JsonObject group = new JsonObject();
        group.addProperty("modifierGroupId", id);
        group.addProperty("name", name);
        group.addProperty("displayOrder", 1);
        group.addProperty("groupMinQuantity", min);
        group.addProperty("groupMaxQuantity", max);
        group.addProperty("groupFreeQuantity", free);
        group.add("children", array(children));
        return group;
    }

    private static JsonObject modifier(String id, String name, double price, int maxSelections) {
        JsonObject modifier = new JsonObject();
        modifier.addProperty("modifierId", id);
        modifier.addProperty("name", name);
        modifier.addProperty("price", price);
        modifier.addProperty("priceWithPromo", price);
        modifier.addProperty("firstFreeQuantity", 0);
        modifier.addProperty("maxNumberSelections", maxSelections);
        modifier.addProperty("uom", PIECES);
        return modifier;
    }

    private static JsonObject related(String id, String name, double price, String groupId, int min, int max) {
        JsonObject modifier = new JsonObject();
        modifier.addProperty("relatedModifierId", id);
        modifier.addProperty("name", name);
        modifier.addProperty("price", price);
        modifier.addProperty("priceWithPromo", price);
        modifier.addProperty("isRequired", min > 0);
        modifier.addProperty("displayOrder", 1);
        modifier.addProperty("viewNumber", 1);
        modifier.addProperty("groupId", groupId);
        modifier.addProperty("maxQuantity", 1);
        modifier.addProperty("groupIsOptional", min == 0);
        modifier.addProperty("groupMinQuantity", min);
        modifier.addProperty("groupMaxQuantity", max);
        modifier.addProperty("groupFreeQuantity", 0);
        modifier.addProperty("firstFreeQuantity", 0);
        modifier.addProperty("groupHideModifiersPrice", false);
        modifier.addProperty("uom", PIECES);
        modifier.add("children", new JsonArray());
        return modifier;
    }

    private static JsonObject stock(int available) {
        JsonObject stock = new JsonObject();
        stock.addProperty("availableQuantity", available);
        return stock;
    }

    private static JsonArray array(JsonElement... elements) {
        JsonArray array = new JsonArray();
        for (JsonElement element : elements)
            array.add(element);
        return array;
    }
}

// Stand-in for the app's backend (not available here): checkout of a customer's order and what follows it
// (status on checkout and cancel, history, repeat into a new draft, points, gifts, reservations, reviews),
// over the orders the OrderBook keeps in the JSON shape the app's order DTOs read.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class CheckoutRoutes {

    static final int ORDER_NOT_FOUND = 307;
    static final int INVALID_ORDER_STATUS = 320;
    static final int WRONG_POINTS_AMOUNT = 330;
    static final int ORDER_EMPTY = 301;
    /** Validation error: a value out of its range. */
    static final int VALIDATION_FAILED = 800;

    static final String DRAFT = "0";
    static final String NEW = "1";
    static final String CANCELED = "10";
    static final String UNPAID = "1";

    /** The questions asked for a review of any order. */
    private static final String[][] QUESTIONS = {{"q-food", "How was the food?"}, {"q-speed", "How fast was it ready?"}};

    /** Order numbers the checkout hands out, per server. */
    private static final Map<OrderBook, Long> NUMBERS = Collections.synchronizedMap(new HashMap<>());

    private CheckoutRoutes() {
    }

    static void register(StandInServer server) {
        OrderBook orders = server.getOrders();
        StandInData data = server.getData();
        server.on("Orders/Checkout", call -> checkout(orders, call.requireCustomer(), call.query.get("orderId")));
        server.on("Orders/GetPreferedOrderSettings", call -> {
            call.requireCustomer();
            JsonObject settings = new JsonObject();
            settings.addProperty("orderType", "3");
            return settings;
        });
        server.on("Orders/RepeatOrder", call -> repeat(orders, call.requireCustomer(), string(call.body, "orderId")));
        server.on("Orders/ApplyPoints", call -> applyPoints(orders, call.requireCustomer(), call.query.get("orderId"), call.query.get("points")));
        server.on("Orders/CancelOrder", call -> cancel(orders, call.requireCustomer(), call.query.get("orderId")));
        server.on("Orders/GetAvailableFreeItems", call -> {
            ownOrder(orders, call.requireCustomer(), call.query.get("orderId"));
            // The stand-in tenant runs no gift promotions.
            return list(new JsonArray());
        });
        server.on("Stores/GetReservations", call -> {
            data.store(string(call.body, "storeId"));
            JsonObject result = new JsonObject();
            result.add("reservations", new JsonArray());
            return result;
        });
        server.on("Profile/GetHistory", call -> history(orders, call.requireCustomer(),
                intOf(call.query.get("offset"), 0), intOf(call.query.get("count"), 10)));
        server.on("Reviews/GetQuestions", call -> {
            call.requireCustomer();
            data.store(call.query.get("storeId"));
            JsonArray questions = new JsonArray();
            for (String[] question : QUESTIONS) {
                JsonObject dto = new JsonObject();
                dto.addProperty("questionId", question[0]);
                dto.addProperty("text", question[1]);
                questions.add(dto);
            }
            return list(questions);
        });
        server.on("Reviews/AddReview", call -> addReview(orders, call.requireCustomer(), call.body));
    }

    /** A draft order with one line of the menu item, kept for the customer (what a test's cart leaves). */
    static JsonObject putDraft(OrderBook orders, StandInData data, Accounts.Customer customer, String storeId,
                               String menuItemId, int quantity) throws StandInServer.ApiError {
        JsonObject order = draft(UUID.randomUUID().toString(), data.store(storeId), null);
        JsonArray items = new JsonArray();
        items.add(line(UUID.randomUUID().toString(), findMenuItem(data.menu(storeId).getAsJsonArray("results"), menuItemId), quantity, null));
        order.add("orderItems", items);
        price(order);
        orders.put(string(order, "orderId"), customer.id, order);
        return order;
    }

    /** An order of the customer placed at the store (checked out, unpaid), as a test's earlier visit leaves it. */
    public static JsonObject placeOrder(StandInServer server, Accounts.Customer customer, String storeId, String menuItemId,
                                        int quantity) throws StandInServer.ApiError {
        JsonObject draft = putDraft(server.getOrders(), server.getData(), customer, storeId, menuItemId, quantity);
        return checkout(server.getOrders(), customer, string(draft, "orderId"));
    }

    private static JsonObject draft(String orderId, JsonObject store, JsonObject known) {
        JsonObject order = known != null ? known : new JsonObject();
        order.addProperty("orderId", orderId);
        order.add("store", store);
        if (known == null) {
            order.addProperty("orderStatus", DRAFT);
            order.addProperty("orderType", "3");
            order.addProperty("paymentStatus", UNPAID);
            order.addProperty("dateCreated", StandInServer.formatDate(new Date()));
            order.addProperty("orderCannotBeProcessed", false);
            order.addProperty("canUsePromoCode", true);
            order.addProperty("maxPointsUsableForOrder", 0);
            order.addProperty("maxFreeOrderItems", 0);
            order.add("orderStatusHistory", new JsonArray());
            order.add("selectedFreeOrderItems", new JsonArray());
            order.add("serviceItems", new JsonArray());
            order.add("promoCodes", new JsonArray());
        }
        return order;
    }

    private static JsonObject line(String orderItemId, JsonObject menuItem, int quantity, String note) {
        BigDecimal price = menuItem.get("price").getAsBigDecimal();
        JsonObject line = new JsonObject();
        line.addProperty("orderItemId", orderItemId);
        line.addProperty("menuItemId", string(menuItem, "menuItemId"));
        line.addProperty("name", string(menuItem, "name"));
        line.addProperty("quantity", quantity);
        line.addProperty("qty", quantity);
        line.addProperty("basePrice", price);
        line.addProperty("price", price);
        line.addProperty("totalPrice", price.multiply(BigDecimal.valueOf(quantity)));
        line.addProperty("uom", "1");
        if (note != null)
            line.addProperty("note", note);
        line.add("relatedModifiers", new JsonArray());
        line.add("commonModifiers", new JsonArray());
        line.add("relatedModifiersInfo", new JsonArray());
        line.add("commonModifiersInfo", new JsonArray());
        return line;
    }

    /** Sums the lines; points spent come off the amount. */
    private static void price(JsonObject order) {
        BigDecimal subTotal = BigDecimal.ZERO;
        for (JsonElement line : order.getAsJsonArray("orderItems"))
            subTotal = subTotal.add(line.getAsJsonObject().get("totalPrice").getAsBigDecimal());
        int points = order.has("pointsSpent") ? order.get("pointsSpent").getAsInt() : 0;
        order.addProperty("subTotal", subTotal);
        order.addProperty("subTotalWithoutDelivery", subTotal);
        order.addProperty("totalTaxes", 0);
        order.addProperty("totalDiscounts", points);
        order.addProperty("amount", subTotal.subtract(BigDecimal.valueOf(points)));
    }

    private static JsonObject checkout(OrderBook orders, Accounts.Customer customer, String orderId) throws StandInServer.ApiError {
        JsonObject order = found(orders, orderId);
        String owner = orders.customerOf(orderId);
        if (owner != null && !owner.equals(customer.id))
            throw new StandInServer.ApiError(ORDER_NOT_FOUND, "Order not found");
        if (!DRAFT.equals(string(order, "orderStatus")))
            throw new StandInServer.ApiError(INVALID_ORDER_STATUS, "The order is already placed");
        if (order.getAsJsonArray("orderItems").size() == 0)
            throw new StandInServer.ApiError(ORDER_EMPTY, "The order is empty");
        synchronized (NUMBERS) {
            long number = NUMBERS.getOrDefault(orders, 100L) + 1;
            NUMBERS.put(orders, number);
            order.addProperty("number", number);
        }
        if (!order.has("wantPayBy") || order.get("wantPayBy").isJsonNull())
            order.addProperty("wantPayBy", "1");
        order.add("paymentType", order.get("wantPayBy"));
        moveTo(order, NEW);
        orders.put(orderId, customer.id, order);
        return order.deepCopy();
    }

    private static JsonObject cancel(OrderBook orders, Accounts.Customer customer, String orderId) throws StandInServer.ApiError {
        JsonObject order = ownOrder(orders, customer, orderId);
        String status = string(order, "orderStatus");
        // Only an order the store has not started on can be cancelled: new, on hold or changed.
        if (!NEW.equals(status) && !"2".equals(status) && !"3".equals(status))
            throw new StandInServer.ApiError(INVALID_ORDER_STATUS, "The order can't be cancelled now");
        moveTo(orders.get(orderId), CANCELED);
        return null;
    }

    private static JsonObject repeat(OrderBook orders, Accounts.Customer customer, String orderId) throws StandInServer.ApiError {
        JsonObject copy = ownOrder(orders, customer, orderId);
        if (DRAFT.equals(string(copy, "orderStatus")))
            throw new StandInServer.ApiError(INVALID_ORDER_STATUS, "A draft can't be repeated");
        String newId = UUID.randomUUID().toString();
        JsonObject order = draft(newId, copy.getAsJsonObject("store"), null);
        order.add("orderType", copy.get("orderType"));
        JsonArray items = new JsonArray();
        for (JsonElement element : copy.getAsJsonArray("orderItems")) {
            JsonObject line = element.getAsJsonObject().deepCopy();
            line.addProperty("orderItemId", UUID.randomUUID().toString());
            items.add(line);
        }
        order.add("orderItems", items);
        price(order);
        orders.put(newId, customer.id, order);
        return asOrderDto(order);
    }

    private static JsonObject applyPoints(OrderBook orders, Accounts.Customer customer, String orderId, String points)
            throws StandInServer.ApiError {
        JsonObject order = ownOrder(orders, customer, orderId);
        int value = intOf(points, -1);
        if (value < 0 || value > order.get("maxPointsUsableForOrder").getAsInt())
            throw new StandInServer.ApiError(WRONG_POINTS_AMOUNT, "Wrong points amount");
        JsonObject kept = orders.get(orderId);
        kept.addProperty("pointsSpent", value);
        price(kept);
        return null;
    }

    private static JsonObject history(OrderBook orders, Accounts.Customer customer, int offset, int count) {
        List<JsonObject> placed = new ArrayList<>();
        for (JsonObject order : orders.ofCustomer(customer.id))
            if (!DRAFT.equals(string(order, "orderStatus")))
                placed.add(0, order);
        JsonArray results = new JsonArray();
        for (int i = Math.max(offset, 0); i < placed.size() && results.size() < count; i++)
            results.add(asOrderDto(placed.get(i)));
        JsonObject page = list(results);
        page.addProperty("count", placed.size());
        return page;
    }

    private static JsonObject addReview(OrderBook orders, Accounts.Customer customer, JsonObject review) throws StandInServer.ApiError {
        JsonObject order = ownOrder(orders, customer, string(review, "orderId"));
        int vote = review.has("vote") && !review.get("vote").isJsonNull() ? review.get("vote").getAsInt() : 0;
        if (vote < 1 || vote > 5)
            throw new StandInServer.ApiError(VALIDATION_FAILED, "The rating must be from 1 to 5");
        if (DRAFT.equals(string(order, "orderStatus")))
            throw new StandInServer.ApiError(INVALID_ORDER_STATUS, "A draft can't be rated");
        orders.get(string(order, "orderId")).add("orderReview", review.deepCopy());
        return null;
    }

    /**
     * A copy of the order as the answers read into OrderDto (history, repeat) give it: the delivery address by its
     * id, where GetOrder, checkout and payment answers (HistoryDetailedOrderDto) give the address itself.
     */
    private static JsonObject asOrderDto(JsonObject order) {
        JsonObject copy = order.deepCopy();
        if (copy.has("deliveryAddress") && copy.get("deliveryAddress").isJsonObject())
            copy.add("deliveryAddress", copy.get("deliveryAddressId"));
        return copy;
    }

    private static void moveTo(JsonObject order, String status) {
        order.addProperty("orderStatus", status);
        JsonObject change = new JsonObject();
        change.addProperty("orderStatus", status);
        change.add("payStatus", order.get("paymentStatus"));
        change.addProperty("created", StandInServer.formatDate(new Date()));
        order.getAsJsonArray("orderStatusHistory").add(change);
        order.addProperty("dateModified", StandInServer.formatDate(new Date()));
    }

    private static JsonObject found(OrderBook orders, String orderId) throws StandInServer.ApiError {
        JsonObject order = orderId == null ? null : orders.get(orderId);
        if (order == null)
            throw new StandInServer.ApiError(ORDER_NOT_FOUND, "Order not found");
        return order.deepCopy();
    }

    /** A copy of the customer's own order; another customer's order is as unknown as a missing one. */
    private static JsonObject ownOrder(OrderBook orders, Accounts.Customer customer, String orderId) throws StandInServer.ApiError {
        JsonObject order = found(orders, orderId);
        if (!customer.id.equals(orders.customerOf(orderId)))
            throw new StandInServer.ApiError(ORDER_NOT_FOUND, "Order not found");
        return order;
    }

    private static JsonObject findMenuItem(JsonArray categories, String menuItemId) {
        for (JsonElement category : categories) {
            for (JsonElement item : category.getAsJsonObject().getAsJsonArray("menuItems"))
                if (item.getAsJsonObject().get("menuItemId").getAsString().equals(menuItemId))
                    return item.getAsJsonObject();
            JsonObject nested = findMenuItem(category.getAsJsonObject().getAsJsonArray("menuCategories"), menuItemId);
            if (nested != null)
                return nested;
        }
        return null;
    }

    private static JsonObject list(JsonArray results) {
        JsonObject list = new JsonObject();
        list.add("results", results);
        list.addProperty("count", results.size());
        return list;
    }

    private static String string(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    private static int intOf(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

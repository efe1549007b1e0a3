// Stand-in for the app's backend (not available here): the draft order the cart syncs (Orders/CreateOrUpdate,
// Orders/GetSyncResponse, Orders/GetOrder), kept in the OrderBook under the client's order and item ids and
// priced from its lines and their modifiers; and the vending fridges (Vending/*), whose doors open on request
// and close again after a while.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class OrderRoutes {

    /** Error codes the app knows (ApiErrorCode). */
    static final int ORDER_EMPTY = 301;
    static final int ORDER_NOT_FOUND = 307;
    static final int INVALID_ORDER_STATUS = 320;
    /** Order statuses (OrderStatuses codes): a draft, and one just placed. */
    static final String DRAFT = "0";
    /** How long a fridge door stays open after it was opened. */
    static final long DOOR_OPEN_MS = 10_000L;

    private final StandInServer server;
    /** Fridge device id -> when its door closes again. */
    private final Map<String, Long> doorsOpenUntil = new HashMap<>();

    private OrderRoutes(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        OrderRoutes routes = new OrderRoutes(server);
        server.on("Orders/CreateOrUpdate", routes::createOrUpdate);
        server.on("Orders/GetSyncResponse", call -> routes.stored(call, call.query.get("orderId")));
        server.on("Orders/GetOrder", call -> routes.stored(call, call.query.get("orderId")));
        server.on("Vending/OpenRefrigerator", routes::openRefrigerator);
        server.on("Vending/RefrigeratorDoorState", routes::doorState);
    }

    /** Keeps the draft as the app sends it and answers it priced, with the same order and item ids. */
    private JsonElement createOrUpdate(StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject request = call.body.has("order") ? call.body.getAsJsonObject("order") : null;
        String orderId = request == null ? null : string(request, "orderId");
        if (orderId == null)
            throw new StandInServer.ApiError(ORDER_EMPTY, "Order is empty");
        Accounts.Customer customer = call.customer();
        OrderBook book = server.getOrders();
        JsonObject previous = book.get(orderId);
        if (previous != null && !DRAFT.equals(string(previous, "orderStatus")))
            throw new StandInServer.ApiError(INVALID_ORDER_STATUS, "The order is no longer a draft");
        // A store chosen at checkout comes as newStoreId.
        String storeId = string(request, "newStoreId") != null ? string(request, "newStoreId")
                : request.has("store") && request.get("store").isJsonObject()
                ? string(request.getAsJsonObject("store"), "id") : string(request, "storeId");
        JsonObject store = server.getData().store(storeId);
        Menus menus = server.getData().getMenus();

        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.add("store", store);
        order.addProperty("orderStatus", DRAFT);
        order.addProperty("orderType", request.has("orderType") ? string(request, "orderType") : "3");
        order.addProperty("paymentStatus", "1");
        order.addProperty("dateCreated", previous != null ? string(previous, "dateCreated") : StandInServer.formatDate(new Date()));
        for (String key : new String[]{"deliveryTime", "tableId", "partySize", "note", "changeFrom", "vendingDeviceId"})
            if (request.has(key) && !request.get(key).isJsonNull())
                order.add(key, request.get(key));
        if (request.has("deliveryAddress") && !request.get("deliveryAddress").isJsonNull()) {
            order.add("deliveryAddressId", request.get("deliveryAddress"));
            // The placed order's answers read as HistoryDetailedOrderDto (GetOrder, checkout, payment) carry the address itself.
            if (customer != null)
                for (JsonObject address : ProfileRoutes.of(server).profile(customer).addresses)
                    if (request.get("deliveryAddress").getAsString().equals(string(address, "customerAddressId")))
                        order.add("deliveryAddress", address.deepCopy());
        }
        // The payment method chosen at checkout comes as the instrument's type.
        String payBy = request.has("paymentInstrument") && request.get("paymentInstrument").isJsonObject()
                ? string(request.getAsJsonObject("paymentInstrument"), "paymentType")
                : request.has("paymentType") ? string(request, "paymentType") : "0";
        order.addProperty("wantPayBy", payBy);
        order.addProperty("paymentType", payBy);

        JsonArray lines = new JsonArray();
        Map<String, Integer> ordered = new HashMap<>();
        BigDecimal subTotal = BigDecimal.ZERO;
        JsonArray requested = request.has("orderItems") && request.get("orderItems").isJsonArray()
                ? request.getAsJsonArray("orderItems") : new JsonArray();
        for (JsonElement element : requested) {
            JsonObject requestLine = element.getAsJsonObject();
            String menuItemId = string(requestLine, "menuItemId");
            JsonObject item = menus.item(storeId, menuItemId);
            int quantity = requestLine.has("quantity") && !requestLine.get("quantity").isJsonNull()
                    ? requestLine.get("quantity").getAsInt() : 1;
            BigDecimal price = menus.linePrice(storeId, requestLine);
            BigDecimal total = price.multiply(BigDecimal.valueOf(quantity));
            ordered.merge(menuItemId, quantity, Integer::sum);
            if (item.has("stopListInfo") && ordered.get(menuItemId) > item.getAsJsonObject("stopListInfo").get("availableQuantity").getAsInt())
                throw new StandInServer.ApiError(Menus.ITEM_NOT_AVAILABLE, item.get("name").getAsString() + " is not available in this quantity");
            JsonObject line = new JsonObject();
            line.add("orderItemId", requestLine.get("orderItemId"));
            line.addProperty("menuItemId", menuItemId);
            line.addProperty("name", item.get("name").getAsString());
            if (requestLine.has("note"))
                line.add("note", requestLine.get("note"));
            line.addProperty("quantity", quantity);
            line.addProperty("qty", quantity);
            if (item.get("weightable").getAsBoolean()) {
                line.add("weight", requestLine.get("weight"));
                line.add("uom", item.get("uom"));
            }
            line.add("basePrice", item.get("price"));
            line.addProperty("price", price);
            line.addProperty("totalPrice", total);
            for (String list : new String[]{"relatedModifiers", "commonModifiers"}) {
                JsonArray chosen = requestLine.has(list) && requestLine.get(list).isJsonArray()
                        ? requestLine.getAsJsonArray(list) : new JsonArray();
                line.add(list, chosen);
                // A past order shows each chosen modifier by its name, quantity and price.
                JsonArray info = new JsonArray();
                for (JsonElement modifier : chosen)
                    info.add(menus.modifierInfo(storeId, menuItemId, modifier.getAsJsonObject()));
                line.add(list + "Info", info);
            }
            lines.add(line);
            subTotal = subTotal.add(total);
        }
        order.add("orderItems", lines);

        JsonArray serviceItems = new JsonArray();
        BigDecimal amount = subTotal;
        // Delivery is charged below the store's free-delivery sum.
        if ("4".equals(string(order, "orderType")) && store.has("deliveryPrice")
                && subTotal.compareTo(store.get("minimumSumForFreeDelivery").getAsBigDecimal()) < 0) {
            JsonObject delivery = new JsonObject();
            delivery.addProperty("itemId", orderId + "-delivery");
            delivery.addProperty("type", "1");
            delivery.add("amount", store.get("deliveryPrice"));
            delivery.addProperty("name", "Delivery");
            serviceItems.add(delivery);
            amount = amount.add(store.get("deliveryPrice").getAsBigDecimal());
        }
        order.add("serviceItems", serviceItems);
        order.addProperty("subTotal", amount);
        order.addProperty("subTotalWithoutDelivery", subTotal);
        order.addProperty("amount", amount);
        for (String zero : new String[]{"totalDiscounts", "totalTaxes", "serviceFee", "surcharge", "pointsSpent", "maxPointsUsableForOrder", "maxFreeOrderItems"})
            order.addProperty(zero, 0);
        order.add("selectedFreeOrderItems", new JsonArray());
        order.add("promoCodes", new JsonArray());
        order.addProperty("canUsePromoCode", true);
        order.addProperty("orderCannotBeProcessed", false);
        order.add("orderStatusHistory", new JsonArray());
        book.put(orderId, customer == null ? null : customer.id, order);
        return order.deepCopy();
    }

    /** The stored order; one that belongs to a customer is answered only to that customer. */
    private JsonElement stored(StandInServer.Call call, String orderId) throws StandInServer.ApiError {
        JsonObject order = orderId == null ? null : server.getOrders().get(orderId);
        if (order == null)
            throw new StandInServer.ApiError(ORDER_NOT_FOUND, "Order not found");
        String owner = server.getOrders().customerOf(orderId);
        if (owner != null && !owner.equals(call.requireCustomer().id))
            throw new StandInServer.ApiError(ORDER_NOT_FOUND, "Order not found");
        return order.deepCopy();
    }

    /** Opens the fridge's door for a signed-in customer and marks the order as the fridge's. */
    private JsonElement openRefrigerator(StandInServer.Call call) throws StandInServer.ApiError {
        call.requireCustomer();
        String deviceId = string(call.body, "deviceId");
        if (deviceId == null)
            throw new StandInServer.ApiError(ORDER_EMPTY, "No vending device");
        synchronized (doorsOpenUntil) {
            doorsOpenUntil.put(deviceId, System.currentTimeMillis() + DOOR_OPEN_MS);
        }
        JsonObject order = string(call.body, "orderId") == null ? null : server.getOrders().get(string(call.body, "orderId"));
        if (order != null)
            order.addProperty("vendingDeviceId", deviceId);
        return null;
    }

    private JsonElement doorState(StandInServer.Call call) throws StandInServer.ApiError {
        call.requireCustomer();
        JsonObject state = new JsonObject();
        state.addProperty("open", isDoorOpen(call.query.get("deviceId")));
        return state;
    }

    /** Whether the fridge's door is open now; it closes by itself DOOR_OPEN_MS after it opened. */
    private boolean isDoorOpen(String deviceId) {
        synchronized (doorsOpenUntil) {
            Long until = doorsOpenUntil.get(deviceId);
            return until != null && until > System.currentTimeMillis();
        }
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }
}

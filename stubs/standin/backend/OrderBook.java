// Stand-in for the app's backend (not available here): the orders it keeps, each with the customer it
// belongs to, in the JSON shape the app's order DTOs read.
package standin.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OrderBook {

    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, String> customers = new LinkedHashMap<>();

    public synchronized JsonObject get(String orderId) {
        return orders.get(orderId);
    }

    /** Keeps the order under its id; customerId is null for an order made before sign-in. */
    public synchronized void put(String orderId, String customerId, JsonObject order) {
        orders.put(orderId, order);
        if (customerId != null)
            customers.put(orderId, customerId);
    }

    public synchronized String customerOf(String orderId) {
        return customers.get(orderId);
    }

    /** The customer's orders, oldest first. */
    public synchronized List<JsonObject> ofCustomer(String customerId) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : customers.entrySet())
            if (entry.getValue().equals(customerId))
                list.add(orders.get(entry.getKey()));
        return list;
    }
}

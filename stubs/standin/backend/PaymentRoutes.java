// Stand-in for the app's backend payment calls (Orders/TryPay, SavePayment, UpdatePaymentProperties,
// CancelPayment, Account/*Binding*) and for the payment gateways behind them (billing services, not
// available here): a plain gateway page on this server and the processor's answer. The processor declines
// (UNPAID) until a test's own call sets it to pay; payments and card bindings are recorded, and an order is
// marked paid only when its payment was paid.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public final class PaymentRoutes {

    /** Error codes the app knows (ApiErrorCode). */
    static final int ORDER_NOT_FOUND = 307;
    static final int INVALID_STATUS_FOR_PAYMENT = 321;
    static final int BINDING_ERROR = 609;
    static final int PAYMENT_OPERATION_DECLINED = 613;
    static final int BINDING_NOT_FOUND = 811;

    static final String PENDING = "pending", PAID = "paid", DECLINED = "declined", CANCELLED = "cancelled";

    private static final Map<StandInServer, PaymentRoutes> ROUTES = Collections.synchronizedMap(new WeakHashMap<>());

    private final StandInServer server;
    private final StandInData data;
    private final OrderBook orders;
    /** The processor's answer to every charge and card binding: declined until a test sets it to pay. */
    private volatile boolean paying;
    private final Map<String, Payment> payments = new LinkedHashMap<>();
    private final Map<String, BindingAttempt> attempts = new LinkedHashMap<>();
    /** Saved card bindings per customer id. */
    private final Map<String, List<JsonObject>> bindings = new HashMap<>();

    private static final class Payment {
        String id, orderId, customerId, bindingId, redirectUrl, status = PENDING;
        BigDecimal amount, tip;
    }

    private static final class BindingAttempt {
        String id, customerId, storeId, processorType, redirectUrl, maskedPan, status = PENDING;
    }

    private PaymentRoutes(StandInServer server, StandInData data, OrderBook orders) {
        this.server = server;
        this.data = data;
        this.orders = orders;
    }

    static void register(StandInServer server, StandInData data, OrderBook orders) {
        PaymentRoutes routes = new PaymentRoutes(server, data, orders);
        ROUTES.put(server, routes);
        server.on("Orders/TryPay", routes::tryPay);
        server.on("Orders/SavePayment", routes::savePayment);
        server.on("Orders/UpdatePaymentProperties", routes::updatePaymentProperties);
        server.on("Orders/CancelPayment", routes::cancelPayment);
        server.on("Account/GetPaymentProcessorBindings", routes::getBindings);
        server.on("Account/CreatePaymentProcessorBinding", routes::createBinding);
        server.on("Account/DeletePaymentProcessorBinding", routes::deleteBinding);
        server.on("Account/StartBindingCreation", routes::startBindingCreation);
        server.on("Account/CompleteBindingCreation", routes::completeBindingCreation);
        server.page("/gateway/", routes::gatewayPage);
    }

    /** The payment stand-in of a running server. */
    public static PaymentRoutes of(StandInServer server) {
        return ROUTES.get(server);
    }

    /** The test's own call: the processor pays (true) or declines (false, the default) from now on. */
    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    /** Status of the order's last payment (pending, paid, declined, cancelled), or null when none was tried. */
    public synchronized String lastPaymentStatus(String orderId) {
        Payment last = lastPayment(orderId);
        return last == null ? null : last.status;
    }

    /** The masked card numbers of the customer's saved bindings. */
    public synchronized List<String> maskedPans(String customerId) {
        List<String> pans = new ArrayList<>();
        for (JsonObject binding : bindingsOf(customerId))
            pans.add(binding.get("maskedPan").getAsString());
        return pans;
    }

    /** A card the customer saved earlier with the store's processor; answers the binding id. */
    public synchronized String addBinding(String customerId, String storeId, String maskedPan) throws StandInServer.ApiError {
        return saveBinding(customerId, data.store(storeId).get("paymentProcessorType").getAsString(), maskedPan);
    }

    /**
     * An order the customer placed at the store, unpaid, in the shape of the app's HistoryDetailedOrderDto,
     * as the order area keeps it.
     */
    public static JsonObject putOrder(StandInServer server, String customerId, String storeId, double amount) throws StandInServer.ApiError {
        JsonObject order = new JsonObject();
        String orderId = UUID.randomUUID().toString();
        order.addProperty("orderId", orderId);
        order.addProperty("number", 1000 + server.getOrders().ofCustomer(customerId).size());
        order.addProperty("dateCreated", StandInServer.formatDate(new Date()));
        order.add("store", server.getData().store(storeId));
        order.addProperty("orderStatus", "1");
        order.addProperty("orderType", "3");
        order.addProperty("paymentStatus", "1");
        order.addProperty("paymentType", "4");
        order.addProperty("amount", amount);
        order.addProperty("subTotal", amount);
        order.addProperty("tips", 0);
        order.add("orderItems", new JsonArray());
        server.getOrders().put(orderId, customerId, order);
        return order;
    }

    // Orders

    private JsonElement order(StandInServer.Call call, String orderId) throws StandInServer.ApiError {
        Accounts.Customer customer = call.requireCustomer();
        JsonObject order = orderId == null ? null : orders.get(orderId);
        if (order == null || !customer.id.equals(orders.customerOf(orderId)))
            throw new StandInServer.ApiError(ORDER_NOT_FOUND, "Order not found");
        return order;
    }

    private synchronized JsonElement tryPay(StandInServer.Call call) throws StandInServer.ApiError {
        Accounts.Customer customer = call.requireCustomer();
        JsonObject order = (JsonObject) order(call, string(call.body, "orderId"));
        if (!"1".equals(order.get("paymentStatus").getAsString()))
            throw new StandInServer.ApiError(INVALID_STATUS_FOR_PAYMENT, "The order is already paid");
        Payment payment = new Payment();
        payment.id = UUID.randomUUID().toString();
        payment.orderId = order.get("orderId").getAsString();
        payment.customerId = customer.id;
        payment.tip = call.body.has("tipAmount") ? call.body.get("tipAmount").getAsBigDecimal() : BigDecimal.ZERO;
        payment.amount = order.get("amount").getAsBigDecimal().add(payment.tip);
        payment.redirectUrl = string(call.body, "redirectUrl");
        payment.bindingId = string(call.body, "bindingId");
        payments.put(payment.id, payment);

        JsonObject result = new JsonObject();
        result.addProperty("redirectUrl", payment.redirectUrl);
        String cardNumber = cardNumberOf(string(call.body, "additionalInfo"));
        if (payment.bindingId == null && cardNumber == null) {
            // Web form: the customer pays on the gateway's page.
            result.addProperty("formUrl", baseUrl() + "/gateway/form?paymentId=" + payment.id);
            return result;
        }
        JsonObject binding = payment.bindingId == null ? null : findBinding(customer.id, payment.bindingId);
        if (payment.bindingId != null && binding == null)
            throw new StandInServer.ApiError(BINDING_NOT_FOUND, "Card not found");
        // A saved card, or the card sent along, is charged at once: the processor's answer.
        payment.status = paying && (cardNumber == null || validCardNumber(cardNumber)) ? PAID : DECLINED;
        if (payment.status.equals(DECLINED))
            throw new StandInServer.ApiError(PAYMENT_OPERATION_DECLINED, "Payment declined");
        if (binding == null)
            binding = findBinding(customer.id, saveBinding(customer.id, order.get("store").getAsJsonObject().get("paymentProcessorType").getAsString(), mask(cardNumber)));
        result.add("binding", binding.deepCopy());
        return result;
    }

    private synchronized JsonElement savePayment(StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject order = (JsonObject) order(call, string(call.body, "orderId"));
        Payment payment = lastPayment(order.get("orderId").getAsString());
        if (payment == null || !payment.status.equals(PAID))
            throw new StandInServer.ApiError(PAYMENT_OPERATION_DECLINED, "The order is not paid");
        order.addProperty("paymentStatus", "2");
        order.addProperty("tips", payment.tip);
        return null;
    }

    private synchronized JsonElement updatePaymentProperties(StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject order = (JsonObject) order(call, string(call.body, "orderId"));
        if (string(call.body, "paymentType") != null)
            order.addProperty("paymentType", string(call.body, "paymentType"));
        if (call.body.has("changeFrom"))
            order.add("changeFrom", call.body.get("changeFrom"));
        if (call.body.has("paidAmount"))
            order.add("tips", call.body.get("paidAmount"));
        return order;
    }

    private synchronized JsonElement cancelPayment(StandInServer.Call call) throws StandInServer.ApiError {
        order(call, call.query.get("orderId"));
        for (Payment payment : payments.values())
            if (payment.orderId.equals(call.query.get("orderId")) && payment.status.equals(PENDING))
                payment.status = CANCELLED;
        return null;
    }

    // Account bindings

    private synchronized JsonElement getBindings(StandInServer.Call call) throws StandInServer.ApiError {
        Accounts.Customer customer = call.requireCustomer();
        String processorType = data.store(call.query.get("storeId")).get("paymentProcessorType").getAsString();
        JsonArray results = new JsonArray();
        for (JsonObject binding : bindingsOf(customer.id))
            if (binding.get("processorType").getAsString().equals(processorType))
                results.add(binding.deepCopy());
        JsonObject list = new JsonObject();
        list.add("results", results);
        list.addProperty("count", results.size());
        return list;
    }

    /** A card typed into the app's own card form: the processor checks the number and expiry and keeps it. */
    private synchronized JsonElement createBinding(StandInServer.Call call) throws StandInServer.ApiError {
        Accounts.Customer customer = call.requireCustomer();
        String processorType = data.store(string(call.body, "storeId")).get("paymentProcessorType").getAsString();
        String cardNumber = string(call.body, "cardNumber");
        if (!validCardNumber(cardNumber) || string(call.body, "expirationDate") == null)
            throw new StandInServer.ApiError(BINDING_ERROR, "The card was not accepted");
        return findBinding(customer.id, saveBinding(customer.id, processorType, mask(cardNumber))).deepCopy();
    }

    private synchronized JsonElement deleteBinding(StandInServer.Call call) throws StandInServer.ApiError {
        Accounts.Customer customer = call.requireCustomer();
        JsonObject binding = findBinding(customer.id, string(call.body, "bindingId"));
        if (binding == null)
            throw new StandInServer.ApiError(BINDING_NOT_FOUND, "Card not found");
        bindingsOf(customer.id).remove(binding);
        return null;
    }

    private synchronized JsonElement startBindingCreation(StandInServer.Call call) throws StandInServer.ApiError {
        Accounts.Customer customer = call.requireCustomer();
        BindingAttempt attempt = new BindingAttempt();
        attempt.id = UUID.randomUUID().toString();
        attempt.customerId = customer.id;
        attempt.storeId = string(call.body, "storeId");
        attempt.processorType = data.store(attempt.storeId).get("paymentProcessorType").getAsString();
        attempt.redirectUrl = string(call.body, "redirectUrl");
        attempts.put(attempt.id, attempt);
        JsonObject result = new JsonObject();
        result.addProperty("formUrl", baseUrl() + "/gateway/bind?attemptId=" + attempt.id);
        result.addProperty("redirectUrl", attempt.redirectUrl);
        return result;
    }

    /** Keeps the card of the customer's last binding page at the store, when the processor accepted it. */
    private synchronized JsonElement completeBindingCreation(StandInServer.Call call) throws StandInServer.ApiError {
        Accounts.Customer customer = call.requireCustomer();
        BindingAttempt last = null;
        for (BindingAttempt attempt : attempts.values())
            if (attempt.customerId.equals(customer.id) && attempt.storeId.equals(string(call.body, "storeId")) && !attempt.status.equals(PENDING))
                last = attempt;
        if (last == null || !last.status.equals(PAID))
            throw new StandInServer.ApiError(BINDING_ERROR, "The card was declined");
        attempts.remove(last.id);
        saveBinding(customer.id, last.processorType, last.maskedPan);
        return null;
    }

    // The gateway's pages

    private void gatewayPage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        boolean post = "POST".equals(exchange.getRequestMethod());
        synchronized (this) {
            Payment payment = payments.get(params.get("paymentId"));
            BindingAttempt attempt = attempts.get(params.get("attemptId"));
            if (path.equals("/gateway/form") && payment != null && !post) {
                send(exchange, 200, "<html><body><p>Amount: " + payment.amount + "</p><form method=\"post\" action=\"/gateway/form?paymentId="
                        + payment.id + "\"><input name=\"cardNumber\"/><button type=\"submit\">Pay</button></form></body></html>");
            } else if (path.equals("/gateway/form") && payment != null && payment.status.equals(PENDING)) {
                payment.status = paying && validCardNumber(params.get("cardNumber")) ? PAID : DECLINED;
                redirect(exchange, payment.status.equals(PAID) ? payment.redirectUrl + "?orderId=" + payment.orderId
                        : baseUrl() + "/gateway/paymentFailure/?paymentId=" + payment.id);
            } else if (path.equals("/gateway/bind") && attempt != null && !post) {
                send(exchange, 200, "<html><body><form method=\"post\" action=\"/gateway/bind?attemptId=" + attempt.id
                        + "\"><input name=\"cardNumber\"/><button type=\"submit\">Save card</button></form></body></html>");
            } else if (path.equals("/gateway/bind") && attempt != null && attempt.status.equals(PENDING)) {
                boolean accepted = paying && validCardNumber(params.get("cardNumber"));
                attempt.status = accepted ? PAID : DECLINED;
                attempt.maskedPan = accepted ? mask(params.get("cardNumber")) : null;
                // The processor returns to the app's page either way; the app then asks the server.
                redirect(exchange, attempt.redirectUrl + "?attemptId=" + attempt.id);
            } else if (path.startsWith("/gateway/paymentFailure/")) {
                send(exchange, 200, "<html><body><p>Payment declined</p></body></html>");
            } else {
                send(exchange, 404, "<html><body><p>Not found</p></body></html>");
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String html) throws IOException {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    // Helpers

    private String baseUrl() {
        String api = server.getApiUrl();
        return api.substring(0, api.length() - "/api".length());
    }

    private Payment lastPayment(String orderId) {
        Payment last = null;
        for (Payment payment : payments.values())
            if (payment.orderId.equals(orderId) && !payment.status.equals(CANCELLED))
                last = payment;
        return last;
    }

    private List<JsonObject> bindingsOf(String customerId) {
        return bindings.computeIfAbsent(customerId, id -> new ArrayList<>());
    }

    private JsonObject findBinding(String customerId, String bindingId) {
        for (JsonObject binding : bindingsOf(customerId))
            if (binding.get("bindingId").getAsString().equals(bindingId))
                return binding;
        return null;
    }

    private String saveBinding(String customerId, String processorType, String maskedPan) {
        JsonObject binding = new JsonObject();
        String bindingId = UUID.randomUUID().toString();
        binding.addProperty("bindingId", bindingId);
        binding.addProperty("processorType", processorType);
        binding.addProperty("maskedPan", maskedPan);
        bindingsOf(customerId).add(binding);
        return bindingId;
    }

    /** 12 to 19 digits passing the Luhn check. */
    static boolean validCardNumber(String number) {
        if (number == null || !number.matches("\\d{12,19}"))
            return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1)
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static String mask(String number) {
        return number.substring(0, 6) + "******" + number.substring(number.length() - 4);
    }

    /** The card number a processor sends along in additionalInfo ({"Number": ...}), or null. */
    private static String cardNumberOf(String additionalInfo) {
        try {
            JsonElement info = additionalInfo == null ? null : JsonParser.parseString(additionalInfo);
            return info != null && info.isJsonObject() ? string(info.getAsJsonObject(), "Number") : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String string(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null || raw.isEmpty())
            return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                           URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }
}

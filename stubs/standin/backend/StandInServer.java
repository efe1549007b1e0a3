// Stand-in for the app's backend (not available here): a small working HTTP server on this machine, with
// in-memory data it builds when it starts, answering the endpoints the app calls in the JSON shapes it reads.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import standin.chat.ChatServer;

public final class StandInServer {

    /** Error codes the app knows (ApiErrorCode). */
    static final int STORE_NOT_FOUND = 201;

    /** Error code for a missing, unknown or expired access token: the app refreshes on it. */
    static final int UNAUTHORIZED = 401;

    private final HttpServer server;
    private final StandInData data = new StandInData();
    private final Accounts accounts = new Accounts();
    private final OrderBook orders = new OrderBook();
    private final Gson gson = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    private final ChatServer chat = ChatServer.start(StandInData.CHAT_APP_ID, StandInData.CHAT_API_KEY, StandInData.CHAT_USER_AUTH_KEY);
    /** Plain pages (HTML) the app reads as they are, outside the envelope. */
    private final Map<String, String> htmlPages = new HashMap<>();
    private final Map<String, HttpHandler> pages = new HashMap<>();

    private StandInServer(int port) throws IOException {
        on("global/GetCustomerAppSettings", call -> data.appSettings());
        on("global/GetConfig", call -> data.config());
        on("Stores/GetTenant", call -> data.tenant());
        on("Stores/GetFiltered", call -> data.filteredStores(call.body, call.customer()));
        on("Stores/Get", call -> data.store(call.query.get("storeId")));
        on("Stores/GetMenuUpdated", call -> data.menuUpdated(call.query.get("storeId")));
        on("Stores/GetMenu2", call -> data.menu(call.query.get("storeId")));
        AccountRoutes.register(this, accounts);
        ContentRoutes.register(this);
        PaymentRoutes.register(this, data, orders);
        StoreRoutes.register(this, data);
        ProfileRoutes.register(this, accounts);
        OrderRoutes.register(this);
        CheckoutRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        pages.forEach(server::createContext);
        server.start();
    }

    /** Registers the answer of one endpoint, named as the app calls it ({@code Controller/Action}). */
    void on(String route, Route answer) {
        routes.put(route, answer);
    }

    /** Registers a plain HTML page, answered as it is at /api/{route}. */
    void page(String route, String html) {
        htmlPages.put(route, html);
    }

    /** Serves plain pages (not API envelopes) under a path, e.g. a payment gateway's form. */
    void page(String path, HttpHandler handler) {
        pages.put(path, handler);
    }

    /** Starts the server on the loopback address; port 0 takes a free one. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public String getApiUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    public StandInData getData() {
        return data;
    }

    public Accounts getAccounts() {
        return accounts;
    }

    public OrderBook getOrders() {
        return orders;
    }

    /** The tenant's support chat server. */
    public ChatServer getChatServer() {
        return chat;
    }

    public void stop() {
        chat.stop();
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestURI().getPath().substring("/api/".length());
        if (htmlPages.containsKey(route)) {
            byte[] page = htmlPages.get(route).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
            return;
        }

        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject body = contentType != null && contentType.startsWith("multipart/") ? new JsonObject() : readBody(new ByteArrayInputStream(raw));
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        Call call = new Call(query, body, authorization);
        call.raw = raw;
        JsonObject envelope;
        try {
            Route answer = routes.get(route);
            if (answer == null)
                throw new ApiError(404, "Unknown method " + route);
            envelope = ok(answer.answer(call));
        } catch (ApiError e) {
            envelope = error(e.code, e.getMessage());
        }
        byte[] bytes = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // Logical errors travel in the envelope: the answer is always HTTP 200.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject ok(JsonElement result) {
        JsonObject envelope = new JsonObject();
        envelope.add("result", result == null ? JsonNull.INSTANCE : result);
        envelope.add("errors", new JsonArray());
        envelope.add("serverInfo", serverInfo());
        return envelope;
    }

    private JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject envelope = new JsonObject();
        envelope.add("result", JsonNull.INSTANCE);
        envelope.add("errors", errors);
        envelope.add("serverInfo", serverInfo());
        return envelope;
    }

    private static JsonObject serverInfo() {
        JsonObject info = new JsonObject();
        info.addProperty("utcTime", formatDate(new Date()));
        return info;
    }

    /** The app's wire format for dates: UTC, no milliseconds. */
    static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    static int intOr(JsonObject body, String key, int fallback) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsInt() : fallback;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null)
            return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                          URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty())
            return new JsonObject();
        JsonElement element = JsonParser.parseString(text);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** One endpoint's answer: the envelope's result, or an ApiError. */
    interface Route {
        JsonElement answer(Call call) throws ApiError;
    }

    /** One request: its query, JSON body and the customer its access token names. */
    final class Call {
        final Map<String, String> query;
        final JsonObject body;
        final String authorization;
        /** The request body as sent (a multipart upload has no JSON body). */
        byte[] raw;

        Call(Map<String, String> query, JsonObject body, String authorization) {
            this.query = query;
            this.body = body;
            this.authorization = authorization;
        }

        /** The customer of a valid access token, or null when none is sent or it is unknown or expired. */
        Accounts.Customer customer() {
            if (authorization == null || !authorization.startsWith("Bearer "))
                return null;
            return accounts.customerForToken(authorization.substring("Bearer ".length()).trim());
        }

        /** As customer(), but a call without a valid token answers error 401, on which the app refreshes. */
        Accounts.Customer requireCustomer() throws ApiError {
            Accounts.Customer customer = customer();
            if (customer == null)
                throw new ApiError(UNAUTHORIZED, "Unauthorized");
            return customer;
        }
    }

    /** A logical error, answered in the envelope's errors. */
    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}

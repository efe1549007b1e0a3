// Stand-in for the support chat's own server (the chat SDK's backend, not available here): a small working
// HTTP server on this machine for one chat app (its app id and API key): devices connect as chat users,
// a device's user signs in as the app's customer (user id and its hash), users write into conversations, the
// operator answers each message, conversations are marked read and user properties are kept; new
// conversations and replies go out on the realtime channel (RealtimeChannel).
package standin.chat;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ChatServer {

    /** The operator who answers in every conversation. */
    static final String OPERATOR_ID = "admin-1";
    static final String OPERATOR_NAME = "Support";

    private final String appId;
    private final String apiKey;
    private final String userAuthKey;
    private final Map<String, String> merged = new HashMap<>();
    private final HttpServer server;
    private final RealtimeChannel realtime;
    private final ScheduledExecutorService operator = Executors.newSingleThreadScheduledExecutor();
    private final Gson gson = new Gson();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> deviceUsers = new HashMap<>();
    private final Map<String, Map<String, String>> properties = new HashMap<>();
    private final Map<String, JsonObject> conversations = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> parts = new HashMap<>();
    private long clock;

    private ChatServer(String appId, String apiKey, String userAuthKey) throws IOException {
        this.appId = appId;
        this.apiKey = apiKey;
        this.userAuthKey = userAuthKey;
        realtime = RealtimeChannel.start();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the server for the chat app with this id, API key and user auth key (the app's backend signs
     * its customers' ids with it), on a free port of the loopback address.
     */
    public static ChatServer start(String appId, String apiKey, String userAuthKey) throws IOException {
        return new ChatServer(appId, apiKey, userAuthKey);
    }

    /** The hash that proves a customer id: HMAC-SHA256 of the id with the user auth key, in hex. */
    public static String userHash(String userAuthKey, String userId) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(userAuthKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(userId.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The chat server's URL, which the app's chat setting is pointed at. */
    public String getApiUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The realtime channel's host and port, which the app's chat socket setting is pointed at. */
    public String getSocketHost() {
        return realtime.getHost();
    }

    public synchronized void stop() {
        if (operator.isShutdown())
            return;
        operator.shutdownNow();
        realtime.stop();
        server.stop(0);
    }

    /** The conversations of a user, oldest first (copies). */
    public synchronized List<JsonObject> conversationsOf(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject conversation : conversations.values())
            if (conversation.get("user_id").getAsString().equals(userId))
                list.add(conversation.deepCopy());
        return list;
    }

    /** The parts of a conversation in the order they were written (copies). */
    public synchronized List<JsonObject> partsOf(String conversationId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject part : parts.getOrDefault(conversationId, new ArrayList<>()))
            list.add(part.deepCopy());
        return list;
    }

    /** The properties a user has, by key. */
    public synchronized Map<String, String> propertiesOf(String userId) {
        return new HashMap<>(properties.getOrDefault(userId, new HashMap<>()));
    }

    /** The users connected so far (ids). */
    public synchronized List<String> users() {
        return new ArrayList<>(new java.util.LinkedHashSet<>(deviceUsers.values()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> form = contentType != null && contentType.startsWith("application/x-www-form-urlencoded")
                ? parseForm(body) : new HashMap<>();
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String user = auth != null && auth.startsWith("Token ") ? tokenUser(auth.substring(6)) : null;
        synchronized (this) {
            user = user == null ? null : merged.getOrDefault(user, user);
        }
        JsonObject answer;
        int status = 200;
        if (!apiKey.equals(query.get("api_key"))) {
            answer = meta(401, "unauthorized", "Unknown API key");
        } else {
            answer = route(exchange.getRequestMethod(), path, form, body, user);
            if (answer == null) {
                status = 404;
                answer = meta(404, "not_found", "Unknown method " + exchange.getRequestURI().getPath());
            }
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One request; null when no method answers the path. */
    private synchronized JsonObject route(String method, String[] path, Map<String, String> form, String body, String user) {
        boolean post = "POST".equals(method);
        if (path.length == 2 && path[0].equals("users") && path[1].equals("connect") && post)
            return connect(form.get("app_id"), form.get("device_guid"));
        if (path.length == 2 && path[0].equals("users") && path[1].equals("auth") && post)
            return auth(user, form.get("user_id"), form.get("user_hash"));
        if (path.length == 3 && path[0].equals("users"))
            path[1] = merged.getOrDefault(path[1], path[1]);
        if (path.length == 3 && path[0].equals("users") && path[2].equals("conversations")) {
            if (!path[1].equals(user))
                return meta(401, "unauthorized", "Token does not name this user");
            return post ? startConversation(user, form.get("body")) : listConversations(user);
        }
        if (path.length == 3 && path[0].equals("users") && path[2].equals("props") && post) {
            if (!path[1].equals(user))
                return meta(401, "unauthorized", "Token does not name this user");
            JsonObject property = JsonParser.parseString(body).getAsJsonObject();
            properties.computeIfAbsent(user, k -> new HashMap<>());
            Map<String, String> props = properties.get(user);
            String key = property.get("key").getAsString();
            String op = property.has("op") ? property.get("op").getAsString() : "update_or_create";
            // set_once keeps a value the user already has.
            if (!op.equals("set_once") || !props.containsKey(key))
                props.put(key, property.get("value").isJsonNull() ? null : property.get("value").getAsString());
            return meta(200, null, null);
        }
        if (path.length >= 2 && path[0].equals("conversations")) {
            JsonObject conversation = conversations.get(path[1]);
            if (conversation == null || !conversation.get("user_id").getAsString().equals(user))
                return meta(404, "not_found", "No such conversation");
            if (path.length == 2 && !post)
                return data(conversation.deepCopy());
            if (path.length == 3 && path[2].equals("parts") && !post) {
                JsonArray list = new JsonArray();
                for (JsonObject part : parts.get(path[1]))
                    list.add(part.deepCopy());
                return data(list);
            }
            if (path.length == 3 && path[2].equals("reply") && post)
                return reply(conversation, form.get("body"));
            if (path.length == 3 && path[2].equals("markread") && post) {
                conversation.addProperty("unread_parts_count", 0);
                conversation.addProperty("read", true);
                for (JsonObject part : parts.get(path[1]))
                    part.addProperty("read", true);
                JsonObject read = new JsonObject();
                read.addProperty("conversation", path[1]);
                realtime.publish("user:" + user, "conversation_read", read);
                return meta(200, null, null);
            }
        }
        return null;
    }

    /** A device of the app becomes (or is again) a chat user, with a new token. */
    private JsonObject connect(String app, String device) {
        if (!appId.equals(app) || device == null || device.isEmpty())
            return meta(400, "bad_request", "Unknown app or no device");
        String userId = deviceUsers.computeIfAbsent(device, d -> "user-" + (deviceUsers.size() + 1));
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        JsonObject userJson = new JsonObject();
        userJson.addProperty("id", userId);
        JsonObject appJson = new JsonObject();
        appJson.addProperty("id", appId);
        appJson.addProperty("active", true);
        appJson.addProperty("blocked", false);
        JsonObject data = new JsonObject();
        data.addProperty("id", device);
        data.add("user", userJson);
        data.addProperty("auth_token", token);
        data.add("app", appJson);
        data.addProperty("device_guid", device);
        return data(data);
    }

    /**
     * The device's user signs in as the customer: a wrong hash is refused; otherwise the customer's chat
     * user takes over the device user's conversations and properties, with a new token.
     */
    private JsonObject auth(String deviceUser, String customerId, String hash) {
        if (deviceUser == null)
            return meta(401, "unauthorized", "Connect first");
        if (customerId == null || hash == null || !userHash(userAuthKey, customerId).equals(hash))
            return meta(403, "wrong_hash", "The user hash does not match the user id");
        String userId = "customer-" + customerId;
        if (!userId.equals(deviceUser)) {
            merged.put(deviceUser, userId);
            for (JsonObject conversation : conversations.values())
                if (conversation.get("user_id").getAsString().equals(deviceUser))
                    conversation.addProperty("user_id", userId);
            Map<String, String> props = properties.computeIfAbsent(userId, k -> new HashMap<>());
            properties.getOrDefault(deviceUser, new HashMap<>()).forEach(props::putIfAbsent);
            properties.remove(deviceUser);
            deviceUsers.replaceAll((device, user) -> user.equals(deviceUser) ? userId : user);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        JsonObject userJson = new JsonObject();
        userJson.addProperty("id", userId);
        JsonObject data = new JsonObject();
        data.addProperty("auth_token", token);
        data.add("user", userJson);
        return data(data);
    }

    private JsonObject listConversations(String user) {
        JsonArray list = new JsonArray();
        for (JsonObject conversation : conversationsOf(user))
            list.add(conversation);
        return data(list);
    }

    /** A user's first text opens a new conversation. */
    private JsonObject startConversation(String user, String text) {
        if (text == null || text.trim().isEmpty())
            return meta(400, "bad_request", "Empty message");
        String id = "conv-" + (conversations.size() + 1);
        JsonObject conversation = new JsonObject();
        conversation.addProperty("id", id);
        conversation.addProperty("user_id", user);
        conversation.addProperty("created", now());
        conversation.addProperty("type", "chat");
        conversation.addProperty("recipient_type", "user");
        conversation.addProperty("reply_type", "user");
        conversation.addProperty("read", true);
        conversation.addProperty("closed", false);
        conversation.addProperty("parts_count", 0);
        conversation.addProperty("unread_parts_count", 0);
        conversations.put(id, conversation);
        parts.put(id, new ArrayList<>());
        JsonObject part = addPart(conversation, text, true);
        realtime.publish("user:" + user, "conversation", conversation.deepCopy());
        answerLater(conversation, part);
        return data(conversation.deepCopy());
    }

    private JsonObject reply(JsonObject conversation, String text) {
        if (text == null || text.trim().isEmpty())
            return meta(400, "bad_request", "Empty message");
        JsonObject part = addPart(conversation, text, true);
        answerLater(conversation, part);
        JsonObject data = new JsonObject();
        data.addProperty("id", part.get("id").getAsString());
        return data(data);
    }

    /** The operator acknowledges the user's message a moment after it arrived. */
    private void answerLater(JsonObject conversation, JsonObject userPart) {
        String text = "Thank you, we have your message \u201c" + userPart.get("body").getAsString()
                + "\u201d. An operator will answer here shortly.";
        operator.schedule(() -> {
            JsonObject part;
            synchronized (this) {
                part = addPart(conversation, text, false);
            }
            realtime.publish("user:" + conversation.get("user_id").getAsString(), "conversation_reply", part.deepCopy());
        }, 200, TimeUnit.MILLISECONDS);
    }

    private JsonObject addPart(JsonObject conversation, String text, boolean fromUser) {
        String conversationId = conversation.get("id").getAsString();
        List<JsonObject> list = parts.get(conversationId);
        JsonObject part = new JsonObject();
        part.addProperty("id", conversationId + "-part-" + (list.size() + 1));
        part.addProperty("conversation", conversationId);
        part.addProperty("body", text);
        part.addProperty("created", now());
        part.addProperty("type", fromUser ? "reply_user" : "reply_admin");
        part.addProperty("status", "loaded");
        part.addProperty("read", fromUser);
        JsonObject from = new JsonObject();
        from.addProperty("id", fromUser ? conversation.get("user_id").getAsString() : OPERATOR_ID);
        from.addProperty("type", fromUser ? "user" : "admin");
        if (!fromUser)
            from.addProperty("name", OPERATOR_NAME);
        part.add("from", from);
        list.add(part);
        conversation.add("part_last", part.deepCopy());
        conversation.addProperty("last_update", part.get("created").getAsString());
        conversation.addProperty("parts_count", list.size());
        if (!fromUser) {
            conversation.addProperty("unread_parts_count", conversation.get("unread_parts_count").getAsInt() + 1);
            conversation.addProperty("read", false);
            JsonObject admin = new JsonObject();
            admin.addProperty("id", OPERATOR_ID);
            admin.addProperty("name", OPERATOR_NAME);
            admin.addProperty("type", "admin");
            conversation.add("last_admin", admin);
        }
        return part;
    }

    private String tokenUser(String token) {
        synchronized (this) {
            return tokens.get(token);
        }
    }

    /** Times as the chat server writes them: milliseconds since the epoch, always increasing. */
    private String now() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return String.valueOf(clock);
    }

    private static JsonObject data(com.google.gson.JsonElement data) {
        JsonObject answer = meta(200, null, null);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject meta(int status, String error, String message) {
        JsonObject meta = new JsonObject();
        meta.addProperty("status", status);
        if (error != null) {
            meta.addProperty("error", error);
            meta.addProperty("error_message", message);
        }
        JsonObject answer = new JsonObject();
        answer.add("meta", meta);
        return answer;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> form = new HashMap<>();
        if (raw == null || raw.isEmpty())
            return form;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                         URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }
}

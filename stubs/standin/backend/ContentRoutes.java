// Stand-in for the app's backend content (not available here): the home-screen cards, news, the inbox
// messages with each customer's read state, promotions (filtered, and personal ones for a signed-in
// customer) and the legal pages, from in-memory data built when the server starts.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

final class ContentRoutes {

    static final String TERMS_OF_SERVICE = "<html><body><h1>Terms of service</h1>"
            + "<p>Orders are accepted by the store that prepares them.</p></body></html>";
    static final String PRIVACY_POLICY = "<html><body><h1>Privacy policy</h1>"
            + "<p>Your phone number is used to sign you in.</p></body></html>";

    private static final long DAY = 24L * 3600 * 1000;
    /** Card types of the home screen (HomeScreenAdapter.ContainerType). */
    private static final int POINTS = 1, PROMO = 2, PERSONAL_PROMO = 3, STORES = 4, NEWS = 5, NEW_ITEMS = 6,
            POPULAR_ITEMS = 7, MAIN_STORE = 9, QR = 10, SCAN_QR = 11;

    private final List<JsonObject> news = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> promos = new ArrayList<>();
    /** Promo ids offered to every signed-in customer as personal promos. */
    private final Set<String> personalPromoIds = new HashSet<>();
    /** Per customer id, the ids of the messages that customer has read. */
    private final Map<String, Set<String>> readMessages = new HashMap<>();

    private ContentRoutes() {
        long now = System.currentTimeMillis();
        news.add(news("news-1", "Summer menu", "<p>https://shop.example/summer has the new rolls.</p>", now - DAY));
        news.add(news("news-2", "Delivery at night", "<p>We now deliver until 2 am.</p>", now - 3 * DAY));
        messages.add(message("msg-1", "4", "Your order is ready", "Pick it up at Central Sushi.", null, now - DAY));
        messages.add(message("msg-2", "17", "Weekend offer", null, "<p>Two rolls for the price of one.</p>", now - 2 * DAY));
        messages.add(message("msg-3", "6", "New store", "Park Noodles is open.", null, now - 4 * DAY));
        promos.add(promo("promo-1", "Ten off", "1", now, "3", "4"));
        promos.add(promo("promo-2", "Double points", "4", now, "1", "3"));
        promos.add(promo("promo-3", "Free miso", "5", now, "4"));
        personalPromoIds.add("promo-2");
    }

    static void register(StandInServer server) {
        ContentRoutes content = new ContentRoutes();
        server.on("HomeScreen/Get", call -> content.homeScreen(call.customer()));
        server.on("News/GetAll", call -> list(content.news, content.news.size()));
        server.on("News/Get", call -> content.find(content.news, "newsId", call.query.get("newsId")));
        server.on("Messages/GetFiltered", call -> content.messages(call.requireCustomer(), call.body));
        server.on("Messages/GetEvent", call -> content.message(call.requireCustomer(), call.query.get("eventId")));
        server.on("Messages/SetEventsRead", call -> content.setRead(call.requireCustomer(), call.body));
        server.on("Promo/GetFiltered", call -> content.filteredPromos(call.body));
        server.on("Promo/Get", call -> content.find(content.promos, "couponId", call.query.get("promoId")));
        server.on("Promo/GetPersonal", call -> content.personalPromos(call.requireCustomer()));
        server.page("Legal/TermsOfService", TERMS_OF_SERVICE);
        server.page("Legal/PrivacyPolicy", PRIVACY_POLICY);
    }

    /** The cards; points, the loyalty QR and personal promos only for a signed-in customer. */
    private JsonArray homeScreenCards(Accounts.Customer customer) {
        JsonArray cards = new JsonArray();
        if (customer != null) {
            JsonObject points = new JsonObject();
            points.addProperty("points", 120);
            points.addProperty("showProfileQr", false);
            cards.add(card(POINTS, points));
            JsonObject qr = new JsonObject();
            qr.addProperty("size", 2);
            qr.addProperty("cardNo", customer.phone.replaceAll("\\D", ""));
            cards.add(card(QR, qr));
        }
        JsonArray promoCards = new JsonArray();
        for (JsonObject promo : promos) {
            JsonObject item = new JsonObject();
            item.addProperty("itemId", promo.get("couponId").getAsString());
            item.add("name", promo.get("name"));
            promoCards.add(item);
        }
        cards.add(card(PROMO, promoCards));
        if (customer != null)
            cards.add(card(PERSONAL_PROMO, personalPromos(customer).get("results")));
        JsonObject stores = new JsonObject();
        stores.addProperty("openedStores", 3);
        stores.addProperty("latitude", 55.7558);
        stores.addProperty("longitude", 37.6173);
        cards.add(card(STORES, stores));
        JsonArray newsCards = new JsonArray();
        for (JsonObject entry : news) {
            JsonObject item = new JsonObject();
            item.add("id", entry.get("newsId"));
            item.add("name", entry.get("title"));
            item.add("publishDate", entry.get("publishDate"));
            newsCards.add(item);
        }
        cards.add(card(NEWS, newsCards));
        cards.add(card(NEW_ITEMS, new JsonObject()));
        cards.add(card(POPULAR_ITEMS, new JsonObject()));
        cards.add(card(MAIN_STORE, new JsonObject()));
        cards.add(card(SCAN_QR, new JsonObject()));
        return cards;
    }

    private JsonObject homeScreen(Accounts.Customer customer) {
        JsonArray cards = homeScreenCards(customer);
        JsonObject list = new JsonObject();
        list.add("results", cards);
        list.addProperty("count", cards.size());
        return list;
    }

    /** One page of the inbox after the request's filters (type, read state), newest first by default. */
    private JsonObject messages(Accounts.Customer customer, JsonObject body) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject message : messages) {
            JsonObject copy = withReadState(customer, message);
            if (matches(copy, body, Map.of("Type", "type", "IsRead", "isRead")))
                found.add(copy);
        }
        boolean descending = true;
        if (body.has("sortFilters") && body.getAsJsonArray("sortFilters").size() > 0)
            descending = body.getAsJsonArray("sortFilters").get(0).getAsJsonObject().get("isDescending").getAsBoolean();
        Comparator<JsonObject> byCreated = Comparator.comparing(m -> m.get("created").getAsString());
        found.sort(descending ? byCreated.reversed() : byCreated);
        int skip = StandInServer.intOr(body, "skip", 0);
        int take = StandInServer.intOr(body, "take", Integer.MAX_VALUE);
        JsonObject page = list(found.subList(Math.min(skip, found.size()), found.size()), take);
        page.addProperty("count", found.size());
        return page;
    }

    private JsonObject message(Accounts.Customer customer, String eventId) throws StandInServer.ApiError {
        return withReadState(customer, find(messages, "id", eventId));
    }

    private JsonElement setRead(Accounts.Customer customer, JsonObject body) throws StandInServer.ApiError {
        Set<String> read = readMessages.computeIfAbsent(customer.id, id -> new HashSet<>());
        for (JsonElement id : body.getAsJsonArray("eventIds"))
            read.add(find(messages, "id", id.getAsString()).get("id").getAsString());
        return null;
    }

    /** Whether the customer has read the message. */
    boolean isRead(Accounts.Customer customer, String messageId) {
        return readMessages.getOrDefault(customer.id, Set.of()).contains(messageId);
    }

    private JsonObject withReadState(Accounts.Customer customer, JsonObject message) {
        JsonObject copy = message.deepCopy();
        copy.addProperty("isRead", isRead(customer, message.get("id").getAsString()));
        return copy;
    }

    /** One page of promos after the request's filters: award type, service type and open at a time. */
    private JsonObject filteredPromos(JsonObject body) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject promo : promos)
            if (matches(promo, body, Map.of("AwardType", "awardType", "ServiceType", "serviceTypes", "OpeningDate", "timePeriods")))
                found.add(promo);
        int skip = StandInServer.intOr(body, "skip", 0);
        JsonObject page = list(found.subList(Math.min(skip, found.size()), found.size()), StandInServer.intOr(body, "take", Integer.MAX_VALUE));
        page.addProperty("count", found.size());
        return page;
    }

    private JsonObject personalPromos(Accounts.Customer customer) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject promo : promos)
            if (personalPromoIds.contains(promo.get("couponId").getAsString()))
                found.add(promo);
        return list(found, found.size());
    }

    /**
     * Whether an item passes the request's filters: filters on one selector match when any of their values
     * does, and every selector named in fields must match. Selectors not in fields (tenant, region) pass.
     */
    private static boolean matches(JsonObject item, JsonObject body, Map<String, String> fields) {
        Map<String, Boolean> bySelector = new LinkedHashMap<>();
        if (!body.has("filters") || body.get("filters").isJsonNull())
            return true;
        for (JsonElement element : body.getAsJsonArray("filters")) {
            JsonObject filter = element.getAsJsonObject();
            String field = fields.get(filter.get("selector").getAsString());
            if (field == null)
                continue;
            List<String> values = new ArrayList<>();
            if (filter.has("multipleValues") && !filter.get("multipleValues").isJsonNull())
                filter.getAsJsonArray("multipleValues").forEach(v -> values.add(v.getAsString()));
            else if (filter.has("value") && !filter.get("value").isJsonNull())
                values.add(filter.get("value").getAsString());
            boolean hit = false;
            for (String value : values)
                hit |= field.equals("timePeriods") ? openAt(item.getAsJsonArray(field), value) : has(item.get(field), value);
            bySelector.merge(field, hit, Boolean::logicalOr);
        }
        return !bySelector.containsValue(false);
    }

    private static boolean has(JsonElement field, String value) {
        if (field.isJsonArray()) {
            for (JsonElement element : field.getAsJsonArray())
                if (element.getAsString().equals(value))
                    return true;
            return false;
        }
        if (field.getAsJsonPrimitive().isBoolean())
            return (field.getAsBoolean() ? "1" : "0").equals(value);
        return field.getAsString().equals(value);
    }

    /** Whether a time (the app's date format) falls in one of the weekly periods, counted from Sunday 00:00 UTC. */
    private static boolean openAt(JsonArray periods, String date) {
        Calendar time = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        try {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            time.setTime(format.parse(date));
        } catch (java.text.ParseException e) {
            return false;
        }
        int second = (time.get(Calendar.DAY_OF_WEEK) - 1) * 86400 + time.get(Calendar.HOUR_OF_DAY) * 3600
                + time.get(Calendar.MINUTE) * 60 + time.get(Calendar.SECOND);
        for (JsonElement element : periods) {
            JsonObject period = element.getAsJsonObject();
            if (period.get("secondsInWeekFrom").getAsInt() <= second && second < period.get("secondsInWeekTo").getAsInt())
                return true;
        }
        return false;
    }

    private JsonObject find(List<JsonObject> items, String key, String id) throws StandInServer.ApiError {
        for (JsonObject item : items)
            if (item.get(key).getAsString().equals(id))
                return item.deepCopy();
        throw new StandInServer.ApiError(404, "Not found");
    }

    private static JsonObject list(List<JsonObject> items, int take) {
        JsonArray results = new JsonArray();
        for (int i = 0; i < items.size() && i < take; i++)
            results.add(items.get(i).deepCopy());
        JsonObject list = new JsonObject();
        list.add("results", results);
        list.addProperty("count", items.size());
        return list;
    }

    private static JsonObject card(int containerType, JsonElement content) {
        JsonObject card = new JsonObject();
        card.addProperty("containerType", containerType);
        card.add("content", content);
        return card;
    }

    private static JsonObject news(String id, String title, String body, long published) {
        JsonObject entry = new JsonObject();
        entry.addProperty("newsId", id);
        entry.addProperty("title", title);
        entry.addProperty("description", title);
        entry.addProperty("body", body);
        entry.addProperty("publishDate", StandInServer.formatDate(new Date(published)));
        return entry;
    }

    private static JsonObject message(String id, String type, String subject, String text, String htmlBody, long created) {
        JsonObject message = new JsonObject();
        message.addProperty("id", id);
        message.addProperty("type", type);
        message.addProperty("subject", subject);
        message.addProperty("text", text);
        message.addProperty("htmlBody", htmlBody);
        message.addProperty("created", StandInServer.formatDate(new Date(created)));
        message.addProperty("sendAt", StandInServer.formatDate(new Date(created)));
        message.addProperty("sent", StandInServer.formatDate(new Date(created)));
        message.add("promoCodes", new JsonArray());
        return message;
    }

    /** A promo valid a month around now, open all week, for the given service types. */
    private static JsonObject promo(String id, String name, String awardType, long now, String... serviceTypes) {
        JsonObject promo = new JsonObject();
        promo.addProperty("couponId", id);
        promo.addProperty("name", name);
        promo.addProperty("description", name + " on every order");
        promo.addProperty("validFrom", StandInServer.formatDate(new Date(now - 30 * DAY)));
        promo.addProperty("validTo", StandInServer.formatDate(new Date(now + 30 * DAY)));
        promo.addProperty("awardType", awardType);
        promo.addProperty("awardValue", 10);
        JsonObject tenant = new JsonObject();
        tenant.addProperty("tenantId", StandInData.TENANT_ID);
        tenant.addProperty("name", "Sushi Tenant");
        promo.add("tenant", tenant);
        JsonArray types = new JsonArray();
        for (String type : serviceTypes)
            types.add(type);
        promo.add("serviceTypes", types);
        JsonObject period = new JsonObject();
        period.addProperty("secondsInWeekFrom", 0);
        period.addProperty("secondsInWeekTo", 7 * 86400);
        JsonArray periods = new JsonArray();
        periods.add(period);
        promo.add("timePeriods", periods);
        return promo;
    }
}

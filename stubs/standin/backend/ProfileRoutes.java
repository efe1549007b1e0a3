// Stand-in for the app's backend (not available here): the customer's profile (Profile/*), its
// contacts with their confirmation codes, delivery addresses, avatar, birthday and loyalty points,
// and the removal of the account (Account/RemoveAccount).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import standin.chat.ChatServer;

public final class ProfileRoutes {

    /** Contact types as the app sends them (ContactDto.ContactType). */
    static final String EMAIL = "1";
    static final String PHONE = "2";

    /** Error codes the app knows (ApiErrorCode). */
    static final int PROFILE_EMPTY = 702;
    static final int CONTACT_NOT_EXIST = 708;
    static final int CONTACT_ALREADY_EXIST = 709;
    static final int CONTACT_ALREADY_USED_FOR_LOGIN = 710;
    static final int CONTACT_NOT_VERIFIED = 711;
    static final int ADDRESS_NOT_FOUND = 713;
    static final int WRONG_VERIFICATION_CODE = 719;
    static final int CAN_NOT_LOAD_PROFILE_IMAGE = 722;
    static final int VALIDATION_ERROR = 801;
    static final int CONTACT_NOT_VALID = 802;

    private static final Map<StandInServer, ProfileRoutes> BY_SERVER = new WeakHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** One contact of a customer, with the code last sent to it. */
    public static final class Contact {
        public String value;
        public String type;
        public boolean loginUse;
        public boolean confirmed;
        public String code;
    }

    /** What the server keeps about a customer beyond Accounts.Customer. */
    public static final class Profile {
        public final List<Contact> contacts = new ArrayList<>();
        public final List<JsonObject> addresses = new ArrayList<>();
        public String birthDate;
        public String imageId;
        public final String cardNo;
        public int points;

        Profile(String cardNo) {
            this.cardNo = cardNo;
        }
    }

    private final Accounts accounts;
    private final Map<String, Profile> profiles = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();

    private ProfileRoutes(Accounts accounts) {
        this.accounts = accounts;
    }

    static void register(StandInServer server, Accounts accounts) {
        ProfileRoutes routes = new ProfileRoutes(accounts);
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, routes);
        }
        server.on("Profile/Get", call -> routes.profileJson(call.requireCustomer()));
        server.on("Profile/Update", call -> routes.update(call.requireCustomer(), call.body));
        server.on("Profile/UploadAvatar", call -> routes.uploadAvatar(call.requireCustomer(), call.raw));
        server.on("Profile/GetPoints", call -> routes.points(call.requireCustomer()));
        server.on("Profile/AddContact", call -> routes.addContact(call.requireCustomer(), call.body));
        server.on("Profile/SendConfirmationCode", call -> routes.sendCode(call.requireCustomer(), call.body));
        server.on("Profile/ConfirmContact", call -> routes.confirm(call.requireCustomer(), call.body));
        server.on("Profile/UpdateContact", call -> routes.updateContact(call.requireCustomer(), call.body));
        server.on("Profile/DeleteContact", call -> routes.deleteContact(call.requireCustomer(), call.body));
        server.on("Profile/ChangeContactForLogin", call -> routes.changeLogin(call.requireCustomer(), call.body));
        server.on("Profile/AddAddress", call -> routes.saveAddress(call.requireCustomer(), call.body, true));
        server.on("Profile/UpdateAddress", call -> routes.saveAddress(call.requireCustomer(), call.body, false));
        server.on("Profile/DeleteAddress", call -> routes.deleteAddress(call.requireCustomer(), call.query.get("addressId")));
        server.on("Account/RemoveAccount", call -> routes.removeAccount(call.requireCustomer()));
    }

    /** The profile data of the server's customers, as the server keeps it. */
    public static ProfileRoutes of(StandInServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    /** The customer's profile data; the login phone and the e-mail of the account are its first contacts. */
    public synchronized Profile profile(Accounts.Customer customer) {
        Profile profile = profiles.get(customer.id);
        if (profile == null) {
            profile = new Profile(String.valueOf(100000 + RANDOM.nextInt(900000)));
            if (customer.phone != null)
                profile.contacts.add(contact(customer.phone, PHONE, true, true));
            if (customer.email != null)
                profile.contacts.add(contact(customer.email, EMAIL, false, true));
            profiles.put(customer.id, profile);
        }
        return profile;
    }

    /** The stored bytes of an uploaded image, or null. */
    public synchronized byte[] image(String imageId) {
        return images.get(imageId);
    }

    private static Contact contact(String value, String type, boolean loginUse, boolean confirmed) {
        Contact contact = new Contact();
        contact.value = value;
        contact.type = type;
        contact.loginUse = loginUse;
        contact.confirmed = confirmed;
        return contact;
    }

    private synchronized JsonObject profileJson(Accounts.Customer customer) {
        Profile profile = profile(customer);
        JsonObject json = new JsonObject();
        json.addProperty("customerId", customer.id);
        json.addProperty("firstName", customer.firstName);
        json.addProperty("lastName", customer.lastName);
        json.addProperty("birthDate", profile.birthDate);
        json.addProperty("cardNo", profile.cardNo);
        json.addProperty("isDeviceVerified", true);
        // The customer's id signed for the tenant's support chat, which signs the chat user in with it.
        json.addProperty("zaldaRaUserIdHash", ChatServer.userHash(StandInData.CHAT_USER_AUTH_KEY, customer.id));
        if (profile.imageId != null) {
            JsonObject image = new JsonObject();
            image.addProperty("imageId", profile.imageId);
            json.add("image", image);
        }
        JsonArray contacts = new JsonArray();
        for (Contact contact : profile.contacts) {
            JsonObject item = new JsonObject();
            item.addProperty("contactValue", contact.value);
            item.addProperty("contactType", contact.type);
            item.addProperty("loginUse", contact.loginUse);
            item.addProperty("isConfirmed", contact.confirmed);
            contacts.add(item);
        }
        json.add("contacts", contacts);
        JsonArray addresses = new JsonArray();
        profile.addresses.forEach(addresses::add);
        json.add("addresses", addresses);
        return json;
    }

    /** Names and birthday change; contacts change only through their own calls. */
    private synchronized JsonObject update(Accounts.Customer customer, JsonObject body) throws StandInServer.ApiError {
        String firstName = string(body, "firstName");
        if (firstName == null || firstName.trim().isEmpty())
            throw new StandInServer.ApiError(PROFILE_EMPTY, "First name is required");
        customer.firstName = firstName.trim();
        customer.lastName = string(body, "lastName");
        profile(customer).birthDate = string(body, "birthDate");
        if (body.has("image") && body.get("image").isJsonObject())
            profile(customer).imageId = string(body.getAsJsonObject("image"), "imageId");
        return profileJson(customer);
    }

    private synchronized JsonObject uploadAvatar(Accounts.Customer customer, byte[] multipart) throws StandInServer.ApiError {
        if (multipart == null || multipart.length == 0)
            throw new StandInServer.ApiError(CAN_NOT_LOAD_PROFILE_IMAGE, "No file");
        String imageId = UUID.randomUUID().toString();
        images.put(imageId, multipart);
        profile(customer).imageId = imageId;
        JsonObject image = new JsonObject();
        image.addProperty("imageId", imageId);
        return image;
    }

    private synchronized JsonObject points(Accounts.Customer customer) {
        JsonObject value = new JsonObject();
        value.addProperty("value", profile(customer).points);
        return value;
    }

    private Contact find(Accounts.Customer customer, String value) {
        for (Contact contact : profile(customer).contacts)
            if (contact.value.equalsIgnoreCase(value))
                return contact;
        return null;
    }

    private Contact require(Accounts.Customer customer, String value) throws StandInServer.ApiError {
        Contact contact = value == null ? null : find(customer, value);
        if (contact == null)
            throw new StandInServer.ApiError(CONTACT_NOT_EXIST, "Contact with this value does not exist");
        return contact;
    }

    /** A new contact starts unconfirmed, and a code is sent to it. */
    private synchronized JsonElement addContact(Accounts.Customer customer, JsonObject body) throws StandInServer.ApiError {
        String value = string(body, "contact");
        String type = string(body, "type");
        if (value == null || value.trim().isEmpty() || !(EMAIL.equals(type) || PHONE.equals(type)))
            throw new StandInServer.ApiError(CONTACT_NOT_VALID, "Contact is not valid");
        if (find(customer, value) != null)
            throw new StandInServer.ApiError(CONTACT_ALREADY_EXIST, "Contact already exists");
        Contact contact = contact(value.trim(), type, false, false);
        contact.code = newCode();
        profile(customer).contacts.add(contact);
        return new JsonPrimitive(true);
    }

    private synchronized JsonElement sendCode(Accounts.Customer customer, JsonObject body) throws StandInServer.ApiError {
        require(customer, string(body, "contact")).code = newCode();
        return new JsonPrimitive(true);
    }

    private synchronized JsonElement confirm(Accounts.Customer customer, JsonObject body) throws StandInServer.ApiError {
        Contact contact = require(customer, string(body, "contact"));
        String code = string(body, "code");
        if (contact.code == null || !contact.code.equals(code))
            throw new StandInServer.ApiError(WRONG_VERIFICATION_CODE, "Wrong confirmation code");
        contact.confirmed = true;
        contact.code = null;
        syncEmail(customer);
        return new JsonPrimitive(true);
    }

    /** The contact that holds oldValue takes the new value; it stays confirmed only with the right code. */
    private synchronized JsonElement updateContact(Accounts.Customer customer, JsonObject body) throws StandInServer.ApiError {
        Contact contact = require(customer, string(body, "oldValue"));
        String value = string(body, "contact");
        if (value == null || value.trim().isEmpty())
            throw new StandInServer.ApiError(CONTACT_NOT_VALID, "Contact is not valid");
        if (contact.loginUse && !contact.value.equalsIgnoreCase(value))
            throw new StandInServer.ApiError(CONTACT_ALREADY_USED_FOR_LOGIN, "The login contact can't be changed");
        String code = string(body, "code");
        boolean codeMatches = contact.code != null && contact.code.equals(code);
        if (!contact.value.equalsIgnoreCase(value)) {
            contact.value = value.trim();
            contact.confirmed = codeMatches;
            contact.code = codeMatches ? null : newCode();
        }
        syncEmail(customer);
        return new JsonPrimitive(true);
    }

    private synchronized JsonObject deleteContact(Accounts.Customer customer, JsonObject body) throws StandInServer.ApiError {
        Contact contact = require(customer, string(body, "contact"));
        if (contact.loginUse)
            throw new StandInServer.ApiError(CONTACT_ALREADY_USED_FOR_LOGIN, "The login contact can't be removed");
        profile(customer).contacts.remove(contact);
        syncEmail(customer);
        return profileJson(customer);
    }

    /** Only a confirmed contact can become the login. */
    private synchronized JsonElement changeLogin(Accounts.Customer customer, JsonObject body) throws StandInServer.ApiError {
        Contact contact = require(customer, string(body, "contact"));
        if (!contact.confirmed)
            throw new StandInServer.ApiError(CONTACT_NOT_VERIFIED, "Contact is not confirmed");
        for (Contact other : profile(customer).contacts)
            other.loginUse = other == contact;
        if (PHONE.equals(contact.type))
            accounts.changePhone(customer, contact.value);
        return new JsonPrimitive(true);
    }

    /** The account's e-mail is its first confirmed e-mail contact. */
    private void syncEmail(Accounts.Customer customer) {
        customer.email = null;
        for (Contact contact : profile(customer).contacts)
            if (EMAIL.equals(contact.type) && contact.confirmed) {
                customer.email = contact.value;
                return;
            }
    }

    private synchronized JsonObject saveAddress(Accounts.Customer customer, JsonObject body, boolean add) throws StandInServer.ApiError {
        for (String field : new String[]{"country", "city", "fullAddress"})
            if (string(body, field) == null || string(body, field).trim().isEmpty())
                throw new StandInServer.ApiError(VALIDATION_ERROR, "Address " + field + " is required");
        List<JsonObject> addresses = profile(customer).addresses;
        String id = string(body, "customerAddressId");
        JsonObject existing = null;
        for (JsonObject address : addresses)
            if (address.get("customerAddressId").getAsString().equals(id))
                existing = address;
        if (!add && existing == null)
            throw new StandInServer.ApiError(ADDRESS_NOT_FOUND, "Address not found");
        JsonObject address = body.deepCopy();
        if (add && (id == null || existing != null))
            address.addProperty("customerAddressId", UUID.randomUUID().toString());
        boolean isDefault = addresses.isEmpty() || addresses.size() == 1 && existing != null
                || body.has("isDefault") && !body.get("isDefault").isJsonNull() && body.get("isDefault").getAsBoolean();
        if (isDefault)
            for (JsonObject other : addresses)
                other.addProperty("isDefault", false);
        address.addProperty("isDefault", isDefault);
        if (existing != null)
            addresses.set(addresses.indexOf(existing), address);
        else
            addresses.add(address);
        return address;
    }

    private synchronized JsonElement deleteAddress(Accounts.Customer customer, String addressId) throws StandInServer.ApiError {
        boolean removed = profile(customer).addresses.removeIf(a -> a.get("customerAddressId").getAsString().equals(addressId));
        if (!removed)
            throw new StandInServer.ApiError(ADDRESS_NOT_FOUND, "Address not found");
        return new JsonPrimitive(true);
    }

    /** The account, its tokens and its profile data are gone; the phone can register anew. */
    private synchronized JsonElement removeAccount(Accounts.Customer customer) {
        accounts.endTokens(customer);
        accounts.remove(customer);
        profiles.remove(customer.id);
        return new JsonPrimitive(true);
    }

    private static String newCode() {
        return String.format("%04d", RANDOM.nextInt(10000));
    }

    private static String string(JsonObject body, String key) {
        return body != null && body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }
}

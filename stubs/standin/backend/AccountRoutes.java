// Stand-in for the app's backend (not available here): its account endpoints (customer lookup, login by
// password or SMS code, registration, password reset, external sign-in, token refresh, logout) and the
// push token the login flow sends, over the in-memory customers of Accounts.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class AccountRoutes {

    /** Error codes the app knows (ApiErrorCode). */
    static final int LOGIN_FAILED = 102;
    static final int HOME_PHONE_ALREADY_EXISTS = 104;
    static final int ACCOUNT_NOT_FOUND = 115;
    static final int INVALID_REFRESH_TOKEN = 117;
    static final int EXTERNAL_ACCOUNT_ALREADY_REGISTERED = 121;
    static final int VERIFICATION_CODE_ATTEMPTS_EXCEEDED = 716;
    static final int WRONG_VERIFICATION_CODE = 719;

    /** CustomerInfoFieldDto.FieldType codes. */
    private static final String PHONE = "1", FIRST_NAME = "2", LAST_NAME = "3", EMAIL = "4", PASSWORD = "5", BIRTHDAY = "6";

    private final Accounts accounts;
    /** Customers signed up through an external provider, by the provider's verify token. */
    private final Map<String, Accounts.Customer> external = new HashMap<>();

    private AccountRoutes(Accounts accounts) {
        this.accounts = accounts;
    }

    static void register(StandInServer server, Accounts accounts) {
        AccountRoutes routes = new AccountRoutes(accounts);
        server.on("Account/GetCustomerInfo", call -> routes.customerInfo(phone(call)));
        server.on("Account/SendPasswordBySms", call -> routes.sendCode(phone(call)));
        server.on("Account/ForgotPassword", call -> routes.sendCode(phone(call)));
        server.on("Account/Login", call -> routes.login(phone(call), string(call.body, "password")));
        server.on("Account/Register", routes::register);
        server.on("Account/ConfirmForgotPassword", call -> routes.confirmForgotPassword(phone(call),
                string(call.body, "smsCode"), string(call.body, "password")));
        server.on("Account/ExternalLogin", call -> routes.externalLogin(string(call.body, "verifyToken")));
        server.on("Account/ExternalRegister", call -> routes.externalRegister(string(call.body, "verifyToken"),
                string(call.body, "login"), string(call.body, "password")));
        server.on("Account/RefreshToken", call -> routes.refresh(string(call.body, "refreshToken")));
        server.on("Account/Logout", call -> routes.logout(call.requireCustomer()));
        server.on("Profile/SetPushToken", call -> routes.setPushToken(call.requireCustomer(), string(call.body, "pushToken")));
    }

    private JsonElement customerInfo(String phone) {
        JsonObject info = new JsonObject();
        boolean existing = accounts.byPhone(phone) != null;
        JsonArray fields = new JsonArray();
        if (!existing) {
            fields.add(field(PHONE, phone, true));
            fields.add(field(FIRST_NAME, null, true));
            fields.add(field(LAST_NAME, null, false));
            fields.add(field(EMAIL, null, false));
            fields.add(field(PASSWORD, null, true));
            fields.add(field(BIRTHDAY, null, false));
        }
        info.add("fields", fields);
        info.addProperty("isExisting", existing);
        info.addProperty("isRegistrationComplete", existing);
        info.addProperty("showCaptcha", false);
        return info;
    }

    private JsonElement sendCode(String phone) throws StandInServer.ApiError {
        existing(phone);
        accounts.issueSmsCode(phone);
        return null;
    }

    /** The password is the customer's own or the SMS code last sent to the phone. */
    private JsonElement login(String phone, String password) throws StandInServer.ApiError {
        Accounts.Customer customer = accounts.byPhone(phone);
        if (customer == null || password == null
                || !password.equals(customer.password) && accounts.checkSmsCode(phone, password) != Accounts.CodeCheck.RIGHT)
            throw new StandInServer.ApiError(LOGIN_FAILED, "Wrong phone number or password");
        return accounts.issueTokens(customer);
    }

    private JsonElement register(StandInServer.Call call) throws StandInServer.ApiError {
        String phone = phone(call);
        if (accounts.byPhone(phone) != null)
            throw new StandInServer.ApiError(HOME_PHONE_ALREADY_EXISTS, "This phone number is already registered");
        Accounts.Customer customer = accounts.add(phone, string(call.body, "password"),
                string(call.body, "firstName"), string(call.body, "lastName"));
        customer.email = string(call.body, "login");
        customer.birthDate = string(call.body, "birthDate");
        return accounts.issueTokens(customer);
    }

    private JsonElement confirmForgotPassword(String phone, String code, String password) throws StandInServer.ApiError {
        Accounts.Customer customer = existing(phone);
        Accounts.CodeCheck check = accounts.checkSmsCode(phone, code);
        if (check == Accounts.CodeCheck.WRONG)
            throw new StandInServer.ApiError(WRONG_VERIFICATION_CODE, "Wrong verification code");
        if (check == Accounts.CodeCheck.NONE_LEFT)
            throw new StandInServer.ApiError(VERIFICATION_CODE_ATTEMPTS_EXCEEDED, "Request a new code");
        customer.password = password;
        accounts.endTokens(customer);
        return null;
    }

    private JsonElement externalLogin(String verifyToken) throws StandInServer.ApiError {
        Accounts.Customer customer = verifyToken == null ? null : external.get(verifyToken);
        if (customer == null)
            throw new StandInServer.ApiError(ACCOUNT_NOT_FOUND, "No account for this external sign-in");
        return accounts.issueTokens(customer);
    }

    /** Ties the provider's token to the customer of the phone, who is signed up when new. */
    private JsonElement externalRegister(String verifyToken, String phone, String password) throws StandInServer.ApiError {
        if (verifyToken == null || external.containsKey(verifyToken))
            throw new StandInServer.ApiError(EXTERNAL_ACCOUNT_ALREADY_REGISTERED, "This external account is already registered");
        Accounts.Customer customer = accounts.byPhone(phone);
        if (customer == null)
            customer = accounts.add(phone, password, null, null);
        external.put(verifyToken, customer);
        return accounts.issueTokens(customer);
    }

    private JsonElement refresh(String refreshToken) throws StandInServer.ApiError {
        JsonObject tokens = refreshToken == null ? null : accounts.refresh(refreshToken);
        if (tokens == null)
            throw new StandInServer.ApiError(INVALID_REFRESH_TOKEN, "Refresh token is unknown or expired");
        return tokens;
    }

    private JsonElement logout(Accounts.Customer customer) {
        accounts.endTokens(customer);
        accounts.setPushToken(customer, null);
        return null;
    }

    private JsonElement setPushToken(Accounts.Customer customer, String pushToken) {
        accounts.setPushToken(customer, pushToken);
        return null;
    }

    private Accounts.Customer existing(String phone) throws StandInServer.ApiError {
        Accounts.Customer customer = accounts.byPhone(phone);
        if (customer == null)
            throw new StandInServer.ApiError(ACCOUNT_NOT_FOUND, "Account not found");
        return customer;
    }

    private static JsonObject field(String type, String value, boolean required) {
        JsonObject field = new JsonObject();
        field.addProperty("type", type);
        field.addProperty("value", value);
        field.addProperty("isRequired", required);
        return field;
    }

    /** The phone of a request, as LoginRequestDto, RegisterRequestDto and the phone actions name it. */
    private static String phone(StandInServer.Call call) {
        return string(call.body, "phoneNumber");
    }

    private static String string(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }
}

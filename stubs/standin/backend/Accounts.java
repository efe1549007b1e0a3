// Stand-in for the app's backend (not available here): its in-memory customers and the access and
// refresh tokens it issues to them.
package standin.backend;

import com.google.gson.JsonObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Accounts {

    static final long ACCESS_TOKEN_LIFETIME_MS = 60 * 60 * 1000L;
    static final long REFRESH_TOKEN_LIFETIME_MS = 30 * 24 * 60 * 60 * 1000L;

    /** One customer of the tenant; the job areas keep their own data about a customer keyed by its id. */
    public static final class Customer {
        public final String id = UUID.randomUUID().toString();
        public String phone;
        public String password;
        public String firstName;
        public String lastName;
        public String email;
        /** Day of birth in the app's wire format, or null. */
        public String birthDate;
    }

    private static final class Token {
        final Customer customer;
        final Date expires;

        Token(Customer customer, Date expires) {
            this.customer = customer;
            this.expires = expires;
        }
    }

    private final Map<String, Customer> byPhone = new HashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();

    /** Adds a customer with a phone in E.164 form and a password. */
    public synchronized Customer add(String phone, String password, String firstName, String lastName) {
        Customer customer = new Customer();
        customer.phone = phone;
        customer.password = password;
        customer.firstName = firstName;
        customer.lastName = lastName;
        byPhone.put(phone, customer);
        return customer;
    }

    public synchronized Customer byPhone(String phone) {
        return byPhone.get(phone);
    }

    /** The customer now signs in with this phone (a confirmed contact set as the login). */
    public synchronized void changePhone(Customer customer, String phone) {
        byPhone.values().remove(customer);
        customer.phone = phone;
        byPhone.put(phone, customer);
    }

    /** Removes the customer (account deleted); its phone can register anew. */
    public synchronized void remove(Customer customer) {
        byPhone.values().remove(customer);
    }

    /** Issues a new token pair, in the shape of the app's AuthDto. */
    public synchronized JsonObject issueTokens(Customer customer) {
        long now = System.currentTimeMillis();
        Date accessExpires = new Date(now + ACCESS_TOKEN_LIFETIME_MS);
        Date refreshExpires = new Date(now + REFRESH_TOKEN_LIFETIME_MS);
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, new Token(customer, accessExpires));
        refreshTokens.put(refresh, new Token(customer, refreshExpires));
        JsonObject tokens = new JsonObject();
        tokens.addProperty("accessToken", access);
        tokens.addProperty("tokenExpired", StandInServer.formatDate(accessExpires));
        tokens.addProperty("refreshToken", refresh);
        tokens.addProperty("refreshTokenExpired", StandInServer.formatDate(refreshExpires));
        return tokens;
    }

    /** The customer of a live access token, or null. */
    public synchronized Customer customerForToken(String accessToken) {
        return live(accessTokens.get(accessToken));
    }

    /** Ends every access token of the customer now, as if its lifetime had run out. */
    public synchronized void expireAccessTokens(Customer customer) {
        accessTokens.values().removeIf(token -> token.customer == customer);
    }

    /** Swaps a live refresh token for a new pair; null when the refresh token is unknown or expired. */
    public synchronized JsonObject refresh(String refreshToken) {
        Customer customer = live(refreshTokens.remove(refreshToken));
        return customer == null ? null : issueTokens(customer);
    }

    /** Ends every token of the customer (logout). */
    public synchronized void endTokens(Customer customer) {
        accessTokens.values().removeIf(token -> token.customer == customer);
        refreshTokens.values().removeIf(token -> token.customer == customer);
    }

    /** Wrong tries an SMS code allows before it is dropped. */
    static final int SMS_CODE_ATTEMPTS = 3;

    /** Outcome of checking an SMS code. */
    public enum CodeCheck { RIGHT, WRONG, NONE_LEFT }

    private static final class SmsCode {
        final String code;
        int wrongTries;

        SmsCode(String code) {
            this.code = code;
        }
    }

    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, String> sentSms = new HashMap<>();
    private final java.util.Random random = new java.security.SecureRandom();

    /** Sends a new 4-digit code by SMS to the phone; it replaces the phone's earlier code. */
    public synchronized String issueSmsCode(String phone) {
        String code = String.format(java.util.Locale.US, "%04d", random.nextInt(10000));
        smsCodes.put(phone, new SmsCode(code));
        sentSms.put(phone, "Your code: " + code);
        return code;
    }

    /** The last SMS sent to the phone, as its owner reads it; null when none was sent. */
    public synchronized String lastSms(String phone) {
        return sentSms.get(phone);
    }

    /** Checks the phone's SMS code; a right code is used up, and too many wrong tries drop it. */
    public synchronized CodeCheck checkSmsCode(String phone, String code) {
        SmsCode sms = smsCodes.get(phone);
        if (sms == null)
            return CodeCheck.NONE_LEFT;
        if (sms.code.equals(code)) {
            smsCodes.remove(phone);
            return CodeCheck.RIGHT;
        }
        if (++sms.wrongTries >= SMS_CODE_ATTEMPTS) {
            smsCodes.remove(phone);
            return CodeCheck.NONE_LEFT;
        }
        return CodeCheck.WRONG;
    }

    private final Map<String, String> pushTokens = new HashMap<>();

    /** Keeps the push token the customer's device sent; null drops it. */
    public synchronized void setPushToken(Customer customer, String pushToken) {
        if (pushToken == null)
            pushTokens.remove(customer.id);
        else
            pushTokens.put(customer.id, pushToken);
    }

    /** The push token the customer's device last sent, or null. */
    public synchronized String pushToken(Customer customer) {
        return pushTokens.get(customer.id);
    }

    private static Customer live(Token token) {
        return token == null || token.expires.before(new Date()) ? null : token.customer;
    }
}

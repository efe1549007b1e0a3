/*
 * Build constants: build type, flavour and version identifiers, API endpoints, a retry limit, and
 * a set of Boolean feature switches. The primitive and String constants are compile-time constants
 * inlined into their callers. The Boolean switches are object fields set in the static block when
 * the class initialises. Each switch is set from one of four shared defaults, which are themselves
 * Boolean.TRUE or Boolean.FALSE.
 */
package app.config;

public final class BuildFlags {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.shop.customer";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "production_server_tenant_shop";
    public static final int VERSION_CODE = 977;
    public static final String VERSION_NAME = "3.20.1";
    public static final String CORE_VERSION = "6.0.0";
    public static final int API_VERSION = 1;
    public static final String API_URL = "https://customer-api.shop.example/api";
    public static final String IMAGE_API_URL = "https://img-api.shop.example";
    public static final boolean PREVIEW_ENABLED = false;
    public static final boolean TEST_MODE = false;
    public static final String HOST = "shop.example";
    public static final int MAX_RETRIES = 5;
    public static final String DEFAULT_PREFIX = "";
    public static final String TENANT_ID = "<TENANT_ID>";
    /**
     * Shared defaults assigned in the static block. Each switch below copies one of them, so
     * changing DISABLED_DEFAULT, ENABLED_DEFAULT, LOGGING_DEFAULT or STRICT_DEFAULT changes every
     * switch set from it.
     */
    public static final Boolean DISABLED_DEFAULT;
    public static final Boolean ENABLED_DEFAULT;
    public static final Boolean FLAG_FALSE;
    public static final Boolean FLAG_TRUE;
    public static final Boolean LOGGING_DEFAULT;
    public static final Boolean STRICT_DEFAULT;
    /**
     * Flavour switches read by the app: crash reporting and logcat output of Logger, Firebase
     * (otherwise the Yandex client) and its analytics, crash-report tracking ids, the store-list filters and grouping, and
     * whether stores forbid ordering unless they say otherwise.
     */
    public static final Boolean crashlyticsEnabled;
    public static final Boolean logcatEnabled;
    public static final Boolean useFirebase;
    public static final Boolean firebaseAnalyticsEnabled;
    public static final Boolean trackingEnabled;
    public static final Boolean openNowPreferenceEnabled;
    public static final Boolean OPEN_NOW_FILTER;
    public static final Boolean groupStoresByTenant;
    public static final Boolean PROHIBIT_ORDER_CREATION;
    /**
     * Left null. null is not a constant expression, so unlike the URL strings above, these fields
     * are read at run time rather than inlined.
     */
    public static final String OVERRIDE_API_URL = null;
    public static final String OVERRIDE_IMAGE_URL = null;
    /**
     * Null for a build not tied to one partner or main store; readers check for empty.
     */
    public static final String partnerId = null;
    public static final String MAIN_STORE_ID = null;

    static {
        // Boolean.FALSE and Boolean.TRUE are single shared instances, so equal flags here are also
        // identical under ==.
        Boolean falseValue = Boolean.FALSE;
        FLAG_FALSE = falseValue;
        Boolean trueValue = Boolean.TRUE;
        FLAG_TRUE = trueValue;
        // The defaults must be set before the switches that copy them. A switch copied from a
        // default not yet assigned would be null and would throw NullPointerException when
        // unboxed.
        DISABLED_DEFAULT = falseValue;
        LOGGING_DEFAULT = falseValue;
        ENABLED_DEFAULT = trueValue;
        STRICT_DEFAULT = falseValue;
        // With the current defaults, crash reporting, Firebase, analytics and tracking are on,
        // logcat is off, the store-list switches are off, and PROHIBIT_ORDER_CREATION is off.
        crashlyticsEnabled = ENABLED_DEFAULT;
        logcatEnabled = LOGGING_DEFAULT;
        useFirebase = ENABLED_DEFAULT;
        firebaseAnalyticsEnabled = ENABLED_DEFAULT;
        trackingEnabled = ENABLED_DEFAULT;
        openNowPreferenceEnabled = DISABLED_DEFAULT;
        OPEN_NOW_FILTER = DISABLED_DEFAULT;
        groupStoresByTenant = DISABLED_DEFAULT;
        PROHIBIT_ORDER_CREATION = STRICT_DEFAULT;
    }
}

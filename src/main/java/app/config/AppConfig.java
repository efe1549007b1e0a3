/*
 * Answers configuration questions for the screens from build flags, app settings, the tenant
 * repository and one system property. Most switches just return a BuildFlags default. The store
 * key, region and fixed tenant are looked up on every call, so they follow later changes in the
 * tenant repository or settings.
 */
package app.config;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.utils.AppUtils;
import com.mirotra.customer.core.store.entity.StoreQuery;

/**
 * Switches and keys of this app build that screens read: passcode lock, map provider and picker,
 * the captcha site key the server hands out, the main store the home screen opens, the search
 * region and range, SMS login and the tenant the app may be tied to.
 */
public class AppConfig {
    public static final String SMS_LOGIN_PROPERTY = "app.sms_login";

    public boolean isPasscodeEnabled() {
        return BuildFlags.ENABLED_DEFAULT;
    }

    public boolean isYandexMapEnabled() {
        return BuildFlags.DISABLED_DEFAULT;
    }

    public boolean isMapPickerEnabled() {
        return BuildFlags.ENABLED_DEFAULT;
    }

    /**
     * Third-party loyalty points (card details entered in the order note) are not set up in this build.
     */
    public boolean isThirdPartyPointsEnabled() {
        return BuildFlags.DISABLED_DEFAULT;
    }

    /**
     * Store rows show the service type icons (dine-in, take-out, delivery) and the favourite mark.
     */
    public boolean isServiceTypesEnabled() {
        return BuildFlags.ENABLED_DEFAULT;
    }

    public boolean isPersonalPromoDisabled() {
        return BuildFlags.DISABLED_DEFAULT;
    }

    public String getCaptchaSiteKey() {
        return AppSettings.getCaptchaApiKey();
    }

    public String getCustomerKey() {
        // A main store id fixed in the build wins; only when it is null is the tenant repository's
        // main store id used.
        return BuildFlags.MAIN_STORE_ID != null ? BuildFlags.MAIN_STORE_ID : Application.getComponent().getTenantRepository().getMainStoreId();
    }

    public String getMapKitApiKey() {
        // Read from the application's manifest metadata under the map kit key name.
        return Application.getInstance().getMetaDataString("com.yandex.mapkit.API_KEY");
    }

    /**
     * Store lists start without a search text.
     */
    public String getSearchText() {
        return "";
    }

    /**
     * The region the tenant's customer chose; store and promo searches are limited to it.
     */
    public boolean hasRegion() {
        // Depends only on the id being non-null, so an empty region id still counts as a region.
        return getRegionId() != null;
    }

    public String getRegionId() {
        return Application.getComponent().getTenantRepository().getSelectedRegionId();
    }

    /**
     * Store searches start with no distance limit.
     */
    public int getDefaultStoreRange() {
        return StoreQuery.MAX_RANGE;
    }

    /**
     * The password field also takes the one-time code the server sends by SMS. A setting: the
     * system property "app.sms_login" ("true" or "false") when set, otherwise the build's flavour.
     */
    public boolean isSmsLoginEnabled() {
        // parseBoolean ignores case, and any other value is false, e.g. "TRUE" enables SMS login
        // and "yes" disables it; without the property ENABLED_DEFAULT decides.
        return Boolean.parseBoolean(System.getProperty(SMS_LOGIN_PROPERTY, String.valueOf(BuildFlags.ENABLED_DEFAULT)));
    }

    /**
     * The tenant this app is tied to, or null when it shows the stores of several tenants.
     */
    public String getFixedTenant() {
        // In a multi-tenant build this is always null, whatever tenant id the settings hold.
        return AppUtils.isMultiTenant() ? null : AppSettings.getTenantId();
    }
}

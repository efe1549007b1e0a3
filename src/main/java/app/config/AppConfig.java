package app.config;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppSettings;

/**
 * Switches and keys of this app build that screens read: passcode lock, map provider and picker,
 * the captcha site key the server hands out, the main store the home screen opens.
 */
public class AppConfig {

    public boolean isPasscodeEnabled() {
        return BuildFlags.ENABLED_DEFAULT;
    }

    public boolean isYandexMapEnabled() {
        return BuildFlags.DISABLED_DEFAULT;
    }

    public boolean isMapPickerEnabled() {
        return BuildFlags.ENABLED_DEFAULT;
    }

    public String getCaptchaSiteKey() {
        return AppSettings.getCaptchaApiKey();
    }

    public String getCustomerKey() {
        return BuildFlags.MAIN_STORE_ID;
    }

    public String getMapKitApiKey() {
        return Application.getInstance().getMetaDataString("com.yandex.mapkit.API_KEY");
    }

    /**
     * Store lists start without a search text.
     */
    public String getSearchText() {
        return "";
    }
}

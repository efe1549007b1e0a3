// Stand-in for the hCaptcha Android SDK's HCaptchaSize (hCaptcha is not served here).
package com.hcaptcha.sdk;

public enum HCaptchaSize {
    /**
     * Only INVISIBLE is defined here, while the SDK also has NORMAL and COMPACT.
     */
    INVISIBLE
}

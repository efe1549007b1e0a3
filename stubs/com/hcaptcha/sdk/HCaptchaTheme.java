// Stand-in for the hCaptcha Android SDK's HCaptchaTheme (hCaptcha is not served here).
package com.hcaptcha.sdk;

public enum HCaptchaTheme {
    LIGHT,
    DARK
}

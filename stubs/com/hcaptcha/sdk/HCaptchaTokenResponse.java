// Stand-in for the hCaptcha Android SDK's HCaptchaTokenResponse (hCaptcha is not served here): the verified token.
package com.hcaptcha.sdk;

public class HCaptchaTokenResponse {
    private final String tokenResult;

    public HCaptchaTokenResponse(String tokenResult) {
        this.tokenResult = tokenResult;
    }

    public String getTokenResult() {
        return tokenResult;
    }
}

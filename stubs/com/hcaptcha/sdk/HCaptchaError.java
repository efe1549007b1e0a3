// Stand-in for the hCaptcha Android SDK's HCaptchaError (hCaptcha is not served here): why a verification failed.
package com.hcaptcha.sdk;

public enum HCaptchaError {
    /**
     * Only one of the SDK's error kinds is defined here.
     */
    CHALLENGE_CLOSED(30, "Challenge Closed");

    private final int errorId;
    private final String message;

    HCaptchaError(int errorId, String message) {
        this.errorId = errorId;
        this.message = message;
    }

    int getErrorId() {
        return errorId;
    }

    String getMessage() {
        return message;
    }
}

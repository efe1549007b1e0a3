// Stand-in for the hCaptcha Android SDK's tasks.OnFailureListener (hCaptcha is not served here).
package com.hcaptcha.sdk.tasks;

import com.hcaptcha.sdk.HCaptchaException;

public interface OnFailureListener {
    void onFailure(HCaptchaException exception);
}

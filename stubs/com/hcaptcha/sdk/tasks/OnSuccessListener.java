// Stand-in for the hCaptcha Android SDK's tasks.OnSuccessListener (hCaptcha is not served here).
package com.hcaptcha.sdk.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}

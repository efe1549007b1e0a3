// Stand-in for the hCaptcha Android SDK's HCaptcha client (hCaptcha is not served here): shows no challenge; a verify
// call reports success with a stand-in token to the success listeners, asynchronously on the main looper.
package com.hcaptcha.sdk;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.hcaptcha.sdk.tasks.OnFailureListener;
import com.hcaptcha.sdk.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;

public class HCaptcha {
    /**
     * hCaptcha's published response token for its test site key; no real captcha is solved here.
     */
    private static final String STAND_IN_TOKEN = "10000000-aaaa-bbbb-cccc-000000000001";

    private final FragmentActivity activity;
    private final List<OnSuccessListener<HCaptchaTokenResponse>> successListeners = new ArrayList<>();
    /**
     * Failure listeners are stored but never called here; the hCaptcha SDK calls them when
     * verification fails or is closed.
     */
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private HCaptchaConfig config;

    private HCaptcha(FragmentActivity activity) {
        this.activity = activity;
    }

    public static HCaptcha getClient(FragmentActivity activity) {
        return new HCaptcha(activity);
    }

    public HCaptcha setup(HCaptchaConfig config) {
        this.config = config;
        return this;
    }

    public HCaptcha addOnSuccessListener(OnSuccessListener<HCaptchaTokenResponse> listener) {
        successListeners.add(listener);
        return this;
    }

    public HCaptcha addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        return this;
    }

    public HCaptcha verifyWithHCaptcha() {
        new Handler(Looper.getMainLooper()).post(() -> {
            HCaptchaTokenResponse response = new HCaptchaTokenResponse(STAND_IN_TOKEN);
            for (OnSuccessListener<HCaptchaTokenResponse> listener : new ArrayList<>(successListeners)) {
                listener.onSuccess(response);
            }
        });
        return this;
    }
}

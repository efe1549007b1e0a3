/*
 * Serializable callback given the hCaptcha config and exception of a failure, returning a boolean.
 */
package app.captcha;

import com.hcaptcha.sdk.HCaptchaConfig;
import com.hcaptcha.sdk.HCaptchaException;

import java.io.Serializable;

public interface CaptchaErrorHandler extends Serializable {
    boolean handleError(final HCaptchaConfig config, final HCaptchaException exception);
}

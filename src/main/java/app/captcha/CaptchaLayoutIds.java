/*
 * Exposes the resource ids of the captcha view and its progress indicator as constants.
 */
package app.captcha;

import com.yumasoft.ypos.itsushi.customer.R;

public abstract class CaptchaLayoutIds {
    public static final int captchaViewId = R.id.captcha_view;
    public static final int captchaProgressId = R.id.captcha_progress;
}

/*
 * Holds a single constant theme resource id for the captcha dialog.
 */
package app.captcha;

public abstract class CaptchaThemeIds {
    public static final int dialogThemeId = 2131558519;
}

/*
 * Holds a single constant style resource id for the captcha.
 */
package app.captcha;

public abstract class CaptchaStyleIds {
    public static final int styleId = 2132017471;
}

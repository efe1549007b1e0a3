/*
 * Serializable source from which a captcha token string is fetched on demand.
 */
package app.captcha;

import java.io.Serializable;

public interface CaptchaTokenProvider extends Serializable {
    String getToken();
}

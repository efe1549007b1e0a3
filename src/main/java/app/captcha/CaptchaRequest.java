/*
 * Pairs a tag with an Android Handler; only the tag can be read back, through getTag.
 */
package app.captcha;

import android.os.Handler;

public class CaptchaRequest {
    private final String tag;
    private final Handler handler;

    public CaptchaRequest(String tag, Handler handler) {
        this.tag = tag;
        this.handler = handler;
    }

    public String getTag() {
        return tag;
    }
}

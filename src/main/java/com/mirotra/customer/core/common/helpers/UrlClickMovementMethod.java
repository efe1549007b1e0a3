/*
 * Link movement method that lets a handler intercept taps on URL spans in a TextView. On finger-up
 * it maps the touch point to a text offset, finds a URLSpan there and passes its URL to the
 * handler. If no link is hit or the handler declines, the base link handling runs.
 */
package com.mirotra.customer.core.common.helpers;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class UrlClickMovementMethod extends LinkMovementMethod {

    public interface UrlClickHandler {
        boolean handleUrl(String url);
    }

    private final UrlClickHandler listener;

    public UrlClickMovementMethod(UrlClickHandler listener) {
        this.listener = listener;
    }

    /**
     * Only ACTION_UP is examined for links; all other events go to the base link handling.
     */
    @Override
    public boolean onTouchEvent(
            TextView widget, Spannable buffer, MotionEvent event) {

        if (event.getAction() != MotionEvent.ACTION_UP)
            return super.onTouchEvent(widget, buffer, event);

        int x = (int) event.getX();
        int y = (int) event.getY();

        // Touch coordinates are relative to the view, so padding is subtracted and scroll added to
        // get layout coordinates.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        // When several spans overlap at the offset, only the first one is used.
        URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);

        if (link.length == 0)
            return super.onTouchEvent(widget, buffer, event);

        String url = link[0].getURL();
        // Returning true consumes the tap, so the base class does not also act on the link.
        if (listener.handleUrl(url)) {
            return true;
        } else {
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}

/*
 * Extends WebView so scroll offsets reach a single listener. On each scroll change, normal WebView
 * handling runs first, and then this view and the new and old offsets go to the listener set last.
 */
package io.jaldafen.android.presentation.mvp.web_view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports its scrolling to one OnScrollListener.
 */
public class ObservableWebView extends WebView {
    private OnScrollListener onScrollListener;

    public interface OnScrollListener {
        void onScrollChange(WebView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Setting null stops the reports, and a new listener replaces the old one.
     */
    public void setOnScrollChangeListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.onScrollListener != null) {
            this.onScrollListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }
}

/*
 * Popup web view built on CarrotWebView that turns off vertical scrollbars, fading edges and
 * scroll containment. Each constructor registers a visibility observer and then prepares the web
 * view once. Later, every visible event prepares it again and reports it shown. Scroll changes and
 * over-scrolls are only logged.
 */
package io.jaldafen.android.presentation.mvp.popup.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import io.jaldafen.android.presentation.mvp.web_view.CarrotWebView;
import io.jaldafen.android.presentation.mvp.web_view.ObservableWebView;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class PopUpWebView extends CarrotWebView {

    // Prepares the web view again and reports it as shown once it becomes visible
    private final Observer<Boolean> visibilityObserver = new Observer<Boolean>() {
        protected void onVisibilityChange(boolean isVisible) {
            // A false value does nothing, while every true value runs both steps again, so
            // repeated true emissions repeat the preparation and the shown notice.
            if(!isVisible) return;
            PopUpWebView.super.prepareWebView();
            notifyShown();
        }

        // Completion and errors of the visibility stream are ignored, leaving the view as it was.
        @Override
        public void onComplete() {}

        @Override
        public void onError(Throwable e) {}

        @Override
        public void onNext(Boolean isVisible) {
            onVisibilityChange(isVisible);
        }

        @Override
        public void onSubscribe(Disposable d) {}
    };

    public PopUpWebView(Context context) {
        super(context);
        super.addVisibilityObserver(visibilityObserver);
        super.prepareWebView();
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalFadingEdgeEnabled(false);
        // The cast selects the ObservableWebView listener type, so scroll changes reach the
        // private onScrollChange, which only logs.
        webView.setOnScrollChangeListener((ObservableWebView.OnScrollListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> this.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY));
        webView.setScrollContainer(false);
        // Focus is requested only on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.requestFocus();
        }
    }

    /**
     * Same setup as the one-argument constructor, used when the view is inflated from XML
     * attributes.
     */
    public PopUpWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addVisibilityObserver(visibilityObserver);
        super.prepareWebView();
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setOnScrollChangeListener((ObservableWebView.OnScrollListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> this.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY));
        webView.setScrollContainer(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.requestFocus();
        }
    }

    private final void onScrollChange(WebView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY){
        com.mirotra.customer.core.common.helpers.Logger.log("", "");
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // The parent's over-scroll handling runs before logging.
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        com.mirotra.customer.core.common.helpers.Logger.log("", "");
    }

}

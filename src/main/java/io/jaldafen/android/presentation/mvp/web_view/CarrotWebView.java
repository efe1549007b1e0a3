/*
 * Wraps an ObservableWebView in a frame and turns visibility changes into a stream of booleans.
 * The stream gives true when the view becomes VISIBLE, and false for INVISIBLE or GONE. The
 * subject keeps no last value, so an observer sees only the changes after it subscribes.
 * Subclasses reach the inner view through the protected field.
 */
package io.jaldafen.android.presentation.mvp.web_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.reactivex.Observer;
import io.reactivex.subjects.PublishSubject;

/**
 * The SDK's web content view: an ObservableWebView filling this frame. Visibility observers learn
 * each time the view is shown or hidden.
 */
public class CarrotWebView extends FrameLayout {
    protected ObservableWebView webView;
    private final PublishSubject<Boolean> visibilitySubject = PublishSubject.create();
    private boolean shown;

    public CarrotWebView(Context context) {
        super(context);
        this.webView = new ObservableWebView(context);
        // Both constructors add the inner view at full width and height, so it fills the frame.
        addView(this.webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public CarrotWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.webView = new ObservableWebView(context, attrs);
        addView(this.webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addVisibilityObserver(Observer<Boolean> observer) {
        this.visibilitySubject.subscribe(observer);
    }

    /**
     * Scripts and DOM storage on, as the SDK's pages need them.
     */
    protected void prepareWebView() {
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
    }

    /**
     * Called once the content has been shown to the user.
     */
    protected void notifyShown() {
        this.shown = true;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The subject can be null only if this runs before field initializers, that is, from a
        // super constructor; the check covers that case.
        if (this.visibilitySubject != null) {
            this.visibilitySubject.onNext(visibility == View.VISIBLE);
        }
    }
}

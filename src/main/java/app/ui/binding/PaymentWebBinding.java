/*
 * Gives typed access to the payment_f layout, a FrameLayout root with a loading text and a
 * WebView. bind finds both children below the root and throws on the first missing one. The
 * inflate overloads inflate the layout and then call bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

/**
 * Binding for {@link R.layout#payment_f}.
 * Provides type-safe access to the views in that layout.
 */
public final class PaymentWebBinding {
    private final FrameLayout rootView;

    public final TextView loadingText;

    public final WebView paymentWebView;

    private PaymentWebBinding(FrameLayout rootView, TextView loadingText, WebView paymentWebView) {
        this.rootView = rootView;
        this.loadingText = loadingText;
        this.paymentWebView = paymentWebView;
    }

    public View getRoot() {
        return getRootView();
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    /** Binds the views from the given root view. */
    public static PaymentWebBinding bind(final View rootView) {
        // The loading text is checked first, so a layout missing both views reports only
        // loading_text.
        final TextView loadingText = ViewBindings.findChildViewById(rootView, R.id.loading_text);
        if (loadingText == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.loading_text);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final WebView paymentWebView = ViewBindings.findChildViewById(rootView, R.id.payment_webview);
        if (paymentWebView == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.payment_webview);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // The FrameLayout cast runs after both lookups, so a root of another type throws
        // ClassCastException here.
        return new PaymentWebBinding((FrameLayout) rootView, loadingText, paymentWebView);
    }

    /** Inflates the layout and binds a new instance. */
    public static PaymentWebBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout into {@code parent} and binds a new instance. */
    public static PaymentWebBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent true needs a non-null parent, since addView is then called on it.
        View view = inflater.inflate(R.layout.payment_f, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return PaymentWebBinding.bind(view);
    }
}

/*
 * Wraps the home_screen_scan_qr_li layout, whose root LinearLayout is the only view exposed. bind
 * looks up no children: it checks for null, casts the root and stores it as both rootView and
 * container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yumasoft.ypos.itsushi.customer.R;

/**
 * View binding for the home_screen_scan_qr_li layout.
 */
public final class ScanQrBinding {
    public final LinearLayout container;

    private final LinearLayout rootView;

    private ScanQrBinding(
            LinearLayout rootView,
            LinearLayout container
    ) {
        this.rootView = rootView;
        this.container = container;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public View getRootView() {
        return getRoot();
    }

    public static ScanQrBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScanQrBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.home_screen_scan_qr_li, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScanQrBinding bind(View rootView) {
        // With no id lookups there is no missing-view message, so a null root is reported with the
        // parameter name instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout fails here with a ClassCastException.
        LinearLayout liContainer = (LinearLayout) rootView;

        return new ScanQrBinding(
                liContainer,
                liContainer
        );
    }
}

/*
 * Wraps the order_v_details_checkout layout so callers reach its root FrameLayout and its
 * proceed-to-history button through typed fields. Both inflate methods build the tree and pass it
 * to bind, which finds the button by id. The container field and getRoot return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the order_v_details_checkout layout.
 */
public final class CheckoutBinding {
    public final FrameLayout container;
    public final AppCompatButton proceedToHistoryButton;

    private final FrameLayout rootView;

    private CheckoutBinding(
            FrameLayout rootView,
            FrameLayout container,
            AppCompatButton proceedToHistoryButton
    ) {
        this.rootView = rootView;
        this.container = container;
        this.proceedToHistoryButton = proceedToHistoryButton;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public View getRootView() {
        return getRoot();
    }

    public static CheckoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CheckoutBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent only lets the inflater derive layout params for the root. Attaching happens
        // in the next step and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.order_v_details_checkout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CheckoutBinding bind(View rootView) {
        int id;
        missingId:
        {
            // The root is cast before the lookup, so a root of another type fails with a
            // ClassCastException before any missing-id check.
            FrameLayout container = (FrameLayout) rootView;

            id = R.id.order_proceedToHistory;
            AppCompatButton proceedToHistoryButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (proceedToHistoryButton == null) {
                break missingId;
            }

            return new CheckoutBinding(
                    container,
                    container,
                    proceedToHistoryButton
            );
        }
        // Reached only when the button lookup returned null. The id variable still holds the
        // searched id, so the message names it, e.g. package:id/order_proceedToHistory.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

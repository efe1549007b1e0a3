/*
 * Gives typed access to the store_v_menu_toolbar layout, a LinearLayout root with two text views.
 * bind finds both below the root and throws on the first missing one. The inflate overloads
 * inflate the layout and then call bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

/**
 * Binding for {@link R.layout#store_v_menu_toolbar}.
 * Provides type-safe access to the views in that layout.
 */
public final class StoreMenuToolbarBinding {
    private final LinearLayout rootView;

    public final TextView toolbarDetails;

    public final TextView toolbarTitle;

    private StoreMenuToolbarBinding(LinearLayout rootView, TextView toolbarDetails,
            TextView toolbarTitle) {
        this.rootView = rootView;
        this.toolbarDetails = toolbarDetails;
        this.toolbarTitle = toolbarTitle;
    }

    public View getRoot() {
        return getRootView();
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    /** Binds the views from the given root view. */
    public static StoreMenuToolbarBinding bind(final View rootView) {
        // Details is looked up before the title, so a layout missing both reports only
        // toolbarDetails in the exception.
        final TextView toolbarDetails = ViewBindings.findChildViewById(rootView, R.id.toolbarDetails);
        if (toolbarDetails == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.toolbarDetails);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final TextView toolbarTitle = ViewBindings.findChildViewById(rootView, R.id.toolbarTitle);
        if (toolbarTitle == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.toolbarTitle);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // The LinearLayout cast runs after both lookups; a root of another type throws
        // ClassCastException here.
        return new StoreMenuToolbarBinding((LinearLayout) rootView, toolbarDetails, toolbarTitle);
    }

    /** Inflates the layout and binds a new instance. */
    public static StoreMenuToolbarBinding inflate(LayoutInflater inflater) {
        // No parent: the view is neither attached nor given parent-based layout params.
        return inflate(inflater, null, false);
    }

    /** Inflates the layout into {@code parent} and binds a new instance. */
    public static StoreMenuToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent true needs a non-null parent, since addView is then called on it.
        View view = inflater.inflate(R.layout.store_v_menu_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return StoreMenuToolbarBinding.bind(view);
    }
}

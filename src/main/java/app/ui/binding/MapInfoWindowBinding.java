/*
 * Gives typed access to the browse_map_info_window layout, a LinearLayout root with two text
 * views. bind finds both below the root and throws with the missing id's resource name on the
 * first one absent. The inflate overloads inflate the layout before calling bind.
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
 * Binding for {@link R.layout#browse_map_info_window}.
 * Provides type-safe access to the views in that layout.
 */
public final class MapInfoWindowBinding {
    private final LinearLayout rootView;

    public final TextView storeAddress;

    public final TextView storeName;

    private MapInfoWindowBinding(LinearLayout rootView, TextView storeAddress, TextView storeName) {
        this.rootView = rootView;
        this.storeAddress = storeAddress;
        this.storeName = storeName;
    }

    public View getRoot() {
        return getRootView();
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    /** Binds the views from the given root view. */
    public static MapInfoWindowBinding bind(final View rootView) {
        // The address is checked before the name, so when both are missing only the address id
        // appears in the exception.
        final TextView storeAddress = ViewBindings.findChildViewById(rootView, R.id.map_storeAddress);
        if (storeAddress == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.map_storeAddress);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final TextView storeName = ViewBindings.findChildViewById(rootView, R.id.map_storeName);
        if (storeName == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.map_storeName);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // The root is cast only after both lookups succeed, so a root that is not a LinearLayout
        // fails with ClassCastException here.
        return new MapInfoWindowBinding((LinearLayout) rootView, storeAddress, storeName);
    }

    /** Inflates the layout and binds a new instance. */
    public static MapInfoWindowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout into {@code parent} and binds a new instance. */
    public static MapInfoWindowBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent true needs a non-null parent, because addView is then called on it.
        View view = inflater.inflate(R.layout.browse_map_info_window, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return MapInfoWindowBinding.bind(view);
    }
}

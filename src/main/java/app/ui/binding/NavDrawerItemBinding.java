/*
 * Gives typed access to the navdrawer_li layout, a RelativeLayout root with an image view, a text
 * label and a separator view. bind looks up the three children and throws on the first one absent.
 * The inflate overloads inflate the layout and then call bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.yalantis.ucrop.R;

/**
 * Binding for {@link com.yumasoft.ypos.itsushi.customer.R.layout#navdrawer_li}.
 * Provides type-safe access to the views in that layout.
 */
public final class NavDrawerItemBinding {
    private final RelativeLayout rootView;

    public final ImageView icon;

    public final TextView itemLabel;

    /**
     * Typed as a plain View, so any view class placed under this id in the layout satisfies the
     * binding.
     */
    public final View itemSeparator;

    private NavDrawerItemBinding(RelativeLayout rootView, ImageView icon, TextView itemLabel,
            View itemSeparator) {
        this.rootView = rootView;
        this.icon = icon;
        this.itemLabel = itemLabel;
        this.itemSeparator = itemSeparator;
    }

    public View getRoot() {
        return getRootView();
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

    /** Binds the views from the given root view. */
    public static NavDrawerItemBinding bind(final View rootView) {
        final ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
        if (icon == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.icon);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // The short name R is imported from another package's resource class. So this id,
        // item_separator and the layout in inflate are written with the app's fully qualified R,
        // which makes them resolve against the app's own resources.
        final TextView itemLabel = ViewBindings.findChildViewById(rootView,
                com.yumasoft.ypos.itsushi.customer.R.id.item_label);
        if (itemLabel == null) {
            final String missingId = rootView.getResources()
                    .getResourceName(com.yumasoft.ypos.itsushi.customer.R.id.item_label);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final View itemSeparator = ViewBindings.findChildViewById(rootView,
                com.yumasoft.ypos.itsushi.customer.R.id.item_separator);
        if (itemSeparator == null) {
            final String missingId = rootView.getResources()
                    .getResourceName(com.yumasoft.ypos.itsushi.customer.R.id.item_separator);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // The root cast runs last; a root that is not a RelativeLayout throws ClassCastException
        // only after all three lookups pass.
        return new NavDrawerItemBinding((RelativeLayout) rootView, icon, itemLabel, itemSeparator);
    }

    /** Inflates the layout and binds a new instance. */
    public static NavDrawerItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout into {@code parent} and binds a new instance. */
    public static NavDrawerItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent true needs a non-null parent, because addView is then called on it.
        View view = inflater.inflate(com.yumasoft.ypos.itsushi.customer.R.layout.navdrawer_li, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return NavDrawerItemBinding.bind(view);
    }
}

/*
 * Gives typed access to the order_li_payment_promoted layout, a LinearLayout root with two text
 * views and an image view. bind finds the three children, throwing on the first absent one, and
 * reuses the root as contentLayout. The inflate overloads inflate the layout and then call bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

/**
 * Binding for {@link R.layout#order_li_payment_promoted}.
 * Provides type-safe access to the views in that layout.
 */
public final class PromotedPaymentItemBinding {
    private final LinearLayout rootView;

    public final TextView details;

    public final ImageView icon;

    /**
     * The same object as rootView, exposed as a public field; no separate lookup is made for it.
     */
    public final LinearLayout contentLayout;

    public final TextView title;

    private PromotedPaymentItemBinding(LinearLayout rootView, TextView details, ImageView icon,
            LinearLayout contentLayout, TextView title) {
        this.rootView = rootView;
        this.details = details;
        this.icon = icon;
        this.contentLayout = contentLayout;
        this.title = title;
    }

    public View getRoot() {
        return getRootView();
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    /** Binds the views from the given root view. */
    public static PromotedPaymentItemBinding bind(final View rootView) {
        final TextView details = ViewBindings.findChildViewById(rootView, R.id.details);
        if (details == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.details);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        final ImageView icon = ViewBindings.findChildViewById(rootView, com.yalantis.ucrop.R.id.icon);
        if (icon == null) {
            final String missingId = rootView.getResources().getResourceName(com.yalantis.ucrop.R.id.icon);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // Taken by cast because findChildViewById searches only below the root, and this view is
        // the root itself. A root of another type throws ClassCastException here, after details
        // and icon are found but before title is searched.
        final LinearLayout contentLayout = (LinearLayout) rootView;

        final TextView title = ViewBindings.findChildViewById(rootView, com.yalantis.ucrop.R.id.title);
        if (title == null) {
            final String missingId = rootView.getResources().getResourceName(com.yalantis.ucrop.R.id.title);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // The root is passed twice, as rootView and as contentLayout, so both fields name one
        // view.
        return new PromotedPaymentItemBinding(contentLayout, details, icon, contentLayout, title);
    }

    /** Inflates the layout and binds a new instance. */
    public static PromotedPaymentItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout into {@code parent} and binds a new instance. */
    public static PromotedPaymentItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent true needs a non-null parent, since addView is then called on it.
        View view = inflater.inflate(R.layout.order_li_payment_promoted, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return PromotedPaymentItemBinding.bind(view);
    }
}

/*
 * Wraps the order_f_promo_codes layout, holding its RelativeLayout root, a confirm AppCompatButton
 * and a RecyclerView. Both inflate overloads hand the inflated root to bind, which resolves the
 * two children once so callers use the fields instead of repeating lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class PromoCodesBinding {
    private final RelativeLayout rootView;

    public final AppCompatButton confirmButton;

    public final RecyclerView recyclerView;

    private PromoCodesBinding(RelativeLayout rootView, AppCompatButton confirmButton,
            RecyclerView recyclerView) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.recyclerView = recyclerView;
    }

    public View getRoot() {
        return getRootView();
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * Resolves the confirm button before the list, and whichever is missing first throws
     * NullPointerException naming its ID. A root that is not a RelativeLayout throws
     * ClassCastException at the final cast. The class and layout names differ, so look for
     * order_f_promo_codes when changing the XML.
     */
    public static PromoCodesBinding bind(View rootView) {
        int id;
        id = R.id.promo_codes_confirm_button;
        AppCompatButton confirmButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (confirmButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.promo_codes_recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new PromoCodesBinding((RelativeLayout) rootView, confirmButton, recyclerView);
    }

    public static PromoCodesBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates unattached and adds to parent afterwards so bind receives this layout's root rather
     * than parent; parent must be non-null if attachToParent is true.
     */
    public static PromoCodesBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
            boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.order_f_promo_codes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Wraps the order_li_service_charges_new layout, holding its LinearLayout root and two
 * AppCompatTextViews under serviceFee and surcharge. The inflate overloads inflate that layout and
 * pass the root to bind, which resolves both views once for callers to fill in.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class ServiceChargesBinding {
    private final LinearLayout rootView;

    public final AppCompatTextView serviceFee;

    public final AppCompatTextView surcharge;

    private ServiceChargesBinding(LinearLayout rootView, AppCompatTextView serviceFee,
            AppCompatTextView surcharge) {
        this.rootView = rootView;
        this.serviceFee = serviceFee;
        this.surcharge = surcharge;
    }

    public View getRoot() {
        return getRootView();
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Resolves serviceFee then surcharge and throws NullPointerException naming the first missing
     * ID. Both casts require AppCompatTextView or a subclass, and the root must be a LinearLayout.
     */
    public static ServiceChargesBinding bind(View rootView) {
        int id;
        id = R.id.serviceFee;
        AppCompatTextView serviceFee = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (serviceFee == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.surcharge;
        AppCompatTextView surcharge = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (surcharge == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new ServiceChargesBinding((LinearLayout) rootView, serviceFee, surcharge);
    }

    public static ServiceChargesBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates unattached and adds to parent afterwards, keeping root as the LinearLayout bind
     * casts; parent must be non-null when attachToParent is true.
     */
    public static ServiceChargesBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
            boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.order_li_service_charges_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

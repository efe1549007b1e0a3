/*
 * Binds the short store promo item, a FrameLayout root holding a name label and a details label.
 * Callers get the binding from inflate or bind and set the two labels through the public fields.
 * bind checks the details label first and then the name label, throwing with the first missing
 * ID's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class StorePromoShortBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView promoDetails;

    @NonNull
    public final TextView promoName;

    private StorePromoShortBinding(@NonNull FrameLayout rootView, @NonNull TextView promoDetails,
                                   @NonNull TextView promoName) {
        this.rootView = rootView;
        this.promoDetails = promoDetails;
        this.promoName = promoName;
    }

    @NonNull
    public View getRootView() {
        return getRoot();
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StorePromoShortBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so nothing is attached and the root has no parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StorePromoShortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so this returns the item root itself. The parent is needed only
        // for layout params, or for addView when attaching.
        View root = inflater.inflate(R.layout.store_li_promo_short, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StorePromoShortBinding bind(@NonNull View rootView) {
        int id;
        // id moves from store_promoDetails to store_promoName. If both views are missing, the
        // message names the details ID, because that lookup runs first.
        missingId:
        {
            id = R.id.store_promoDetails;
            TextView promoDetails = ViewBindings.findChildViewById(rootView, id);
            if (promoDetails == null) {
                break missingId;
            }

            id = R.id.store_promoName;
            TextView promoName = ViewBindings.findChildViewById(rootView, id);
            if (promoName == null) {
                break missingId;
            }

            // Both labels are found at this point. Only a non-FrameLayout root can still fail,
            // through ClassCastException.
            return new StorePromoShortBinding((FrameLayout) rootView, promoDetails, promoName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

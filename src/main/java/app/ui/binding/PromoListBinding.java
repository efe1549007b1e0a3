/*
 * Binds the promo_f_list layout, a FrameLayout root holding a RecyclerView and a
 * SwipeRefreshLayout, to a holder with final typed fields. inflate hands the root to bind, which
 * resolves both children by id and throws a NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class PromoListBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView promosList;

    /**
     * This field is looked up under the id refresh, not under its field name.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    private PromoListBinding(
            @NonNull FrameLayout rootView,
            @NonNull RecyclerView promosList,
            @NonNull SwipeRefreshLayout refreshLayout
    ) {
        this.rootView = rootView;
        this.promosList = promosList;
        this.refreshLayout = refreshLayout;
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
    public static PromoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PromoListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Attaching happens after inflation, and when attachToParent is true, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.promo_f_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PromoListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // promosList is checked before refresh, so if both are missing, the message names only
        // promosList.
        missingId: {
            id = R.id.promosList;
            RecyclerView promosList = ViewBindings.findChildViewById(rootView, id);
            if (promosList == null) {
                break missingId;
            }

            id = R.id.refresh;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new PromoListBinding((FrameLayout) rootView, promosList, refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

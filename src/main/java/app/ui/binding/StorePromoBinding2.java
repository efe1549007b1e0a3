/*
 * Binds the store promo list item, a FrameLayout root holding one image. bind requires that image
 * and otherwise throws a NullPointerException with its resource name. The inflate overloads
 * inflate the layout and pass the root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class StorePromoBinding2 {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView categoryImage;

    private StorePromoBinding2(@NonNull FrameLayout rootView, @NonNull ImageView categoryImage) {
        this.rootView = rootView;
        this.categoryImage = categoryImage;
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
    public static StorePromoBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StorePromoBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the returned view is the promo item's own root, and any
        // attaching is done afterwards on a non-null parent.
        View root = inflater.inflate(R.layout.store_li_promo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StorePromoBinding2 bind(@NonNull View rootView) {
        int id;
        // With a single lookup, a break here always leaves id equal to R.id.category_Image.
        missingId:
        {
            id = R.id.category_Image;
            ImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
            if (categoryImage == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new StorePromoBinding2((FrameLayout) rootView, categoryImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

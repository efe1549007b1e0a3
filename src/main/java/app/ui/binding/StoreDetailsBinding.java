/*
 * Binds the store_v_details layout, exposing the store icon ImageView and the name TextView inside
 * a FrameLayout root. inflate builds the tree and passes it to bind. bind looks up storeIcon, then
 * storeName, and throws a NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the store_v_details layout.
 */
public final class StoreDetailsBinding {
    public final ImageView storeIcon;
    public final TextView storeName;

    private final FrameLayout rootView;

    private StoreDetailsBinding(
            FrameLayout rootView,
            ImageView storeIcon,
            TextView storeName
    ) {
        this.rootView = rootView;
        this.storeIcon = storeIcon;
        this.storeName = storeName;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public View getRootView() {
        return getRoot();
    }

    public static StoreDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StoreDetailsBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent provides layout params only. The root is attached by hand below, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.store_v_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StoreDetailsBinding bind(View rootView) {
        // Holds whichever id was searched last, which is the missing one when the block is left
        // early. If both views are absent, it names storeIcon.
        int id;
        missingId:
        {
            id = R.id.storeIcon;
            ImageView storeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (storeIcon == null) {
                break missingId;
            }

            id = R.id.storeName;
            TextView storeName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (storeName == null) {
                break missingId;
            }

            // Reached only when both views are found. The root cast to FrameLayout can still throw
            // a ClassCastException.
            return new StoreDetailsBinding(
                    (FrameLayout) rootView,
                    storeIcon,
                    storeName
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

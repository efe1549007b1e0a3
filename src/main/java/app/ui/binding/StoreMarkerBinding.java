/*
 * Binds the store_v_marker layout, a LinearLayout root with an icon ImageView and a TextView, to a
 * holder with final typed fields. inflate passes the inflated root to bind, which resolves both
 * children by id and throws a NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class StoreMarkerBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView markerIcon;

    @NonNull
    public final TextView markerText;

    private StoreMarkerBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView markerIcon,
            @NonNull TextView markerText
    ) {
        this.rootView = rootView;
        this.markerIcon = markerIcon;
        this.markerText = markerText;
    }

    @NonNull
    public View getRootView() {
        return getRoot();
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreMarkerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreMarkerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent only supplies layout params, and a true attachToParent needs a non-null parent
        // for addView.
        View root = inflater.inflate(R.layout.store_v_marker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreMarkerBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // markerIcon is looked up first, so if both views are absent the message names markerIcon.
        // If only markerText is absent, id holds R.id.markerText.
        missingId: {
            id = R.id.markerIcon;
            ImageView markerIcon = ViewBindings.findChildViewById(rootView, id);
            if (markerIcon == null) {
                break missingId;
            }

            id = R.id.markerText;
            TextView markerText = ViewBindings.findChildViewById(rootView, id);
            if (markerText == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException on this cast.
            return new StoreMarkerBinding((LinearLayout) rootView, markerIcon, markerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

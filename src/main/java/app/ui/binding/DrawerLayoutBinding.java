/*
 * Wraps the inflated drawer layout and keeps direct references to its drawer list and
 * legal-information text, so callers do not have to look them up again. Both inflate overloads
 * lead into bind. bind checks each required child in turn and either builds the binding or throws
 * with the name of the first missing ID. The root also serves as the drawerLayout field, so the
 * layout's root must be an InsetsFrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.mirotra.customer.core.common.views.InsetsFrameLayout;
import com.yumasoft.ypos.itsushi.customer.R;

public final class DrawerLayoutBinding {
    @NonNull
    private final InsetsFrameLayout rootView;

    @NonNull
    public final RecyclerView leftDrawer;

    /**
     * This is the same object as rootView. It is taken from the root by a cast, not found by a
     * lookup.
     */
    @NonNull
    public final InsetsFrameLayout drawerLayout;

    @NonNull
    public final TextView legalInformation;

    private DrawerLayoutBinding(@NonNull InsetsFrameLayout rootView, @NonNull RecyclerView leftDrawer,
                                @NonNull InsetsFrameLayout drawerLayout,
                                @NonNull TextView legalInformation) {
        this.rootView = rootView;
        this.leftDrawer = leftDrawer;
        this.drawerLayout = drawerLayout;
        this.legalInformation = legalInformation;
    }

    @NonNull
    public View getRootView() {
        // Returns the same InsetsFrameLayout as getRoot, typed as a plain View.
        return getRoot();
    }

    @NonNull
    public InsetsFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, this call returns the layout's own root, and the parent only
        // supplies layout params. The parent must be non-null whenever attachToParent is true,
        // because addView is called on it.
        View root = inflater.inflate(R.layout.base_ui_drawer_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrawerLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block while id still holds the ID that failed. The
        // exception below therefore names the first missing view, checked in the order left_drawer
        // and then legal_information.
        missingId:
        {
            id = R.id.left_drawer;
            RecyclerView leftDrawer = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (leftDrawer == null) {
                break missingId;
            }

            // findChildViewById searches only below the root, so the root itself is obtained by a
            // cast. A root of any other type throws ClassCastException here, after the drawer list
            // has already been found.
            InsetsFrameLayout drawerLayout = (InsetsFrameLayout) rootView;

            id = R.id.legal_information;
            TextView legalInformation = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (legalInformation == null) {
                break missingId;
            }

            return new DrawerLayoutBinding((InsetsFrameLayout) rootView, leftDrawer, drawerLayout,
                                           legalInformation);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

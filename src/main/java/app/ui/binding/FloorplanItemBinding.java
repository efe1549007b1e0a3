/*
 * Binds the floorplan list item, which has a FloorplanView and two text labels under a
 * LinearLayout root. The inflate overloads build the view hierarchy and pass it to bind. bind
 * looks up the three children in order and throws a NullPointerException naming the first ID it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.mirotra.customer.core.common.views.floorplan.FloorplanView;
import com.yumasoft.ypos.itsushi.customer.R;

public final class FloorplanItemBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FloorplanView floorplan;

    @NonNull
    public final TextView floorplanName;

    @NonNull
    public final TextView floorplanTables;

    private FloorplanItemBinding(@NonNull LinearLayout rootView, @NonNull FloorplanView floorplan,
            @NonNull TextView floorplanName, @NonNull TextView floorplanTables) {
        this.rootView = rootView;
        this.floorplan = floorplan;
        this.floorplanName = floorplanName;
        this.floorplanTables = floorplanTables;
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
    public static FloorplanItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FloorplanItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets matching layout params. Attaching is done
        // separately, so this call returns the item root that bind expects.
        View root = inflater.inflate(R.layout.order_li_floorplan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FloorplanItemBinding bind(@NonNull View rootView) {
        // id is updated before every lookup, so the code after the labeled block can report
        // exactly which view was absent.
        int id;
        missingId:
        {
            id = R.id.floorplan;
            // The generic result type is inferred from the variable. A view with this ID but of
            // another class therefore throws ClassCastException instead of returning null.
            FloorplanView floorplan = ViewBindings.findChildViewById(rootView, id);
            if (floorplan == null) {
                break missingId;
            }

            id = R.id.floorplan_name;
            TextView floorplanName = ViewBindings.findChildViewById(rootView, id);
            if (floorplanName == null) {
                break missingId;
            }

            id = R.id.floorplan_tables;
            TextView floorplanTables = ViewBindings.findChildViewById(rootView, id);
            if (floorplanTables == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all three children are found. A root of
            // another type throws ClassCastException here.
            return new FloorplanItemBinding((LinearLayout) rootView, floorplan, floorplanName,
                                            floorplanTables);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

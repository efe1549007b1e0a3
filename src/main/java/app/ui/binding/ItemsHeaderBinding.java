/*
 * Binds the order_li_items_header_new layout, exposing its FrameLayout root and the header title
 * TextView. inflate builds the tree and hands it to bind. bind throws a NullPointerException
 * naming headerTitle if that view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the order_li_items_header_new layout.
 */
public final class ItemsHeaderBinding {
    public final TextView headerTitle;

    private final FrameLayout rootView;

    private ItemsHeaderBinding(
            FrameLayout rootView,
            TextView headerTitle
    ) {
        this.rootView = rootView;
        this.headerTitle = headerTitle;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public View getRootView() {
        return getRoot();
    }

    public static ItemsHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemsHeaderBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent lends layout params only. Attachment is manual below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.order_li_items_header_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemsHeaderBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.headerTitle;
            TextView headerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            // Reached only after the title is found. The root must be a FrameLayout, or this cast
            // throws a ClassCastException.
            return new ItemsHeaderBinding((FrameLayout) rootView, headerTitle);
        }
        // Here id can only hold the headerTitle id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

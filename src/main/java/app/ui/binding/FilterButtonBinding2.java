/*
 * Binds the browse_li_filter_button layout, whose FrameLayout root holds a single button found by
 * the rowButton id. inflate builds the tree and delegates to bind. bind looks the button up first
 * and casts the root afterwards, so a missing button is reported before a wrong root type. The
 * root is stored as both rootView and container, two names for one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

public final class FilterButtonBinding2 {
    public final AppCompatButton rowButton;
    public final FrameLayout container;

    private final FrameLayout rootView;

    private FilterButtonBinding2(
            FrameLayout rootView,
            AppCompatButton rowButton,
            FrameLayout container
    ) {
        this.rootView = rootView;
        this.rowButton = rowButton;
        this.container = container;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public View getRootView() {
        return getRoot();
    }

    public static FilterButtonBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FilterButtonBinding2 inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Layout params come from the parent, but attaching is done separately below and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.browse_li_filter_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FilterButtonBinding2 bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.rowButton;
            AppCompatButton rowButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (rowButton == null) {
                break missingId;
            }

            FrameLayout container = (FrameLayout) rootView;

            return new FilterButtonBinding2(
                    container,
                    rowButton,
                    container
            );
        }
        // Only the rowButton lookup can reach here, so the message always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

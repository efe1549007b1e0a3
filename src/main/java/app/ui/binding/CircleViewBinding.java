/*
 * Inflates or wraps the circle_view layout and holds typed references to its FrameLayout root and
 * the child view with ID circle. Both inflate overloads funnel into bind, which looks the child up
 * once, so callers read the public field instead of repeating lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class CircleViewBinding {
    private final FrameLayout rootView;

    public final View circle;

    private CircleViewBinding(FrameLayout rootView, View circle) {
        this.rootView = rootView;
        this.circle = circle;
    }

    public View getRoot() {
        return getRootView();
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    /**
     * Fails fast with a NullPointerException naming the resource when the circle child is absent,
     * and the cast throws ClassCastException if rootView is not a FrameLayout.
     */
    public static CircleViewBinding bind(View rootView) {
        int id;
        id = R.id.circle;
        View circle = ViewBindings.findChildViewById(rootView, id);
        if (circle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new CircleViewBinding((FrameLayout) rootView, circle);
    }

    public static CircleViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so that root stays the inflated layout rather than parent,
     * then attaches manually; parent must be non-null when attachToParent is true.
     */
    public static CircleViewBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
            boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.circle_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

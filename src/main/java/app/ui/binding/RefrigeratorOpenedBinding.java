/*
 * Wraps the state_door_refrigerator_opened layout through its LinearLayout root alone, with no
 * child views resolved. The inflate overloads inflate the layout and pass the root to bind, which
 * only null-checks and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yumasoft.ypos.itsushi.customer.R;

public final class RefrigeratorOpenedBinding {
    private final LinearLayout rootView;

    private RefrigeratorOpenedBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return getRootView();
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Throws NullPointerException for a null rootView and ClassCastException if the root is not a
     * LinearLayout or a subclass. No children are checked, so layout edits below the root do not
     * break binding.
     */
    public static RefrigeratorOpenedBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new RefrigeratorOpenedBinding((LinearLayout) rootView);
    }

    public static RefrigeratorOpenedBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static RefrigeratorOpenedBinding inflate(LayoutInflater layoutInflater,
            ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.state_door_refrigerator_opened, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

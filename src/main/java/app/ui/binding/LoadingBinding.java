/*
 * Wraps the loading_f layout through its FrameLayout root alone, since no child views are looked
 * up. The inflate overloads inflate the layout and pass the root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yumasoft.ypos.itsushi.customer.R;

public final class LoadingBinding {
    private final FrameLayout rootView;

    private LoadingBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return getRootView();
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    /**
     * With no children to resolve, the only checks are the explicit null test on rootView and the
     * FrameLayout cast, which throws ClassCastException for any other root type.
     */
    public static LoadingBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LoadingBinding((FrameLayout) rootView);
    }

    public static LoadingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LoadingBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
            boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.loading_f, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

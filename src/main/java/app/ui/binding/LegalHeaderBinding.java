/*
 * Wraps the legal_li_header layout, pairing its FrameLayout root with the TextView found under
 * legal_headerTitle. The inflate overloads produce the view tree, and bind resolves the title once
 * so callers can set it through the headerTitle field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class LegalHeaderBinding {
    private final FrameLayout rootView;

    public final TextView headerTitle;

    private LegalHeaderBinding(FrameLayout rootView, TextView headerTitle) {
        this.rootView = rootView;
        this.headerTitle = headerTitle;
    }

    public View getRoot() {
        return getRootView();
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming legal_headerTitle when that child is missing, and
     * ClassCastException if the root or the child has a different view class.
     */
    public static LegalHeaderBinding bind(View rootView) {
        int id;
        id = R.id.legal_headerTitle;
        TextView headerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (headerTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new LegalHeaderBinding((FrameLayout) rootView, headerTitle);
    }

    public static LegalHeaderBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Attaching after inflation instead of through the inflater keeps root pointing at the header
     * itself, which bind needs to cast to FrameLayout.
     */
    public static LegalHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
            boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.legal_li_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

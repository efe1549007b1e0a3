/*
 * Wraps the regions_list_f layout, exposing a RecyclerView under list and a SwipeRefreshLayout
 * under refresh inside a LinearLayout root. It uses the same IDs and view classes as
 * HistoryBinding but inflates a different layout. Both inflate overloads end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class RegionsListBinding {
    private final LinearLayout rootView;

    public final RecyclerView list;

    public final SwipeRefreshLayout refresh;

    private RegionsListBinding(LinearLayout rootView, RecyclerView list,
            SwipeRefreshLayout refresh) {
        this.rootView = rootView;
        this.list = list;
        this.refresh = refresh;
    }

    public View getRoot() {
        return getRootView();
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Resolves list then refresh, throwing NullPointerException with the missing resource name at
     * the first gap. Only IDs and view classes are checked, not which layout the root came from.
     */
    public static RegionsListBinding bind(View rootView) {
        int id;
        id = R.id.list;
        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.refresh;
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
        if (refresh == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new RegionsListBinding((LinearLayout) rootView, list, refresh);
    }

    public static RegionsListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates unattached and adds to parent afterwards, so root is this layout's LinearLayout;
     * parent must be non-null when attachToParent is true.
     */
    public static RegionsListBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
            boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.regions_list_f, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

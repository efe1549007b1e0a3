/*
 * Wraps the history_f layout, exposing its LinearLayout root, a RecyclerView under ID list and a
 * SwipeRefreshLayout under ID refresh. Either inflate overload inflates the layout and hands the
 * root to bind. bind resolves both children once and builds the immutable holder, and callers then
 * reach the views through the public final fields.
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

public final class HistoryBinding {
    private final LinearLayout rootView;

    public final RecyclerView list;

    public final SwipeRefreshLayout refresh;

    private HistoryBinding(LinearLayout rootView, RecyclerView list, SwipeRefreshLayout refresh) {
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
     * Resolves list first, then refresh, reusing one id variable so the error message names
     * whichever lookup failed. A missing view throws NullPointerException, and a view of the wrong
     * class throws ClassCastException.
     */
    public static HistoryBinding bind(View rootView) {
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

        return new HistoryBinding((LinearLayout) rootView, list, refresh);
    }

    public static HistoryBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Parent only supplies layout params during inflation; when attachToParent is true it must be
     * non-null because addView is called on it.
     */
    public static HistoryBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
            boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.history_f, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

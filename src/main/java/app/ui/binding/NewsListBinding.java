/*
 * Wraps the news_f_list layout, exposing a RecyclerView under newsList and a SwipeRefreshLayout
 * under refresh inside a LinearLayout root. Both inflate overloads end in bind, which resolves the
 * two children and returns a holder whose fields stay fixed for its lifetime.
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

public final class NewsListBinding {
    private final LinearLayout rootView;

    public final RecyclerView newsList;

    public final SwipeRefreshLayout refresh;

    private NewsListBinding(LinearLayout rootView, RecyclerView newsList,
            SwipeRefreshLayout refresh) {
        this.rootView = rootView;
        this.newsList = newsList;
        this.refresh = refresh;
    }

    public View getRoot() {
        return getRootView();
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Resolves newsList before refresh, and the shared id variable means the NullPointerException
     * message names the missing ID. Unlike HistoryBinding and RegionsListBinding, the list here is
     * looked up by newsList rather than list.
     */
    public static NewsListBinding bind(View rootView) {
        int id;
        id = R.id.newsList;
        RecyclerView newsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (newsList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.refresh;
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
        if (refresh == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new NewsListBinding((LinearLayout) rootView, newsList, refresh);
    }

    public static NewsListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflating with attachToRoot false and adding afterwards keeps root as the LinearLayout that
     * bind casts; parent must be non-null when attachToParent is true.
     */
    public static NewsListBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
            boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.news_f_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

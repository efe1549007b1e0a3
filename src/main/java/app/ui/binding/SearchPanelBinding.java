package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

/**
 * Binding for {@link R.layout#search_panel}.
 * Provides type-safe access to the views in that layout.
 */
public final class SearchPanelBinding {
    /**
     * The root is the same LinearLayout object that searchPanel refers to, since the layout's
     * outermost view carries that ID.
     */
    private final LinearLayout rootView;

    public final LinearLayout searchPanel;

    public final SearchView searchView;

    private SearchPanelBinding(LinearLayout rootView, LinearLayout searchPanel,
            SearchView searchView) {
        this.rootView = rootView;
        this.searchPanel = searchPanel;
        this.searchView = searchView;
    }

    public View getRoot() {
        return getRootView();
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    /** Binds the views from the given root view. */
    public static SearchPanelBinding bind(final View rootView) {
        // The root itself is taken as searchPanel, so a root that is not a LinearLayout fails here
        // with ClassCastException before any child lookup.
        LinearLayout searchPanel = (LinearLayout) rootView;

        final SearchView searchView = ViewBindings.findChildViewById(rootView, R.id.searchView);
        // A missing child throws NullPointerException naming the resource, so a layout edit that
        // drops the ID fails at bind time rather than later on first use.
        if (searchView == null) {
            final String missingId = rootView.getResources().getResourceName(R.id.searchView);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // The same view is passed twice, once as the root and once as the named panel field.
        return new SearchPanelBinding(searchPanel, searchPanel, searchView);
    }

    /** Inflates the layout and binds a new instance. */
    public static SearchPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout into {@code parent} and binds a new instance. */
    public static SearchPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so parent only supplies layout params; attaching is done
        // separately below so that bind always receives the inflated root.
        View view = inflater.inflate(R.layout.search_panel, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(view);
        }
        return SearchPanelBinding.bind(view);
    }
}

/*
 * Wraps an inflated store-list layout whose root is a FrameLayout and exposes its RecyclerView and
 * SwipeRefreshLayout. Both inflate overloads end in bind, and bind is the only caller of the
 * private constructor, so every instance holds non-null views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class BrowseStoreListBinding {
  private final FrameLayout rootFrame;

  public final RecyclerView contentList;

  public final SwipeRefreshLayout refreshLayout;

  private BrowseStoreListBinding(FrameLayout rootFrame, RecyclerView contentList,
      SwipeRefreshLayout refreshLayout) {
    this.rootFrame = rootFrame;
    this.contentList = contentList;
    this.refreshLayout = refreshLayout;
  }

  // Root as a plain View.
  public View getRootView() {
    return getRoot();
  }

  public FrameLayout getRoot() {
    return rootFrame;
  }

  public static BrowseStoreListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BrowseStoreListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view. The add happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.browse_f_store_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BrowseStoreListBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block leaves the first missing
    // identifier for the error message.
    missingId: {
      id = R.id.content_ui;
      RecyclerView contentList = ViewBindings.findChildViewById(rootView, R.id.content_ui);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refresh);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new BrowseStoreListBinding((FrameLayout) rootView, contentList, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

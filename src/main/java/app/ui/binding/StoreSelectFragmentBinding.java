/*
 * Binds the storeselect_f layout: a FrameLayout root holding an address search field, a
 * RecyclerView, a nested FrameLayout and a SwipeRefreshLayout. inflate creates the tree and passes
 * the root to bind. bind looks up the four children by id and returns only when each one exists.
 * Otherwise it throws a NullPointerException that names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.yumasoft.ypos.itsushi.customer.R;

public final class StoreSelectFragmentBinding {
  private final FrameLayout rootView;

  public final ClearableAutoCompleteTextView addressSearch;

  /**
   * Looked up under content_ui, the same id constant that OrderPointsFragmentBinding binds as a
   * RelativeLayout. Here the view with that id must be a RecyclerView or the assignment in bind
   * throws ClassCastException.
   */
  public final RecyclerView contentUi;

  /**
   * A child FrameLayout found under map_fragment_container, distinct from the FrameLayout root.
   */
  public final FrameLayout mapFragmentContainer;

  public final SwipeRefreshLayout refresh;

  private StoreSelectFragmentBinding(FrameLayout rootView,
      ClearableAutoCompleteTextView addressSearch, RecyclerView contentUi,
      FrameLayout mapFragmentContainer, SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.addressSearch = addressSearch;
    this.contentUi = contentUi;
    this.mapFragmentContainer = mapFragmentContainer;
    this.refresh = refresh;
  }

  public View getView() {
    return getRoot();
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static StoreSelectFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StoreSelectFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root, which bind needs.
    View root = inflater.inflate(R.layout.storeselect_f, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StoreSelectFragmentBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.address_search;
      ClearableAutoCompleteTextView addressSearch = ViewBindings.findChildViewById(rootView, id);
      if (addressSearch == null) {
        break missingId;
      }

      id = R.id.content_ui;
      RecyclerView contentUi = ViewBindings.findChildViewById(rootView, id);
      if (contentUi == null) {
        break missingId;
      }

      id = R.id.map_fragment_container;
      FrameLayout mapFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentContainer == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; a root that is not a FrameLayout still throws
      // ClassCastException here.
      return new StoreSelectFragmentBinding((FrameLayout) rootView, addressSearch, contentUi,
          mapFragmentContainer, refresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the map browse layout: a FrameLayout root holding a map container, a swipe-to-refresh
 * layout and a search button. inflate creates the hierarchy and passes it to bind, which resolves
 * the three children in order and casts the root only when building the binding. Callers that
 * already hold the view call bind directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

/**
 * View binding for the browse_f_map layout.
 */
public final class MapBinding {
  /**
   * The root FrameLayout. Unlike the children it is not a public field and is reached only through
   * getRootLayout or getRoot.
   */
  private final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatButton searchButton;

  private MapBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout mapContainer,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull AppCompatButton searchButton) {
    this.rootLayout = rootLayout;
    this.mapContainer = mapContainer;
    this.refreshLayout = refreshLayout;
    this.searchButton = searchButton;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static MapBinding bind(@NonNull View rootView) {
    FrameLayout mapContainer;
    SwipeRefreshLayout refreshLayout;
    AppCompatButton searchButton;
    int id;
    
    // Each of the three lookups stops bind with a NullPointerException naming the absent id.
    // Because the root cast happens only in the return statement, a missing child is reported even
    // when the root has the wrong type.
    id = R.id.mapContainer;
    mapContainer = ViewBindings.findChildViewById(rootView, id);
    if (mapContainer == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // The refresh layout must be a SwipeRefreshLayout, because the generic lookup is cast at this
    // assignment; a view of another type under map_refresh throws ClassCastException.
    id = R.id.map_refresh;
    refreshLayout = ViewBindings.findChildViewById(rootView, id);
    if (refreshLayout == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    id = R.id.map_refreshSearchButton;
    searchButton = ViewBindings.findChildViewById(rootView, id);
    if (searchButton == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // A root that is not a FrameLayout fails here with ClassCastException, and only after all
    // three children were found.
    return new MapBinding((FrameLayout) rootView, mapContainer, refreshLayout, searchButton);
  }

  /**
   * Inflates a new view hierarchy from the specified context.
   */
  @NonNull
  public static MapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified context and parent. If attachToParent is
   * true, the returned hierarchy is attached to the parent.
   */
  @NonNull
  public static MapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false but with the parent known gives the root layout params for
    // that parent; addView then attaches it if asked. attachToParent true requires a non-null
    // parent, and a bind failure then leaves the root already attached.
    View root = inflater.inflate(R.layout.browse_f_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

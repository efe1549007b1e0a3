/*
 * Binds a store map screen: a FrameLayout root holding a map container FrameLayout and a
 * SwipeRefreshLayout. inflate creates the screen from its layout and passes the root to bind,
 * which looks up the container and then the refresh layout and throws a NullPointerException
 * naming the first id it cannot find. The private constructor only stores those views, so each
 * instance has all three fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yumasoft.ypos.itsushi.customer.R;
import androidx.viewbinding.ViewBindings;

public final class StoreMapBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final SwipeRefreshLayout mapRefresh;

  private StoreMapBinding(@NonNull FrameLayout root, @NonNull FrameLayout mapContainer,
      @NonNull SwipeRefreshLayout mapRefresh) {
    this.root = root;
    this.mapContainer = mapContainer;
    this.mapRefresh = mapRefresh;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static StoreMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets attachToRoot false so the returned view is this screen and not the parent;
   * with attachToParent true, addView attaches it afterwards and needs a non-null parent.
   */
  @NonNull
  public static StoreMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_f_store_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreMapBinding bind(@NonNull View rootView) {
    // Looks up each required child; id keeps the one reported when it is missing.
    int id;
    // A failed lookup breaks here with id set to the missing child, so the refresh layout is never
    // looked up if the container is missing.
    missingId: {
      id = R.id.mapContainer;
      FrameLayout mapContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_refresh;
      SwipeRefreshLayout mapRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapRefresh == null) {
        break missingId;
      }

      // The root cast comes last and throws ClassCastException if the layout root is not a
      // FrameLayout.
      return new StoreMapBinding((FrameLayout) rootView, mapContainer, mapRefresh);
    }
    // A missing map_refresh, for example, gives a message ending in ":id/map_refresh".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

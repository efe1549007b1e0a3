/*
 * Binds the browse_f_restaurants_map layout, whose FrameLayout root is itself exposed as container
 * and holds a mapContainer FrameLayout found by ID. inflate builds the tree, and bind resolves the
 * one child, throwing with its resource name if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class RestaurantsMapBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as the root, so it can never be reported missing.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout mapContainer;

  private RestaurantsMapBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull FrameLayout mapContainer) {
    this.rootView = rootView;
    this.container = container;
    this.mapContainer = mapContainer;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantsMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantsMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the addView below attaches the view only on request.
    View root = inflater.inflate(R.layout.browse_f_restaurants_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantsMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before the lookup, so a root of another type fails with ClassCastException
      // rather than a missing-view message.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      return new RestaurantsMapBinding((FrameLayout) rootView, container, mapContainer);
    }
    // Only mapContainer can trigger this, since it is the only ID looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

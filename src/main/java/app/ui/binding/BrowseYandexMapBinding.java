/*
 * Gives typed access to a map layout: its FrameLayout root and a required map view child. Both
 * inflate overloads load the layout and pass the new tree to bind. bind casts the root, looks up
 * the one child by id, and throws with the resource name if that child is absent.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yandex.mapkit.mapview.MapView;
import com.yumasoft.ypos.itsushi.customer.R;

public final class BrowseYandexMapBinding {
  private final FrameLayout rootView;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both arguments.
   */
  public final FrameLayout mapContainer;

  public final MapView mapView;

  private BrowseYandexMapBinding(FrameLayout rootView,
      FrameLayout mapContainer, MapView mapView) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
    this.mapView = mapView;
  }

  public View getRootView() {
    return getRoot();
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static BrowseYandexMapBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BrowseYandexMapBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.browse_f_restaurants_yandex_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BrowseYandexMapBinding bind(View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type raises ClassCastException
      // before the map view is searched for.
      FrameLayout mapContainer = (FrameLayout) rootView;

      id = R.id.mapview;
      MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      return new BrowseYandexMapBinding(mapContainer, mapContainer, mapView);
    }
    // Reached only through the break, so id still equals R.id.mapview and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to a store map screen: a FrameLayout root containing one map view from the
 * Yandex MapKit library. The inflate overloads inflate order_f_store_yandex_map and pass the root
 * to bind. bind finds the map view by id or throws naming that resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yandex.mapkit.mapview.MapView;
import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderStoreYandexMapBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only the reference is held; the binding does not start, stop or configure the map.
   */
  @NonNull
  public final MapView mapView;

  private OrderStoreYandexMapBinding(@NonNull FrameLayout rootView, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.mapView = mapView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public static OrderStoreYandexMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderStoreYandexMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Attachment is done explicitly by addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.order_f_store_yandex_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderStoreYandexMapBinding bind(@NonNull View rootView) {
    // The single lookup searches under the root for the mapview id. A missing view stops bind
    // before the root is cast.
    MapView mapView = ViewBindings.findChildViewById(rootView, R.id.mapview);
    if (mapView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.mapview);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires a FrameLayout root and throws ClassCastException for any other type.
    return new OrderStoreYandexMapBinding((FrameLayout) rootView, mapView);
  }
}

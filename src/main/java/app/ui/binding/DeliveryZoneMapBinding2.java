/*
 * Gives typed access to the delivery_zone_yandex_map layout, whose LinearLayout root holds a
 * MapView, a FrameLayout container and two included sub-layouts that are wrapped in their own
 * binding classes. inflate builds the view tree and hands it to bind, which resolves the four
 * children in a fixed order, wraps the included ones through SegmentedControlBinding.bind and
 * BaseToolbarBinding.bind, and either returns the finished holder or throws a NullPointerException
 * with the resource name of the first id it failed to find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mapkit.mapview.MapView;
import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

public final class DeliveryZoneMapBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MapView mapView;

  /**
   * A nested binding for the included segmented control rather than a raw View, so its inner views
   * are reached through this object.
   */
  @NonNull
  public final SegmentedControlBinding segmentedControl;

  @NonNull
  public final FrameLayout segmentedControlContainer;

  /**
   * Likewise a nested binding over the included toolbar view.
   */
  @NonNull
  public final BaseToolbarBinding toolbar;

  private DeliveryZoneMapBinding2(@NonNull LinearLayout rootView, @NonNull MapView mapView,
      @NonNull SegmentedControlBinding segmentedControl,
      @NonNull FrameLayout segmentedControlContainer, @NonNull BaseToolbarBinding toolbar) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.segmentedControl = segmentedControl;
    this.segmentedControlContainer = segmentedControlContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DeliveryZoneMapBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveryZoneMapBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attachToRoot is false; attachToParent
    // alone decides attachment, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.delivery_zone_yandex_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryZoneMapBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The map view is resolved first, so when several children are missing the error names
      // R.id.mapview.
      id = R.id.mapview;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.segmentedControl;
      View segmentedControl = ViewBindings.findChildViewById(rootView, id);
      if (segmentedControl == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, before the container and toolbar are
      // checked, so any failure inside it surfaces ahead of a later missing id in this layout.
      SegmentedControlBinding binding_segmentedControl = SegmentedControlBinding.bind(segmentedControl);

      id = R.id.segmented_control_container;
      FrameLayout segmentedControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (segmentedControlContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is the last lookup, so this wrapping is reached only when the three earlier
      // views exist.
      BaseToolbarBinding binding_toolbar = BaseToolbarBinding.bind(toolbar);

      // The cast requires a LinearLayout root; any other root class throws ClassCastException.
      return new DeliveryZoneMapBinding2((LinearLayout) rootView, mapView, binding_segmentedControl,
          segmentedControlContainer, binding_toolbar);
    }
    // id still holds the value set just before the failing lookup, e.g.
    // R.id.segmented_control_container when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

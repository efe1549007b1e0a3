/*
 * Binds a layout with a LinearLayout root that holds a map container, a toolbar and a segmented
 * control inside its own container frame. The segmented control and the toolbar are passed to
 * their own binding classes' bind methods and stored as those bindings rather than as raw views.
 * Both inflate overloads end in bind, which checks the four ids in a fixed order and builds the
 * instance only when all of them exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class DeliveryZoneMapBinding {
  private final LinearLayout rootLayout;

  public final FrameLayout mapContainer;

  public final SegmentedControlBinding segmentedControl;

  public final FrameLayout segmentedControlContainer;

  public final BaseToolbarBinding toolbar;

  private DeliveryZoneMapBinding(LinearLayout rootLayout, FrameLayout mapContainer,
      SegmentedControlBinding segmentedControl, FrameLayout segmentedControlContainer,
      BaseToolbarBinding toolbar) {
    this.rootLayout = rootLayout;
    this.mapContainer = mapContainer;
    this.segmentedControl = segmentedControl;
    this.segmentedControlContainer = segmentedControlContainer;
    this.toolbar = toolbar;
  }

  // Root as a plain View.
  public View getRootView() {
    return getRoot();
  }

  public LinearLayout getRoot() {
    return rootLayout;
  }

  public static DeliveryZoneMapBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DeliveryZoneMapBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.delivery_zone_google_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DeliveryZoneMapBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, R.id.mapContainer);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.segmentedControl;
      // Found as a plain View because only the nested binding needs its concrete type. A null
      // result breaks out before the nested bind is handed a missing view.
      View segmentedControl = ViewBindings.findChildViewById(rootView, R.id.segmentedControl);
      if (segmentedControl == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so anything thrown inside the nested bind surfaces
      // ahead of a missing container or toolbar id.
      SegmentedControlBinding binding_segmentedControl = SegmentedControlBinding.bind(segmentedControl);

      id = R.id.segmented_control_container;
      FrameLayout segmentedControlContainer = ViewBindings.findChildViewById(rootView, R.id.segmented_control_container);
      if (segmentedControlContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      BaseToolbarBinding binding_toolbar = BaseToolbarBinding.bind(toolbar);

      // Casting to LinearLayout throws ClassCastException if the layout's root is another type.
      return new DeliveryZoneMapBinding((LinearLayout) rootView, mapContainer,
          binding_segmentedControl, segmentedControlContainer, binding_toolbar);
    }
    // This is reached only through a break. getResourceName turns the stored integer id into its
    // full name in package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

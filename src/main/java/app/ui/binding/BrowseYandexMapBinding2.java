/*
 * Holds typed references to the views of the browse_f_yandex_map layout: a FrameLayout root, a
 * refresh button and a MapView. Both inflate overloads build the view tree and end in bind, and a
 * caller with an already inflated root can call bind directly. bind looks up each child by id in a
 * fixed order and builds the holder only when every view is present; otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.yandex.mapkit.mapview.MapView;
import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

public final class BrowseYandexMapBinding2 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton refreshSearchButton;

  @NonNull
  public final MapView mapView;

  private BrowseYandexMapBinding2(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton refreshSearchButton, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.refreshSearchButton = refreshSearchButton;
    this.mapView = mapView;
  }

  @NonNull
  public View getRoot() {
    // Returns the same FrameLayout as getRootView, widened to View for callers that only need a
    // generic root.
    return getRootView();
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static BrowseYandexMapBinding2 inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowseYandexMapBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater can still build layout params for the parent
    // while attachment is decided by attachToParent below; a true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.browse_f_yandex_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowseYandexMapBinding2 bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before testing the result, so a break leaves id naming the first
    // gap, e.g. a layout lacking map_refreshSearchButton reports that name and mapview is never
    // checked.
    missingId: {
      id = R.id.map_refreshSearchButton;
      AppCompatButton refreshSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshSearchButton == null) {
        break missingId;
      }

      id = R.id.mapview;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root class throws
      // ClassCastException here.
      return new BrowseYandexMapBinding2((FrameLayout) rootView, refreshSearchButton, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

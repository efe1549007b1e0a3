/*
 * Binds locationpicker_f: a LinearLayout root with a RecyclerView of addresses, a FrameLayout map
 * container and a ClearableAutoCompleteTextView search field. Both inflate overloads lead into
 * bind, which finds the three children in a fixed order and only then builds the object, so a
 * partly bound instance is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.yumasoft.ypos.itsushi.customer.R;

/**
 * A class used to access your view bindings.
 */
public final class LocationPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView addressesRecyclerView;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final ClearableAutoCompleteTextView pickerAddressSearch;

  private LocationPickerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView addressesRecyclerView, @NonNull FrameLayout mapContainer,
      @NonNull ClearableAutoCompleteTextView pickerAddressSearch) {
    this.rootView = rootView;
    this.addressesRecyclerView = addressesRecyclerView;
    this.mapContainer = mapContainer;
    this.pickerAddressSearch = pickerAddressSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the addView call that follows is the only attach step and fails
    // on a null parent.
    View root = inflater.inflate(R.layout.locationpicker_f, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationPickerBinding bind(@NonNull View rootView) {
    // If both map_container and picker_addressSearch are missing, the break after map_container
    // fires first, so the message names only map_container.
    int id;
    missingId: {
      id = R.id.addresses_recycler_view;
      RecyclerView addressesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (addressesRecyclerView == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.picker_addressSearch;
      // findChildViewById returns a generic type that is cast to the declared class here, so a
      // view with this id but another class throws ClassCastException.
      ClearableAutoCompleteTextView pickerAddressSearch = ViewBindings.findChildViewById(rootView, id);
      if (pickerAddressSearch == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless the layout's root is a LinearLayout.
      return new LocationPickerBinding((LinearLayout) rootView, addressesRecyclerView, mapContainer,
          pickerAddressSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

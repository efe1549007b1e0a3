/*
 * Binds the profile_f_add_address_yandex_map layout: a FrameLayout root with an address-field row,
 * a map view, a bottom button, a clearable auto-complete address input and a ListView for
 * suggestions. inflate builds the tree and hands it to bind, which looks up all five children by
 * id and throws a NullPointerException naming the first one missing, so a returned binding has
 * every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.yandex.mapkit.mapview.MapView;
import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.yumasoft.ypos.itsushi.customer.R;

public final class ProfileAddAddressMapBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout addressFields;

  /**
   * Typed with the imported map library's MapView, so the view under the mapview id must be of
   * that class for the assignment in bind to succeed.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final AppCompatButton bottomButton;

  @NonNull
  public final ClearableAutoCompleteTextView fullAddressInput;

  @NonNull
  public final ListView suggestResult;

  private ProfileAddAddressMapBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout addressFields, @NonNull MapView mapView,
      @NonNull AppCompatButton bottomButton,
      @NonNull ClearableAutoCompleteTextView fullAddressInput, @NonNull ListView suggestResult) {
    this.rootView = rootView;
    this.addressFields = addressFields;
    this.mapView = mapView;
    this.bottomButton = bottomButton;
    this.fullAddressInput = fullAddressInput;
    this.suggestResult = suggestResult;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ProfileAddAddressMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileAddAddressMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters during inflation. The root is attached afterwards
    // by addView when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_f_add_address_yandex_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileAddAddressMapBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Field names differ from the ids: mapview, profile_bottomButton, profile_fullAddress and
    // suggest_result feed mapView, bottomButton, fullAddressInput and suggestResult. Each id is
    // stored before its lookup, so a break reports the correct one.
    missingId: {
      id = R.id.addressFields;
      LinearLayout addressFields = ViewBindings.findChildViewById(rootView, id);
      if (addressFields == null) {
        break missingId;
      }

      id = R.id.mapview;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.profile_bottomButton;
      AppCompatButton bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.profile_fullAddress;
      // A view with this id that is not a ClearableAutoCompleteTextView fails the assignment with
      // ClassCastException instead of reaching the missing-id path.
      ClearableAutoCompleteTextView fullAddressInput = ViewBindings.findChildViewById(rootView, id);
      if (fullAddressInput == null) {
        break missingId;
      }

      id = R.id.suggest_result;
      ListView suggestResult = ViewBindings.findChildViewById(rootView, id);
      if (suggestResult == null) {
        break missingId;
      }

      return new ProfileAddAddressMapBinding((FrameLayout) rootView, addressFields, mapView,
          bottomButton, fullAddressInput, suggestResult);
    }
    // Reached only through a break from one of the lookups above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

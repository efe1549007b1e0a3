/*
 * Binds the add-address layout's four child views, among them a ClearableAutoCompleteTextView from
 * another package, plus its FrameLayout root, to public fields. inflate creates the layout and
 * passes its root to bind. bind looks each child up in a fixed order and constructs the binding
 * only when all four exist; the first missing one triggers an exception carrying its resource
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.yumasoft.ypos.itsushi.customer.R;

public final class ProfileAddAddressBinding {
  private final FrameLayout rootView;

  public final LinearLayout addressFields;

  public final FrameLayout mapContainer;

  public final AppCompatButton bottomButton;

  /**
   * Bound from the id profile_fullAddress; the lookup's generic result is cast to this custom
   * class on assignment.
   */
  public final ClearableAutoCompleteTextView fullAddress;

  private ProfileAddAddressBinding(final FrameLayout rootView,
      final LinearLayout addressFields, final FrameLayout mapContainer,
      final AppCompatButton bottomButton, final ClearableAutoCompleteTextView fullAddress) {
    this.rootView = rootView;
    this.addressFields = addressFields;
    this.mapContainer = mapContainer;
    this.bottomButton = bottomButton;
    this.fullAddress = fullAddress;
  }

  public View getRootView() {
    return getRoot();
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ProfileAddAddressBinding bind(final View rootView) {
    int id;
    missingId:
    {
      id = R.id.addressFields;
      LinearLayout addressFields = ViewBindings.findChildViewById(rootView, id);
      if (addressFields == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.profile_bottomButton;
      AppCompatButton bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.profile_fullAddress;
      // A view with this id that is not a ClearableAutoCompleteTextView fails here with
      // ClassCastException rather than reaching the missing-view path.
      ClearableAutoCompleteTextView fullAddress = ViewBindings.findChildViewById(rootView, id);
      if (fullAddress == null) {
        break missingId;
      }

      // The root cast runs after all lookups, so a root that is not a FrameLayout fails with
      // ClassCastException.
      return new ProfileAddAddressBinding((FrameLayout) rootView, addressFields, mapContainer,
          bottomButton, fullAddress);
    }
    // id holds the failed lookup's id, which getResourceName turns into its full name for the
    // message.
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ProfileAddAddressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProfileAddAddressBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the new root; attaching afterwards keeps bind
    // working on that root.
    final var root = inflater.inflate(R.layout.profile_f_add_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

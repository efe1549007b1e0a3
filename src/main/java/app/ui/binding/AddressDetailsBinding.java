/*
 * Holds typed references to the twelve views of the address details form layout, so callers can
 * read and write fields without repeated id lookups. Either inflate overload builds the view tree
 * and hands its root to bind. bind looks up every required child in a fixed order and creates the
 * instance only when all of them are found. The first absent view stops the lookup and raises a
 * NullPointerException naming that view's resource, so a finished binding never holds a null
 * field. All fields are final and are set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class AddressDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText addressApt;

  @NonNull
  public final EditText addressCity;

  @NonNull
  public final EditText addressComment;

  @NonNull
  public final EditText addressCountry;

  @NonNull
  public final EditText addressEntrance;

  @NonNull
  public final EditText addressFloor;

  @NonNull
  public final EditText addressIntercom;

  @NonNull
  public final EditText addressZip;

  @NonNull
  public final FrameLayout defaultRow;

  @NonNull
  public final SwitchCompat defaultSwitch;

  @NonNull
  public final EditText fullAddress;

  @NonNull
  public final AppCompatButton saveButton;

  /**
   * Private so that instances come only from bind, after every view has been checked for null.
   */
  private AddressDetailsBinding(@NonNull RelativeLayout rootView, @NonNull EditText addressApt,
      @NonNull EditText addressCity, @NonNull EditText addressComment,
      @NonNull EditText addressCountry, @NonNull EditText addressEntrance,
      @NonNull EditText addressFloor, @NonNull EditText addressIntercom,
      @NonNull EditText addressZip, @NonNull FrameLayout defaultRow,
      @NonNull SwitchCompat defaultSwitch, @NonNull EditText fullAddress,
      @NonNull AppCompatButton saveButton) {
    this.rootView = rootView;
    this.addressApt = addressApt;
    this.addressCity = addressCity;
    this.addressComment = addressComment;
    this.addressCountry = addressCountry;
    this.addressEntrance = addressEntrance;
    this.addressFloor = addressFloor;
    this.addressIntercom = addressIntercom;
    this.addressZip = addressZip;
    this.defaultRow = defaultRow;
    this.defaultSwitch = defaultSwitch;
    this.fullAddress = fullAddress;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for that
    // parent while still returning the layout's own root, which bind needs; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.profile_f_add_address_details, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so when a break leaves the block, id holds
    // exactly the view that was not found; for example, if the city field is absent, the apartment
    // lookup succeeds, id becomes the city id, and the message names that resource.
    missingId: {
      id = R.id.profile_addressApt;
      // findChildViewById searches the descendants of rootView and returns null rather than
      // throwing when the id is absent.
      EditText addressApt = ViewBindings.findChildViewById(rootView, id);
      if (addressApt == null) {
        break missingId;
      }

      id = R.id.profile_addressCity;
      EditText addressCity = ViewBindings.findChildViewById(rootView, id);
      if (addressCity == null) {
        break missingId;
      }

      id = R.id.profile_addressComment;
      EditText addressComment = ViewBindings.findChildViewById(rootView, id);
      if (addressComment == null) {
        break missingId;
      }

      id = R.id.profile_addressCountry;
      EditText addressCountry = ViewBindings.findChildViewById(rootView, id);
      if (addressCountry == null) {
        break missingId;
      }

      id = R.id.profile_addressEntrance;
      EditText addressEntrance = ViewBindings.findChildViewById(rootView, id);
      if (addressEntrance == null) {
        break missingId;
      }

      id = R.id.profile_addressFloor;
      EditText addressFloor = ViewBindings.findChildViewById(rootView, id);
      if (addressFloor == null) {
        break missingId;
      }

      id = R.id.profile_addressIntercom;
      EditText addressIntercom = ViewBindings.findChildViewById(rootView, id);
      if (addressIntercom == null) {
        break missingId;
      }

      id = R.id.profile_addressZip;
      EditText addressZip = ViewBindings.findChildViewById(rootView, id);
      if (addressZip == null) {
        break missingId;
      }

      id = R.id.profile_defaultRow;
      FrameLayout defaultRow = ViewBindings.findChildViewById(rootView, id);
      if (defaultRow == null) {
        break missingId;
      }

      id = R.id.profile_defaultSwitch;
      SwitchCompat defaultSwitch = ViewBindings.findChildViewById(rootView, id);
      if (defaultSwitch == null) {
        break missingId;
      }

      id = R.id.profile_fullAddress;
      EditText fullAddress = ViewBindings.findChildViewById(rootView, id);
      if (fullAddress == null) {
        break missingId;
      }

      // The saveButton field takes its view from this id, whose name differs from the field's.
      id = R.id.profile_saveAddress;
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout; it is
      // reached only once all twelve lookups have succeeded.
      return new AddressDetailsBinding((RelativeLayout) rootView, addressApt, addressCity,
          addressComment, addressCountry, addressEntrance, addressFloor, addressIntercom, addressZip,
          defaultRow, defaultSwitch, fullAddress, saveButton);
    }
    // Reached only through a break; getResourceName turns the numeric id into its package, type
    // and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the auth_f_phone_form layout, whose FrameLayout root holds a country picker and a phone
 * number field. inflate builds the tree and passes its root to bind. bind finds both children by
 * id, checking country_code first, and throws a NullPointerException naming the first absent one,
 * so a returned instance never carries a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.mirotra.customer.core.common.views.CountryListPicker;
import com.mirotra.customer.core.common.views.PhoneNumberEditText;
import com.yumasoft.ypos.itsushi.customer.R;

public final class AuthPhoneFormBinding {
  private final FrameLayout rootView;

  public final CountryListPicker countryCode;

  public final PhoneNumberEditText homePhoneEdit;

  private AuthPhoneFormBinding(FrameLayout rootView, CountryListPicker countryCode,
      PhoneNumberEditText homePhoneEdit) {
    this.rootView = rootView;
    this.countryCode = countryCode;
    this.homePhoneEdit = homePhoneEdit;
  }

  public View getView() {
    return getRoot();
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static AuthPhoneFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AuthPhoneFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated root that bind expects, while
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.auth_f_phone_form, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AuthPhoneFormBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.country_code;
      CountryListPicker countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.home_phone_edit;
      PhoneNumberEditText homePhoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (homePhoneEdit == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new AuthPhoneFormBinding((FrameLayout) rootView, countryCode, homePhoneEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

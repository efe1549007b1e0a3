/*
 * Binds a password-reset form under a FrameLayout root: a link for users who already have a reset
 * code, a country picker, the phone number field and its TextInputLayout wrapper. The inflate
 * overloads build the tree and pass it to bind, and bind can also be called on a tree inflated
 * elsewhere. bind checks the four ids in a fixed order and stops at the first one missing, so the
 * error names one id even when several are absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.mirotra.customer.core.common.views.CountryListPicker;
import com.mirotra.customer.core.common.views.PhoneNumberEditText;
import com.yumasoft.ypos.itsushi.customer.R;

public final class ForgetPasswordBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView resetCodeLink;

  @NonNull
  public final CountryListPicker countryCode;

  @NonNull
  public final PhoneNumberEditText phoneNumberEdit;

  @NonNull
  public final TextInputLayout phoneNumberInputLayout;

  private ForgetPasswordBinding(@NonNull FrameLayout rootView, @NonNull TextView resetCodeLink,
      @NonNull CountryListPicker countryCode, @NonNull PhoneNumberEditText phoneNumberEdit,
      @NonNull TextInputLayout phoneNumberInputLayout) {
    this.rootView = rootView;
    this.resetCodeLink = resetCodeLink;
    this.countryCode = countryCode;
    this.phoneNumberEdit = phoneNumberEdit;
    this.phoneNumberInputLayout = phoneNumberInputLayout;
  }

  // Same root, typed as a plain View.
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root take layout params from it, while false still makes inflate
    // return the root itself for bind.
    View root = inflater.inflate(R.layout.auth_f_forget_password, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgetPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Field names differ from the ids they are found by. resetCodeLink comes from
      // auth_alreadyHaveResetCode, and the phone views come from the home_phone ids; only the ids
      // decide the lookup.
      id = R.id.auth_alreadyHaveResetCode;
      TextView resetCodeLink = ViewBindings.findChildViewById(rootView, id);
      if (resetCodeLink == null) {
        break missingId;
      }

      id = R.id.country_code;
      CountryListPicker countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.home_phone_edit;
      PhoneNumberEditText phoneNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEdit == null) {
        break missingId;
      }

      id = R.id.home_phone_input_layout;
      TextInputLayout phoneNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInputLayout == null) {
        break missingId;
      }

      // The root is cast without a lookup. A root that is not a FrameLayout throws
      // ClassCastException here, after all four children were found.
      return new ForgetPasswordBinding((FrameLayout) rootView, resetCodeLink, countryCode,
          phoneNumberEdit, phoneNumberInputLayout);
    }
    // Example: with the country picker missing, id holds R.id.country_code when the block exits,
    // so the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

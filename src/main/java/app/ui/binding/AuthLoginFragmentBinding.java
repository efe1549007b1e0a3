/*
 * Holds typed references to the views of the auth_f_login layout: a FrameLayout root with a
 * country picker, phone and password fields with their input layouts, and two text views. Callers
 * get an instance from inflate, which creates the tree and hands its root to bind, or from bind
 * alone on a tree that already exists. bind looks up each required child by id in a fixed order
 * and throws on the first one that is absent, so every field of a returned instance is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.mirotra.customer.core.common.views.CountryListPicker;
import com.mirotra.customer.core.common.views.PhoneNumberEditText;
import com.yumasoft.ypos.itsushi.customer.R;

public final class AuthLoginFragmentBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as the layout's FrameLayout.
   */
  private final FrameLayout rootView;

  public final CountryListPicker countryCode;

  public final TextView forgetPasswordText;

  public final PhoneNumberEditText homePhoneEdit;

  public final TextInputLayout homePhoneInputLayout;

  public final TextView infoAboutSmsCode;

  public final EditText passwordEdit;

  public final TextInputLayout passwordEditLayout;

  private AuthLoginFragmentBinding(FrameLayout rootView, CountryListPicker countryCode,
      TextView forgetPasswordText, PhoneNumberEditText homePhoneEdit,
      TextInputLayout homePhoneInputLayout, TextView infoAboutSmsCode, EditText passwordEdit,
      TextInputLayout passwordEditLayout) {
    this.rootView = rootView;
    this.countryCode = countryCode;
    this.forgetPasswordText = forgetPasswordText;
    this.homePhoneEdit = homePhoneEdit;
    this.homePhoneInputLayout = homePhoneInputLayout;
    this.infoAboutSmsCode = infoAboutSmsCode;
    this.passwordEdit = passwordEdit;
    this.passwordEditLayout = passwordEditLayout;
  }

  /**
   * Returns the same object as getRoot, widened to View.
   */
  public View getView() {
    return getRoot();
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a container and stays detached.
   */
  public static AuthLoginFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AuthLoginFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the call returns the new root itself; with true it would return
    // parent, and bind would search and cast the wrong view. The parent still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.auth_f_login, parent, false);
    // Attaching happens here instead, so a true flag with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view but casts it to FrameLayout once every child is found, so a root of another
   * type throws ClassCastException rather than the missing-view error.
   */
  public static AuthLoginFragmentBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.country_code;
      CountryListPicker countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.forgetPassword_text;
      TextView forgetPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (forgetPasswordText == null) {
        break missingId;
      }

      id = R.id.home_phone_edit;
      PhoneNumberEditText homePhoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (homePhoneEdit == null) {
        break missingId;
      }

      id = R.id.home_phone_input_layout;
      TextInputLayout homePhoneInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (homePhoneInputLayout == null) {
        break missingId;
      }

      id = R.id.info_about_sms_code;
      TextView infoAboutSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (infoAboutSmsCode == null) {
        break missingId;
      }

      id = R.id.password_edit;
      EditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.password_edit_layout;
      TextInputLayout passwordEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditLayout == null) {
        break missingId;
      }

      // The order of the checks decides which id is reported: if country_code and password_edit
      // are both absent, the message names country_code.
      return new AuthLoginFragmentBinding((FrameLayout) rootView, countryCode, forgetPasswordText,
          homePhoneEdit, homePhoneInputLayout, infoAboutSmsCode, passwordEdit, passwordEditLayout);
    }
    // id still holds the last value assigned, the one whose lookup returned null, and
    // getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

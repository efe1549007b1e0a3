/*
 * Gives typed access to the views of the reset-password layout, whose root is a FrameLayout, so
 * callers use final fields instead of repeated view lookups. Both inflate overloads end in bind,
 * and a caller that already has an inflated root can call bind directly. bind resolves ten child
 * views in a fixed order and builds an instance only when every one is found. If one is missing,
 * it throws with the name of the first absent id. Instances hold nothing beyond these references,
 * and no field changes after construction.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mirotra.customer.core.common.views.CountryListPicker;
import com.mirotra.customer.core.common.views.PhoneNumberEditText;
import com.yumasoft.ypos.itsushi.customer.R;

public final class AuthResetPasswordBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhoneNumberEditText authPhoneNumber;

  @NonNull
  public final TextInputLayout authPhoneNumberLayout;

  @NonNull
  public final TextInputEditText confirmationCodeEdit;

  @NonNull
  public final TextInputLayout confirmationCodeEditLayout;

  /**
   * The country picker sits beside the phone field; the binding only holds the reference and does
   * not link the two views.
   */
  @NonNull
  public final CountryListPicker countryCode;

  @NonNull
  public final TextInputEditText passwordEdit;

  @NonNull
  public final TextInputLayout passwordEditLayout;

  @NonNull
  public final TextInputEditText repeatPasswordEdit;

  @NonNull
  public final TextInputLayout repeatPasswordEditLayout;

  @NonNull
  public final TextView textView;

  /**
   * Private, so the only way to get an instance is bind, which passes a constructor argument only
   * after its lookup returned a non-null view.
   */
  private AuthResetPasswordBinding(@NonNull FrameLayout rootView,
      @NonNull PhoneNumberEditText authPhoneNumber,
      @NonNull TextInputLayout authPhoneNumberLayout,
      @NonNull TextInputEditText confirmationCodeEdit,
      @NonNull TextInputLayout confirmationCodeEditLayout,
      @NonNull CountryListPicker countryCode, @NonNull TextInputEditText passwordEdit,
      @NonNull TextInputLayout passwordEditLayout,
      @NonNull TextInputEditText repeatPasswordEdit,
      @NonNull TextInputLayout repeatPasswordEditLayout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.authPhoneNumber = authPhoneNumber;
    this.authPhoneNumberLayout = authPhoneNumberLayout;
    this.confirmationCodeEdit = confirmationCodeEdit;
    this.confirmationCodeEditLayout = confirmationCodeEditLayout;
    this.countryCode = countryCode;
    this.passwordEdit = passwordEdit;
    this.passwordEditLayout = passwordEditLayout;
    this.repeatPasswordEdit = repeatPasswordEdit;
    this.repeatPasswordEditLayout = repeatPasswordEditLayout;
    this.textView = textView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View getRootView() {
    // Returns the same object as getRoot, typed as a plain View for callers that need nothing more
    // specific.
    return getRoot();
  }

  @NonNull
  public static AuthResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the caller
    // must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent only supplies layout params, and
    // attaching happens in the explicit addView below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.auth_f_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout that lacks any required child fails here, through the NullPointerException thrown
    // by bind.
    return bind(root);
  }

  @NonNull
  public static AuthResetPasswordBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block while id still holds the id just tried. Example:
    // if the phone field and its layout resolve but confirmation_code_edit does not, id equals
    // R.id.confirmation_code_edit at the break, and the message names that resource.
    missingId: {
      id = R.id.auth_phone_number;
      PhoneNumberEditText authPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (authPhoneNumber == null) {
        break missingId;
      }

      id = R.id.auth_phone_number_layout;
      TextInputLayout authPhoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (authPhoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.confirmation_code_edit;
      TextInputEditText confirmationCodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (confirmationCodeEdit == null) {
        break missingId;
      }

      id = R.id.confirmation_code_edit_layout;
      TextInputLayout confirmationCodeEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmationCodeEditLayout == null) {
        break missingId;
      }

      id = R.id.country_code;
      CountryListPicker countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.password_edit;
      TextInputEditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.password_edit_layout;
      TextInputLayout passwordEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditLayout == null) {
        break missingId;
      }

      id = R.id.repeat_password_edit;
      TextInputEditText repeatPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (repeatPasswordEdit == null) {
        break missingId;
      }

      id = R.id.repeat_password_edit_layout;
      TextInputLayout repeatPasswordEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (repeatPasswordEditLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast requires the layout root to be a
      // FrameLayout and throws ClassCastException otherwise.
      return new AuthResetPasswordBinding((FrameLayout) rootView, authPhoneNumber,
          authPhoneNumberLayout, confirmationCodeEdit, confirmationCodeEditLayout, countryCode,
          passwordEdit, passwordEditLayout, repeatPasswordEdit, repeatPasswordEditLayout, textView);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so that the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

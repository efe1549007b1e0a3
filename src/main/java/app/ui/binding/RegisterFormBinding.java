/*
 * Binds a registration form under a FrameLayout root: first name, last name, email, password and
 * birthday text edits and a home phone edit, each paired by name with a TextInputLayout, plus a
 * country code picker and the LinearLayout container for the edit fields. inflate builds the form
 * from its layout and bind looks up the fourteen children one by one, throwing a
 * NullPointerException that names the first id it cannot find. The lookups run in alphabetical
 * order of their id names rather than in form order, so when several children are missing the one
 * reported is the alphabetically first, for example birthday_edit before password_edit.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mirotra.customer.core.common.views.CountryListPicker;
import com.mirotra.customer.core.common.views.PhoneNumberEditText;
import com.yumasoft.ypos.itsushi.customer.R;
import androidx.viewbinding.ViewBindings;

public final class RegisterFormBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextInputEditText birthdayEdit;

  @NonNull
  public final TextInputLayout birthdayLayout;

  @NonNull
  public final CountryListPicker countryCode;

  @NonNull
  public final LinearLayout editTextContainer;

  @NonNull
  public final TextInputEditText emailEdit;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText firstNameEdit;

  @NonNull
  public final TextInputLayout firstNameLayout;

  /**
   * Unlike the other edits, this one is a PhoneNumberEditText, and its paired layout id is
   * home_phone_input_layout rather than one ending in _layout alone.
   */
  @NonNull
  public final PhoneNumberEditText homePhoneEdit;

  @NonNull
  public final TextInputLayout homePhoneLayout;

  @NonNull
  public final TextInputEditText lastNameEdit;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final TextInputEditText passwordEdit;

  @NonNull
  public final TextInputLayout passwordLayout;

  private RegisterFormBinding(@NonNull FrameLayout root, @NonNull TextInputEditText birthdayEdit,
      @NonNull TextInputLayout birthdayLayout, @NonNull CountryListPicker countryCode,
      @NonNull LinearLayout editTextContainer, @NonNull TextInputEditText emailEdit,
      @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText firstNameEdit,
      @NonNull TextInputLayout firstNameLayout, @NonNull PhoneNumberEditText homePhoneEdit,
      @NonNull TextInputLayout homePhoneLayout, @NonNull TextInputEditText lastNameEdit,
      @NonNull TextInputLayout lastNameLayout, @NonNull TextInputEditText passwordEdit,
      @NonNull TextInputLayout passwordLayout) {
    this.root = root;
    this.birthdayEdit = birthdayEdit;
    this.birthdayLayout = birthdayLayout;
    this.countryCode = countryCode;
    this.editTextContainer = editTextContainer;
    this.emailEdit = emailEdit;
    this.emailLayout = emailLayout;
    this.firstNameEdit = firstNameEdit;
    this.firstNameLayout = firstNameLayout;
    this.homePhoneEdit = homePhoneEdit;
    this.homePhoneLayout = homePhoneLayout;
    this.lastNameEdit = lastNameEdit;
    this.lastNameLayout = lastNameLayout;
    this.passwordEdit = passwordEdit;
    this.passwordLayout = passwordLayout;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RegisterFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false returns the form's own root instead of the parent; with
   * attachToParent true the form is then added to the parent, which must not be null.
   */
  @NonNull
  public static RegisterFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.auth_f_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup result is cast to its field type as it is found, so a child with a matching id
   * but a different class throws ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public static RegisterFormBinding bind(@NonNull View rootView) {
    // Looks up each required child; id keeps the one reported when it is missing.
    int id;
    // A break skips the remaining lookups and the constructor, leaving id set to the id that
    // failed.
    missingId: {
      id = R.id.birthday_edit;
      TextInputEditText birthdayEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (birthdayEdit == null) {
        break missingId;
      }

      id = R.id.birthday_edit_layout;
      TextInputLayout birthdayLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (birthdayLayout == null) {
        break missingId;
      }

      id = R.id.country_code;
      CountryListPicker countryCode = (CountryListPicker) ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.edit_text_container;
      LinearLayout editTextContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (editTextContainer == null) {
        break missingId;
      }

      id = R.id.email_edit;
      TextInputEditText emailEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.email_edit_layout;
      TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.first_name_edit;
      TextInputEditText firstNameEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (firstNameEdit == null) {
        break missingId;
      }

      id = R.id.first_name_layout;
      TextInputLayout firstNameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      // The cast to PhoneNumberEditText means a plain TextInputEditText under home_phone_edit
      // would fail here with ClassCastException.
      id = R.id.home_phone_edit;
      PhoneNumberEditText homePhoneEdit = (PhoneNumberEditText) ViewBindings.findChildViewById(rootView, id);
      if (homePhoneEdit == null) {
        break missingId;
      }

      // The id name differs from the field name, homePhoneLayout, so a rename in the layout has to
      // match home_phone_input_layout here.
      id = R.id.home_phone_input_layout;
      TextInputLayout homePhoneLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (homePhoneLayout == null) {
        break missingId;
      }

      id = R.id.last_name_edit;
      TextInputEditText lastNameEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (lastNameEdit == null) {
        break missingId;
      }

      id = R.id.last_name_layout;
      TextInputLayout lastNameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.password_edit;
      TextInputEditText passwordEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.password_input_layout;
      TextInputLayout passwordLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      // All fourteen lookups succeeded; the root must be a FrameLayout for this final cast.
      return new RegisterFormBinding((FrameLayout) rootView, birthdayEdit, birthdayLayout,
          countryCode, editTextContainer, emailEdit, emailLayout, firstNameEdit, firstNameLayout,
          homePhoneEdit, homePhoneLayout, lastNameEdit, lastNameLayout, passwordEdit,
          passwordLayout);
    }
    // If the layout lacks country_code, the message ends in ":id/country_code", the entry part of
    // the package:type/entry name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

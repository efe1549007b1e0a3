/*
 * Binds the passcode_f_set layout, which has two EditTexts inside a FrameLayout root: one for the
 * passcode and one for repeating it. bind checks passcode_edit before passcode_repeatEdit and
 * throws, naming whichever is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

public final class PasscodeSetBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText passcodeEdit;

  @NonNull
  public final EditText passcodeRepeatEdit;

  private PasscodeSetBinding(@NonNull FrameLayout rootView, @NonNull EditText passcodeEdit,
      @NonNull EditText passcodeRepeatEdit) {
    this.rootView = rootView;
    this.passcodeEdit = passcodeEdit;
    this.passcodeRepeatEdit = passcodeRepeatEdit;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasscodeSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasscodeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, and addView runs only when asked. Asking for an attach
    // therefore requires parent to be non-null.
    View root = inflater.inflate(R.layout.passcode_f_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasscodeSetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.passcode_edit;
      EditText passcodeEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (passcodeEdit == null) {
        break missingId;
      }

      // This lookup is reached only after passcodeEdit was found. If both views are missing, only
      // passcode_edit is named in the error.
      id = R.id.passcode_repeatEdit;
      EditText passcodeRepeatEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (passcodeRepeatEdit == null) {
        break missingId;
      }

      // Both fields come from lookups. The root is cast to FrameLayout, which throws
      // ClassCastException for any other root type.
      return new PasscodeSetBinding((FrameLayout) rootView, passcodeEdit, passcodeRepeatEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

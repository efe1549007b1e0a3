/*
 * Binds the passcode_f_configure layout under a FrameLayout root. It exposes the auto-lock row
 * with its text and value, the change row, and the lock row with its switch. inflate creates the
 * tree and hands it to bind. bind finds the six children in a fixed order, throws on the first one
 * absent, and then casts the root and constructs the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class PasscodeConfigureBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout row that contains the auto-lock text and value views.
   */
  @NonNull
  public final FrameLayout autolockRow;

  @NonNull
  public final TextView autolockText;

  @NonNull
  public final TextView autolockValue;

  /**
   * A TextView, not a container, even though it is named as a row.
   */
  @NonNull
  public final TextView changeRow;

  @NonNull
  public final FrameLayout lockRow;

  /**
   * SwitchCompat bound to passcode_lockSwitch. Its position in the tree relative to lockRow is
   * fixed by the layout, not by this binding.
   */
  @NonNull
  public final SwitchCompat lockSwitch;

  /**
   * autolockText, autolockValue and changeRow are all TextView, and autolockRow and lockRow are
   * both FrameLayout, so a swapped argument in bind would compile but bind the wrong view.
   */
  private PasscodeConfigureBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout autolockRow, @NonNull TextView autolockText,
      @NonNull TextView autolockValue, @NonNull TextView changeRow,
      @NonNull FrameLayout lockRow, @NonNull SwitchCompat lockSwitch) {
    this.rootView = rootView;
    this.autolockRow = autolockRow;
    this.autolockText = autolockText;
    this.autolockValue = autolockValue;
    this.changeRow = changeRow;
    this.lockRow = lockRow;
    this.lockSwitch = lockSwitch;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View getContentRoot() {
    return getRoot();
  }

  @NonNull
  public static PasscodeConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasscodeConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true fails at addView. A null parent with false returns a
    // detached tree.
    View root = inflater.inflate(R.layout.passcode_f_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasscodeConfigureBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The ids all share the passcode_ prefix and are checked in the order below. For example, if
    // both the change row and the switch are missing, passcode_changeRow is reported.
    missingId: {
      FrameLayout autolockRow = ViewBindings.findChildViewById(rootView, R.id.passcode_autolockRow);
      if (autolockRow == null) {
        id = R.id.passcode_autolockRow;
        break missingId;
      }

      TextView autolockText = ViewBindings.findChildViewById(rootView, R.id.passcode_autolockText);
      if (autolockText == null) {
        id = R.id.passcode_autolockText;
        break missingId;
      }

      TextView autolockValue = ViewBindings.findChildViewById(rootView, R.id.passcode_autolockValue);
      if (autolockValue == null) {
        id = R.id.passcode_autolockValue;
        break missingId;
      }

      TextView changeRow = ViewBindings.findChildViewById(rootView, R.id.passcode_changeRow);
      if (changeRow == null) {
        id = R.id.passcode_changeRow;
        break missingId;
      }

      FrameLayout lockRow = ViewBindings.findChildViewById(rootView, R.id.passcode_lockRow);
      if (lockRow == null) {
        id = R.id.passcode_lockRow;
        break missingId;
      }

      SwitchCompat lockSwitch = ViewBindings.findChildViewById(rootView, R.id.passcode_lockSwitch);
      if (lockSwitch == null) {
        id = R.id.passcode_lockSwitch;
        break missingId;
      }

      // The root must be a FrameLayout, and the cast is reached only after all six lookups
      // succeed.
      return new PasscodeConfigureBinding((FrameLayout) rootView, autolockRow, autolockText,
          autolockValue, changeRow, lockRow, lockSwitch);
    }
    // The message carries the full resource name of the first missing id, taken from the resources
    // of rootView's context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

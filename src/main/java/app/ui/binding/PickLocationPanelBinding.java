/*
 * Binds a location picking panel whose root FrameLayout is exposed twice, through getRoot and as
 * the public panel field, and whose only looked-up child is the picked location label. inflate
 * creates the panel from its layout and bind resolves the label, throwing a NullPointerException
 * that names picked_location_label if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.itsushi.customer.R;
import androidx.viewbinding.ViewBindings;

public final class PickLocationPanelBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView pickedLocationLabel;

  /**
   * The same FrameLayout object that getRoot returns.
   */
  @NonNull
  public final FrameLayout panel;

  private PickLocationPanelBinding(@NonNull FrameLayout root,
      @NonNull TextView pickedLocationLabel, @NonNull FrameLayout panel) {
    this.root = root;
    this.pickedLocationLabel = pickedLocationLabel;
    this.panel = panel;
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
  public static PickLocationPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickLocationPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pick_location_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickLocationPanelBinding bind(@NonNull View rootView) {
    // Looks up the required child; id keeps the one reported when it is missing.
    int id;
    missingId: {
      id = R.id.picked_location_label;
      TextView pickedLocationLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pickedLocationLabel == null) {
        break missingId;
      }

      // panel needs no lookup because it is the root itself; both this cast and the one below fail
      // with ClassCastException if the root is not a FrameLayout.
      FrameLayout panel = (FrameLayout) rootView;

      return new PickLocationPanelBinding((FrameLayout) rootView, pickedLocationLabel, panel);
    }
    // Only one lookup can break out of the block, so the message here always ends with
    // ":id/picked_location_label".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

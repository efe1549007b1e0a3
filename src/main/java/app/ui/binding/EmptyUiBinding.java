/*
 * Binds the empty_ui_with_icon layout, which has a button, an icon and a label under a
 * RelativeLayout root. The root is also published as emptyContainer. inflate creates the tree and
 * delegates to bind. bind resolves the three children in a fixed order before it constructs the
 * holder, so a finished instance has a non-null reference for every field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class EmptyUiBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton emptyButton;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView emptyLabel;

  /**
   * Refers to the root view itself, not to a separate child container.
   */
  @NonNull
  public final RelativeLayout emptyContainer;

  private EmptyUiBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton emptyButton, @NonNull ImageView emptyIcon,
      @NonNull TextView emptyLabel, @NonNull RelativeLayout emptyContainer) {
    this.rootView = rootView;
    this.emptyButton = emptyButton;
    this.emptyIcon = emptyIcon;
    this.emptyLabel = emptyLabel;
    this.emptyContainer = emptyContainer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View getContentRoot() {
    return getRoot();
  }

  @NonNull
  public static EmptyUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A null parent is allowed only while attachToParent is false. Otherwise addView is called on
    // null.
    View root = inflater.inflate(R.layout.empty_ui_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyUiBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The lookups run as button, icon, label. If both the icon and the label are absent, the icon
    // check runs first, so the message names empty_icon.
    missingId: {
      AppCompatButton emptyButton = ViewBindings.findChildViewById(rootView, R.id.empty_button);
      if (emptyButton == null) {
        id = R.id.empty_button;
        break missingId;
      }

      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, R.id.empty_icon);
      if (emptyIcon == null) {
        id = R.id.empty_icon;
        break missingId;
      }

      TextView emptyLabel = ViewBindings.findChildViewById(rootView, R.id.empty_label);
      if (emptyLabel == null) {
        id = R.id.empty_label;
        break missingId;
      }

      // The cast needs a RelativeLayout root. It runs only after all three children were found.
      RelativeLayout emptyContainer = (RelativeLayout) rootView;

      return new EmptyUiBinding((RelativeLayout) rootView, emptyButton, emptyIcon, emptyLabel,
          emptyContainer);
    }
    // getResourceName returns the full package:type/entry name. It throws
    // Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

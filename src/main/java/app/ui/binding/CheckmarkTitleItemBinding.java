/*
 * Gives typed access to the icon and title of the common_li_title_checkmark layout, whose root is
 * a FrameLayout. inflate creates the views and passes the root to bind. bind resolves the icon
 * first and then the title. The first one not found aborts with a NullPointerException carrying
 * its resource name, and success yields an instance holding both views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class CheckmarkTitleItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, once both children are found.
   */
  private CheckmarkTitleItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckmarkTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone: no parent to size the root and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckmarkTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but adding the view is handled separately
    // below.
    View root = inflater.inflate(R.layout.common_li_title_checkmark, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckmarkTitleItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.common_li_icon;
      // The icon is looked up first, so if both views are absent the error names the icon's id.
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.common_li_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; a non-FrameLayout root fails here with
      // ClassCastException.
      return new CheckmarkTitleItemBinding((FrameLayout) rootView, icon, title);
    }
    // Turns the failing numeric id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the store_li_hours layout, whose root is a RelativeLayout: a status icon,
 * a service type label and a title. inflate builds the tree and passes the root to bind. bind
 * finds the three children in order, the title under the platform's android.R.id.title rather than
 * an app id. The first absent child becomes a NullPointerException naming its id, and success
 * returns an instance holding all three.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class StoreHoursItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final TextView serviceType;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind, with views that were all found.
   */
  private StoreHoursItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView statusIcon, @NonNull TextView serviceType,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.statusIcon = statusIcon;
    this.serviceType = serviceType;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreHoursItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreHoursItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params may come from parent, but the view is attached only in the step below.
    View root = inflater.inflate(R.layout.store_li_hours, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreHoursItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.open_status;
      // The status icon uses the open_status id; its lookup runs first, so it is the one reported
      // if several views are absent.
      AppCompatImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.service_type;
      TextView serviceType = ViewBindings.findChildViewById(rootView, id);
      if (serviceType == null) {
        break missingId;
      }

      // The title uses the platform id from android.R, so the layout must tag that view with the
      // framework's title id.
      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every lookup succeeds.
      return new StoreHoursItemBinding((RelativeLayout) rootView, statusIcon, serviceType, title);
    }
    // getResourceName also resolves the platform id, so a missing title is reported under the
    // android package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

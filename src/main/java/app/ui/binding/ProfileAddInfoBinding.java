/*
 * Gives typed access to the profile_f_add_info layout: a FrameLayout root with a content
 * LinearLayout, an info type label and a frame that holds the value. inflate builds the tree and
 * defers to bind. bind resolves the three children in order and throws a NullPointerException
 * naming the first absent id. Success returns an instance whose final fields keep those views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class ProfileAddInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentUi;

  @NonNull
  public final TextView infoType;

  @NonNull
  public final FrameLayout valueContainer;

  /**
   * Instances are created only in bind, after every child is found.
   */
  private ProfileAddInfoBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentUi,
      @NonNull TextView infoType, @NonNull FrameLayout valueContainer) {
    this.rootView = rootView;
    this.contentUi = contentUi;
    this.infoType = infoType;
    this.valueContainer = valueContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileAddInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileAddInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent given and attach false, the root gets layout params from parent but stays
    // unattached until the step below.
    View root = inflater.inflate(R.layout.profile_f_add_info, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileAddInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content_ui;
      // content_ui is checked first; a lookup that returns null ends the block with this id.
      LinearLayout contentUi = ViewBindings.findChildViewById(rootView, id);
      if (contentUi == null) {
        break missingId;
      }

      id = R.id.infoType;
      TextView infoType = ViewBindings.findChildViewById(rootView, id);
      if (infoType == null) {
        break missingId;
      }

      id = R.id.valueContainer;
      // valueContainer is typed as a FrameLayout; a view of another class under that id fails the
      // assignment with ClassCastException instead of the missing-view path.
      FrameLayout valueContainer = ViewBindings.findChildViewById(rootView, id);
      if (valueContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the cast runs only once all lookups pass.
      return new ProfileAddInfoBinding((FrameLayout) rootView, contentUi, infoType,
          valueContainer);
    }
    // The message carries the resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

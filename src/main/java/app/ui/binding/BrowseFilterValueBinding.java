/*
 * Holds typed references to one row of the browse_li_filter_value layout: the check image, the
 * name text and the FrameLayout root, which is exposed again as rowContainer. inflate builds the
 * view tree and hands its root to bind. bind finds both children, casts the root and calls the
 * private constructor, or throws if a child is missing.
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
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class BrowseFilterValueBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView rowChecked;

  @NonNull
  public final TextView rowName;

  /**
   * Same object as the root returned by getRoot, exposed under a public field name.
   */
  @NonNull
  public final FrameLayout rowContainer;

  private BrowseFilterValueBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView rowChecked, @NonNull TextView rowName,
      @NonNull FrameLayout rowContainer) {
    this.rootView = rootView;
    this.rowChecked = rowChecked;
    this.rowName = rowName;
    this.rowContainer = rowContainer;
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
  public static BrowseFilterValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowseFilterValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null. The row is added only after inflation,
    // and bind still runs on the row's own root, not on the parent.
    View root = inflater.inflate(R.layout.browse_li_filter_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowseFilterValueBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break out of this labelled block skips the return and falls through to the throw below.
    // Reaching the return means every child was found.
    missingId: {
      AppCompatImageView rowChecked = ViewBindings.findChildViewById(rootView, R.id.rowChecked);
      if (rowChecked == null) {
        id = R.id.rowChecked;
        break missingId;
      }

      TextView rowName = ViewBindings.findChildViewById(rootView, R.id.rowName);
      if (rowName == null) {
        id = R.id.rowName;
        break missingId;
      }

      // The root doubles as the container, so bind needs a FrameLayout root. Any other type fails
      // with ClassCastException once both children were found.
      FrameLayout rowContainer = (FrameLayout) rootView;

      return new BrowseFilterValueBinding((FrameLayout) rootView, rowChecked, rowName, rowContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

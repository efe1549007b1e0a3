/*
 * Holds typed references to the views of the browse_li_header layout, which are a FrameLayout root
 * and one TextView. Both inflate overloads end in bind. bind looks the text view up by id and
 * throws if it is absent, so a returned binding always has every field set.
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

public final class BrowseHeaderBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rowContainer;

  @NonNull
  public final TextView rowName;

  private BrowseHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView rowName,
      @NonNull FrameLayout rowContainer) {
    this.rootView = rootView;
    this.rowName = rowName;
    this.rowContainer = rowContainer;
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
  public static BrowseHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // done by hand below. If attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.browse_li_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowseHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rowName;
      TextView rowName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowName == null) {
        break missingId;
      }

      // No lookup is made for rowContainer. The root itself, cast to FrameLayout, serves as
      // rowContainer, so getRoot() and rowContainer are the same object. A root of any other type
      // throws ClassCastException.
      FrameLayout rowContainer = (FrameLayout) rootView;

      return new BrowseHeaderBinding(rowContainer, rowName, rowContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the store_v_filter_button layout, in which a filter icon ImageView and a count TextView
 * sit inside a FrameLayout root. That root is also exposed as toolbar. bind casts the root first
 * and then finds toolbar_filter and toolbar_filterCount in that order, throwing on the first
 * missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

public final class StoreFilterButtonBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView filterCount;

  @NonNull
  public final ImageView filterIcon;

  /**
   * toolbar is an alias of the root, not a child view. getRoot() and toolbar return the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout toolbar;

  private StoreFilterButtonBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout toolbar,
      @NonNull ImageView filterIcon, @NonNull TextView filterCount) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.filterIcon = filterIcon;
    this.filterCount = filterCount;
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
  public static StoreFilterButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreFilterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.store_v_filter_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreFilterButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes before any id is assigned. A wrong root type therefore ends in
      // ClassCastException, never in the missing-view message.
      FrameLayout toolbar = (FrameLayout) rootView;

      id = R.id.toolbar_filter;
      ImageView filterIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_filterCount;
      TextView filterCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filterCount == null) {
        break missingId;
      }

      // toolbar fills both the private root and the public toolbar field.
      return new StoreFilterButtonBinding(toolbar, toolbar, filterIcon, filterCount);
    }
    // id here is either R.id.toolbar_filter or R.id.toolbar_filterCount, whichever lookup failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

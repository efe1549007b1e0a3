/*
 * Holds typed references to a filter button layout: a FrameLayout root, an icon image and a count
 * text. Callers either build the layout through inflate, which ends by calling bind, or pass an
 * existing view straight to bind. bind checks every required child before creating the binding, so
 * a returned binding never has an absent view.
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
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

/**
 * View binding for the common_v_filter_button layout.
 */
public final class FilterButtonBinding {
  /**
   * Holds the same FrameLayout as the public root field, because bind passes the cast root for
   * both arguments; getRootLayout and getRoot read this copy.
   */
  private final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final TextView filterCount;

  private FilterButtonBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout root,
      @NonNull ImageView filterIcon, @NonNull TextView filterCount) {
    this.rootLayout = rootLayout;
    this.root = root;
    this.filterIcon = filterIcon;
    this.filterCount = filterCount;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static FilterButtonBinding bind(@NonNull View rootView) {
    FrameLayout root;
    ImageView filterIcon;
    TextView filterCount;
    int id;
    
    // The root is cast before any child lookup, so a root of another type fails with
    // ClassCastException even if both children exist.
    root = (FrameLayout) rootView;
    
    // Lookups run in field order and the first absent id ends bind with a NullPointerException
    // naming it; a layout lacking both children reports only toolbar_filter.
    id = R.id.toolbar_filter;
    filterIcon = ViewBindings.findChildViewById(rootView, id);
    if (filterIcon == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    id = R.id.toolbar_filterCount;
    filterCount = ViewBindings.findChildViewById(rootView, id);
    if (filterCount == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    return new FilterButtonBinding(root, root, filterIcon, filterCount);
  }

  /**
   * Inflates a new view hierarchy from the specified context.
   */
  @NonNull
  public static FilterButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified context and parent. If attachToParent is
   * true, the returned hierarchy is attached to the parent.
   */
  @NonNull
  public static FilterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still given while attachToRoot is false so the inflater can build layout
    // params for that parent type. Attaching is done separately so bind always gets the inflated
    // root. With attachToParent true the parent must not be null, and since addView runs before
    // bind, a missing child throws after the root was already added.
    View root = inflater.inflate(R.layout.common_v_filter_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

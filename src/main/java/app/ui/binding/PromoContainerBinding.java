/*
 * Binds the promo_f_container layout, in which a ViewPager2, a TabLayout and a FrameLayout named
 * dialogContainer sit inside a FrameLayout root. inflate and bind share the same checks. They
 * resolve pager, tabs and dialog container in that order and throw on the first id that cannot be
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

public final class PromoContainerBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * dialogContainer is a child looked up by the id dialogContainer. It is distinct from the root,
   * even though both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabs;

  private PromoContainerBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 pager,
      @NonNull TabLayout tabs, @NonNull FrameLayout dialogContainer) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabs = tabs;
    this.dialogContainer = dialogContainer;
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
  public static PromoContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here, which keeps the inflater from adding the view.
    // addView below is the only attach.
    View root = inflater.inflate(R.layout.promo_f_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids container_pager and container_tabs differ from the field names pager and tabs, and
      // only the ids are used for lookup.
      id = R.id.container_pager;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.container_tabs;
      TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.dialogContainer;
      FrameLayout dialogContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      return new PromoContainerBinding((FrameLayout) rootView, pager, tabs, dialogContainer);
    }
    // id holds the last id assigned before the break, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

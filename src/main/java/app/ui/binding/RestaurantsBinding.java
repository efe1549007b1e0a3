/*
 * Binds restaurants_f: a FrameLayout root holding a floating add button, a collapsing toolbar, a
 * backdrop ImageView, a Toolbar, a TabLayout, an AppBarLayout, a placeholder TextView and a
 * ViewPager. Both inflate overloads pass through bind, which resolves eight ids one after another
 * and either returns a fully populated instance or throws. Each public field is final and set once
 * in the private constructor, so callers can read them without null checks for as long as they
 * hold the binding.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.mirotra.customer.core.common.views.SixteenToNineCollapsingToolbar;
import com.yumasoft.ypos.itsushi.customer.R;

/**
 * A class used to access your view bindings.
 */
public final class RestaurantsBinding implements ViewBinding {
  /**
   * Kept private; getRoot is the only way out.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final SixteenToNineCollapsingToolbar collapsingToolbar;

  @NonNull
  public final ImageView mainBackdrop;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TabLayout slidingTabs;

  @NonNull
  public final AppBarLayout storeAppBarLayout;

  @NonNull
  public final TextView storePlaceholderText;

  @NonNull
  public final ViewPager viewPager;

  /**
   * bind is the only caller, and its argument order must match this parameter order; several
   * parameters share view types, so a swap would still compile.
   */
  private RestaurantsBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton addButton,
      @NonNull SixteenToNineCollapsingToolbar collapsingToolbar, @NonNull ImageView mainBackdrop,
      @NonNull Toolbar mainToolbar, @NonNull TabLayout slidingTabs,
      @NonNull AppBarLayout storeAppBarLayout, @NonNull TextView storePlaceholderText,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.collapsingToolbar = collapsingToolbar;
    this.mainBackdrop = mainBackdrop;
    this.mainToolbar = mainToolbar;
    this.slidingTabs = slidingTabs;
    this.storeAppBarLayout = storeAppBarLayout;
    this.storePlaceholderText = storePlaceholderText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestaurantsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; addView runs when attachToParent is true and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.restaurants_f, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantsBinding bind(@NonNull View rootView) {
    // Lookups run addButton, collapsingToolbar, main_backdrop, main_toolbar, sliding_tabs,
    // store_appBarLayout, store_placeholderText, then viewpager; for example, if sliding_tabs and
    // viewpager are both absent, the break after sliding_tabs leaves id at R.id.sliding_tabs and
    // only that name appears in the error.
    int id;
    missingId: {
      id = R.id.addButton;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      SixteenToNineCollapsingToolbar collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.main_backdrop;
      ImageView mainBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (mainBackdrop == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.sliding_tabs;
      TabLayout slidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabs == null) {
        break missingId;
      }

      id = R.id.store_appBarLayout;
      AppBarLayout storeAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeAppBarLayout == null) {
        break missingId;
      }

      id = R.id.store_placeholderText;
      TextView storePlaceholderText = ViewBindings.findChildViewById(rootView, id);
      if (storePlaceholderText == null) {
        break missingId;
      }

      // The resource is named viewpager while the field is viewPager; the resource name is what
      // the error message shows.
      id = R.id.viewpager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root cast throws ClassCastException
      // unless the root is a FrameLayout.
      return new RestaurantsBinding((FrameLayout) rootView, addButton, collapsingToolbar,
          mainBackdrop, mainToolbar, slidingTabs, storeAppBarLayout, storePlaceholderText,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the home screen layout's views to public fields, including four included sub-layouts that
 * each get their own binding object. inflate creates the layout and passes its root to bind. bind
 * looks up each child in turn; for an included layout it calls that layout's own bind, which
 * checks that layout's required views as well. Any lookup that returns null ends the search and
 * throws with the missing view's resource name. The root is stored twice, as the private root and
 * as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yumasoft.ypos.itsushi.customer.R;

public final class HomeScreenBinding {
  /**
   * Same object as contentLayout; both fields are set from one reference in bind.
   */
  private final LinearLayout rootView;

  public final FloatingActionButton floatingButton;

  public final EmptyUiBinding emptyUiWithIcon;

  public final ErrorUiBinding errorUi;

  public final RecyclerView homeScreenList;

  public final LinearLayout contentLayout;

  public final LoadingLabelBinding loadingUiLabelOnly;

  public final SwipeRefreshLayout swipeRefresh;

  public final BaseToolbarBinding toolbar;

  private HomeScreenBinding(final LinearLayout rootView,
      final FloatingActionButton floatingButton, final EmptyUiBinding emptyUiWithIcon,
      final ErrorUiBinding errorUi, final RecyclerView homeScreenList,
      final LinearLayout contentLayout, final LoadingLabelBinding loadingUiLabelOnly,
      final SwipeRefreshLayout swipeRefresh, final BaseToolbarBinding toolbar) {
    this.rootView = rootView;
    this.floatingButton = floatingButton;
    this.emptyUiWithIcon = emptyUiWithIcon;
    this.errorUi = errorUi;
    this.homeScreenList = homeScreenList;
    this.contentLayout = contentLayout;
    this.loadingUiLabelOnly = loadingUiLabelOnly;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  public View getRootView() {
    return getRoot();
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static HomeScreenBinding bind(final View rootView) {
    int id;
    missingId:
    {
      id = R.id.cq_sdk_float_button;
      FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingButton == null) {
        break missingId;
      }

      id = R.id.empty_ui_with_icon;
      // Fetched as a plain View because the field holds a nested binding. EmptyUiBinding.bind
      // below wraps it and can itself throw if the included layout lacks its own required views.
      View emptyUiWithIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyUiWithIcon == null) {
        break missingId;
      }
      EmptyUiBinding binding_emptyUiWithIcon = EmptyUiBinding.bind(emptyUiWithIcon);

      id = R.id.error_ui;
      View errorUi = ViewBindings.findChildViewById(rootView, id);
      if (errorUi == null) {
        break missingId;
      }
      ErrorUiBinding binding_errorUi = ErrorUiBinding.bind(errorUi);

      id = R.id.home_screen_list;
      RecyclerView homeScreenList = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenList == null) {
        break missingId;
      }

      // The root is taken directly, not looked up by id, because the lookup helper searches only
      // the root's children. The cast comes after four lookups, so a missing earlier view is
      // reported before a wrong root type could throw ClassCastException.
      var contentLayout = (LinearLayout) rootView;

      id = R.id.loading_ui_label_only;
      View loadingUiLabelOnly = ViewBindings.findChildViewById(rootView, id);
      if (loadingUiLabelOnly == null) {
        break missingId;
      }
      LoadingLabelBinding binding_loadingUiLabelOnly = LoadingLabelBinding.bind(loadingUiLabelOnly);

      // The field is named swipeRefresh, but the id searched is refresh.
      id = R.id.refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      BaseToolbarBinding binding_toolbar = BaseToolbarBinding.bind(toolbar);

      // contentLayout is passed as both the root argument and the contentLayout argument, so
      // getRoot() and the contentLayout field return the same LinearLayout.
      return new HomeScreenBinding(contentLayout, floatingButton, binding_emptyUiWithIcon,
          binding_errorUi, homeScreenList, contentLayout, binding_loadingUiLabelOnly, swipeRefresh,
          binding_toolbar);
    }
    // id holds the last id tried, which is the missing one because each assignment directly
    // precedes its lookup.
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static HomeScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HomeScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the new root rather than parent, while still
    // using parent for layout parameters. Attaching is then done explicitly.
    final var root = inflater.inflate(R.layout.home_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds a store list container: a FrameLayout root holding a fragment holder, a full-screen
 * holder, loading and error holders, an error panel with its label and retry button, and an app
 * bar search panel. inflate builds the tree from the layout and passes it to bind. bind resolves
 * the eight children by id in a fixed order and returns a holder whose fields are all non-null, or
 * throws naming the first id it could not find. The holder only exposes these views and keeps no
 * other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.appbar.AppBarLayout;
import com.yumasoft.ypos.itsushi.customer.R;
import androidx.viewbinding.ViewBindings;

public final class StoreListHolderBinding {
  private final FrameLayout rootView;

  public final TextView errorLabel;

  /**
   * A RelativeLayout under error_ui, separate from the FrameLayout holderErrorUi under
   * holder_errorUi; bind requires both.
   */
  public final RelativeLayout errorUi;

  /**
   * fragmentHolder, fullScreenHolder, holderErrorUi and holderLoadingUi share the FrameLayout type
   * and sit next to each other in the constructor, so their argument order must not be swapped.
   */
  public final FrameLayout fragmentHolder;

  public final FrameLayout fullScreenHolder;

  public final FrameLayout holderErrorUi;

  public final FrameLayout holderLoadingUi;

  public final AppBarLayout searchPanelParent;

  public final AppCompatButton tryAgainButton;

  private StoreListHolderBinding(FrameLayout rootView, TextView errorLabel, RelativeLayout errorUi,
      FrameLayout fragmentHolder, FrameLayout fullScreenHolder, FrameLayout holderErrorUi,
      FrameLayout holderLoadingUi, AppBarLayout searchPanelParent, AppCompatButton tryAgainButton) {
    this.rootView = rootView;
    this.errorLabel = errorLabel;
    this.errorUi = errorUi;
    this.fragmentHolder = fragmentHolder;
    this.fullScreenHolder = fullScreenHolder;
    this.holderErrorUi = holderErrorUi;
    this.holderLoadingUi = holderLoadingUi;
    this.searchPanelParent = searchPanelParent;
    this.tryAgainButton = tryAgainButton;
  }

  public View getRoot() {
    return getRootView();
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  /**
   * id is set before each lookup so a break leaves the failing id for the message. For example, if
   * fragmentHolder is absent, error_label and error_ui are found first and the exception names
   * fragmentHolder, whatever else is missing. Each lookup is cast at once, so a view of another
   * class under a known id throws ClassCastException at that step instead.
   */
  public static StoreListHolderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.error_label;
      TextView errorLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorLabel == null) {
        break missingId;
      }

      id = R.id.error_ui;
      RelativeLayout errorUi = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorUi == null) {
        break missingId;
      }

      id = R.id.fragmentHolder;
      FrameLayout fragmentHolder = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentHolder == null) {
        break missingId;
      }

      id = R.id.fullScreenHolder;
      FrameLayout fullScreenHolder = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullScreenHolder == null) {
        break missingId;
      }

      id = R.id.holder_errorUi;
      FrameLayout holderErrorUi = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (holderErrorUi == null) {
        break missingId;
      }

      id = R.id.holder_loadingUi;
      FrameLayout holderLoadingUi = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (holderLoadingUi == null) {
        break missingId;
      }

      id = R.id.searchPanelParent;
      AppBarLayout searchPanelParent = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchPanelParent == null) {
        break missingId;
      }

      id = R.id.try_again_button;
      AppCompatButton tryAgainButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The root must be a FrameLayout for this cast to
      // succeed.
      return new StoreListHolderBinding((FrameLayout) rootView, errorLabel, errorUi, fragmentHolder,
          fullScreenHolder, holderErrorUi, holderLoadingUi, searchPanelParent, tryAgainButton);
    }
    // getResourceName gives a name of the form package:type/entry, which ends up in the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static StoreListHolderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StoreListHolderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed for layout params only. The view is added afterwards, and only when
    // attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.browse_f_store_list_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds the views of the fragment-holder layout to typed public fields, so callers avoid repeated
 * lookups and casts. Callers either use an inflate overload, which creates the layout and hands
 * its root to bind, or call bind directly on a root they already have. bind looks up each required
 * child in a fixed order and builds the binding only once all of them are found. The first absent
 * view ends the search and throws an exception naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yumasoft.ypos.itsushi.customer.R;

public final class FragmentsHolderBinding {
  /**
   * The private root, exposed through getRoot so that its static type stays FrameLayout.
   */
  private final FrameLayout rootView;

  public final FloatingActionButton floatingButton;

  public final FrameLayout dialogContainer;

  public final TextView errorLabel;

  public final RelativeLayout errorUi;

  public final FrameLayout fragmentHolder;

  public final FrameLayout holderErrorUi;

  public final FrameLayout holderLoadingUi;

  public final AppCompatButton tryAgainButton;

  private FragmentsHolderBinding(final FrameLayout rootView,
      final FloatingActionButton floatingButton, final FrameLayout dialogContainer,
      final TextView errorLabel, final RelativeLayout errorUi, final FrameLayout fragmentHolder,
      final FrameLayout holderErrorUi, final FrameLayout holderLoadingUi,
      final AppCompatButton tryAgainButton) {
    this.rootView = rootView;
    this.floatingButton = floatingButton;
    this.dialogContainer = dialogContainer;
    this.errorLabel = errorLabel;
    this.errorUi = errorUi;
    this.fragmentHolder = fragmentHolder;
    this.holderErrorUi = holderErrorUi;
    this.holderLoadingUi = holderLoadingUi;
    this.tryAgainButton = tryAgainButton;
  }

  public View getRootView() {
    return getRoot();
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentsHolderBinding bind(final View rootView) {
    // Each id is assigned just before its lookup, so after any break this still holds the id of
    // the view that was missing.
    int id;
    // Every failed lookup breaks out of this labelled block to the shared error path, so the
    // constructor runs only when all eight children exist.
    missingId:
    {
      id = R.id.cq_sdk_float_button;
      FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingButton == null) {
        break missingId;
      }

      id = R.id.dialogContainer;
      FrameLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.error_label;
      TextView errorLabel = ViewBindings.findChildViewById(rootView, id);
      if (errorLabel == null) {
        break missingId;
      }

      id = R.id.error_ui;
      RelativeLayout errorUi = ViewBindings.findChildViewById(rootView, id);
      if (errorUi == null) {
        break missingId;
      }

      id = R.id.fragmentHolder;
      FrameLayout fragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHolder == null) {
        break missingId;
      }

      id = R.id.holder_errorUi;
      FrameLayout holderErrorUi = ViewBindings.findChildViewById(rootView, id);
      if (holderErrorUi == null) {
        break missingId;
      }

      id = R.id.holder_loadingUi;
      FrameLayout holderLoadingUi = ViewBindings.findChildViewById(rootView, id);
      if (holderLoadingUi == null) {
        break missingId;
      }

      id = R.id.try_again_button;
      AppCompatButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds, so a root that is not a FrameLayout
      // fails with ClassCastException rather than the missing-view error.
      return new FragmentsHolderBinding((FrameLayout) rootView, floatingButton, dialogContainer,
          errorLabel, errorUi, fragmentHolder, holderErrorUi, holderLoadingUi, tryAgainButton);
    }
    // getResourceName turns the int id into its full "package:type/entry" name, so the message
    // identifies exactly which view is absent.
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentsHolderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentsHolderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater still uses parent for the root's layout parameters but
    // returns the new root instead of parent. Attaching by hand afterwards keeps bind working on
    // the inflated root.
    final var root = inflater.inflate(R.layout.base_f_fragments_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds the order_free_items layout: a FrameLayout root holding accept and cancel buttons, a
 * button row, a content area and a RecyclerView of items. inflate creates the view tree and hands
 * it to bind, which looks up the five children by id in order and throws a NullPointerException
 * naming the first one it cannot find. getRoot delegates to getRootView, which returns the root
 * typed as FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderFreeItemsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton acceptFreeChooseButton;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final AppCompatButton cancelFreeChooseButton;

  @NonNull
  public final RelativeLayout contentUi;

  @NonNull
  public final RecyclerView freeItemsRecyclerView;

  private OrderFreeItemsBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton acceptFreeChooseButton, @NonNull LinearLayout buttonLayout,
      @NonNull AppCompatButton cancelFreeChooseButton, @NonNull RelativeLayout contentUi,
      @NonNull RecyclerView freeItemsRecyclerView) {
    this.rootView = rootView;
    this.acceptFreeChooseButton = acceptFreeChooseButton;
    this.buttonLayout = buttonLayout;
    this.cancelFreeChooseButton = cancelFreeChooseButton;
    this.contentUi = contentUi;
    this.freeItemsRecyclerView = freeItemsRecyclerView;
  }

  /**
   * Gives the same object as getRootView, widened to View.
   */
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static OrderFreeItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFreeItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root its layout parameters; the
    // manual addView then requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.order_free_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderFreeItemsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is reassigned before every lookup. If buttonLayout is missing, for example, the break
    // leaves id at R.id.buttonLayout, and the cancel button, content area and list are never
    // searched.
    missingId: {
      id = R.id.accept_free_choose_button;
      AppCompatButton acceptFreeChooseButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptFreeChooseButton == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cancel_free_choose_button;
      AppCompatButton cancelFreeChooseButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelFreeChooseButton == null) {
        break missingId;
      }

      id = R.id.content_ui;
      RelativeLayout contentUi = ViewBindings.findChildViewById(rootView, id);
      if (contentUi == null) {
        break missingId;
      }

      id = R.id.free_items_recycler_view;
      RecyclerView freeItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (freeItemsRecyclerView == null) {
        break missingId;
      }

      // All five children were found; if the layout's root is not a FrameLayout, this cast throws
      // ClassCastException.
      return new OrderFreeItemsBinding((FrameLayout) rootView, acceptFreeChooseButton,
          buttonLayout, cancelFreeChooseButton, contentUi, freeItemsRecyclerView);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

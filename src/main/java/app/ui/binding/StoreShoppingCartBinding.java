/*
 * Binds the store_f_shopping_cart layout: a FrameLayout root with a RecyclerView of order items, a
 * content area, a button row and cancel, checkout and menu buttons. inflate builds the tree and
 * hands it to bind, which finds the six children by id in order and throws a NullPointerException
 * with the resource name of the first missing one. getRoot widens the FrameLayout returned by
 * getRootView to View.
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

public final class StoreShoppingCartBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatButton checkoutButton;

  @NonNull
  public final RelativeLayout contentUi;

  @NonNull
  public final AppCompatButton menuButton;

  @NonNull
  public final RecyclerView orderItems;

  private StoreShoppingCartBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull AppCompatButton cancelButton,
      @NonNull AppCompatButton checkoutButton, @NonNull RelativeLayout contentUi,
      @NonNull AppCompatButton menuButton, @NonNull RecyclerView orderItems) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.cancelButton = cancelButton;
    this.checkoutButton = checkoutButton;
    this.contentUi = contentUi;
    this.menuButton = menuButton;
    this.orderItems = orderItems;
  }

  /**
   * Same object as getRootView, returned as a plain View.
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
  public static StoreShoppingCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreShoppingCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sets the root's layout parameters here. When requested, attaching is done
    // afterwards by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.store_f_shopping_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreShoppingCartBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is updated before each of the six lookups, so whichever check breaks first leaves its own
    // id behind. If checkoutButton is missing, the message names it, and content_ui, menuButton
    // and orderItems are skipped.
    missingId: {
      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.checkoutButton;
      AppCompatButton checkoutButton = ViewBindings.findChildViewById(rootView, id);
      if (checkoutButton == null) {
        break missingId;
      }

      id = R.id.content_ui;
      RelativeLayout contentUi = ViewBindings.findChildViewById(rootView, id);
      if (contentUi == null) {
        break missingId;
      }

      id = R.id.menuButton;
      AppCompatButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.orderItems;
      RecyclerView orderItems = ViewBindings.findChildViewById(rootView, id);
      if (orderItems == null) {
        break missingId;
      }

      // Built only after all six lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new StoreShoppingCartBinding((FrameLayout) rootView, buttonLayout, cancelButton,
          checkoutButton, contentUi, menuButton, orderItems);
    }
    // getResourceName maps the saved int id to its package:type/name string for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

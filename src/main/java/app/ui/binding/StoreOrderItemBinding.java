/*
 * Binds store_li_order_item: a FrameLayout root with twelve child views made up of plain and
 * AppCompat text views, an ImageView, an ImageButton, a FrameLayout, a LinearLayout and two
 * ScalingButtons. bind resolves all twelve ids in a fixed order before constructing the object, so
 * any missing child stops binding with a NullPointerException naming it. The constructor is
 * private and every field is final, so inflate and bind are the only ways to get an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirotra.customer.core.common.views.ScalingButton;
import com.yumasoft.ypos.itsushi.customer.R;

/**
 * A class used to access your view bindings.
 */
public final class StoreOrderItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cartIconPlaceholder;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout editQuantityLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout itemClickableArea;

  /**
   * itemNote is an ImageButton while note further down is a TextView; they come from different
   * ids.
   */
  @NonNull
  public final ImageButton itemNote;

  @NonNull
  public final AppCompatTextView itemPrice;

  /**
   * ScalingButton is a custom view class; the lookup result is cast to it, so a view of another
   * class under this id throws ClassCastException.
   */
  @NonNull
  public final ScalingButton menuItemAdd;

  @NonNull
  public final TextView menuItemCount;

  @NonNull
  public final ScalingButton menuItemRemove;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView note;

  private StoreOrderItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cartIconPlaceholder, @NonNull TextView description,
      @NonNull LinearLayout editQuantityLayout, @NonNull ImageView icon,
      @NonNull FrameLayout itemClickableArea, @NonNull ImageButton itemNote,
      @NonNull AppCompatTextView itemPrice, @NonNull ScalingButton menuItemAdd,
      @NonNull TextView menuItemCount, @NonNull ScalingButton menuItemRemove, @NonNull TextView name,
      @NonNull TextView note) {
    this.rootView = rootView;
    this.cartIconPlaceholder = cartIconPlaceholder;
    this.description = description;
    this.editQuantityLayout = editQuantityLayout;
    this.icon = icon;
    this.itemClickableArea = itemClickableArea;
    this.itemNote = itemNote;
    this.itemPrice = itemPrice;
    this.menuItemAdd = menuItemAdd;
    this.menuItemCount = menuItemCount;
    this.menuItemRemove = menuItemRemove;
    this.name = name;
    this.note = note;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; an explicit addView follows only when attachToParent is true, and it
    // fails on a null parent.
    View root = inflater.inflate(R.layout.store_li_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreOrderItemBinding bind(@NonNull View rootView) {
    // The order of checks decides which id is reported; for example, with item_note and name both
    // missing, the break after item_note leaves id at R.id.item_note.
    int id;
    missingId: {
      id = R.id.cart_iconPlaceholder;
      TextView cartIconPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (cartIconPlaceholder == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.editQuantityLayout;
      LinearLayout editQuantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (editQuantityLayout == null) {
        break missingId;
      }

      // As in the expected-time binding, this id constant comes from a library's R class; only its
      // integer value matters to the lookup.
      id = com.yalantis.ucrop.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.itemClickableArea;
      FrameLayout itemClickableArea = ViewBindings.findChildViewById(rootView, id);
      if (itemClickableArea == null) {
        break missingId;
      }

      id = R.id.item_note;
      ImageButton itemNote = ViewBindings.findChildViewById(rootView, id);
      if (itemNote == null) {
        break missingId;
      }

      id = R.id.item_price;
      AppCompatTextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.menuItemAdd;
      ScalingButton menuItemAdd = ViewBindings.findChildViewById(rootView, id);
      if (menuItemAdd == null) {
        break missingId;
      }

      id = R.id.menuItemCount;
      TextView menuItemCount = ViewBindings.findChildViewById(rootView, id);
      if (menuItemCount == null) {
        break missingId;
      }

      id = R.id.menuItemRemove;
      ScalingButton menuItemRemove = ViewBindings.findChildViewById(rootView, id);
      if (menuItemRemove == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      // Seven of these arguments are TextView or a subclass, so swapping two of them would still
      // compile but bind the wrong views; the order must match the constructor's.
      return new StoreOrderItemBinding((FrameLayout) rootView, cartIconPlaceholder, description,
          editQuantityLayout, icon, itemClickableArea, itemNote, itemPrice, menuItemAdd,
          menuItemCount, menuItemRemove, name, note);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

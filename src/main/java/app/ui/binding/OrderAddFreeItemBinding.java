/*
 * Binds the order_add_free_item layout to typed fields: a RelativeLayout root with ten required
 * children, among them add and remove buttons, a counter, an image card, name and count labels and
 * a separator. inflate creates the tree and delegates to bind, which finds each child by id in a
 * fixed order. The first child that cannot be found ends the search and is reported by its
 * resource name in a NullPointerException, so a binding is built only when all ten are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.mirotra.customer.core.common.views.ScalingButton;
import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderAddFreeItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView auxLabel;

  @NonNull
  public final ScalingButton modifierAdd;

  @NonNull
  public final ScalingButton modifierRemove;

  @NonNull
  public final LinearLayout counter;

  @NonNull
  public final CardView itemImageLayout;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final ImageView modifierIcon;

  @NonNull
  public final TextView modifierPlaceholder;

  @NonNull
  public final TextView modifiersCount;

  @NonNull
  public final View separator;

  /**
   * Only bind calls this, after every lookup has returned a non-null view, so each public field is
   * set once and is never null.
   */
  private OrderAddFreeItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView auxLabel,
      @NonNull ScalingButton modifierAdd, @NonNull ScalingButton modifierRemove,
      @NonNull LinearLayout counter, @NonNull CardView itemImageLayout,
      @NonNull TextView itemName, @NonNull ImageView modifierIcon,
      @NonNull TextView modifierPlaceholder, @NonNull TextView modifiersCount,
      @NonNull View separator) {
    this.rootView = rootView;
    this.auxLabel = auxLabel;
    this.modifierAdd = modifierAdd;
    this.modifierRemove = modifierRemove;
    this.counter = counter;
    this.itemImageLayout = itemImageLayout;
    this.itemName = itemName;
    this.modifierIcon = modifierIcon;
    this.modifierPlaceholder = modifierPlaceholder;
    this.modifiersCount = modifiersCount;
    this.separator = separator;
  }

  /**
   * Returns the same object as getRoot, typed as a plain View.
   */
  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderAddFreeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderAddFreeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters to the root. Attaching happens afterwards
    // by hand so that bind always receives the root itself, and attachToParent set to true with a
    // null parent throws in addView.
    View root = inflater.inflate(R.layout.order_add_free_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderAddFreeItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each step sets id before its lookup, so on break id names the view that was missing.
    // Example: if aux_label is found but commonModifierAdd is not, the block exits with id equal
    // to R.id.commonModifierAdd and the remaining eight lookups are skipped.
    missingId: {
      id = R.id.aux_label;
      TextView auxLabel = ViewBindings.findChildViewById(rootView, id);
      if (auxLabel == null) {
        break missingId;
      }

      // The two buttons are found by the ids commonModifierAdd and commonModifierRemove but are
      // stored as modifierAdd and modifierRemove.
      id = R.id.commonModifierAdd;
      ScalingButton modifierAdd = ViewBindings.findChildViewById(rootView, id);
      if (modifierAdd == null) {
        break missingId;
      }

      id = R.id.commonModifierRemove;
      ScalingButton modifierRemove = ViewBindings.findChildViewById(rootView, id);
      if (modifierRemove == null) {
        break missingId;
      }

      id = R.id.counter;
      LinearLayout counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.item_imageLayout;
      CardView itemImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemImageLayout == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.modifier_icon;
      ImageView modifierIcon = ViewBindings.findChildViewById(rootView, id);
      if (modifierIcon == null) {
        break missingId;
      }

      id = R.id.modifier_placeholder;
      TextView modifierPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (modifierPlaceholder == null) {
        break missingId;
      }

      id = R.id.modifiersCount;
      TextView modifiersCount = ViewBindings.findChildViewById(rootView, id);
      if (modifiersCount == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here; a different root type throws ClassCastException
      // only after all ten lookups have passed.
      return new OrderAddFreeItemBinding((RelativeLayout) rootView, auxLabel, modifierAdd,
          modifierRemove, counter, itemImageLayout, itemName, modifierIcon, modifierPlaceholder,
          modifiersCount, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

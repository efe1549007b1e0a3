/*
 * Gives typed access to the five child views of the restaurant_li_modifier_group layout, whose
 * root is a FrameLayout: an icon, a name, a price, a quantity and a selected label. inflate
 * creates the tree and calls bind. bind looks the children up in a fixed order and keeps the
 * current id in id. The first absent child breaks out of the block and becomes a
 * NullPointerException naming that id; once all five are found, an instance holding them is
 * returned.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

/**
 * Its final fields hold views that bind checked for non-null.
 */
public final class ModifierGroupItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView groupIcon;

  @NonNull
  public final TextView name;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView selectedLabel;

  /**
   * Private; bind supplies each argument only after its lookup succeeded.
   */
  private ModifierGroupItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView groupIcon,
      @NonNull TextView name, @NonNull AppCompatTextView price, @NonNull TextView quantity,
      @NonNull TextView selectedLabel) {
    this.rootView = rootView;
    this.groupIcon = groupIcon;
    this.name = name;
    this.price = price;
    this.quantity = quantity;
    this.selectedLabel = selectedLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifierGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifierGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; parent only provides layout params, and adding happens
    // below.
    View root = inflater.inflate(R.layout.restaurant_li_modifier_group, parent, false);
    // When true, parent has to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifierGroupItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run icon, name, price, quantity, selected label; if both price and quantity are
      // absent, the error names the price id because it is checked first.
      id = R.id.modifierGroupIcon;
      ImageView groupIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupIcon == null) {
        break missingId;
      }

      id = R.id.modifierName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.modifierPrice;
      // findChildViewById is generic, so the declared AppCompatTextView type is applied by an
      // unchecked cast; a view of another class under this id fails with ClassCastException when
      // assigned.
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.modifierQuantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.selectedLabel;
      TextView selectedLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectedLabel == null) {
        break missingId;
      }

      // The root cast runs last, after all five views are found.
      return new ModifierGroupItemBinding((FrameLayout) rootView, groupIcon, name, price, quantity,
          selectedLabel);
    }
    // id holds the value set just before the failed lookup, giving the missing view's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one modifier row of a restaurant list. The row has add and remove buttons, a counter
 * block, an image card with an icon, text views for label, placeholder, price, weight and count,
 * and a separator. inflate creates the row and bind resolves eleven children in a fixed order,
 * stopping at the first missing one with a NullPointerException that names its resource. The root
 * RelativeLayout is stored both privately as rootView and publicly as rootContainer.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirotra.customer.core.common.views.ScalingButton;
import com.yumasoft.ypos.itsushi.customer.R;

public final class CommonModifierItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScalingButton addButton;

  @NonNull
  public final ScalingButton removeButton;

  @NonNull
  public final LinearLayout counterLayout;

  @NonNull
  public final CardView imageCard;

  /**
   * Same object as rootView, assigned by casting the root inside bind rather than by lookup.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final ImageView modifierIcon;

  @NonNull
  public final TextView modifierLabel;

  @NonNull
  public final TextView modifierPlaceholder;

  @NonNull
  public final TextView modifierPrice;

  @NonNull
  public final TextView modifierWeight;

  @NonNull
  public final TextView modifiersCount;

  /**
   * Typed as plain View, so a view of any class under that id is accepted.
   */
  @NonNull
  public final View separator;

  /**
   * Several parameters share a type (five TextViews, two ScalingButtons, two RelativeLayouts), so
   * swapping two of them in the call inside bind would still compile and bind the wrong views.
   */
  private CommonModifierItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ScalingButton addButton, @NonNull ScalingButton removeButton,
      @NonNull LinearLayout counterLayout, @NonNull CardView imageCard,
      @NonNull RelativeLayout rootContainer, @NonNull ImageView modifierIcon,
      @NonNull TextView modifierLabel, @NonNull TextView modifierPlaceholder,
      @NonNull TextView modifierPrice, @NonNull TextView modifierWeight,
      @NonNull TextView modifiersCount, @NonNull View separator) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.removeButton = removeButton;
    this.counterLayout = counterLayout;
    this.imageCard = imageCard;
    this.rootContainer = rootContainer;
    this.modifierIcon = modifierIcon;
    this.modifierLabel = modifierLabel;
    this.modifierPlaceholder = modifierPlaceholder;
    this.modifierPrice = modifierPrice;
    this.modifierWeight = modifierWeight;
    this.modifiersCount = modifiersCount;
    this.separator = separator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonModifierItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonModifierItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the row root; with attachToParent
    // true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.restaurant_li_common_modifier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonModifierItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order of the constructor parameters, and only the first missing view is
      // reported even if several are absent; for example, if both the remove button and the
      // separator are missing, the message names the remove button's id.
      id = R.id.commonModifierAdd;
      ScalingButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.commonModifierRemove;
      ScalingButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.counter;
      LinearLayout counterLayout = ViewBindings.findChildViewById(rootView, id);
      if (counterLayout == null) {
        break missingId;
      }

      id = R.id.item_imageLayout;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      // Nothing is looked up here; if the root is not a RelativeLayout, the ClassCastException
      // escapes directly instead of reaching the missing-view message.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.modifier_icon;
      ImageView modifierIcon = ViewBindings.findChildViewById(rootView, id);
      if (modifierIcon == null) {
        break missingId;
      }

      id = R.id.modifier_label;
      TextView modifierLabel = ViewBindings.findChildViewById(rootView, id);
      if (modifierLabel == null) {
        break missingId;
      }

      id = R.id.modifier_placeholder;
      TextView modifierPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (modifierPlaceholder == null) {
        break missingId;
      }

      id = R.id.modifier_price;
      TextView modifierPrice = ViewBindings.findChildViewById(rootView, id);
      if (modifierPrice == null) {
        break missingId;
      }

      id = R.id.modifier_weight;
      TextView modifierWeight = ViewBindings.findChildViewById(rootView, id);
      if (modifierWeight == null) {
        break missingId;
      }

      id = R.id.modifiersCount;
      // modifiersCount is a different view from counterLayout: this one is a TextView found by its
      // own id.
      TextView modifiersCount = ViewBindings.findChildViewById(rootView, id);
      if (modifiersCount == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Reached only after all eleven lookups have succeeded, so every argument is non-null.
      return new CommonModifierItemBinding((RelativeLayout) rootView, addButton, removeButton,
          counterLayout, imageCard, rootContainer, modifierIcon, modifierLabel, modifierPlaceholder,
          modifierPrice, modifierWeight, modifiersCount, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

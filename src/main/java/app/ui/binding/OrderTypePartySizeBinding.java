/*
 * Binds a party size card: a CardView root with an icon, a count label, increment and decrement
 * buttons, a switch, a spacer and a title. inflate loads the layout and defers to bind. bind looks
 * up each required child by id and casts the root partway through. The first missing child ends
 * the work with an exception naming its resource.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderTypePartySizeBinding {
  private final CardView rootView;

  public final ImageView cutleryIcon;

  public final TextView peopleCount;

  public final LinearLayout quantityBlock;

  public final AppCompatButton quantityDecrement;

  public final AppCompatButton quantityIncrement;

  /**
   * Refers to the same object as rootView; bind casts the root once for this field and again when
   * calling the constructor.
   */
  public final CardView container;

  /**
   * Kept as a plain View; bind applies no cast to it, so any view type with this id is accepted.
   */
  public final View spacerView;

  public final SwitchCompat switchPartySize;

  public final TextView title;

  private OrderTypePartySizeBinding(CardView rootView, ImageView cutleryIcon,
      TextView peopleCount, LinearLayout quantityBlock,
      AppCompatButton quantityDecrement, AppCompatButton quantityIncrement,
      CardView container, View spacerView,
      SwitchCompat switchPartySize, TextView title) {
    this.rootView = rootView;
    this.cutleryIcon = cutleryIcon;
    this.peopleCount = peopleCount;
    this.quantityBlock = quantityBlock;
    this.quantityDecrement = quantityDecrement;
    this.quantityIncrement = quantityIncrement;
    this.container = container;
    this.spacerView = spacerView;
    this.switchPartySize = switchPartySize;
    this.title = title;
  }

  public View getRootView() {
    return getRoot();
  }

  public CardView getRoot() {
    return rootView;
  }

  public static OrderTypePartySizeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OrderTypePartySizeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_li_type_party_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OrderTypePartySizeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cutlery_icon;
      ImageView cutleryIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cutleryIcon == null) {
        break missingId;
      }

      id = R.id.people_count;
      TextView peopleCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (peopleCount == null) {
        break missingId;
      }

      id = R.id.quantity_block;
      LinearLayout quantityBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (quantityBlock == null) {
        break missingId;
      }

      id = R.id.quantity_decrement;
      AppCompatButton quantityDecrement = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (quantityDecrement == null) {
        break missingId;
      }

      id = R.id.quantity_increment;
      AppCompatButton quantityIncrement = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (quantityIncrement == null) {
        break missingId;
      }

      // This cast runs after the first five lookups, so a root that is not a CardView fails only
      // if those five children were found.
      CardView container = (CardView) rootView;

      id = R.id.spacer_view;
      // No cast, unlike the other lookups; only a null result causes a failure here.
      View spacerView = ViewBindings.findChildViewById(rootView, id);
      if (spacerView == null) {
        break missingId;
      }

      id = R.id.switch_party_size;
      SwitchCompat switchPartySize = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchPartySize == null) {
        break missingId;
      }

      // The title id comes from another package's R class, not this app's R. It is still looked up
      // beneath this root, and the failure message reports that constant's resource name.
      id = com.yalantis.ucrop.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Eight child lookups have succeeded by this point, so every field except the two root
      // references comes from a separate lookup.
      return new OrderTypePartySizeBinding((CardView) rootView, cutleryIcon, peopleCount,
          quantityBlock, quantityDecrement, quantityIncrement, container, spacerView,
          switchPartySize, title);
    }
    // Reached only via break. If switch_party_size is missing, id holds R.id.switch_party_size,
    // because title was never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

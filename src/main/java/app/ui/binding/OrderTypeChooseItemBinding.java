/*
 * Binds a card list item with a title and a details text. bind requires the details view, aliases
 * the card root, then requires the title, throwing a NullPointerException that names the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderTypeChooseItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView details;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final TextView title;

  private OrderTypeChooseItemBinding(@NonNull CardView rootView, @NonNull TextView details,
      @NonNull CardView cardRoot, @NonNull TextView title) {
    this.rootView = rootView;
    this.details = details;
    this.cardRoot = cardRoot;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderTypeChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderTypeChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the card itself; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.order_li_type_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderTypeChooseItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      // Cast after the details lookup, so a missing details view is reported before a wrong root
      // type can raise ClassCastException.
      CardView cardRoot = (CardView) rootView;

      // The title id is read from another library's generated R class rather than this app's; both
      // the lookup and the error message use whatever value that constant holds.
      id = com.yalantis.ucrop.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new OrderTypeChooseItemBinding((CardView) rootView, details, cardRoot, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the root ConstraintLayout of the balloon layout together with its card, store-address and
 * store-name views, so callers reach them through fields instead of repeated lookups. Every
 * instance comes from bind, either on a view the caller already inflated or through inflate, which
 * inflates the layout and then calls bind. If a required view is absent, bind throws a
 * NullPointerException that names the first one it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;


public final class MapBalloonBinding {
  private final ConstraintLayout root;

  public final CardView cardView;

  public final TextView storeAddress;

  public final TextView storeName;

  private MapBalloonBinding(ConstraintLayout root, CardView cardView, TextView storeAddress,
      TextView storeName) {
    this.root = root;
    this.cardView = cardView;
    this.storeAddress = storeAddress;
    this.storeName = storeName;
  }

  /**
   * Looks the three views up in a fixed order, and id is updated before each lookup so it always
   * holds the view being sought. When a lookup returns null, the nested ifs fall through and the
   * message names that view. For example, if card_view is found but store_address is not, id holds
   * R.id.store_address and the message ends with its full resource name.
   */
  public static MapBalloonBinding bind(View rootView) {
    int id = R.id.card_view;
    CardView cardView = ViewBindings.findChildViewById(rootView, R.id.card_view);
    if (cardView != null) {
      id = R.id.store_address;
      TextView storeAddress = ViewBindings.findChildViewById(rootView, R.id.store_address);
      if (storeAddress != null) {
        id = R.id.store_name;
        TextView storeName = ViewBindings.findChildViewById(rootView, R.id.store_name);
        if (storeName != null) {
          return new MapBalloonBinding((ConstraintLayout) rootView, cardView, storeAddress, storeName);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static MapBalloonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MapBalloonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.yandex_map_balloon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public View getRootView() {
    return getRoot();
  }
}

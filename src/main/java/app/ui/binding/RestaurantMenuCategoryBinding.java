/*
 * Binds a menu category card: a CardView root holding an image, a label and a placeholder text.
 * inflate loads the layout and calls bind. bind looks up the three required children by id in
 * order, casts the root, and stores it as both rootView and container. If any child is absent,
 * bind throws with that child's resource name.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.mirotra.customer.core.common.views.SquareImageView;
import com.yumasoft.ypos.itsushi.customer.R;

public final class RestaurantMenuCategoryBinding {
  private final CardView rootView;

  /**
   * Typed as SquareImageView, so bind casts the found view to that class; a different image view
   * class with this id raises ClassCastException.
   */
  public final SquareImageView categoryImage;

  public final TextView categoryLabel;

  /**
   * Required like the other children; bind throws if R.id.category_placeholderText is absent.
   */
  public final TextView categoryPlaceholderText;

  /**
   * The same object as rootView.
   */
  public final CardView container;

  private RestaurantMenuCategoryBinding(CardView rootView,
      SquareImageView categoryImage, TextView categoryLabel,
      TextView categoryPlaceholderText, CardView container) {
    this.rootView = rootView;
    this.categoryImage = categoryImage;
    this.categoryLabel = categoryLabel;
    this.categoryPlaceholderText = categoryPlaceholderText;
    this.container = container;
  }

  public View getRootView() {
    return getRoot();
  }

  public CardView getRoot() {
    return rootView;
  }

  public static RestaurantMenuCategoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RestaurantMenuCategoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params. A true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.restaurants_li_menu_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RestaurantMenuCategoryBinding bind(View rootView) {
    // Set before each lookup so that, after a break, it names the first child not found.
    int id;
    missingId: {
      id = R.id.category_Image;
      SquareImageView categoryImage = (SquareImageView) ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.category_Label;
      TextView categoryLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (categoryLabel == null) {
        break missingId;
      }

      id = R.id.category_placeholderText;
      TextView categoryPlaceholderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (categoryPlaceholderText == null) {
        break missingId;
      }

      // Cast only after all three children were found, so a wrong root type is reported as
      // ClassCastException, not as a missing id.
      CardView container = (CardView) rootView;

      return new RestaurantMenuCategoryBinding(container, categoryImage, categoryLabel,
          categoryPlaceholderText, container);
    }
    // For example, if category_Label is missing, the image lookup has already passed and id holds
    // R.id.category_Label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

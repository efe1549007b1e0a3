/*
 * Binds a card-shaped list item that shows a category image and a name. bind treats the root
 * itself as the card, then requires the image and the name view, throwing a NullPointerException
 * that names the first missing one. Both inflate overloads funnel into bind, so all construction
 * goes through the same checks.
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

import com.mirotra.customer.core.common.views.SquareImageView;
import com.yumasoft.ypos.itsushi.customer.R;

public final class CategoryImageItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same object as rootView; it is public so callers can reach the card without
   * calling getRoot.
   */
  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final SquareImageView categoryImage;

  @NonNull
  public final TextView categoryName;

  private CategoryImageItemBinding(@NonNull CardView rootView, @NonNull CardView cardRoot,
      @NonNull SquareImageView categoryImage, @NonNull TextView categoryName) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.categoryImage = categoryImage;
    this.categoryName = categoryName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand, so bind always receives the card root rather than
    // the parent.
    View root = inflater.inflate(R.layout.home_screen_categories_img_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryImageItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a layout whose root is not a CardView fails here
      // with ClassCastException rather than with the missing-view message.
      CardView cardRoot = (CardView) rootView;

      id = R.id.categories_image;
      SquareImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.categories_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      // Passes the root twice: once as rootView and once, already cast, as cardRoot.
      return new CategoryImageItemBinding((CardView) rootView, cardRoot, categoryImage,
          categoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

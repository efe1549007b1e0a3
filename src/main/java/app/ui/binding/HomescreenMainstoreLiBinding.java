/*
 * Binds the home_screen_mainstore_li layout: a CardView root holding a square image, a
 * LinearLayout and a text view, each found by id under the root. bind looks up the children in a
 * fixed order and stops at the first one missing, then reports that id by resource name in a
 * NullPointerException. inflate builds the view and passes it to bind, adding it to a parent only
 * on request.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.mirotra.customer.core.common.views.SquareImageView;
import com.yumasoft.ypos.itsushi.customer.R;

public final class HomescreenMainstoreLiBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final SquareImageView image;

  @NonNull
  public final LinearLayout storeLayout;

  @NonNull
  public final TextView storeText;

  private HomescreenMainstoreLiBinding(@NonNull CardView root, @NonNull SquareImageView image,
      @NonNull LinearLayout storeLayout, @NonNull TextView storeText) {
    this.root = root;
    this.image = image;
    this.storeLayout = storeLayout;
    this.storeText = storeText;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static HomescreenMainstoreLiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomescreenMainstoreLiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here, though parent still shapes the layout params. addView
    // runs only when attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(R.layout.home_screen_mainstore_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomescreenMainstoreLiBinding bind(@NonNull View rootView) {
    // A missing child view leaves this block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.homescreen_image_main_store;
      // findChildViewById returns whatever type the variable asks for. A view of another class
      // under this id therefore throws ClassCastException here rather than yielding null.
      SquareImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout_main_store;
      LinearLayout storeLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeLayout == null) {
        break missingId;
      }

      id = R.id.text_main_store;
      TextView storeText = ViewBindings.findChildViewById(rootView, id);
      if (storeText == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root that is not a CardView
      // throws ClassCastException at this point.
      return new HomescreenMainstoreLiBinding((CardView) rootView, image, storeLayout, storeText);
    }
    // Example: if layout_main_store is absent, id still holds that value and the message ends with
    // its name in the package:id/layout_main_store form. text_main_store is then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

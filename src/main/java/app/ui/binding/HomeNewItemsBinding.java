/*
 * Gives typed access to the home_sreen_new_items layout: a SquareImageView, a RelativeLayout and a
 * TextView inside a LinearLayout root. inflate produces the tree, and bind checks the three
 * children in the order image, layout, text, throwing on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirotra.customer.core.common.views.SquareImageView;
import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

public final class HomeNewItemsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * itemContainer is not a separate child. bind sets it to the root view, so it is the same object
   * that getRoot() returns.
   */
  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final SquareImageView itemImage;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView itemText;

  private HomeNewItemsBinding(@NonNull LinearLayout rootView,
      @NonNull SquareImageView itemImage, @NonNull RelativeLayout itemLayout,
      @NonNull TextView itemText, @NonNull LinearLayout itemContainer) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemLayout = itemLayout;
    this.itemText = itemText;
    this.itemContainer = itemContainer;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeNewItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeNewItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_sreen_new_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeNewItemsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in this fixed order. The first id that cannot be found is the one
      // reported, even if later ones are missing too.
      id = R.id.homescreen_new_item_image;
      SquareImageView itemImage = (SquareImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.homescreen_new_item_layout;
      RelativeLayout itemLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.homescreen_new_item_text;
      TextView itemText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The root, not a looked-up child, becomes itemContainer. This cast and the one passed as
      // rootView apply to the same LinearLayout.
      LinearLayout itemContainer = (LinearLayout) rootView;

      return new HomeNewItemsBinding((LinearLayout) rootView, itemImage, itemLayout, itemText,
          itemContainer);
    }
    // The failing id's resource name is read from the root's Resources to build a readable
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

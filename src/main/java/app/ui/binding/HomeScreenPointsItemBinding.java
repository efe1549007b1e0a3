/*
 * Wraps the home_screen_points_li layout, whose root is a LinearLayout holding a points card, a
 * barcode card with a square barcode image, and two text views. inflate creates the tree and hands
 * it to bind. bind resolves the five views by ID in a fixed order and fails on the first one that
 * is absent. The returned object only holds references and adds no behaviour of its own.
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

public final class HomeScreenPointsItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView pointsCard;

  @NonNull
  public final SquareImageView barcodeImage;

  @NonNull
  public final CardView barcodeCard;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView pointsQuantityText;

  private HomeScreenPointsItemBinding(@NonNull LinearLayout rootView,
      @NonNull CardView pointsCard, @NonNull SquareImageView barcodeImage,
      @NonNull CardView barcodeCard, @NonNull TextView pointsText,
      @NonNull TextView pointsQuantityText) {
    this.rootView = rootView;
    this.pointsCard = pointsCard;
    this.barcodeImage = barcodeImage;
    this.barcodeCard = barcodeCard;
    this.pointsText = pointsText;
    this.pointsQuantityText = pointsQuantityText;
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
  public static HomeScreenPointsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The single-argument inflate passes a null parent, so the root then gets no layout params from
   * a parent and is left detached.
   */
  @NonNull
  public static HomeScreenPointsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_screen_points_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenPointsItemBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. It is set before each lookup so that, after a break, it names
    // the view that was not found.
    int id;
    missingId: {
      // Breaking out of this labelled block skips the constructor and falls through to the
      // exception below; a successful run returns from inside it.
      id = R.id.homescreen_point_layout;
      CardView pointsCard = ViewBindings.findChildViewById(rootView, id);
      if (pointsCard == null) {
        break missingId;
      }

      id = R.id.homescreen_small_barcode;
      SquareImageView barcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (barcodeImage == null) {
        break missingId;
      }

      id = R.id.homescreen_small_barcode_view;
      CardView barcodeCard = ViewBindings.findChildViewById(rootView, id);
      if (barcodeCard == null) {
        break missingId;
      }

      id = R.id.text_points;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.text_points_qty;
      TextView pointsQuantityText = ViewBindings.findChildViewById(rootView, id);
      if (pointsQuantityText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new HomeScreenPointsItemBinding((LinearLayout) rootView, pointsCard, barcodeImage,
          barcodeCard, pointsText, pointsQuantityText);
    }
    // getResourceName turns the numeric ID into its resource name, so a missing pointsText reports
    // the entry name text_points rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

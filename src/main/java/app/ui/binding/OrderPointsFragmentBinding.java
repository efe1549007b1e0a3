/*
 * Binds the order_f_points layout: a FrameLayout root containing a content RelativeLayout, a hint
 * text, a done button, a text field for the points to use and an image. inflate creates the tree
 * and passes its root to bind. bind looks up the five children by id in the order they are
 * declared and returns a binding only when every one exists. The first missing id ends the search
 * and its resource name is reported in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderPointsFragmentBinding {
  private final FrameLayout rootView;

  /**
   * A child found by id under content_ui, distinct from the FrameLayout root that getRoot returns.
   */
  public final RelativeLayout contentUi;

  public final TextView hintSublabel;

  public final AppCompatButton orderPointsDone;

  public final EditText orderPointsToUse;

  public final ImageView rowImage;

  private OrderPointsFragmentBinding(FrameLayout rootView, RelativeLayout contentUi,
      TextView hintSublabel, AppCompatButton orderPointsDone, EditText orderPointsToUse,
      ImageView rowImage) {
    this.rootView = rootView;
    this.contentUi = contentUi;
    this.hintSublabel = hintSublabel;
    this.orderPointsDone = orderPointsDone;
    this.orderPointsToUse = orderPointsToUse;
    this.rowImage = rowImage;
  }

  public View getView() {
    return getRoot();
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static OrderPointsFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OrderPointsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root for bind; attaching is done by addView
    // below when requested.
    View root = inflater.inflate(R.layout.order_f_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup is assigned to a typed local, so a view that has the right id but an incompatible
   * class throws ClassCastException at that assignment instead of taking the missing-view path.
   */
  public static OrderPointsFragmentBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.content_ui;
      RelativeLayout contentUi = ViewBindings.findChildViewById(rootView, id);
      if (contentUi == null) {
        break missingId;
      }

      id = R.id.hint_sublabel;
      TextView hintSublabel = ViewBindings.findChildViewById(rootView, id);
      if (hintSublabel == null) {
        break missingId;
      }

      id = R.id.order_pointsDone;
      AppCompatButton orderPointsDone = ViewBindings.findChildViewById(rootView, id);
      if (orderPointsDone == null) {
        break missingId;
      }

      id = R.id.order_pointsToUse;
      EditText orderPointsToUse = ViewBindings.findChildViewById(rootView, id);
      if (orderPointsToUse == null) {
        break missingId;
      }

      id = R.id.row_image;
      ImageView rowImage = ViewBindings.findChildViewById(rootView, id);
      if (rowImage == null) {
        break missingId;
      }

      // Reached only after all five checks pass. For example, a layout lacking only row_image gets
      // through four checks and breaks at the fifth, and the message names row_image.
      return new OrderPointsFragmentBinding((FrameLayout) rootView, contentUi, hintSublabel,
          orderPointsDone, orderPointsToUse, rowImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

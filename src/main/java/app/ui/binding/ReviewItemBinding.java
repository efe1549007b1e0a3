/*
 * Binds an order review row: an icon, a title and a RatingBar inside a LinearLayout root, which is
 * also exposed as container. inflate builds the row from its layout and calls bind. bind looks up
 * icon, rating and title by id, stops at the first missing one and throws a NullPointerException
 * naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class ReviewItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RatingBar orderRating;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  private ReviewItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull RatingBar orderRating, @NonNull LinearLayout container, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.orderRating = orderRating;
    this.container = container;
    this.title = title;
  }

  // Same root, typed as a plain View.
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Passing false makes inflate return the row root that
    // bind needs.
    View root = inflater.inflate(R.layout.order_li_review, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The icon and title ids both come from a different package's R class, while order_rating
      // comes from the app's own R.
      id = com.yalantis.ucrop.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.order_rating;
      RatingBar orderRating = ViewBindings.findChildViewById(rootView, id);
      if (orderRating == null) {
        break missingId;
      }

      // The cast to LinearLayout sits between lookups. A wrongly typed root throws
      // ClassCastException before the title check runs, even if title is also absent.
      LinearLayout container = (LinearLayout) rootView;

      id = com.yalantis.ucrop.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ReviewItemBinding((LinearLayout) rootView, icon, orderRating, container, title);
    }
    // Example: with icon and rating found but title absent, id holds the title id and the message
    // gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

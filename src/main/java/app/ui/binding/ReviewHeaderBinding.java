/*
 * Binds the store_li_review_header layout: a FrameLayout root with a review counter TextView and a
 * RatingBar. inflate creates the tree, and bind looks both views up by ID, counter first. It
 * returns a binding that holds them, or throws a NullPointerException naming the first ID not
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class ReviewHeaderBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView reviewCounter;

  /**
   * Exposed as the RatingBar itself, so callers set the rating on it directly.
   */
  @NonNull
  public final RatingBar reviewRatingBar;

  private ReviewHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView reviewCounter,
      @NonNull RatingBar reviewRatingBar) {
    this.rootView = rootView;
    this.reviewCounter = reviewCounter;
    this.reviewRatingBar = reviewRatingBar;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so layout params come from the parent if one is given. The view
    // is attached only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.store_li_review_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.review_counter;
      TextView reviewCounter = ViewBindings.findChildViewById(rootView, id);
      if (reviewCounter == null) {
        break missingId;
      }

      id = R.id.review_ratingBar;
      RatingBar reviewRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (reviewRatingBar == null) {
        break missingId;
      }

      return new ReviewHeaderBinding((FrameLayout) rootView, reviewCounter, reviewRatingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout with review_counter but no review_ratingBar yields a message naming
    // review_ratingBar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

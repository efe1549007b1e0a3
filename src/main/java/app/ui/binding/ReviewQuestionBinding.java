/*
 * Binds a review question layout's rating bar and title, plus its LinearLayout root, to public
 * fields. inflate creates the layout and hands the root to bind. bind looks up the two children
 * and throws with the missing view's resource name if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class ReviewQuestionBinding {
  private final LinearLayout rootView;

  public final RatingBar ratingBar;

  /**
   * Same object as the root; bind passes one LinearLayout for both.
   */
  public final LinearLayout reviewContainer;

  public final TextView title;

  private ReviewQuestionBinding(final LinearLayout rootView, final RatingBar ratingBar,
      final LinearLayout reviewContainer, final TextView title) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
    this.reviewContainer = reviewContainer;
    this.title = title;
  }

  public View getRootView() {
    return getRoot();
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ReviewQuestionBinding bind(final View rootView) {
    int id;
    missingId:
    {
      id = R.id.order_review_rating;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The root is taken directly because the lookup helper searches only children. This cast
      // runs after the rating bar lookup, so a wrong root type throws ClassCastException before
      // the title is ever looked up.
      var reviewContainer = (LinearLayout) rootView;

      // This id is read from the R class under com.yalantis.ucrop, not the app's own R.
      id = com.yalantis.ucrop.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ReviewQuestionBinding((LinearLayout) rootView, ratingBar, reviewContainer, title);
    }
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ReviewQuestionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ReviewQuestionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    final var root = inflater.inflate(R.layout.common_li_review_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds one store review row: a FrameLayout root with date, description, title and user texts and
 * a rating bar. bind casts the root first, then resolves the five children in order. The root is
 * stored twice, privately and in the public root field. inflate builds the row and then runs bind
 * on it.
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

/**
 * View binding for the store_li_review layout.
 */
public final class ReviewBinding {
  /**
   * Same FrameLayout as root; this private copy backs getRootLayout and getRoot.
   */
  private final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView reviewDate;

  @NonNull
  public final TextView reviewDescription;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView reviewTitle;

  @NonNull
  public final TextView reviewUser;

  private ReviewBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout root,
      @NonNull TextView reviewDate, @NonNull TextView reviewDescription,
      @NonNull RatingBar ratingBar, @NonNull TextView reviewTitle,
      @NonNull TextView reviewUser) {
    this.rootLayout = rootLayout;
    this.root = root;
    this.reviewDate = reviewDate;
    this.reviewDescription = reviewDescription;
    this.ratingBar = ratingBar;
    this.reviewTitle = reviewTitle;
    this.reviewUser = reviewUser;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static ReviewBinding bind(@NonNull View rootView) {
    FrameLayout root;
    TextView reviewDate;
    TextView reviewDescription;
    RatingBar ratingBar;
    TextView reviewTitle;
    TextView reviewUser;
    int id;
    
    // Casting first means a root that is not a FrameLayout fails with ClassCastException before
    // any child is checked.
    root = (FrameLayout) rootView;
    
    // The five lookups run in the order date, description, rating bar, title, user. The first
    // absent id ends bind with a NullPointerException naming it, so a row without a title and user
    // reports review_title.
    id = R.id.review_date;
    reviewDate = ViewBindings.findChildViewById(rootView, id);
    if (reviewDate == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    id = R.id.review_description;
    reviewDescription = ViewBindings.findChildViewById(rootView, id);
    if (reviewDescription == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // The rating view must be a RatingBar; the generic lookup is cast at this assignment, so
    // another view type under review_ratingBar throws ClassCastException instead of the
    // missing-view error.
    id = R.id.review_ratingBar;
    ratingBar = ViewBindings.findChildViewById(rootView, id);
    if (ratingBar == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    id = R.id.review_title;
    reviewTitle = ViewBindings.findChildViewById(rootView, id);
    if (reviewTitle == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    id = R.id.review_user;
    reviewUser = ViewBindings.findChildViewById(rootView, id);
    if (reviewUser == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // root is passed for both the rootLayout and root arguments, so the two fields always hold the
    // same view.
    return new ReviewBinding(root, root, reviewDate, reviewDescription, ratingBar, reviewTitle,
        reviewUser);
  }

  /**
   * Inflates a new view hierarchy from the specified context.
   */
  @NonNull
  public static ReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified context and parent. If attachToParent is
   * true, the returned hierarchy is attached to the parent.
   */
  @NonNull
  public static ReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the inflated row, and addView attaches it separately
    // when asked. With attachToParent true a null parent throws NullPointerException, and because
    // attaching comes first, a bind failure leaves the row already in the parent.
    View root = inflater.inflate(R.layout.store_li_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

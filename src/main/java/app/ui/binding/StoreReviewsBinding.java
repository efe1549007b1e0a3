/*
 * Binds a screen made of a FrameLayout root that holds a RecyclerView of reviews. inflate builds
 * the tree and bind requires the list, otherwise throwing a NullPointerException with the list's
 * resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class StoreReviewsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field name differs from the layout id it is found under, so searching the layout for the
   * field name will not turn up the id.
   */
  @NonNull
  public final RecyclerView reviewsList;

  private StoreReviewsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView reviewsList) {
    this.rootView = rootView;
    this.reviewsList = reviewsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the FrameLayout root for bind; attaching with a null parent
    // throws.
    View root = inflater.inflate(R.layout.store_f_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreReviewsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.restaurantReviewsList;
      RecyclerView reviewsList = ViewBindings.findChildViewById(rootView, id);
      if (reviewsList == null) {
        break missingId;
      }

      // Cast to FrameLayout after the list lookup; a wrong root type throws ClassCastException.
      return new StoreReviewsBinding((FrameLayout) rootView, reviewsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

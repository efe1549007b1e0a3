/*
 * Holds typed references to the views of a list row that shows a progress bar, an error block, an
 * error text and a retry button. inflate creates the row from its layout resource and passes it to
 * bind, which looks up the four children by id in a fixed order and throws on the first one it
 * cannot find. The private constructor only stores what bind found, so every instance comes from
 * bind with all fields set and final.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.itsushi.customer.R;
import androidx.viewbinding.ViewBindings;

public final class LoadingItemBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LinearLayout loadingError;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView paginationError;

  @NonNull
  public final AppCompatButton paginationRetry;

  private LoadingItemBinding(@NonNull FrameLayout root, @NonNull LinearLayout loadingError,
      @NonNull ProgressBar loadingProgress, @NonNull TextView paginationError,
      @NonNull AppCompatButton paginationRetry) {
    this.root = root;
    this.loadingError = loadingError;
    this.loadingProgress = loadingProgress;
    this.paginationError = paginationError;
    this.paginationRetry = paginationRetry;
  }

  /**
   * Returns the same object as getRoot, typed only as View for callers that need the general type.
   */
  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false so that the call returns the row itself rather
   * than the parent, while a given parent still supplies the row's layout parameters. Passing
   * attachToParent true needs a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static LoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; id keeps the one reported when it is missing.
    int id;
    // A failed lookup breaks out of this block, which skips the constructor and reaches the
    // exception below with id still holding the id of the missing view.
    missingId: {
      id = R.id.loading_error;
      LinearLayout loadingError = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingError == null) {
        break missingId;
      }

      id = R.id.loading_ui;
      ProgressBar loadingProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.pagination_error;
      TextView paginationError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paginationError == null) {
        break missingId;
      }

      id = R.id.pagination_tryAgain;
      AppCompatButton paginationRetry = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (paginationRetry == null) {
        break missingId;
      }

      return new LoadingItemBinding((FrameLayout) rootView, loadingError, loadingProgress,
          paginationError, paginationRetry);
    }
    // getResourceName returns the full package:type/entry form, so a missing loading_ui child
    // gives a message ending in ":id/loading_ui".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the loading_ui layout, whose root view is itself the ProgressBar, so no child lookup is
 * needed. bind casts the root and stores it twice, as rootView and as progressBar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.itsushi.customer.R;

public final class LoadingUiBinding {
  @NonNull
  private final ProgressBar rootView;

  /**
   * The same object as rootView. It is kept as a named field so callers can reach the bar without
   * calling getRoot.
   */
  @NonNull
  public final ProgressBar progressBar;

  private LoadingUiBinding(@NonNull ProgressBar rootView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public static LoadingUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Attaching happens in the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.loading_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingUiBinding bind(@NonNull View rootView) {
    // This explicit null check replaces the missing-id error other bindings raise. With no lookup
    // there is no id to report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is anything other than a ProgressBar.
    ProgressBar progressBar = (ProgressBar) rootView;

    return new LoadingUiBinding((ProgressBar) rootView, progressBar);
  }
}

/*
 * Wraps the loading_ui_white layout, whose root view is the ProgressBar itself, so root and
 * progressBar hold the same object. Both inflate overloads pass the new view to bind, which
 * rejects null and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.itsushi.customer.R;

public final class LoadingUiWhiteBinding {
  @NonNull
  private final ProgressBar root;

  @NonNull
  public final ProgressBar progressBar;

  private LoadingUiWhiteBinding(@NonNull ProgressBar root, @NonNull ProgressBar progressBar) {
    this.root = root;
    this.progressBar = progressBar;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public ProgressBar getRoot() {
    return root;
  }

  @NonNull
  public static LoadingUiWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingUiWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only provides layout params here, and the view is added to it below on request. A
    // null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.loading_ui_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingUiWhiteBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here. No child lookups happen, because
    // this layout binds no children.
    ProgressBar progressBar = (ProgressBar) rootView;

    return new LoadingUiWhiteBinding((ProgressBar) rootView, progressBar);
  }
}

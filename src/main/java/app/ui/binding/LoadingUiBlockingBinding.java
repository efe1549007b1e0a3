/*
 * Wraps the blocking loading layout in a binding object; its root FrameLayout is also its only
 * bound view. inflate creates the layout and bind casts its root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yumasoft.ypos.itsushi.customer.R;

public final class LoadingUiBlockingBinding {
  private final FrameLayout rootView;

  public final FrameLayout container;

  private LoadingUiBlockingBinding(final FrameLayout rootView, final FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  public View getRootView() {
    return getRoot();
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * There are no children to look up, so the only checks are this explicit null test and the cast,
   * which throws ClassCastException if the root is not a FrameLayout.
   */
  public static LoadingUiBlockingBinding bind(final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    var container = (FrameLayout) rootView;

    // The same FrameLayout fills both the root field and the container field.
    return new LoadingUiBlockingBinding(container, container);
  }

  public static LoadingUiBlockingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoadingUiBlockingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    final var root = inflater.inflate(R.layout.loading_ui_blocking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

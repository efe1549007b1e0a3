package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.itsushi.customer.R;

/**
 * View binding for the content_ui_placeholder layout.
 */
public final class PlaceholderBinding {
  /**
   * The layout has no ID'd children. Both fields hold the inflated root.
   */
  private final View rootView;

  /**
   * root
   */
  @NonNull
  public final View root;

  private PlaceholderBinding(@NonNull View rootView, @NonNull View root) {
    this.rootView = rootView;
    this.root = root;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and root are always the same object.
    return new PlaceholderBinding(rootView, rootView);
  }

  /**
   * Inflates a new view hierarchy from the specified context.
   */
  @NonNull
  public static PlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified context and parent. If attachToParent is
   * true, the returned hierarchy is attached to the parent.
   */
  @NonNull
  public static PlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. The manual attach needs a non-null parent.
    View root = inflater.inflate(R.layout.content_ui_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

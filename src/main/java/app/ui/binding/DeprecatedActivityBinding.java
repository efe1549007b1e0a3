/*
 * Wraps the app_deprecated_activity layout, whose LinearLayout root holds a single required
 * AppCompatButton. inflate builds the view tree and hands it to bind, which finds the button by id
 * and fails fast if it is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

public final class DeprecatedActivityBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton updateButton;

  private DeprecatedActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton updateButton) {
    this.rootView = rootView;
    this.updateButton = updateButton;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeprecatedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeprecatedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the view is never added twice. When
    // attachToParent is true the root is added here, which needs a non-null parent.
    View root = inflater.inflate(R.layout.app_deprecated_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeprecatedActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.deprecated_update;
      AppCompatButton updateButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      return new DeprecatedActivityBinding((LinearLayout) rootView, updateButton);
    }
    // This is reached only through the break, with id still holding the id that was not found.
    // That id's resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

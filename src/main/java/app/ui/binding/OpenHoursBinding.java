/*
 * Binds the restaurants_f_open_hours layout: a LinearLayout root with one required LinearLayout
 * child found by the content_ui ID. inflate creates the tree, and bind checks for that child,
 * throwing a NullPointerException with its resource name if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class OpenHoursBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentUi;

  private OpenHoursBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentUi) {
    this.rootView = rootView;
    this.contentUi = contentUi;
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
  public static OpenHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only; the view is attached afterwards, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.restaurants_f_open_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenHoursBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // content_ui is the only lookup, so any failure message names this ID.
      id = R.id.content_ui;
      LinearLayout contentUi = ViewBindings.findChildViewById(rootView, id);
      if (contentUi == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout.
      return new OpenHoursBinding((LinearLayout) rootView, contentUi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

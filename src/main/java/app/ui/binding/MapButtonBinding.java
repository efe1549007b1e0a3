/*
 * Binds a small map button: a FrameLayout root holding one ImageView. inflate builds the tree from
 * its layout and passes it to bind. bind requires the image by id and exposes the root twice, as
 * container and through getRootView; both are the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class MapButtonBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView buttonImage;

  @NonNull
  public final FrameLayout container;

  private MapButtonBinding(@NonNull FrameLayout rootView, @NonNull ImageView buttonImage,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.buttonImage = buttonImage;
    this.container = container;
  }

  // Same root, typed as a plain View.
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static MapButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Passing false makes inflate return the root itself
    // for bind.
    View root = inflater.inflate(R.layout.browse_v_map_button, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapButtonBinding bind(@NonNull View rootView) {
    // id keeps the id being looked up, so the thrown message can name it after the break.
    int id;
    missingId: {
      id = R.id.toolbar_buttonImage;
      ImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonImage == null) {
        break missingId;
      }

      // container is the root itself cast, not a separate child. A root that is not a FrameLayout
      // throws ClassCastException here.
      FrameLayout container = (FrameLayout) rootView;

      return new MapButtonBinding((FrameLayout) rootView, buttonImage, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to a picture list item: a RelativeLayout root holding one shaped image. The
 * inflate overloads inflate picture_li and forward the root to bind. bind finds the image by the
 * itemImage id, throwing with that resource name if it is absent, and then casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.yumasoft.ypos.itsushi.customer.R;

public final class PictureLiBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A material ShapeableImageView. Any corner shaping comes from the layout, not from this
   * binding.
   */
  @NonNull
  public final ShapeableImageView itemImage;

  private PictureLiBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView itemImage) {
    this.rootView = rootView;
    this.itemImage = itemImage;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public static PictureLiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureLiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only provides layout params. Whether the root is added to it depends
    // solely on attachToParent and the addView below.
    View root = inflater.inflate(R.layout.picture_li, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureLiBinding bind(@NonNull View rootView) {
    // With only one child there is no id tracking, and the constant is repeated in the error
    // branch.
    ShapeableImageView itemImage = ViewBindings.findChildViewById(rootView, R.id.itemImage);
    if (itemImage == null) {
      String missingId = rootView.getResources().getResourceName(R.id.itemImage);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Runs only after the image was found. A root that is not a RelativeLayout throws
    // ClassCastException.
    return new PictureLiBinding((RelativeLayout) rootView, itemImage);
  }
}

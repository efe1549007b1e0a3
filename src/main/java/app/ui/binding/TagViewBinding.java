/*
 * Binds the tag_view layout: a MaterialCardView root with an image and a text. bind checks
 * tag_image before tag_text and throws a NullPointerException with the first missing id's resource
 * name. It casts the root to MaterialCardView only after both children are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.yumasoft.ypos.itsushi.customer.R;

public final class TagViewBinding {
  private final MaterialCardView rootView;

  public final ImageView tagImage;

  public final TextView tagText;

  private TagViewBinding(MaterialCardView rootView, ImageView tagImage, TextView tagText) {
    this.rootView = rootView;
    this.tagImage = tagImage;
    this.tagText = tagText;
  }

  public View getView() {
    return getRoot();
  }

  public MaterialCardView getRoot() {
    return rootView;
  }

  public static TagViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TagViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the card root rather than parent; addView
    // below attaches it when requested.
    View root = inflater.inflate(R.layout.tag_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TagViewBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tag_image;
      ImageView tagImage = ViewBindings.findChildViewById(rootView, id);
      if (tagImage == null) {
        break missingId;
      }

      id = R.id.tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here, even though both children were
      // found.
      return new TagViewBinding((MaterialCardView) rootView, tagImage, tagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

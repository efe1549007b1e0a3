/*
 * Gives typed access to the views of the order_li_add_address layout: a frame root, two text views
 * and an image. Either inflate overload builds the view tree and passes it to bind. bind looks up
 * each child by id and stops at the first one that is absent, throwing with that id's resource
 * name. When every child is found it returns an instance whose final fields keep those references
 * for its lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class AddAddressItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView cardNameText;

  @NonNull
  public final TextView cardNumberText;

  @NonNull
  public final ImageView rowImage;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private AddAddressItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView cardNameText, @NonNull TextView cardNumberText,
      @NonNull ImageView rowImage) {
    this.rootView = rootView;
    this.container = container;
    this.cardNameText = cardNameText;
    this.cardNumberText = cardNumberText;
    this.rowImage = rowImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddAddressItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without layout params from any parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddAddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can derive the root's layout
    // params from it without adding the view; adding happens below only on request.
    View root = inflater.inflate(R.layout.order_li_add_address, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddAddressItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root itself fills the container field, so container and getRoot return the same
      // object; a root that is not a FrameLayout throws ClassCastException here, before any
      // lookup.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.rowCardName_text;
      TextView cardNameText = ViewBindings.findChildViewById(rootView, id);
      if (cardNameText == null) {
        break missingId;
      }

      id = R.id.rowCardNumber_text;
      TextView cardNumberText = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberText == null) {
        break missingId;
      }

      id = R.id.row_image;
      ImageView rowImage = ViewBindings.findChildViewById(rootView, id);
      if (rowImage == null) {
        break missingId;
      }

      return new AddAddressItemBinding((FrameLayout) rootView, container, cardNameText,
          cardNumberText, rowImage);
    }
    // getResourceName yields a name of the form package:id/entry, so the message points at the
    // exact view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

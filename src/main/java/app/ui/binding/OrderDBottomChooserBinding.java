/*
 * Binds the order_d_bottom_chooser layout: a MaterialCardView root, which also fills the card
 * field, holding a ListView found by id. inflate creates the view and defers to bind. bind casts
 * the root, looks up optionsList, and throws a NullPointerException naming that id when the list
 * is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderDBottomChooserBinding {
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ListView optionsList;

  private OrderDBottomChooserBinding(@NonNull MaterialCardView root,
      @NonNull MaterialCardView card, @NonNull ListView optionsList) {
    this.root = root;
    this.card = card;
    this.optionsList = optionsList;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static OrderDBottomChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDBottomChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created unattached, and parent only shapes its layout params. It is added below
    // when attachToParent is true, which throws if parent is null.
    View root = inflater.inflate(R.layout.order_d_bottom_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDBottomChooserBinding bind(@NonNull View rootView) {
    // A missing child view leaves this block with its id kept for the error below.
    int id;
    missingId: {
      // card is the cast root, not a separate child, so card and getRoot return the same view. A
      // root of another type fails here before the list lookup.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.optionsList;
      // A view of another class under optionsList fails with ClassCastException here, not with the
      // missing-view error.
      ListView optionsList = ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }

      return new OrderDBottomChooserBinding((MaterialCardView) rootView, card, optionsList);
    }
    // This line is reached only when optionsList is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

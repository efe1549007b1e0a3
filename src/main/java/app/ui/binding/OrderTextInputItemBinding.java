/*
 * Binds an order text-input card: a CardView root with an apply button, a TextInputLayout, an edit
 * text, helper and title text views, a progress bar and a spacer view. bind checks seven ids in
 * order and stops at the first absent one. The card field is the root itself, assigned between
 * lookups without a check. Both inflate overloads route the fresh view into bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderTextInputItemBinding {
  private final CardView rootCard;

  public final AppCompatButton applyButton;

  public final TextInputEditText detailsInput;

  public final TextView helperText;

  public final ProgressBar loadingBar;

  /**
   * An alias of the root view, not a child found by id.
   */
  public final CardView card;

  /**
   * Held as a plain View; no narrower type is required by the lookup.
   */
  public final View spacerView;

  public final TextInputLayout textInputLayout;

  public final TextView titleText;

  private OrderTextInputItemBinding(CardView rootCard, AppCompatButton applyButton,
      TextInputEditText detailsInput, TextView helperText, ProgressBar loadingBar, CardView card,
      View spacerView, TextInputLayout textInputLayout, TextView titleText) {
    this.rootCard = rootCard;
    this.applyButton = applyButton;
    this.detailsInput = detailsInput;
    this.helperText = helperText;
    this.loadingBar = loadingBar;
    this.card = card;
    this.spacerView = spacerView;
    this.textInputLayout = textInputLayout;
    this.titleText = titleText;
  }

  // Root as a plain View.
  public View getRootView() {
    return getRoot();
  }

  public CardView getRoot() {
    return rootCard;
  }

  public static OrderTextInputItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OrderTextInputItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_li_type_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OrderTextInputItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.apply_button;
      AppCompatButton applyButton = ViewBindings.findChildViewById(rootView, R.id.apply_button);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.details;
      // Found by its own id anywhere under the root, not through textInputLayout. Nothing in this
      // binding ties the edit text to that layout.
      TextInputEditText detailsInput = ViewBindings.findChildViewById(rootView, R.id.details);
      if (detailsInput == null) {
        break missingId;
      }

      id = R.id.helper_text;
      TextView helperText = ViewBindings.findChildViewById(rootView, R.id.helper_text);
      if (helperText == null) {
        break missingId;
      }

      id = R.id.loading_ui;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, R.id.loading_ui);
      if (loadingBar == null) {
        break missingId;
      }

      // Assigned from the root with no lookup, so it can never take the missing-view path. A
      // non-CardView root throws ClassCastException here, before the later lookups run.
      CardView card = (CardView) rootView;

      id = R.id.spacer_view;
      View spacerView = ViewBindings.findChildViewById(rootView, R.id.spacer_view);
      if (spacerView == null) {
        break missingId;
      }

      id = R.id.text_input_layout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, R.id.text_input_layout);
      if (textInputLayout == null) {
        break missingId;
      }

      // This id constant comes from a library's R class rather than the app's. The integer it
      // holds is both the search key and, on failure, the value passed to getResourceName.
      id = com.yalantis.ucrop.R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, com.yalantis.ucrop.R.id.title);
      if (titleText == null) {
        break missingId;
      }

      // rootView is passed both as rootCard and, through card, a second time, so the two fields
      // refer to one view.
      return new OrderTextInputItemBinding((CardView) rootView, applyButton, detailsInput,
          helperText, loadingBar, card, spacerView, textInputLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

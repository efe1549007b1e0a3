/*
 * Binds a text input card: a CardView root with a text input layout and its edit field, a helper
 * text, a title and an apply button. bind resolves the children by id and passes the root both as
 * rootView and as the public cardView. It returns a holder with every field non-null, or throws
 * naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.yumasoft.ypos.itsushi.customer.R;
import androidx.viewbinding.ViewBindings;

public final class TextInputItemBinding {
  private final CardView rootView;

  public final AppCompatButton applyButton;

  public final TextInputEditText details;

  public final TextView helperText;

  /**
   * This is the same object as rootView, since bind passes the root twice, so either reference
   * reaches the card.
   */
  public final CardView cardView;

  public final TextInputLayout textInputLayout;

  public final TextView title;

  private TextInputItemBinding(CardView rootView, AppCompatButton applyButton,
      TextInputEditText details, TextView helperText, CardView cardView,
      TextInputLayout textInputLayout, TextView title) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.details = details;
    this.helperText = helperText;
    this.cardView = cardView;
    this.textInputLayout = textInputLayout;
    this.title = title;
  }

  public View getRoot() {
    return getRootView();
  }

  public CardView getRootView() {
    return rootView;
  }

  /**
   * Lookups run in field order, each storing its id first so that a break leaves the failing id
   * for the message. If helper_text is missing, apply_button and details are found and the
   * exception names helper_text.
   */
  public static TextInputItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.apply_button;
      AppCompatButton applyButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.details;
      TextInputEditText details = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.helper_text;
      TextView helperText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      // The root card is also exposed as its own field
      CardView cardView = (CardView) rootView;

      // The root is cast before this lookup, so a root that is not a CardView throws
      // ClassCastException before text_input_layout and title are checked.
      id = R.id.text_input_layout;
      TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // The title id is read from a library's R class rather than the app's. Only its integer
      // value is used, and the search still covers the views below rootView.
      id = com.yalantis.ucrop.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // cardView fills both the root and the cardView parameters, which is why the two fields
      // always refer to the same card.
      return new TextInputItemBinding(cardView, applyButton, details, helperText,
          cardView, textInputLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static TextInputItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TextInputItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params. addView runs
    // only when attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.order_li_type_text_input_rtl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

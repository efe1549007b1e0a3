/*
 * Binds the order_li_type_comments layout: a CardView root, also exposed as cardRoot, holding an
 * apply button, a text input layout with its edit text, a helper text and a title. bind looks up
 * apply_button, details, helper_text, text_input_layout and title in that order and throws a
 * NullPointerException naming the first absent id. The root is cast midway through, after
 * helper_text is found. Both inflate overloads create the view and pass it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderLiTypeCommentsBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final AppCompatButton applyButton;

  /**
   * The field is typed TextInputEditText, so a plain EditText under details fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final TextInputEditText details;

  @NonNull
  public final TextView helperText;

  /**
   * This is the same object as the private root, not a separate child.
   */
  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextView title;

  private OrderLiTypeCommentsBinding(@NonNull CardView root,
      @NonNull AppCompatButton applyButton, @NonNull TextInputEditText details,
      @NonNull TextView helperText, @NonNull CardView cardRoot,
      @NonNull TextInputLayout textInputLayout, @NonNull TextView title) {
    this.root = root;
    this.applyButton = applyButton;
    this.details = details;
    this.helperText = helperText;
    this.cardRoot = cardRoot;
    this.textInputLayout = textInputLayout;
    this.title = title;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static OrderLiTypeCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderLiTypeCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps parent's layout params. addView runs only when attachToParent is
    // true, and it throws if parent is null.
    View root = inflater.inflate(R.layout.order_li_type_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderLiTypeCommentsBinding bind(@NonNull View rootView) {
    // A missing child view leaves this block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.apply_button;
      AppCompatButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      // This lookup uses the app's details id, while the title lookup below takes its id from the
      // uCrop R class.
      id = R.id.details;
      TextInputEditText details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.helper_text;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here, before text_input_layout and
      // title are checked.
      CardView cardRoot = (CardView) rootView;

      id = R.id.text_input_layout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = com.yalantis.ucrop.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new OrderLiTypeCommentsBinding((CardView) rootView, applyButton, details, helperText,
          cardRoot, textInputLayout, title);
    }
    // Example: if helper_text is absent, id holds it and the message names it. The cast and the
    // last two lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

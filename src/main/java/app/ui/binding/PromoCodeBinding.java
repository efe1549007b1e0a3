/*
 * Binds the add promo code screen, a RelativeLayout root with a done button and a text input.
 * inflate creates the screen and delegates to bind. bind requires both views and casts the root
 * when it builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

/**
 * View binding for the order_f_add_promo_code layout.
 */
public final class PromoCodeBinding {
  /**
   * Reachable only through getRootLayout and getRoot.
   */
  private final RelativeLayout rootLayout;

  /**
   * Done button
   */
  @NonNull
  public final AppCompatButton doneButton;

  @NonNull
  public final EditText promoCodeInput;

  private PromoCodeBinding(@NonNull RelativeLayout rootLayout, @NonNull AppCompatButton doneButton,
      @NonNull EditText promoCodeInput) {
    this.rootLayout = rootLayout;
    this.doneButton = doneButton;
    this.promoCodeInput = promoCodeInput;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static PromoCodeBinding bind(@NonNull View rootView) {
    AppCompatButton doneButton;
    EditText promoCodeInput;
    int id;
    
    // The done button is checked before the input, so with both missing the error names
    // promoCode_done.
    id = R.id.promoCode_done;
    doneButton = ViewBindings.findChildViewById(rootView, id);
    if (doneButton == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // The input must be an EditText or a subclass; a different view under promoCode_value throws
    // ClassCastException at this assignment.
    id = R.id.promoCode_value;
    promoCodeInput = ViewBindings.findChildViewById(rootView, id);
    if (promoCodeInput == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // The root cast comes last, so a root of another type fails only after both views were found.
    return new PromoCodeBinding((RelativeLayout) rootView, doneButton, promoCodeInput);
  }

  /**
   * Inflates a new view hierarchy from the specified context.
   */
  @NonNull
  public static PromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified context and parent. If attachToParent is
   * true, the returned hierarchy is attached to the parent.
   */
  @NonNull
  public static PromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params while attachToRoot stays false; addView attaches only
    // on request and needs a non-null parent, and it runs before bind can fail.
    View root = inflater.inflate(R.layout.order_f_add_promo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

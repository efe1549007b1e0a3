/*
 * Binds the profile_f_add_new_card layout: a FrameLayout root holding a content layout, eight edit
 * texts, a spinner, a save button and a title row, all found by id below the root. bind looks up
 * the twelve children in a fixed order, from content_ui through profile_titleRow, and stops at the
 * first absent one, throwing a NullPointerException carrying its resource name. The root is cast
 * only after all lookups succeed. Both inflate overloads create the view and pass it to bind,
 * attaching it to a parent only on request.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class ProfileFAddNewCardBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * The field is named content but is looked up under the content_ui id.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final EditText address;

  @NonNull
  public final EditText cardNumber;

  @NonNull
  public final EditText ccv;

  @NonNull
  public final EditText expireDate;

  @NonNull
  public final EditText fullNameOnCard;

  @NonNull
  public final EditText nameOnCard;

  @NonNull
  public final EditText postal;

  /**
   * saveCard must be an AppCompatButton or a subclass; a plain Button under profile_saveCard
   * throws ClassCastException in bind.
   */
  @NonNull
  public final AppCompatButton saveCard;

  @NonNull
  public final EditText surnameOnCard;

  /**
   * titleOnCard is a Spinner, not an EditText, so the view under profile_titleOnCard must be a
   * Spinner or it fails the cast in bind.
   */
  @NonNull
  public final Spinner titleOnCard;

  /**
   * titleRow is a FrameLayout found by id below the root, not the root FrameLayout itself.
   */
  @NonNull
  public final FrameLayout titleRow;

  private ProfileFAddNewCardBinding(@NonNull FrameLayout root, @NonNull RelativeLayout content,
      @NonNull EditText address, @NonNull EditText cardNumber, @NonNull EditText ccv,
      @NonNull EditText expireDate, @NonNull EditText fullNameOnCard, @NonNull EditText nameOnCard,
      @NonNull EditText postal, @NonNull AppCompatButton saveCard, @NonNull EditText surnameOnCard,
      @NonNull Spinner titleOnCard, @NonNull FrameLayout titleRow) {
    this.root = root;
    this.content = content;
    this.address = address;
    this.cardNumber = cardNumber;
    this.ccv = ccv;
    this.expireDate = expireDate;
    this.fullNameOnCard = fullNameOnCard;
    this.nameOnCard = nameOnCard;
    this.postal = postal;
    this.saveCard = saveCard;
    this.surnameOnCard = surnameOnCard;
    this.titleOnCard = titleOnCard;
    this.titleRow = titleRow;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileFAddNewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFAddNewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created unattached so that parent only informs its layout params. It is added
    // below when attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(R.layout.profile_f_add_new_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFAddNewCardBinding bind(@NonNull View rootView) {
    // A missing child view leaves this block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.content_ui;
      // Each lookup casts to its variable's type, so a view of the wrong class under an id throws
      // ClassCastException rather than returning null.
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.profile_address;
      EditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.profile_cardNumber;
      EditText cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.profile_ccv;
      EditText ccv = ViewBindings.findChildViewById(rootView, id);
      if (ccv == null) {
        break missingId;
      }

      id = R.id.profile_expireDate;
      EditText expireDate = ViewBindings.findChildViewById(rootView, id);
      if (expireDate == null) {
        break missingId;
      }

      id = R.id.profile_fullNameOnCard;
      EditText fullNameOnCard = ViewBindings.findChildViewById(rootView, id);
      if (fullNameOnCard == null) {
        break missingId;
      }

      id = R.id.profile_nameOnCard;
      EditText nameOnCard = ViewBindings.findChildViewById(rootView, id);
      if (nameOnCard == null) {
        break missingId;
      }

      id = R.id.profile_postal;
      EditText postal = ViewBindings.findChildViewById(rootView, id);
      if (postal == null) {
        break missingId;
      }

      id = R.id.profile_saveCard;
      AppCompatButton saveCard = ViewBindings.findChildViewById(rootView, id);
      if (saveCard == null) {
        break missingId;
      }

      id = R.id.profile_surnameOnCard;
      EditText surnameOnCard = ViewBindings.findChildViewById(rootView, id);
      if (surnameOnCard == null) {
        break missingId;
      }

      id = R.id.profile_titleOnCard;
      Spinner titleOnCard = ViewBindings.findChildViewById(rootView, id);
      if (titleOnCard == null) {
        break missingId;
      }

      id = R.id.profile_titleRow;
      FrameLayout titleRow = ViewBindings.findChildViewById(rootView, id);
      if (titleRow == null) {
        break missingId;
      }

      // Casting the root last means a wrong root type shows up only once all twelve children are
      // present.
      return new ProfileFAddNewCardBinding((FrameLayout) rootView, content, address, cardNumber,
          ccv, expireDate, fullNameOnCard, nameOnCard, postal, saveCard, surnameOnCard,
          titleOnCard, titleRow);
    }
    // Example: if profile_ccv is absent, id holds that value when the block exits, so the message
    // names profile_ccv and the eight later ids go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the contact verification screen: a RelativeLayout root holding a scroll view, the
 * confirmation field, title and subtitle text, a content block, and three buttons for requesting a
 * PIN, skipping and verifying. inflate creates the tree from the layout and hands it to bind. bind
 * looks up the eight child views in a fixed order and either returns a holder with every field
 * non-null or throws naming the first id it did not find. The holder keeps no other state, so each
 * instance belongs to the one tree it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.itsushi.customer.R;
import androidx.viewbinding.ViewBindings;

public final class ContactVerifyBinding {
  private final RelativeLayout rootView;

  public final ScrollView contentScrollview;

  public final EditText confirmation;

  public final AppCompatButton requestPinButton;

  public final AppCompatButton skipButton;

  public final TextView subtitle;

  public final TextView title;

  public final LinearLayout content;

  public final AppCompatButton verifyButton;

  private ContactVerifyBinding(RelativeLayout rootView, ScrollView contentScrollview,
      EditText confirmation, AppCompatButton requestPinButton, AppCompatButton skipButton,
      TextView subtitle, TextView title, LinearLayout content, AppCompatButton verifyButton) {
    this.rootView = rootView;
    this.contentScrollview = contentScrollview;
    this.confirmation = confirmation;
    this.requestPinButton = requestPinButton;
    this.skipButton = skipButton;
    this.subtitle = subtitle;
    this.title = title;
    this.content = content;
    this.verifyButton = verifyButton;
  }

  public View getRoot() {
    return getRootView();
  }

  public RelativeLayout getRootView() {
    return rootView;
  }

  /**
   * Each step stores its id in id before searching, so a break out of the labeled block leaves the
   * failing id behind for the error message. For example, if confirm_skip is absent, the first
   * three lookups succeed and the exception names confirm_skip, not any later id. The root must be
   * a RelativeLayout for the final cast to succeed.
   */
  public static ContactVerifyBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.auth_contentScrollview;
      ScrollView contentScrollview = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (contentScrollview == null) {
        break missingId;
      }

      id = R.id.confirm_confirmation;
      EditText confirmation = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (confirmation == null) {
        break missingId;
      }

      id = R.id.confirm_requestPINButton;
      // Each result is cast straight away, so a view of another class under this id fails with
      // ClassCastException here rather than through the missing-id path.
      AppCompatButton requestPinButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (requestPinButton == null) {
        break missingId;
      }

      id = R.id.confirm_skip;
      AppCompatButton skipButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.confirm_subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.confirm_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.content_ui;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.verify_button;
      AppCompatButton verifyButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views. The argument order must match the
      // constructor, where four parameters share the AppCompatButton or TextView types and a swap
      // would still compile.
      return new ContactVerifyBinding((RelativeLayout) rootView, contentScrollview, confirmation,
          requestPinButton, skipButton, subtitle, title, content, verifyButton);
    }
    // getResourceName turns the integer id into a name of the form package:type/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ContactVerifyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContactVerifyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with a parent but without attaching lets the parent supply layout params. addView
    // runs only when attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.order_f_contact_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds the order_li_type_expected_time layout: a CardView root holding three text views. bind
 * checks details, message_busy_text and title in that order, and the first one not found is named
 * in the thrown NullPointerException. cardView is not looked up by id; it is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

/**
 * A class used to access your view bindings.
 */
public final class ExpectedTimeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView messageBusyText;

  /**
   * The same object as rootView, exposed publicly.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView title;

  private ExpectedTimeBinding(@NonNull CardView rootView, @NonNull TextView details,
      @NonNull TextView messageBusyText, @NonNull CardView cardView, @NonNull TextView title) {
    this.rootView = rootView;
    this.details = details;
    this.messageBusyText = messageBusyText;
    this.cardView = cardView;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpectedTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpectedTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so only the parent's layout params apply; a true attachToParent
    // then calls addView, which throws on a null parent.
    View root = inflater.inflate(R.layout.order_li_type_expected_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpectedTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.message_busy_text;
      TextView messageBusyText = ViewBindings.findChildViewById(rootView, id);
      if (messageBusyText == null) {
        break missingId;
      }

      // This cast runs only after details and message_busy_text were found, so a wrong root type
      // surfaces as ClassCastException at this point.
      CardView cardView = (CardView) rootView;

      // The title id constant is read from another library's R class rather than the app's; the
      // lookup compares only the integer value.
      id = com.yalantis.ucrop.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ExpectedTimeBinding((CardView) rootView, details, messageBusyText, cardView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

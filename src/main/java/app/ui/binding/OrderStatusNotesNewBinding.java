/*
 * Gives typed access to an order-notes item whose root is a CardView holding the notes text. The
 * inflate overloads inflate order_li_status_notes_new and hand the root to bind. bind finds the
 * text child, reuses the root as notesCard, and throws with the resource name of notes_text if
 * that child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderStatusNotesNewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView notesText;

  /**
   * The root view itself, stored under a second name. notesCard and getRoot return the same
   * CardView.
   */
  @NonNull
  public final CardView notesCard;

  private OrderStatusNotesNewBinding(@NonNull CardView rootView, @NonNull TextView notesText,
      @NonNull CardView notesCard) {
    this.rootView = rootView;
    this.notesText = notesText;
    this.notesCard = notesCard;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public static OrderStatusNotesNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderStatusNotesNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The parent only shapes layout params, and addView below
    // attaches when requested.
    View root = inflater.inflate(R.layout.order_li_status_notes_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderStatusNotesNewBinding bind(@NonNull View rootView) {
    // The lookup runs before any cast, so a missing notes_text is reported even when the root is
    // not a CardView.
    TextView notesText = ViewBindings.findChildViewById(rootView, R.id.notes_text);
    if (notesText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.notes_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Needs no lookup. If the layout root is not a CardView, the cast throws ClassCastException.
    CardView notesCard = (CardView) rootView;

    return new OrderStatusNotesNewBinding((CardView) rootView, notesText, notesCard);
  }
}

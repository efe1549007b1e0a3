/*
 * Binds order_f_edit_notes, whose ScrollView root holds a done button and an EditText. bind is the
 * single place where children are resolved: inflate calls it right after inflating, and a caller
 * holding an existing root can call it directly. It either returns a holder with both views or
 * throws a NullPointerException with the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

public final class OrderEditNotesBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton noteEditDone;

  @NonNull
  public final EditText userNotes;

  private OrderEditNotesBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton noteEditDone, @NonNull EditText userNotes) {
    this.rootView = rootView;
    this.noteEditDone = noteEditDone;
    this.userNotes = userNotes;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static OrderEditNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderEditNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent decides attachment and then requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.order_f_edit_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderEditNotesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // note_edit_done is looked up before user_notes, which fixes which name the error reports
      // when both are absent.
      id = R.id.note_edit_done;
      AppCompatButton noteEditDone = ViewBindings.findChildViewById(rootView, id);
      if (noteEditDone == null) {
        break missingId;
      }

      id = R.id.user_notes;
      // Assigned as EditText, so the widget under user_notes must be an EditText or a subclass, or
      // a ClassCastException is thrown.
      EditText userNotes = ViewBindings.findChildViewById(rootView, id);
      if (userNotes == null) {
        break missingId;
      }

      return new OrderEditNotesBinding((ScrollView) rootView, noteEditDone, userNotes);
    }
    // id holds whichever lookup failed, R.id.note_edit_done or R.id.user_notes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the modifier-choice screen: a RelativeLayout root with a modifier-group
 * list, a frame holding the buttons, and done and next buttons. The inflate overloads inflate
 * restaurant_f_modifiers and call bind. bind resolves four children in a fixed order and throws
 * with the name of the first one it cannot find. Two fields are named differently from their
 * layout ids: doneButton reads doneModifiersChoiceButton and nextButton reads
 * nextModifiersChoiceButton.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class RestaurantModifiersBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by id like the buttons. bind does not check whether the buttons are actually inside
   * this frame.
   */
  @NonNull
  public final FrameLayout buttonLayout;

  @NonNull
  public final AppCompatButton doneButton;

  /**
   * The binding holds the list only; setting an adapter or layout manager is left to the caller.
   */
  @NonNull
  public final RecyclerView modifiersGroupsList;

  @NonNull
  public final AppCompatButton nextButton;

  private RestaurantModifiersBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout buttonLayout, @NonNull AppCompatButton doneButton,
      @NonNull RecyclerView modifiersGroupsList, @NonNull AppCompatButton nextButton) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.doneButton = doneButton;
    this.modifiersGroupsList = modifiersGroupsList;
    this.nextButton = nextButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public static RestaurantModifiersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantModifiersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing. parent is used for layout params, and the addView that
    // follows attaches on request.
    View root = inflater.inflate(R.layout.restaurant_f_modifiers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantModifiersBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named in the exception.
    int id;
    // Lookups run in the order buttonLayout, done, list, next. Example: if both buttons are
    // missing, id equals R.id.doneModifiersChoiceButton at the break, so only that one is named.
    missingId: {
      id = R.id.buttonLayout;
      FrameLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      // When renaming, change the id here and the field doneButton separately, because they do not
      // share a name.
      id = R.id.doneModifiersChoiceButton;
      AppCompatButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.modifiersGroupsList;
      RecyclerView modifiersGroupsList = ViewBindings.findChildViewById(rootView, id);
      if (modifiersGroupsList == null) {
        break missingId;
      }

      // Maps to the field nextButton. The id and the field name differ, as with the done button.
      id = R.id.nextModifiersChoiceButton;
      AppCompatButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // All four lookups have passed. The cast requires a RelativeLayout root and throws
      // ClassCastException otherwise.
      return new RestaurantModifiersBinding((RelativeLayout) rootView, buttonLayout, doneButton,
          modifiersGroupsList, nextButton);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

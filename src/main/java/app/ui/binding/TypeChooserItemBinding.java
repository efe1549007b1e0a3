/*
 * Gives typed access to the order_li_type_chooser_in_line layout: a CardView root with a details
 * text and a title text. inflate builds the tree and passes it to bind. bind finds details first,
 * then casts the root to fill cardView, then finds the title. The first absent view becomes a
 * NullPointerException naming its id, and success returns an instance whose cardView and root are
 * the same object.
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

public final class TypeChooserItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView details;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView title;

  /**
   * Private; bind passes the root as both rootView and cardView.
   */
  private TypeChooserItemBinding(@NonNull CardView rootView, @NonNull TextView details,
      @NonNull CardView cardView, @NonNull TextView title) {
    this.rootView = rootView;
    this.details = details;
    this.cardView = cardView;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TypeChooserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TypeChooserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater; parent only gives the root layout params.
    View root = inflater.inflate(R.layout.order_li_type_chooser_in_line, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TypeChooserItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      // Runs after the details lookup, so with a non-CardView root a missing details view is still
      // reported first, and only a found one leads to ClassCastException here.
      CardView cardView = (CardView) rootView;

      // This id constant comes from a library's R class rather than the app's; only its integer
      // value is matched against the views under the root.
      id = com.yalantis.ucrop.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TypeChooserItemBinding((CardView) rootView, details, cardView, title);
    }
    // Names the id whose lookup failed, details or title, by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

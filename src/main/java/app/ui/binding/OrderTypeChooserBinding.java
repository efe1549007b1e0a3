/*
 * Binds the order_li_type_chooser layout: a FrameLayout root with a selectable row, an icon, a
 * title, details text and a separator. inflate creates the tree and passes it to bind, which finds
 * the five children by id, stops at the first absent one and throws with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class OrderTypeChooserBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView details;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout selectableRow;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView title;

  private OrderTypeChooserBinding(@NonNull FrameLayout rootView, @NonNull TextView details,
      @NonNull ImageView icon, @NonNull LinearLayout selectableRow, @NonNull View separator,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.details = details;
    this.icon = icon;
    this.selectableRow = selectableRow;
    this.separator = separator;
    this.title = title;
  }

  /**
   * Same object as getRootView, typed as View.
   */
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static OrderTypeChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderTypeChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_li_type_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderTypeChooserBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      // This id and the title id are read from com.yalantis.ucrop.R rather than from the app's R,
      // so the layout's icon and title views must carry ids matching those constants.
      id = com.yalantis.ucrop.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.selectableRow;
      LinearLayout selectableRow = ViewBindings.findChildViewById(rootView, id);
      if (selectableRow == null) {
        break missingId;
      }

      // selectableRow is looked up after icon, so a missing icon is reported first even if later
      // views are missing too.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = com.yalantis.ucrop.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root must be a FrameLayout or the cast
      // throws.
      return new OrderTypeChooserBinding((FrameLayout) rootView, details, icon, selectableRow,
          separator, title);
    }
    // id still holds the constant of the failed lookup, which may come from the library R class;
    // getResourceName resolves it to a package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

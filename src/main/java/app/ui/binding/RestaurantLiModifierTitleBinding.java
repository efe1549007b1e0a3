/*
 * Binds the restaurant_li_modifier_title layout: a FrameLayout root holding one title text found
 * by id. Both inflate overloads pass the new view to bind. bind finds the title, casts the root,
 * and throws a NullPointerException naming modifiersTitle if the title is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class RestaurantLiModifierTitleBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * The field is exposed as title but is looked up under the modifiersTitle id.
   */
  @NonNull
  public final TextView title;

  private RestaurantLiModifierTitleBinding(@NonNull FrameLayout root, @NonNull TextView title) {
    this.root = root;
    this.title = title;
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
  public static RestaurantLiModifierTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantLiModifierTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only, and the view is added to it below on request. A null parent
    // with attachToParent true throws.
    View root = inflater.inflate(R.layout.restaurant_li_modifier_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantLiModifierTitleBinding bind(@NonNull View rootView) {
    // A missing child view leaves this block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.modifiersTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs only after the title is found, so a root that is not a FrameLayout
      // surfaces as ClassCastException only at that point.
      return new RestaurantLiModifierTitleBinding((FrameLayout) rootView, title);
    }
    // Only the modifiersTitle lookup can break out, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

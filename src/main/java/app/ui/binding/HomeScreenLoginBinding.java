/*
 * Gives typed access to the home_screen_login layout: a LinearLayout root holding a RecyclerView.
 * inflate builds it and bind looks up the list by id. A missing list throws a NullPointerException
 * naming that id, and success yields an instance whose container field and root are the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class HomeScreenLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView loginList;

  /**
   * Private; bind passes the same LinearLayout as both rootView and container.
   */
  private HomeScreenLoginBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull RecyclerView loginList) {
    this.rootView = rootView;
    this.container = container;
    this.loginList = loginList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the optional parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.home_screen_login, parent, false);
    // attachToParent true with a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Casting first means a root of any other type throws ClassCastException before the list
      // lookup.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.login_view;
      // Only views below the root are searched, so the list must be a descendant, not the root.
      RecyclerView loginList = ViewBindings.findChildViewById(rootView, id);
      if (loginList == null) {
        break missingId;
      }

      return new HomeScreenLoginBinding((LinearLayout) rootView, container, loginList);
    }
    // Reports the missing list by resource name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

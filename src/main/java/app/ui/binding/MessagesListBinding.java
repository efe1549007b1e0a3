/*
 * Binds the messages_f_list layout, a LinearLayout root holding a RecyclerView and a
 * SwipeRefreshLayout. Both inflate overloads produce the view tree and pass it to bind, which
 * resolves messagesList and then refresh by id. The holder is returned only when both views exist;
 * otherwise bind throws a NullPointerException carrying the resource name of the missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

public final class MessagesListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView messagesList;

  @NonNull
  public final SwipeRefreshLayout refresh;

  private MessagesListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView messagesList, @NonNull SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.messagesList = messagesList;
    this.refresh = refresh;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static MessagesListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: the root gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so attaching is controlled by attachToParent alone, which needs a
    // non-null parent when true.
    View root = inflater.inflate(R.layout.messages_f_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // messagesList is checked first, so when both views are absent the error names
      // R.id.messagesList.
      id = R.id.messagesList;
      RecyclerView messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.refresh;
      // A SwipeRefreshLayout must sit under R.id.refresh; a view of another class there throws
      // ClassCastException at this assignment.
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new MessagesListBinding((LinearLayout) rootView, messagesList, refresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to a notification button layout: a FrameLayout root that doubles as the
 * container, plus a count text inside it. The inflate overloads inflate notification_button and
 * call bind. bind resolves its single child directly, without the labelled-block pattern, and
 * throws naming that id if it is missing.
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

public final class NotificationButtonBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The root itself. bind assigns the same object to container and rootView, so both refer to one
   * view.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView notificationCount;

  private NotificationButtonBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull TextView notificationCount) {
    this.rootView = rootView;
    this.container = container;
    this.notificationCount = notificationCount;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public static NotificationButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching to the parent is always left to the addView call below. The inflater only reads
    // layout params from parent.
    View root = inflater.inflate(R.layout.notification_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationButtonBinding bind(@NonNull View rootView) {
    // The cast runs before the lookup, so a root of the wrong type fails with ClassCastException
    // even if the count text exists.
    FrameLayout container = (FrameLayout) rootView;

    // The only lookup. With one id there is nothing to track, so the constant is used both for the
    // search and for the message.
    TextView notificationCount = ViewBindings.findChildViewById(rootView, R.id.toolbar_notification_count);
    if (notificationCount == null) {
      String missingId = rootView.getResources().getResourceName(R.id.toolbar_notification_count);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new NotificationButtonBinding((FrameLayout) rootView, container, notificationCount);
  }
}

/*
 * Gives typed access to a section row of the history list: a header text and a spacer view under a
 * LinearLayout root. The inflate overloads inflate history_li_section and delegate to bind. bind
 * finds both children or throws with the name of the one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class HistorySectionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView header;

  /**
   * Typed only as View, so bind accepts any view class for the spacer id.
   */
  @NonNull
  public final View spacer;

  private HistorySectionBinding(@NonNull LinearLayout rootView, @NonNull TextView header,
      @NonNull View spacer) {
    this.rootView = rootView;
    this.header = header;
    this.spacer = spacer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public static HistorySectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistorySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater itself. Passing the parent lets the inflater build layout
    // params for the root, and the addView below performs any attaching.
    View root = inflater.inflate(R.layout.history_li_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistorySectionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named in the exception.
    int id;
    // The header is looked up before the spacer. If both are absent, the message names
    // historySectionHeader, because that break happens first.
    missingId: {
      id = R.id.historySectionHeader;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.historySectionSpacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. A different root type throws
      // ClassCastException instead of the missing-view error.
      return new HistorySectionBinding((LinearLayout) rootView, header, spacer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

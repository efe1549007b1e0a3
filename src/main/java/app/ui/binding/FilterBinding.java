package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

/**
 * View binding for the browse_f_filter layout.
 */
public final class FilterBinding {
  /**
   * Root view of the inflated layout, cast to LinearLayout in bind; getRoot returns this same
   * object.
   */
  private final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView filterList;

  private FilterBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView filterList) {
    this.rootLayout = rootLayout;
    this.filterList = filterList;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static FilterBinding bind(@NonNull View rootView) {
    RecyclerView filterList;
    int id;
    
    id = R.id.filter_filterList;
    filterList = ViewBindings.findChildViewById(rootView, id);
    // The exception names the missing resource ID so a layout and binding mismatch is easy to
    // trace.
    if (filterList == null) {
      String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    return new FilterBinding((LinearLayout) rootView, filterList);
  }

  /**
   * Inflates a new view hierarchy from the specified context.
   */
  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified context and parent. If attachToParent is
   * true, the returned hierarchy is attached to the parent.
   */
  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so bind sees the layout's own root rather than the parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.browse_f_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

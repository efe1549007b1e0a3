/*
 * Binds a layout whose root is itself a single TextView and exposes it both as the root and as the
 * text field; there are no child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yumasoft.ypos.itsushi.customer.R;

public final class StoreTimetableItemBinding {
  private final TextView rootText;

  public final TextView text;

  private StoreTimetableItemBinding(TextView rootText, TextView text) {
    this.rootText = rootText;
    this.text = text;
  }

  // Root as a plain View.
  public View getRootView() {
    return getRoot();
  }

  public TextView getRoot() {
    return rootText;
  }

  public static StoreTimetableItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StoreTimetableItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.store_li_timetable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StoreTimetableItemBinding bind(View rootView) {
    // This check is needed because casting null succeeds in Java. Without it, bind would build a
    // binding whose fields are null instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    TextView text = (TextView) rootView;
    // Both arguments are the same object.
    return new StoreTimetableItemBinding(text, text);
  }
}

/*
 * Binds a layout whose root is the DatePicker itself, so there are no children to look up. bind
 * null-checks the root, casts it, and stores the same object in both fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.yumasoft.ypos.itsushi.customer.R;

public final class DatePickerBinding {
  private final DatePicker rootView;

  public final DatePicker datePicker;

  private DatePickerBinding(DatePicker rootView, DatePicker datePicker) {
    this.rootView = rootView;
    this.datePicker = datePicker;
  }

  public View getRootView() {
    return getRoot();
  }

  public DatePicker getRoot() {
    return rootView;
  }

  public static DatePickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DatePickerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params, but attaching is done
    // by hand below. A null parent with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DatePickerBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    DatePicker datePicker = (DatePicker) rootView;

    return new DatePickerBinding(datePicker, datePicker);
  }
}

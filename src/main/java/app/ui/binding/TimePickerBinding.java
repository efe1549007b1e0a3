/*
 * Wraps the time_picker layout, whose root is itself a TimePicker, so no child lookup is needed.
 * bind null-checks and casts the root, and the inflate overloads inflate the layout before calling
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import com.yumasoft.ypos.itsushi.customer.R;

public final class TimePickerBinding {
    private final TimePicker rootView;

    /**
     * Refers to the same object as rootView, since bind passes the root for both.
     */
    public final TimePicker picker;

    private TimePickerBinding(TimePicker rootView, TimePicker picker) {
        this.rootView = rootView;
        this.picker = picker;
    }

    public View getRoot() {
        return getRootView();
    }

    public TimePicker getRootView() {
        return rootView;
    }

    /**
     * Throws NullPointerException for a null root and ClassCastException if the root is not a
     * TimePicker; both casts apply to the same view.
     */
    public static TimePickerBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new TimePickerBinding((TimePicker) rootView, (TimePicker) rootView);
    }

    public static TimePickerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static TimePickerBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
            boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.time_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

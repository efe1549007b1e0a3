/*
 * Binds one restaurants_li_open_hours row, exposing a today marker, the day label and a
 * LinearLayout for that day's timetable inside a FrameLayout root. inflate builds the row,
 * attaches it if asked, and passes it to bind. bind requires all three views and throws a
 * NullPointerException naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the restaurants_li_open_hours layout.
 */
public final class OpenHoursBinding2 {
    /**
     * bind requires todayMarker like the others, so it must exist in the layout even when it is
     * hidden.
     */
    public final TextView todayMarker;
    public final TextView workDay;
    public final LinearLayout workTimetable;

    private final FrameLayout rootView;

    private OpenHoursBinding2(
            FrameLayout rootView,
            TextView todayMarker,
            TextView workDay,
            LinearLayout workTimetable
    ) {
        this.rootView = rootView;
        this.todayMarker = todayMarker;
        this.workDay = workDay;
        this.workTimetable = workTimetable;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public View getRootView() {
        return getRoot();
    }

    public static OpenHoursBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OpenHoursBinding2 inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent supplies layout params only. Attaching happens below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.restaurants_li_open_hours, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OpenHoursBinding2 bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.todayMarker;
            TextView todayMarker = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (todayMarker == null) {
                break missingId;
            }

            // The ids for workDay and workTimetable are workGraphicItemDay and
            // workGraphicItemTimetable, so searching the layout for the field names finds nothing.
            id = R.id.workGraphicItemDay;
            TextView workDay = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (workDay == null) {
                break missingId;
            }

            id = R.id.workGraphicItemTimetable;
            LinearLayout workTimetable = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (workTimetable == null) {
                break missingId;
            }

            // The root cast runs last, so a root other than a FrameLayout raises a
            // ClassCastException only after all three children are found.
            return new OpenHoursBinding2(
                    (FrameLayout) rootView,
                    todayMarker,
                    workDay,
                    workTimetable
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

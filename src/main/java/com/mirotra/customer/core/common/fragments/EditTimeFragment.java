/*
 * Lets the user pick a future date and time, or "as soon as possible", and reports the choice to
 * the host activity. A single Calendar field holds the working choice. onViewCreated seeds it with
 * the current time or with a later date from the Gson-serialized arguments; the date picker and
 * the 5-minute-step time picker write into it; turning on the ASAP switch resets it to now. A pick
 * that falls in the past turns on ASAP instead of being stored. On Done the calendar is compared
 * with the current time, and the host's TimeSelectionListener receives either the date or null.
 */
package com.mirotra.customer.core.common.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.CustomDatePickerDialog;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.helpers.MinuteIntervalTimePickerDialog;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.Calendar;
import java.util.Date;

public class EditTimeFragment extends BaseFragment {

    private static final String editTimeTag = "EditTimeFragment";

    TextView dateView;

    TextView timeView;

    SwitchCompat asapSwitch;

    /**
     * The working selection. Turning on ASAP replaces it with a fresh instance, so no other code
     * should keep a reference to it.
     */
    private Calendar calendar;

    private Toolbar toolbar;

    private void notifyTimeSelected() {
        Calendar now = getCurrentCalendar();
        // Null stands for ASAP. Turning on ASAP sets the calendar to that instant, so by the time
        // Done is pressed it is normally in the past: set at 12:00:00, Done at 12:00:05 gives
        // before(now) true and null. A chosen time that has slipped into the past, such as 12:05
        // confirmed at 12:06, also yields null.
        Date result = calendar.before(now) ? null : calendar.getTime();

        TimeSelectionListener listener = getTimeListener();
        if (listener != null) {
            listener.onTimeSelected(result);
        }
    }

    private void showDatePicker() {
        final Calendar now = getCurrentCalendar();
        // The minimum date is today with hour, minute and second at their minimums, so today stays
        // selectable even though earlier hours have passed.
        now.set(Calendar.HOUR_OF_DAY, now.getMinimum(Calendar.HOUR_OF_DAY));
        now.set(Calendar.MINUTE, now.getMinimum(Calendar.MINUTE));
        now.set(Calendar.SECOND, now.getMinimum(Calendar.SECOND));

        // A null maximum means no upper limit, because showDatePickerDialog skips setMaxDate for
        // null.
        Date maxDate = null;
        showDatePickerDialog(calendar.getTime(), now.getTime(), maxDate, this::onDateSet);
    }

    private void showTimePicker() {
        final Context context = requireContext();
        // The picker steps minutes by 5 and opens at the selection's current hour and minute;
        // 24-hour mode follows the system setting.
        MinuteIntervalTimePickerDialog timePicker = new MinuteIntervalTimePickerDialog(context,
                5, this::onTimeSet,
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(getContext()));
        showDialog(timePicker);
        timePicker.show();
    }

    private void showDatePickerDialog(Date initialDate, Date minDate, Date maxDate,
                                      DatePickerDialog.OnDateSetListener onDateSetListener) {
        // The initial date is written into the calendar before its fields are read. showDatePicker
        // passes the calendar's own time, so the selection is unchanged, but any other date passed
        // here would overwrite it.
        calendar.setTime(initialDate);

        CustomDatePickerDialog dpd = new CustomDatePickerDialog(
                ApiClients.wrapContext(getContext()), onDateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                false);

        if (minDate != null) {
            dpd.getDatePicker().setMinDate(minDate.getTime());
        }
        if (maxDate != null) {
            dpd.getDatePicker().setMaxDate(maxDate.getTime());
        }

        showDialog(dpd);

        dpd.show();
    }

    /**
     * Only switching ASAP on changes anything: the calendar resets to now and both labels are
     * redrawn. Switching it off keeps the current selection.
     */
    private void onAsapToggled(boolean checked) {
        if (checked) {
            calendar = getCurrentCalendar();
            dateView.setText(DisplayFormatHelper.formatShortDate(calendar.getTime()));
            timeView.setText(DisplayFormatHelper.formatClockTime(calendar.getTime()));
        }
    }

    private Calendar getCurrentCalendar() {
        return Application.getComponent().getTimeProvider().getCalendar();
    }

    /**
     * Returns null when the host activity is not a TimeSelectionListenerProvider, and then Done
     * reports nothing.
     */
    private TimeSelectionListener getTimeListener() {
        FragmentActivity activity = getActivity();
        if (activity instanceof  TimeSelectionListenerProvider) {
            return ((TimeSelectionListenerProvider)activity).getTimeSelectionListener();
        } else {
            return null;
        }
    }

    private void onDateRowClick(View view) {
        showDatePicker();
    }

    private void onTimeRowClick(View view) {
        showTimePicker();
    }

    private void onAsapRowClick(View view) {
        // Flipping the switch fires onAsapCheckedChanged, so tapping the row and tapping the
        // switch take the same path.
        asapSwitch.setChecked(!asapSwitch.isChecked());
    }

    private void onDoneClick(View view) {
        notifyTimeSelected();
    }

    private void onBackClick(View view) {
        requireActivity().onBackPressed();
    }

    private void onAsapCheckedChanged(CompoundButton button, boolean checked) {
        onAsapToggled(checked);
    }

    private void onDateSet(DatePicker view, int year, int month, int day) {
        // Only the year, month and day change; the chosen hour and minute are kept. Example: the
        // selection is 18:30; picking today when it is 19:00 makes the calendar before now, so
        // ASAP is turned on instead of showing the date.
        calendar.set(year, month, day);

        final Calendar now = getCurrentCalendar();

        // setChecked calls the change listener only when the state actually changes. If ASAP is
        // already on, the past date stays in the calendar, and Done then reports null.
        if (calendar.before(now)) {
            asapSwitch.setChecked(true);
        } else {
            // Switching ASAP off leaves the calendar untouched, so the new date set above is kept
            // and shown.
            asapSwitch.setChecked(false);
            dateView.setText(DisplayFormatHelper.formatShortDate(calendar.getTime()));

        }
    }

    private void onTimeSet(TimePicker view, int hours, int minutes) {
        final Calendar now = getCurrentCalendar();
        // The past-time check applies only when the selected day is today; any time on a later day
        // is accepted. Example: at 14:20, choosing 14:15 today has equal hours and 15 < 20
        // minutes, so ASAP is turned on and the time is not stored.
        if (DisplayFormatHelper.isSameDay(calendar, now)) {
            if (hours < now.get(Calendar.HOUR_OF_DAY) ||
                    (hours == now.get(Calendar.HOUR_OF_DAY) && minutes < now.get(Calendar.MINUTE))) {
                asapSwitch.setChecked(true);
                return;
            }
        }

        asapSwitch.setChecked(false);
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);
        timeView.setText(DisplayFormatHelper.formatClockTime(calendar.getTime()));
    }

    public static EditTimeFragment newInstance(Date initialDate, String title) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.common_f_time);
        // The date is serialized with the shared Gson instance so that onViewCreated can parse it
        // back with the same one; a null date comes back as null and leaves the screen in ASAP
        // mode.
        args.putString("date", JsonUtils.getGson().toJson(initialDate));
        args.putString("title", title);

        EditTimeFragment fragment = new EditTimeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return editTimeTag;
    }

    @Override
    protected void onViewReady(View view) {
        // onViewCreated uses these fields right after super.onViewCreated, so they have to be
        // bound by then.
        dateView = (TextView) findView(R.id.order_date);
        timeView = (TextView) findView(R.id.order_time);
        asapSwitch = (SwitchCompat) findView(R.id.order_asapSwitch);
        toolbar = (Toolbar) findView(R.id.app_toolbar);

        setClickListener(R.id.order_date, this::onDateRowClick);
        setClickListener(R.id.order_time, this::onTimeRowClick);
        setClickListener(R.id.order_asapRow, this::onAsapRowClick);
        setClickListener(R.id.order_timeDone, this::onDoneClick);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        final Bundle args = getArguments();
        // ASAP is the default; only an initial date strictly after now turns it off.
        boolean isAsap = true;

        calendar = getCurrentCalendar();

        if (args != null) {
            String serializedDate = args.getString("date");
            Date initialDate = JsonUtils.getGson().fromJson(serializedDate, Date.class);
            String title = args.getString("title");
            if (!TextUtils.isEmpty(title)) {
                toolbar.setTitle(title);
            } else {
                toolbar.setTitle(R.string.edit_time_default_title);
            }

            // A date at or before now is ignored, and the screen opens at the current time with
            // ASAP on.
            if (initialDate != null && initialDate.after(calendar.getTime())) {
                calendar.setTime(initialDate);
                isAsap = false;
            }
        }

        toolbar.setNavigationIcon(DrawableUtils.getTintedDrawable(2131231025, R.color.icon_color_primary));
        toolbar.setNavigationOnClickListener(this::onBackClick);

        dateView.setText(DisplayFormatHelper.formatShortDate(calendar.getTime()));
        timeView.setText(DisplayFormatHelper.formatClockTime(calendar.getTime()));

        // The listener is attached before setChecked, so an initial true runs onAsapToggled, which
        // resets the calendar to now and redraws the labels once more.
        asapSwitch.setOnCheckedChangeListener(this::onAsapCheckedChanged);
        asapSwitch.setChecked(isAsap);
    }

    public interface TimeSelectionListener {
        /**
         * Receives null for ASAP, otherwise the chosen future time.
         */
        void onTimeSelected(Date resultDate);
    }

    /**
     * Implemented by the activity hosting this fragment to hand over the listener for the result.
     */
    public interface TimeSelectionListenerProvider {
        TimeSelectionListener getTimeSelectionListener();
    }
}

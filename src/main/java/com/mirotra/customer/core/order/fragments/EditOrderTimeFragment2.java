/*
 * Lets the user pick a delivery date and time, or choose "as soon as possible", and hands the
 * result to the activity's order presenter. The shared selectedCalendar holds the working choice.
 * onViewCreated seeds it from the arguments or the current time, the picker callbacks edit it, and
 * computeSelectedDate moves it to the next five-minute mark whenever it is not in the future.
 * Choosing a past date or time turns the ASAP switch on, and its listener resets the texts to the
 * earliest slot. confirmTime sends either the chosen time or null, and with preventAsap it refuses
 * to send null.
 */
package com.mirotra.customer.core.order.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.CustomDatePickerDialog;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.MinuteIntervalTimePickerDialog;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.yumasoft.ypos.itsushi.customer.R;

import analytics.AnalyticsEvents;
import app.host.PresenterProvider;
import com.mirotra.customer.core.order.presenters.OrderPresenterContract;

import java.util.Calendar;
import java.util.Date;

public class EditOrderTimeFragment2 extends BaseFragment {
    private static final String TAG = "EditOrderTimeFragment";

    TextView dateText;
    TextView timeText;
    SwitchCompat asapSwitch;

    /**
     * Working date and time shared by the pickers, the text fields and confirmTime. It is replaced
     * with a fresh calendar in onViewCreated and on each switch to ASAP.
     */
    private Calendar selectedCalendar;
    View asapRow;
    /**
     * Read from the "prevent_asap" argument. When true, the ASAP row is hidden and confirmTime
     * accepts only a time that is not before now.
     */
    private boolean preventAsap;

    private void showTimePickerDialog() {
        // Opens on the currently selected hour and minute, and passes 5, the same step that
        // roundUpToFiveMinutes uses.
        final Dialog dialog = new MinuteIntervalTimePickerDialog(requireContext(), 5,
                (view, hourOfDay, minute) -> onTimeSet(view, hourOfDay, minute), selectedCalendar.get(Calendar.HOUR_OF_DAY), selectedCalendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(getContext()));
        showDialog(dialog);
        dialog.show();
    }

    private void showDatePicker(Date date, Date minDate, Date maxDate, DatePickerDialog.OnDateSetListener listener) {
        // Writing the date into selectedCalendar first makes the dialog open on it, and it also
        // changes the shared selection before the user picks anything.
        selectedCalendar.setTime(date);

        DatePickerDialog datePickerDialog = new CustomDatePickerDialog(ApiClients.wrapContext(getContext()), listener, selectedCalendar.get(Calendar.YEAR),
                selectedCalendar.get(Calendar.MONTH), selectedCalendar.get(Calendar.DATE), false);
        // Either bound may be null, in which case the picker keeps its default limit on that side.
        if (minDate != null) {
            datePickerDialog.getDatePicker().setMinDate(minDate.getTime());
        }
        if (maxDate != null) {
            datePickerDialog.getDatePicker().setMaxDate(maxDate.getTime());
        }
        showDialog(datePickerDialog);
        datePickerDialog.show();
    }

    private int roundUpToFiveMinutes(int minute) {
        // Steps one minute at a time until the value divides by five, so 57 gives 60, 60 gives 60
        // and 0 gives 0. The result can be 60, which the caller only uses as a difference.
        return minute % 5 == 0 ? minute : roundUpToFiveMinutes(minute + 1);
    }

    private void updateTimeTexts(boolean isAsap) {
        // Turning ASAP off leaves the texts and the selection as they are.
        if (isAsap) {
            // Starts from the current time, so computeSelectedDate below finds it not in the
            // future and rounds it up to the next five-minute slot.
            this.selectedCalendar = currentTime();
            dateText.setText(DisplayFormatHelper.formatDate(selectedCalendar.getTime()));
            final Date timeValue = computeSelectedDate();
            timeText.setText(DisplayFormatHelper.formatTimeOfDay(timeValue));
        }
    }

    private Calendar currentTime() {
        return Application.getComponent().getTimeProvider().getCurrentCalendar();
    }

    private Date computeSelectedDate() {
        Calendar now = currentTime();
        // A selection that is already in the future is returned unchanged, without rounding.
        if (selectedCalendar.after(now)) {
            return selectedCalendar.getTime();
        }
        // A past or current selection is rebuilt from the device clock through new Date(), not the
        // time provider, then shifted to the next five-minute mark. Seconds are kept, so 14:57:40
        // becomes 15:00:40.
        final Date date = new Date();
        // The > 0 test only matters for minute 0, where no shift is needed. Otherwise the offset
        // is 0 to 4 minutes: minute 32 gives 35 - 32 = 3.
        long offset = roundUpToFiveMinutes(now.get(Calendar.MINUTE)) > 0 ? roundUpToFiveMinutes(now.get(Calendar.MINUTE)) - now.get(Calendar.MINUTE) : 0;
        date.setTime(date.getTime() + (offset * 60 * 1000L));
        // The rounded value is written back so that later edits and confirmTime use the same slot
        // that is displayed.
        selectedCalendar.setTime(date);
        return date;
    }

    private void onDateClick(View view) {
        showDatePickerDialog();
    }

    private void onTimeClick(View view) {
        showTimePickerDialog();
    }

    private void onAsapRowClick(View view) {
        // Flipping the switch runs onAsapToggled through the switch's change listener.
        asapSwitch.setChecked(!asapSwitch.isChecked());
    }

    private void onDoneClick(View view) {
        confirmTime();
    }

    private void onAsapToggled(CompoundButton v, boolean checked) {
        updateTimeTexts(checked);
    }

    private void onDateSet(DatePicker view, int year, int month, int day) {
        // Only the calendar date changes; the previously chosen time of day is kept.
        selectedCalendar.set(year, month, day);
        Calendar now = currentTime();
        // A date before now turns ASAP on, which resets the selection and the texts. A later date
        // turns ASAP off and refreshes only the date text.
        if (selectedCalendar.before(now)) {
            asapSwitch.setChecked(true);
        } else {
            asapSwitch.setChecked(false);
            dateText.setText(DisplayFormatHelper.formatDate(selectedCalendar.getTime()));
        }
    }

    private void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar now = currentTime();
        // The past-time check applies only when the selected date is today; on a later date any
        // hour and minute is accepted.
        if (DisplayFormatHelper.isSameDay(selectedCalendar, now)) {
            if (hourOfDay < now.get(Calendar.HOUR_OF_DAY) ||
                    (hourOfDay == now.get(Calendar.HOUR_OF_DAY) && minute < now.get(Calendar.MINUTE))) {
                // An earlier time today switches to ASAP and leaves selectedCalendar untouched.
                // For example, at 14:32, picking 14:30 lands here.
                asapSwitch.setChecked(true);
                return;
            }
        }

        asapSwitch.setChecked(false);
        selectedCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        selectedCalendar.set(Calendar.MINUTE, minute);

        // If the chosen time is still not after now, as with the current minute,
        // computeSelectedDate replaces it with the next five-minute slot.
        timeText.setText(DisplayFormatHelper.formatTimeOfDay(computeSelectedDate()));
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View view) {
        this.dateText = (TextView) this.findView(R.id.order_date);
        this.timeText = (TextView) this.findView(R.id.order_time);
        this.asapSwitch = (SwitchCompat) this.findView(R.id.order_asapSwitch);
        this.asapRow = this.findView(R.id.order_asapRow);
        setClickListener(R.id.order_date, this::onDateClick);
        setClickListener(R.id.order_time, this::onTimeClick);
        setClickListener(R.id.order_asapRow, this::onAsapRowClick);
        setClickListener(R.id.order_timeDone, this::onDoneClick);
    }

    /**
     * Builds the arguments that onViewCreated reads back. A null date is simply left out and later
     * reads as 0, which means no preset time.
     */
    public static EditOrderTimeFragment2 newInstance(Date date, String title, boolean preventAsap) {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.order_f_time);
        if (date != null) {
            bundle.putLong("order_date", date.getTime());
        }
        bundle.putString("title", title);
        bundle.putBoolean("prevent_asap", preventAsap);
        EditOrderTimeFragment2 f = new EditOrderTimeFragment2();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsEvents.logScreenOpened("mirotra.customer.order.deliveryTime");
        Bundle arguments = getArguments();
        // Defaults to now with ASAP on. Only an argument date strictly in the future replaces it
        // and turns ASAP off.
        selectedCalendar = currentTime();
        boolean asap = true;
        if (arguments != null) {
            // Bundle.getLong returns 0 for a missing key, so a fragment created with a null date
            // skips this block.
            long orderDate = arguments.getLong("order_date");
            if (orderDate > 0) {
                Date date = new Date(orderDate);
                if (date.after(selectedCalendar.getTime())) {
                    selectedCalendar.setTime(date);
                    asap = false;
                }
            }

            String title = arguments.getString("title");
            if (!TextUtils.isEmpty(title)) {
                requireActivity().setTitle(title);
            } else {
                requireActivity().setTitle(R.string.edit_time_default_title);
            }

            preventAsap = arguments.getBoolean("prevent_asap");
        }

        dateText.setText(DisplayFormatHelper.formatDate(selectedCalendar.getTime()));
        // Shows the selection, rounded up to the next five-minute slot when it is not in the
        // future.
        timeText.setText(DisplayFormatHelper.formatTimeOfDay(computeSelectedDate()));

        // The listener is attached before setChecked, so setting ASAP here can run updateTimeTexts
        // through onAsapToggled.
        asapSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onAsapToggled(buttonView, isChecked));
        asapSwitch.setChecked(asap);

        // With preventAsap the row is hidden, though the switch may still be checked. confirmTime
        // ignores the switch in that case.
        asapRow.setVisibility(this.preventAsap ? View.GONE : View.VISIBLE);
    }

    private void confirmTime() {
        Calendar now = currentTime();
        Date time = null;
        // The selection is used only when ASAP is off or not allowed, and only if it is not before
        // now. Otherwise time stays null, and null is what gets passed on.
        if ((preventAsap || !asapSwitch.isChecked()) && !selectedCalendar.before(now)) {
            time = selectedCalendar.getTime();
        }
        // With preventAsap, a selection in the past is rejected with a toast and nothing is sent.
        if (time == null && preventAsap) {
            ToastUtils.showShortToast(this, R.string.all_toast_shouldBeFutureDate);
            return;
        }

        ((PresenterProvider<OrderPresenterContract>) requireActivity()).getPresenter().onDeliveryTimeChanged(time);
    }

    private void showDatePickerDialog() {
        Calendar min = currentTime();
        // The lower bound is the start of today, so today stays selectable even though part of it
        // has passed; milliseconds are not cleared.
        min.set(Calendar.HOUR_OF_DAY, min.getMinimum(Calendar.HOUR_OF_DAY));
        min.set(Calendar.MINUTE, min.getMinimum(Calendar.MINUTE));
        min.set(Calendar.SECOND, min.getMinimum(Calendar.SECOND));
        showDatePicker(selectedCalendar.getTime(), min.getTime(), null, (view, year, month, day) -> onDateSet(view, year, month, day));
    }
}

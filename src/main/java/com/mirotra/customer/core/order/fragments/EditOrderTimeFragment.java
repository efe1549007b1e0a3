/*
 * Bottom sheet that lets the customer pick a delivery date and time or choose ASAP, then reports
 * the choice to the host activity's presenter. The working value lives in selectedTime, which the
 * date picker, the five-minute time picker, the ASAP switch and the done button all read and
 * overwrite. A choice that lands before the current time from the time provider flips the sheet to
 * ASAP. On done, null means ASAP and a date means a scheduled time; dragging the sheet below its
 * peek dismisses it through SheetStateCallback.
 */
package com.mirotra.customer.core.order.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.CustomDatePickerDialog;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.MinuteIntervalTimePickerDialog;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.yumasoft.ypos.itsushi.customer.R;

import app.host.PresenterProvider;
import com.mirotra.customer.core.order.presenters.OrderPresenterContract;
import analytics.AnalyticsEvents;

import java.util.Calendar;
import java.util.Date;

public class EditOrderTimeFragment extends BottomSheetDialogFragment {

    public static final String TAG = "EditOrderTimeBottomSheet";

    /**
     * Working date and time, set in onCreate from now or from a future order date and then
     * overwritten in place by the handlers.
     */
    private Calendar selectedTime;
    /**
     * When true the ASAP row is hidden and done refuses a time before now.
     */
    private boolean preventAsap;

    private LinearLayout dateRow;

    private View dateTimeChooser;
    private BottomSheetBehavior<FrameLayout> bottomSheetBehavior;
    private BottomSheetDialog dialog;

    TextView orderDateView;
    TextView orderTimeView;
    SwitchCompat asapSwitch;
    View asapRow;
    Button doneButton;
    /**
     * When true, submitTime sends null no matter what selectedTime holds.
     */
    boolean asap = false;

    private Calendar getNowCalendar() {
       return Application.getComponent().getTimeProvider().getCurrentCalendar();
    }

    /**
     * Returns selectedTime while it is still in the future; otherwise builds a default about an
     * hour ahead and writes it back into selectedTime. The default is the system time plus 60
     * minutes plus the gap to the next multiple of five: at minute 12 rounding gives 15, so now
     * plus 63 minutes; at minute 55 nothing is added, so now plus 60. Seconds are kept unrounded.
     */
    private Date getSelectedDate() {
        Calendar now = getNowCalendar();
        if (selectedTime.after(now))
            return selectedTime.getTime();

        Date selectedDate = new Date();
        long diff = 60L * 60000L;
        int nowMinute = now.get(Calendar.MINUTE);
        int roundMinute = roundToFiveMinutes(nowMinute);
        if (roundMinute > 0) {
            diff += (roundMinute - nowMinute) * 60000L;
        }
        selectedDate.setTime(selectedDate.getTime() + diff);
        selectedTime.setTime(selectedDate);
        return selectedDate;
    }

    /**
     * Runs only after the sheet was shown and its behavior found; the callback dismisses the
     * fragment when the sheet slides below its peek.
     */
    private void setupBottomSheetCallback() {
        SheetStateCallback sheetStateCallback = new SheetStateCallback(this);
        if (bottomSheetBehavior != null)
            bottomSheetBehavior.addBottomSheetCallback(sheetStateCallback);
    }

    /**
     * Finds the Material design_bottom_sheet container, sets its state to the library constant 4
     * and makes the peek height the full display height in pixels. Adding the slide callback is
     * posted so it runs on the UI thread after the current show work.
     */
    private void onDialogShow(DialogInterface dialogInterface) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setState(4);

            int sh = Resources.getSystem().getDisplayMetrics().heightPixels;
            bottomSheetBehavior.setPeekHeight(sh);

            dateTimeChooser.post(this::setupBottomSheetCallback);
        }
    }

    private void onDateClick(View view){
        showDatePicker();
    }

    private void onTimeClick(View view){
        showTimePicker();
    }

    /**
     * Changing the switch fires onAsapChecked, so turning ASAP on also resets selectedTime to now;
     * the date row hides while ASAP is on.
     */
    private void onAsapClick(View view){
        asap = !asap;
        asapSwitch.setChecked(asap);
        setDateRowVisible(!asap);
    }

    private void onDoneClick(View view){
        submitTime();
    }

    private void onAsapChecked(CompoundButton compoundButton, boolean b){
        applyAsap(b);
    }

    /**
     * Replaces year, month and day but keeps the time of day. Example: with 09:00 selected and now
     * being today at 10:00, picking today gives a past time, so ASAP turns on and the switch
     * change resets selectedTime to now; any later day turns ASAP off and updates the date label.
     */
    private void onDateSet(DatePicker datePicker, int year, int month, int day) {
        selectedTime.set(year, month, day);
        Calendar now = getNowCalendar();
        if (selectedTime.before(now))
        {
            asapSwitch.setChecked(true);
            asap = true;
            setDateRowVisible(false);
            return;
        }

        asapSwitch.setChecked(false);
        asap = false;
        setDateRowVisible(true);
        orderDateView.setText(DisplayFormatHelper.formatDate(selectedTime.getTime()));
    }

    private void onTimeSet(TimePicker timePicker, int hourOfDay, int minuteOfHour) {
        // a time that is not in the future switches to ASAP

        Calendar now = getNowCalendar();
        // The date picker's minimum is today at midnight, so another day is later than today and
        // any hour on it is accepted.
        boolean sameDay = DisplayFormatHelper.isSameDay(selectedTime, now);
        if (!sameDay)
        {
            asapSwitch.setChecked(false);
            asap = false;
            selectedTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
            selectedTime.set(Calendar.MINUTE, minuteOfHour);
            orderTimeView.setText(DisplayFormatHelper.formatTimeOfDay(getSelectedDate()));
            setDateRowVisible(!asap);
            return;
        }

        // An earlier hour, or the same hour with an earlier minute, counts as past while the
        // current minute itself passes: at 14:20, choosing 14:15 turns ASAP on and 14:25 is kept.
        if (hourOfDay < now.get(Calendar.HOUR_OF_DAY) ||
                (hourOfDay == now.get(Calendar.HOUR_OF_DAY) && minuteOfHour < now.get(Calendar.MINUTE))) {
            asapSwitch.setChecked(true);
            asap = true;
            setDateRowVisible(!asap);
            return;
        }
        asapSwitch.setChecked(false);
        selectedTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        selectedTime.set(Calendar.MINUTE, minuteOfHour);
        // The label goes through getSelectedDate, which may still swap a value not strictly after
        // now for the hour-ahead default.
        orderTimeView.setText(DisplayFormatHelper.formatTimeOfDay(getSelectedDate()));
    }

    /**
     * The order date is stored only when given; onCreate reads the missing key as 0 and keeps the
     * current time.
     */
    public static EditOrderTimeFragment newInstance(Date time, String title, boolean preventAsap) {
        Bundle arg = new Bundle();
        if (time != null) {
            arg.putLong("order_date", time.getTime());
        }
        arg.putString("title", title);
        arg.putBoolean("prevent_asap", preventAsap);

        EditOrderTimeFragment fragment = new EditOrderTimeFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // Starts from now and adopts an order date only when it lies in the future, so a past
        // order date acts like none.
        selectedTime = getNowCalendar();
        if (args != null){

            long orderDateMillis = args.getLong("order_date");
            if (orderDateMillis > 0) {
                Date orderDate = new Date(orderDateMillis);
                if (orderDate.after(selectedTime.getTime())) {
                    selectedTime.setTime(orderDate);
                    asap = false;
                }
            }

            // The title is set on the host activity, falling back to the default edit-time title
            // when empty or missing.
            String title = args.getString("title");
            if (!TextUtils.isEmpty(title)){
                requireActivity().setTitle(title);
            }else{
                requireActivity().setTitle(R.string.edit_time_default_title);
            }

            preventAsap = args.getBoolean("prevent_asap");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.order_f_time_bottom, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsEvents.logScreenOpened("mirotra.customer.order.deliveryTime");

        dateTimeChooser = view.findViewById(R.id.date_time_chooser);
        orderDateView = view.findViewById(R.id.order_date);
        orderTimeView = view.findViewById(R.id.order_time);
        asapSwitch = view.findViewById(R.id.order_asapSwitch);
        asapRow = view.findViewById(R.id.order_asapRow);
        doneButton = view.findViewById(R.id.order_timeDone);
        dateRow = view.findViewById(R.id.order_dateRow);

        orderDateView.setOnClickListener(this::onDateClick);
        orderTimeView.setOnClickListener(this::onTimeClick);
        asapSwitch.setOnClickListener(this::onAsapClick);
        doneButton.setOnClickListener(this::onDoneClick);

        // getSelectedDate here may move selectedTime about an hour ahead when it is not in the
        // future.
        orderDateView.setText(DisplayFormatHelper.formatDate(selectedTime.getTime()));
        orderTimeView.setText(DisplayFormatHelper.formatTimeOfDay(getSelectedDate()));

        // Attached after the labels are set; setChecked calls it only when the checked state
        // actually changes.
        asapSwitch.setOnCheckedChangeListener(this::onAsapChecked);
        asapSwitch.setChecked(asap);
        asapRow.setVisibility(preventAsap ? View.GONE : View.VISIBLE);
        setDateRowVisible(!asap);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Kept so submitTime can dismiss it; the show listener finishes the sheet setup.
        dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(this::onDialogShow);
        return dialog;
    }

    /**
     * A time before now yields null. With preventAsap that shows a toast and keeps the sheet open;
     * otherwise the presenter gets null for ASAP or a past time and the date otherwise. The host
     * activity must be a PresenterProvider of OrderPresenterContract or the cast throws.
     */
    private void submitTime() {
        Date submitDate = null;
        Calendar now = getNowCalendar();

        if (!selectedTime.before(now))
            submitDate = selectedTime.getTime();

        if(submitDate == null && preventAsap) {
            ToastUtils.showShortToast(requireContext(), R.string.all_toast_shouldBeFutureDate);
            return;
        }

        PresenterProvider<OrderPresenterContract> presenterProvider = (PresenterProvider<OrderPresenterContract>) requireActivity();
        presenterProvider.getPresenter().onDeliveryTimeChanged(asap ? null : submitDate);

        dialog.dismiss();
    }

    /**
     * The minimum is today at the calendar's minimum hour, minute and second, so today stays
     * selectable while earlier days are blocked; no maximum is set.
     */
    private void showDatePicker(){
        Calendar now = getNowCalendar();
        now.set(Calendar.HOUR_OF_DAY, now.getMinimum(Calendar.HOUR_OF_DAY));
        now.set(Calendar.MINUTE, now.getMinimum(Calendar.MINUTE));
        now.set(Calendar.SECOND, now.getMinimum(Calendar.SECOND));

        showDatePickerDialog(selectedTime.getTime(), now.getTime(), null, this::onDateSet);
    }

    private void showTimePicker(){
        MinuteIntervalTimePickerDialog timePickerDialog = new MinuteIntervalTimePickerDialog(requireContext(), 5,
                (timePicker, hourOfDay, minuteOfHour) -> onTimeSet(timePicker, hourOfDay, minuteOfHour),
                selectedTime.get(Calendar.HOUR_OF_DAY), selectedTime.get(Calendar.MINUTE), DateFormat.is24HourFormat(getContext()));
        timePickerDialog.show();
    }

    /**
     * Copies the given time into selectedTime before seeding the picker's year, month and day; a
     * null bound is left unset.
     */
    private void showDatePickerDialog(Date time, Date minDate, Date maxDate, DatePickerDialog.OnDateSetListener listener) {
        selectedTime.setTime(time);
        DatePickerDialog dialog = new CustomDatePickerDialog(
                ApiClients.wrapContext(getContext()), listener,
                selectedTime.get(Calendar.YEAR), selectedTime.get(Calendar.MONTH), selectedTime.get(Calendar.DAY_OF_MONTH),
                false);
        if (minDate != null)
            dialog.getDatePicker().setMinDate(minDate.getTime());
        if (maxDate != null)
            dialog.getDatePicker().setMaxDate(maxDate.getTime());

        dialog.show();
    }

    /**
     * Rounds up one minute per recursive call to the next multiple of five, returning a multiple
     * as is: 12 becomes 15 and 58 becomes 60, so 60 is a possible result.
     */
    private int roundToFiveMinutes(int value) {
        return value % 5 != 0 ? roundToFiveMinutes(value + 1 ) : value;
    }

    /**
     * Only checking resets selectedTime to now and refreshes both labels; unchecking keeps the
     * previous choice.
     */
    private void applyAsap(boolean asapChecked){
        if (asapChecked) {
            selectedTime = getNowCalendar();
            orderDateView.setText(DisplayFormatHelper.formatDate(selectedTime.getTime()));
            orderTimeView.setText(DisplayFormatHelper.formatTimeOfDay(getSelectedDate()));
        }
    }

    /**
     * INVISIBLE keeps the row's space in the layout while hiding it.
     */
    private void setDateRowVisible(boolean visible){
        if (visible)
            dateRow.setVisibility(View.VISIBLE);
        else
            dateRow.setVisibility(View.INVISIBLE);
    }

    protected String getTagName() { return TAG; }

}

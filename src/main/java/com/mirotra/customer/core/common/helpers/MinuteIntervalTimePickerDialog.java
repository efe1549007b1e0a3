/*
 * Time-picker dialog whose minute wheel steps by a fixed interval, so the picker holds an index
 * into the interval list rather than real minutes. The constructor turns the starting minute into
 * that index. onAttachedToWindow rewrites the platform minute NumberPicker's range and labels once
 * the view is attached. onClick multiplies the chosen index back into minutes for the listener.
 * onTimeChanged remembers the last hour and minute index so it can undo an hour change that
 * arrives together with a minute change.
 */
package com.mirotra.customer.core.common.helpers;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.yumasoft.ypos.itsushi.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog that prompts the user for time of day. Minutes on the NumberPicker can be configured to having an step
 * interval of more than 1 minute
 */
public class MinuteIntervalTimePickerDialog extends TimePickerDialog {

    private final TimePicker timePicker;
    private final OnTimeSetListener timeSetListener;
    private final int minuteInterval;
    /**
     * Last hour and minute index seen by onTimeChanged; they are compared against each new change.
     */
    private int hour;
    private int minute;

    public MinuteIntervalTimePickerDialog(Context context, int minuteInterval, OnTimeSetListener onTimeSetListener,
                                          int hourOfDay, int minute, boolean is24HourView)
    {
        // Integer division: with interval 15 and minute 40, the index is 2, so the wheel starts at
        // 30. An interval of 0 throws ArithmeticException here.
        super(context, onTimeSetListener, hourOfDay, minute / minuteInterval, is24HourView);
        this.hour = hourOfDay;
        this.minute = minute / minuteInterval;
        this.minuteInterval = minuteInterval;
        this.timeSetListener = onTimeSetListener;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        @SuppressLint("InflateParams")
        View timePickerView = inflater.inflate(R.layout.time_picker, null);

        /*
        *  Force the layout to always be rendered Left-To-Right
        */
        timePickerView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        setView(timePickerView);

        // The layout's own TimePicker is the one relabeled and read back, not the base dialog's
        // picker.
        timePicker = timePickerView.findViewById(R.id.dialog_time_picker);
        timePicker.setIs24HourView(is24HourView);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timePicker == null) {
            return;
        }
        // The minute wheel is found through the platform's internal "minute" id; if no such view
        // exists, the labels stay as they were.
        int resourceMinuteId = Resources.getSystem().getIdentifier("minute", "id", "android");
        NumberPicker minutePicker = timePicker.findViewById(resourceMinuteId);
        if (minutePicker == null) {
            return;
        }
        List<String> displayedValues = new ArrayList<>();
        // Only intervals from 2 to 30 relabel the wheel. For 15, the max index is 3 and the labels
        // are 00, 15, 30 and 45.
        if (minuteInterval > 1 && minuteInterval <= 30) {
            minutePicker.setMinValue(0);
            minutePicker.setMaxValue((60 / minuteInterval) - 1);
            for (int i = 0; i < 60; i += minuteInterval) {
                displayedValues.add(String.format("%02d", i));
            }
            minutePicker.setDisplayedValues(displayedValues.toArray(new String[0]));
        }
    }

    /**
     * Reports the picked hour and the minute index scaled back to minutes; for example, index 3 at
     * interval 15 gives 45.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (timeSetListener != null && timePicker != null) {
            timePicker.clearFocus();
            timeSetListener.onTimeSet(timePicker, timePicker.getCurrentHour(),
                    timePicker.getCurrentMinute() * minuteInterval);
        }
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int min) {
        super.onTimeChanged(view, hourOfDay, min);

        if (hour != hourOfDay && minute != min) {
            // hour and minute changed together: restore the previous hour
            view.setCurrentHour(hour);
        }
        else {
            // Only a lone hour change becomes the new reference hour.
            hour = hourOfDay;
        }

        // The stored minute index always follows the picker, even when the hour was just restored.
        minute = min;
    }
}

/*
 * Date-picker dialog that shows the date_picker layout and, when the positive button is pressed,
 * reports the inner picker's date to the listener. With byCreditCard set, it hides the platform
 * "year" column.
 */
package com.mirotra.customer.core.common.helpers;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.yumasoft.ypos.itsushi.customer.R;

public class CustomDatePickerDialog extends DatePickerDialog {
    private final DatePicker datePicker;
    private final OnDateSetListener dateSetListener;

    /**
     * The inner picker starts at the given date and reports its changes to this dialog. The "year"
     * view is found by looking up a platform id by name at runtime, because it has no public
     * constant.
     */
    public CustomDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth, boolean byCreditCard) {
        super(context, listener, year, month, dayOfMonth);
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        @SuppressLint("InflateParams")
        View dialog = inflater.inflate(R.layout.date_picker, null);
        this.setView(dialog);

        this.datePicker = (DatePicker) dialog.findViewById(R.id.dialog_date_picker);
        this.datePicker.init(year, month, dayOfMonth, this);
        this.dateSetListener = listener;

        if (byCreditCard) {
            int year_ident = Resources.getSystem().getIdentifier("year", "id", "android");
            this.datePicker.findViewById(year_ident).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // clearFocus commits any value still being edited in a field before the year, month
            // and day are read.
            case BUTTON_POSITIVE:
                if (dateSetListener != null) {
                    datePicker.clearFocus();
                    dateSetListener.onDateSet(datePicker, datePicker.getYear(),
                            datePicker.getMonth(),
                            datePicker.getDayOfMonth());
                }
                break;
            // Any other button value falls through with no action.
            case BUTTON_NEGATIVE:
                cancel();
                break;
        }
    }
}

/*
 * Handles a tap on an option in a popup list: the tapped index picks the OrderListItem, its
 * callback (if any) receives the dialog, and the dialog is then dismissed.
 */
package com.mirotra.customer.core.order.dialogs;

import android.content.DialogInterface;

import com.mirotra.customer.core.common.misc.OrderListItem;

import java.util.List;

import rx.functions.Action1;

/**
 * Listener for click on option from popup list
 */
public class OptionClickListener implements DialogInterface.OnClickListener{

    List<OrderListItem> options;

    public OptionClickListener(List<OrderListItem> options) {
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index in the dialog's list, so options must be in the same order as the
        // items shown.
        OrderListItem item = options.get(which);
        Action1 callback = item.getCallback();
        if (callback != null) {
            callback.call(dialog);
        }
        dialog.dismiss();
    }
}

/*
 * Bottom sheet callback that dismisses its EditOrderTimeFragment once the sheet slides below its
 * collapsed position, ignoring state changes.
 */
package com.mirotra.customer.core.order.fragments;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback{
    final EditOrderTimeFragment fragment;

    SheetStateCallback(EditOrderTimeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        // A negative offset means the sheet is between collapsed and hidden, so even a slight drag
        // down closes it.
        if (slideOffset < 0)
            this.fragment.dismiss();
    }
}

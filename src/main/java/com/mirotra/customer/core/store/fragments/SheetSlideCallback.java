/*
 * Bottom-sheet callback that MenuItemFragment attaches when its body nearly fits the viewport; it
 * ignores state changes and reacts only to sliding.
 */
package com.mirotra.customer.core.store.fragments;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class SheetSlideCallback extends BottomSheetBehavior.BottomSheetCallback {
    /**
     * Held so that onSlide can dismiss the dialog.
     */
    final MenuItemFragment fragment;

    SheetSlideCallback(MenuItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        // Dragging the sheet below its collapsed position closes the dialog
        if (slideOffset < 0) {
            fragment.dismiss();
        }
    }
}

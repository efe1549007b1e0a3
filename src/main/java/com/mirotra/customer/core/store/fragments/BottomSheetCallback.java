/*
 * Bottom-sheet callback that closes its modifier fragment as soon as the sheet is dragged, while
 * state changes are ignored.
 */
package com.mirotra.customer.core.store.fragments;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Вспомогательный класс для настроек работы BottomSheet
 */
class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    final ModifierItemFragment fragment;

    BottomSheetCallback(ModifierItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        // Runs on any slide movement, so even a small drag dismisses the whole dialog.
        fragment.dismiss();
    }
}

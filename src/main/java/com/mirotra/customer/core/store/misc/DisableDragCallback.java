/*
 * Disables touch dragging of an app bar: canDrag answers false for every AppBarLayout, so only
 * scrolling content moves it.
 */
package com.mirotra.customer.core.store.misc;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;

/**
 * App bar drag callback that stops the user from dragging the app bar by touching it.
 */
public class DisableDragCallback extends AppBarLayout.Behavior.DragCallback {
    @Override
    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
        return false;
    }
}

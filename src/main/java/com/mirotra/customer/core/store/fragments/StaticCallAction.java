/*
 * Stores a fragment, two buttons, a modifier item and a text view as public final fields, so the
 * RxJava Action0 can run a deferred refresh with whatever values it was built with.
 */
package com.mirotra.customer.core.store.fragments;

import android.widget.Button;
import android.widget.TextView;

import app.menu.modifier.ModifierItem;

import rx.functions.Action0;

/**
 * Holds the arguments for one dialog action so that call() can forward them unchanged to
 * MenuItemFragment.refreshModifierControls later.
 */
public final class StaticCallAction implements Action0 {
    public final MenuItemFragment owner;
    public final Button first;
    public final ModifierItem dialog;
    public final Button second;
    public final TextView textView;

    public StaticCallAction(final MenuItemFragment owner, final Button first, final ModifierItem dialog, final Button second, final TextView textView) {
        this.owner = owner;
        this.first = first;
        this.dialog = dialog;
        this.second = second;
        this.textView = textView;
    }

    @Override
    public final void call() {
        // Arguments go through in constructor order with no null checks, so any null reaches
        // refreshModifierControls as it is.
        MenuItemFragment.refreshModifierControls(this.owner, this.first, this.dialog, this.second, this.textView);
    }
}

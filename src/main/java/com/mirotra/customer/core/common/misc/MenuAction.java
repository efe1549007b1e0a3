/*
 * Immutable pair of a title and an RxJava Action1; the action is given the menu's dialog when it
 * runs.
 */
package com.mirotra.customer.core.common.misc;

import android.content.DialogInterface;

import rx.functions.Action1;

/**
 * One entry of a context menu: its title and what to do, given the menu's dialog, when it is picked.
 */
public class MenuAction {

    public final String title;

    public final Action1<DialogInterface> action;

    public MenuAction(String title, Action1<DialogInterface> action) {
        this.title = title;
        this.action = action;
    }
}

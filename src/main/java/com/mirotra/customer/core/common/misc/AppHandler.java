/*
 * Thin Handler subclass: messages and runnables posted to it run on whatever looper its
 * constructor was given.
 */
package com.mirotra.customer.core.common.misc;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler of the app bound to a given looper (the main one for UI work, the logic thread's one for
 * background work).
 */
public class AppHandler extends Handler {

    public AppHandler(Looper looper) {
        super(looper);
    }
}

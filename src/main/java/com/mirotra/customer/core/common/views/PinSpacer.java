/*
 * A bare View with only the context constructor, built in code, that only takes up a cell in the
 * pad's layout.
 */
package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.view.View;

/**
 * Empty cell left of the zero key on the passcode pad (pin/ui/PinView), so the last row lines up
 * with the three rows above it.
 */
public class PinSpacer extends View {

    public PinSpacer(Context context) {
        super(context);
    }
}

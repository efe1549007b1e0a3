/*
 * A plain Button subclass with only the context constructor, so it is built in code and can't be
 * inflated from XML.
 */
package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.widget.Button;

/**
 * Digit key of the passcode pad (pin/ui/PinView); PinView sets its size, background and text style.
 */
public class PinButton extends Button {

    public PinButton(Context context) {
        super(context);
    }
}

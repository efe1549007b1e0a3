/*
 * Keeps the triggering error in its own public final field rather than passing it to the
 * superclass, and sends the message and details resource ids to PosException.
 */
package com.mirotra.customer.core.common.errors;

import com.mirotra.customer.core.base.errors.PosException;

/**
 * An error the user has already been shown (and answered), carrying the error that caused it, so
 * that no further dialog is built for it.
 */
public class PosExceptionExposedToUser extends PosException {

    public final Throwable originalError;

    public PosExceptionExposedToUser(int messageResId, int detailsResId, Throwable originalError) {
        super(messageResId, detailsResId);
        this.originalError = originalError;
    }
}

/*
 * Unchecked exception, so callers need not declare it; both constructors pass straight through to
 * RuntimeException.
 */
package com.mirotra.customer.core.common.misc;

/**
 * Raised when an operation is not supported by the current processor, store or screen.
 */
public class NotSupportedException extends RuntimeException {

    public NotSupportedException() {
        super();
    }

    public NotSupportedException(String message) {
        super(message);
    }
}

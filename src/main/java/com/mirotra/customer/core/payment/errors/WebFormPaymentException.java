/*
 * Unchecked, so it can be created and passed to logging without throws clauses; it carries only a
 * message, with no cause.
 */
package com.mirotra.customer.core.payment.errors;

/**
 * Error reported when the payment web form fails to load; it is only logged, the user sees the
 * form's own error screen.
 */
public class WebFormPaymentException extends RuntimeException {
    public WebFormPaymentException(String message) {
        super(message);
    }
}

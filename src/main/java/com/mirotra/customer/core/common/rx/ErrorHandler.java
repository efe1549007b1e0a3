/*
 * Turns a failure into an Observable; RetryHelpers retries on its first item.
 */
package com.mirotra.customer.core.common.rx;

import rx.Observable;

public interface ErrorHandler {
    Observable handleError(Throwable throwable);
}

package com.mirotra.customer.core.common.rx;

import qm.e_2;

/**
 * Maps a failure to the stream whose emission decides whether to retry.
 */
public interface ErrorHandler {
    e_2 handleError(Throwable throwable);
}

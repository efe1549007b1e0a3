/*
 * A PosException with no message of its own; all it carries is ApiErrorCode.STORE_NOT_FOUND, which
 * the constructor passes to the superclass.
 */
package com.mirotra.customer.core.main.errors;

import com.mirotra.customer.core.base.errors.PosException;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;

/**
 * Raised when no store id can be found for a screen that needs a store; shown like the API's
 * "store not found" error.
 */
public class StoreNotFoundException extends PosException {

    public StoreNotFoundException() {
        super(ApiErrorCode.STORE_NOT_FOUND);
    }
}

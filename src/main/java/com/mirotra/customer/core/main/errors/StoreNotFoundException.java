package com.mirotra.customer.core.main.errors;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.itsushi.customer.R;

/**
 * Raised when a store is missing (no store id, or none found), shown with the store-not-found
 * title and details.
 */
public class StoreNotFoundException extends PosException {

    public StoreNotFoundException() {
        super(R.string.store_not_found_title, R.string.store_not_found_details);
    }
}

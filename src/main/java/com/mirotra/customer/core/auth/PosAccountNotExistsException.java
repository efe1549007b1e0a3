/*
 * Checked exception raised when a session read or write finds no local account; it carries fixed
 * title and details messages for the base exception.
 */
package com.mirotra.customer.core.auth;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.itsushi.customer.R;

public class PosAccountNotExistsException extends PosException {
    public PosAccountNotExistsException() {
        super(R.string.local_account_not_exist_title, R.string.local_account_not_exist_details);
    }
}

/*
 * Exception type that passes the generic unexpected-error title and details string resources to
 * its PosException base and adds no other state.
 */
package com.mirotra.customer.core.auth.error;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.itsushi.customer.R;

public class RefreshTokenMissingError extends PosException {
    public RefreshTokenMissingError() {
        super(R.string.unexpected_error_title, R.string.unexpected_error_details);
    }
}

/*
 * A PosException with fixed string resources; it takes no arguments, so every instance carries the
 * same message and details ids.
 */
package com.mirotra.customer.core.auth.network.errors;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.itsushi.customer.R;

/**
 * A login answer that came back without a transport error but does not hold a usable session;
 * reported with the login-failed title and details strings.
 */
public class InvalidLoginResponseError extends PosException {
    public InvalidLoginResponseError() {
        super(R.string.login_failed_message, R.string.login_failed_details);
    }
}

/*
 * Wraps a cause in a PosExceptionExposedToUser titled with the generic error string and the
 * cancel-retry message.
 */
package com.mirotra.customer.core.common.errors;

import com.yumasoft.ypos.itsushi.customer.R;

public class UserCancelRetryAction extends PosExceptionExposedToUser {

    public UserCancelRetryAction(Throwable e) {
        super(R.string.error, R.string.user_cancel_retry_operation, e);
    }

}

/*
 * Wraps a cause in a PosExceptionExposedToUser with the generic error title and the ignore-retry
 * message.
 */
package com.mirotra.customer.core.common.errors;

import com.yumasoft.ypos.itsushi.customer.R;

public class UserIgnoreRetryAction extends PosExceptionExposedToUser {

	public UserIgnoreRetryAction(Throwable e) {
		super(R.string.error, R.string.user_ignores_retry_operation, e);
	}

}

/*
 * Builds a PosException from the fixed permission-denied message and details string resources,
 * with no cause.
 */
package com.mirotra.customer.core.common.errors;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.itsushi.customer.R;

public class PermissionDeniedException extends PosException {

	public PermissionDeniedException() {
		super(R.string.permission_denied_message, R.string.permission_denied_details);
	}
}

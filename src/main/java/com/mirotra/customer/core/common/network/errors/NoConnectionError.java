/*
 * Network error whose localized message is always the application's string resource, whatever
 * cause is wrapped; it is looked up anew on each call, never cached.
 */
package com.mirotra.customer.core.common.network.errors;

import com.mirotra.customer.core.common.application.Application;
import com.yumasoft.ypos.itsushi.customer.R;

public class NoConnectionError extends NetworkError {
	public NoConnectionError() {
		super();
	}

	public NoConnectionError(Throwable tr) {
		super(tr);
	}

	@Override
	public String getLocalizedMessage() {
		return Application.getInstance().getResources().getString(R.string.please_check_network_connection);
	}
}

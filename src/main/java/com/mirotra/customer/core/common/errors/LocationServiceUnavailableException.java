/*
 * Builds a PosException from two fixed string resources, the location-service-unavailable message
 * and its details, with no cause attached.
 */
package com.mirotra.customer.core.common.errors;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.itsushi.customer.R;

public class LocationServiceUnavailableException extends PosException {

	public LocationServiceUnavailableException() {
		super(R.string.location_service_unavailable_message, R.string.location_service_unavailable_details);
	}
}

/*
 * Builds a PosException from the fixed geocoder error title and details string resources; it
 * carries no cause.
 */
package com.mirotra.customer.core.common.errors;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.itsushi.customer.R;

public class NoGeocoderResultsError extends PosException {

	public NoGeocoderResultsError() {
		super(R.string.geocoder_error_title, R.string.geocoder_error_details);
	}
}

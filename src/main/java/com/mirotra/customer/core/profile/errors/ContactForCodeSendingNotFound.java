/*
 * Error with no fields of its own that passes two fixed string resources, a not-found title and
 * description, to PosException.
 */
package com.mirotra.customer.core.profile.errors;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.itsushi.customer.R;

public class ContactForCodeSendingNotFound extends PosException {
    public ContactForCodeSendingNotFound() {
        super(R.string.not_found_default_contact_title, R.string.not_found_default_contact_description);
    }
}

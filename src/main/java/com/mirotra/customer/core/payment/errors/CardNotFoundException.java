/*
 * Error for a missing card, always titled order_card_missing_title. The no-argument form uses
 * order_card_missing_details, and the other form takes a details string resource id.
 */
package com.mirotra.customer.core.payment.errors;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.itsushi.customer.R;

public class CardNotFoundException extends PosException {
    public CardNotFoundException() {
        super(R.string.order_card_missing_title, R.string.order_card_missing_details);
    }

    public CardNotFoundException(int details) {
        super(R.string.order_card_missing_title, details);
    }
}

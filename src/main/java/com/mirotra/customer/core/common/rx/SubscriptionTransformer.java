package com.mirotra.customer.core.common.rx;

import qm.l_2;

/**
 * Wraps or replaces a subscription.
 */
public interface SubscriptionTransformer {
    l_2 transform(l_2 source);
}

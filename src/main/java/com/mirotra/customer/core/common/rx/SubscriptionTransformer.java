/*
 * Contract for mapping a given Subscription to another Subscription.
 */
package com.mirotra.customer.core.common.rx;

import rx.Subscription;

public interface SubscriptionTransformer {
    Subscription transform(Subscription source);
}

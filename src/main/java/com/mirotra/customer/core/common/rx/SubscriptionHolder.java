package com.mirotra.customer.core.common.rx;

import qm.l_2;

/**
 * Holds subscriptions until clear(); after that each new one is unsubscribed at once instead of
 * being kept.
 */
public class SubscriptionHolder {
    private SubscriptionSet subscriptions = new SubscriptionSet();

    public l_2 add(l_2 subscription) {
        if (subscriptions == null) {
            if (!subscription.a()) {
                subscription.f();
            }
        } else {
            subscriptions.add(subscription);
        }

        return subscription;
    }

    /**
     * Unsubscribes everything once; further calls do nothing.
     */
    public void clear() {
        if (subscriptions != null) {
            subscriptions.f();
            subscriptions = null;
        }
    }
}

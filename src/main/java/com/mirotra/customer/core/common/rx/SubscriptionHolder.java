/*
 * Collects subscriptions until clear, which unsubscribes them all once; anything added afterwards
 * is unsubscribed immediately instead of kept.
 */
package com.mirotra.customer.core.common.rx;

import rx.Subscription;

public class SubscriptionHolder {
    private SubscriptionSet subscriptions = new SubscriptionSet();

    public Subscription add(Subscription subscription) {
        // A null set marks the holder as cleared.
        if (subscriptions == null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        } else {
            subscriptions.add(subscription);
        }

        return subscription;
    }

    public void clear() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }
}

/*
 * Tracks a group of Rx subscriptions and unsubscribes them together, being a Subscription itself.
 * A volatile flag is checked before and again inside the monitor, so calls after unsubscribe skip
 * locking, and the backing HashSet is created lazily and touched only under the lock. Members are
 * unsubscribed outside the lock, from a set already detached from the field. unsubscribe is
 * terminal and makes later adds unsubscribe their argument at once, while clear empties the group
 * but keeps it usable.
 */
package com.mirotra.customer.core.common.rx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;

import rx.exceptions.Exceptions;

public final class SubscriptionSet implements Subscription {
    private volatile boolean unsubscribed;
    private Set<Subscription> subscriptions;

    public SubscriptionSet(Subscription... subscriptions) {
        this.subscriptions = new HashSet<>(Arrays.asList(subscriptions));
    }

    public SubscriptionSet() {
    }

    @Override
    public boolean isUnsubscribed() {
        return unsubscribed;
    }

    public void add(Subscription s) {
        // An already unsubscribed argument is dropped without storing; each add also prunes
        // members that have ended since, so the set does not grow with dead entries.
        if (s.isUnsubscribed()) return;
        if (!unsubscribed) {
            synchronized (this) {
                if (!unsubscribed) {
                    if (subscriptions == null) {
                        subscriptions = new HashSet<>(4);
                    } else {
                        removeUnsubscribed();
                    }
                    subscriptions.add(s);
                    return;
                }
            }
        }

        // Reached only when the group is already unsubscribed.
        s.unsubscribe();
    }

    public void addAll(Subscription... subscriptions) {
        if (!unsubscribed) {
            synchronized (this) {
                if (!unsubscribed) {
                    if (this.subscriptions == null) {
                        // Sized to the argument count; ended arguments are filtered in the loop
                        // below.
                        this.subscriptions = new HashSet<>(subscriptions.length);
                    } else {
                        removeUnsubscribed();
                    }

                    for (Subscription s : subscriptions) {
                        if (!s.isUnsubscribed()) {
                            this.subscriptions.add(s);
                        }
                    }
                    return;
                }
            }
        }
        for (Subscription s : subscriptions) {
            s.unsubscribe();
        }
    }

    public boolean hasSubscriptions() {
        if (!unsubscribed) {
            synchronized (this) {
                if (unsubscribed) {
                    return false;
                }
                return subscriptions != null && !subscriptions.isEmpty();
            }
        }
        return false;
    }

    public void remove(Subscription s) {
        if (!unsubscribed) {
            boolean unsubscribe;
            synchronized (this) {
                if (unsubscribed || subscriptions == null) {
                    return;
                }

                unsubscribe = subscriptions.remove(s);
            }

            // Only a member actually removed is unsubscribed; passing one that was never added
            // does nothing to it.
            if (unsubscribe) {
                s.unsubscribe();
            }
        }
    }

    public void clear() {
        if (!unsubscribed) {
            Set<Subscription> copy;
            synchronized (this) {
                if (unsubscribed || subscriptions == null) {
                    return;
                }

                copy = subscriptions;
                // Nulling the field under the lock hands the old set to this thread alone, so
                // concurrent adds start a new set.
                subscriptions = null;
            }

            unsubscribeAll(copy);
        }
    }

    @Override
    public void unsubscribe() {
        if (!unsubscribed) {
            Set<Subscription> copy;
            synchronized (this) {
                if (unsubscribed) {
                    return;
                }
                unsubscribed = true;
                copy = subscriptions;
                subscriptions = null;
            }

            unsubscribeAll(copy);
        }
    }

    private void removeUnsubscribed() {
        List<Subscription> removed = null;

        // Matches are gathered first and removed afterwards, since removing during the for-each
        // would throw ConcurrentModificationException.
        for (Subscription subscription : subscriptions) {
            if (subscription.isUnsubscribed()) {
                if (removed == null) {
                    removed = new ArrayList<>(1);
                }

                removed.add(subscription);
            }
        }

        if (removed != null) {
            subscriptions.removeAll(removed);
        }
    }

    private static void unsubscribeAll(Collection<Subscription> set) {
        if (set == null) {
            return;
        }

        List<Throwable> list = null;

        for (Subscription subscription : set) {
            try {
                subscription.unsubscribe();
            } catch (Throwable e) {
                if (list == null) {
                    list = new ArrayList<>();
                }

                list.add(e);
            }
        }

        // Every member is tried before any failure surfaces; throwIfAny then rethrows what was
        // collected, if anything.
        Exceptions.throwIfAny(list);
    }
}

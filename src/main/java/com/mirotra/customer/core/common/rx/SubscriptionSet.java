package com.mirotra.customer.core.common.rx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import qm.l_2;

import tm.a_2;

/**
 * Thread-safe set of subscriptions; once unsubscribed it stays so, and anything added later is
 * unsubscribed at once.
 */
public final class SubscriptionSet implements l_2 {
    /**
     * Volatile so the checks outside the lock can skip locking once the set is unsubscribed; each
     * is checked again inside the lock.
     */
    private volatile boolean unsubscribed;
    private Set<l_2> subscriptions;

    public SubscriptionSet(l_2... subscriptions) {
        this.subscriptions = new HashSet<>(Arrays.asList(subscriptions));
    }

    public SubscriptionSet() {
    }

    @Override
    public boolean a() {
        return unsubscribed;
    }

    /**
     * Subscriptions that are already unsubscribed are ignored; if the set itself is unsubscribed
     * the new one is unsubscribed right away.
     */
    public void add(l_2 s) {
        if (s.a()) return;
        if (!unsubscribed) {
            synchronized (this) {
                if (!unsubscribed) {
                    if (subscriptions == null) {
                        subscriptions = new HashSet<>(4);
                    } else {
                        // Drops finished entries on each add so the set does not keep growing with
                        // dead subscriptions.
                        removeUnsubscribed();
                    }
                    subscriptions.add(s);
                    return;
                }
            }
        }

        s.f();
    }

    /**
     * Same rules as add, applied to each argument.
     */
    public void addAll(l_2... subscriptions) {
        if (!unsubscribed) {
            synchronized (this) {
                if (!unsubscribed) {
                    if (this.subscriptions == null) {
                        this.subscriptions = new HashSet<>(subscriptions.length);
                    } else {
                        removeUnsubscribed();
                    }

                    for (l_2 s : subscriptions) {
                        if (!s.a()) {
                            this.subscriptions.add(s);
                        }
                    }
                    return;
                }
            }
        }
        for (l_2 s : subscriptions) {
            s.f();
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

    /**
     * Unsubscribes s only if it was present, and does so outside the lock.
     */
    public void remove(l_2 s) {
        if (!unsubscribed) {
            boolean unsubscribe;
            synchronized (this) {
                if (unsubscribed || subscriptions == null) {
                    return;
                }

                unsubscribe = subscriptions.remove(s);
            }

            if (unsubscribe) {
                s.f();
            }
        }
    }

    /**
     * Unsubscribes current members but leaves the set usable for later adds.
     */
    public void clear() {
        if (!unsubscribed) {
            Set<l_2> copy;
            synchronized (this) {
                if (unsubscribed || subscriptions == null) {
                    return;
                }

                copy = subscriptions;
                subscriptions = null;
            }

            unsubscribeAll(copy);
        }
    }

    /**
     * Marks the set unsubscribed for good, then unsubscribes the members outside the lock so their
     * callbacks cannot deadlock on it.
     */
    @Override
    public void f() {
        if (!unsubscribed) {
            Set<l_2> copy;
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
        List<l_2> removed = null;

        for (l_2 subscription : subscriptions) {
            if (subscription.a()) {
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

    /**
     * Every member is unsubscribed even if some throw; the collected errors are passed on together
     * afterwards.
     */
    private static void unsubscribeAll(Collection<l_2> set) {
        if (set == null) {
            return;
        }

        List<Throwable> list = null;

        for (l_2 subscription : set) {
            try {
                subscription.f();
            } catch (Throwable e) {
                if (list == null) {
                    list = new ArrayList<>();
                }

                list.add(e);
            }
        }

        a_2.d(list);
    }
}

/*
 * Process-wide registry, reached through getInstance, through which screens subscribe to order
 * status and payment events raised by push handlers; OrderStatusNotification calls
 * notifyOrderStatusChanged while building its notification. Listeners are held through
 * WeakReference, so registering does not by itself keep a screen alive. Order listeners come in
 * two kinds: one per order id, replaced on each add, and a general set notified for every order.
 */
package com.mirotra.customer.core.common.push;

import com.mirotra.customer.core.order.push.payloads.OrderStatusChangedPayload;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PushListenerRegistry {

    public interface OrderStatusListener {
        void onOrderStatusChanged(OrderStatusChangedPayload payload);
    }

    public interface PaymentListener {
        void onPaymentCompleted();
    }

    private static PushListenerRegistry instance;
    /**
     * One listener per order id; a second addOrderListener call for the same id replaces the
     * first.
     */
    private Map<String, WeakReference<OrderStatusListener>> listenersByOrderId = new HashMap<>();
    private Set<WeakReference<OrderStatusListener>> orderStatusListeners = new HashSet<>();
    private Set<WeakReference<PaymentListener>> paymentListeners = new HashSet<>();

    private PushListenerRegistry() {

    }

    public static PushListenerRegistry getInstance() {
        if (instance == null) {
            instance = new PushListenerRegistry();
        }
        return instance;
    }

    public void notifyPaymentListeners() {
        for (WeakReference<PaymentListener> ref : paymentListeners) {
            // These references are created without a ReferenceQueue, so isEnqueued stays false;
            // the null check on get is what skips listeners that have been collected.
            if (ref != null && !ref.isEnqueued()) {
                PaymentListener listener = ref.get();
                if (listener != null) {
                    listener.onPaymentCompleted();
                }
            }
        }
    }

    public void notifyOrderStatusChanged(OrderStatusChangedPayload payload) {
        // The listener for this order id runs first, then every general listener, so a listener
        // registered both ways is called twice.
        WeakReference<OrderStatusListener> wrListener = listenersByOrderId.get(payload.orderId);
        if (wrListener != null && !wrListener.isEnqueued()) {
            OrderStatusListener listener = wrListener.get();
            if (listener != null) {
                listener.onOrderStatusChanged(payload);
            }
        }
        for (WeakReference<OrderStatusListener> ref : orderStatusListeners) {
            if (ref != null && !ref.isEnqueued()) {
                OrderStatusListener listener = ref.get();
                if (listener != null) {
                    listener.onOrderStatusChanged(payload);
                }
            }
        }
    }

    public void addPaymentListener(PaymentListener listener) {
        // WeakReference compares by identity, so a listener that is already held is skipped here;
        // a screen that registers on every view creation is still notified once.
        if (!isHeld(paymentListeners, listener)) {
            paymentListeners.add(new WeakReference<>(listener));
        }
    }

    public void addOrderListener(String orderId, OrderStatusListener listener) {
        listenersByOrderId.put(orderId, new WeakReference<>(listener));
    }

    public void addOrderStatusListener(OrderStatusListener listener) {
        if (!isHeld(orderStatusListeners, listener)) {
            orderStatusListeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * Compares referents by identity; a collected referent returns null and so never matches a
     * live listener.
     */
    private static <T> boolean isHeld(Set<WeakReference<T>> references, T listener) {
        for (WeakReference<T> ref : references) {
            if (ref.get() == listener) {
                return true;
            }
        }
        return false;
    }
}

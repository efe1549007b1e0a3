/*
 * Orders the checkout funnel from login at 1 to review at 10. step is a long, and reordering the
 * constants leaves each number unchanged.
 */
package com.mirotra.customer.core.common.analytics.firebase;

/**
 * Steps of the checkout funnel, reported with begin_checkout under their number.
 */
public enum FunnelStep {
    FUNNEL_STEP_LOGIN(1),
    FUNNEL_STEP_REGISTRATION(2),
    FUNNEL_STEP_REGISTRATION_CONFIRMATION(3),
    FUNNEL_STEP_ORDER_TYPE(4),
    FUNNEL_STEP_ADDRESS(5),
    FUNNEL_STEP_DATE(6),
    FUNNEL_STEP_TABLE(7),
    FUNNEL_STEP_GIFT(8),
    FUNNEL_STEP_PAYMENT_INFO(9),
    FUNNEL_STEP_REVIEW(10);

    public final long step;

    FunnelStep(long step) {
        this.step = step;
    }
}

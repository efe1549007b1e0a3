/*
 * Gson reads a push's type string into a constant through the SerializedName values, and
 * createNotificationBuilder then picks the notification class for that constant.
 */
package com.mirotra.customer.core.common.push;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The "type" of a push's data, and the notification that shows each type.
 */
public enum PushNotificationType {
    @SerializedName("order_status_changed")
    ORDER_STATUS_CHANGED,
    @SerializedName("order_refund")
    ORDER_REFUND,
    @SerializedName("order_review")
    ORDER_REVIEW,
    @SerializedName("points_earned")
    POINTS_EARNED,
    @SerializedName("promocode")
    PROMOCODE,
    @SerializedName("mobile_payment")
    MOBILE_PAYMENT,
    @SerializedName("simple")
    SIMPLE,
    @SerializedName("event")
    EVENT;

    public PushNotification createNotificationBuilder(Map data, Context context) {
        switch (this) {
            case ORDER_STATUS_CHANGED:
            case ORDER_REFUND:
                // Status changes and refunds share one class, which receives this constant to tell
                // them apart.
                return new OrderStatusNotification(data, context, this);
            case ORDER_REVIEW:
                return new OrderReviewNotification(data, context);
            case POINTS_EARNED:
                return new PointsEarnedNotification(data, context);
            case PROMOCODE:
                return new PromoCodeNotification(data, context);
            case MOBILE_PAYMENT:
                return new MobilePaymentNotification(data, context);
            case EVENT:
                return new EventNotification(data, context);
            // Every constant has a case, but default lets the switch return on every path; a
            // constant added later without its own case would get SimpleNotification.
            case SIMPLE:
            default:
                return new SimpleNotification(data, context);
        }
    }
}

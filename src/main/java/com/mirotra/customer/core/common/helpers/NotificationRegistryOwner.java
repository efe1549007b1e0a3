/*
 * Lets a type expose the NotificationRegistrations tracking its subscriptions.
 */
package com.mirotra.customer.core.common.helpers;

public interface NotificationRegistryOwner {
  NotificationRegistrations getNotificationRegistrations();
}

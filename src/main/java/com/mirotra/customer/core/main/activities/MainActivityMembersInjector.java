/*
 * Sets MainActivity's package-private analytics field, which is why it lives in the same package.
 */
package com.mirotra.customer.core.main.activities;

import analytics.AnalyticsService;

public final class MainActivityMembersInjector {

  private MainActivityMembersInjector() {
  }

  public static void injectAnalytics(MainActivity instance, AnalyticsService analytics) {
    instance.analytics = analytics;
  }
}

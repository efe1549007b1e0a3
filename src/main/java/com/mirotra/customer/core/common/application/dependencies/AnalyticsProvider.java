/*
 * Adapts AppModule.provideAnalytics() to a javax.inject Provider of AnalyticsService, calling the
 * module again on every get(), since this class keeps only the module.
 */
package com.mirotra.customer.core.common.application.dependencies;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import analytics.AnalyticsService;

public final class AnalyticsProvider implements Provider<AnalyticsService> {
  private final AppModule component;

  public AnalyticsProvider(AppModule component) {
    this.component = component;
  }
  public static AnalyticsProvider create(AppModule component){
    return new AnalyticsProvider(component);
  }
  /**
   * A null from the module makes Dagger's checkNotNull throw NullPointerException with this
   * message, so callers never receive null.
   */
  public static AnalyticsService provideAnalytics(AppModule component) {
    return Preconditions.checkNotNull(component.provideAnalytics(), "Cannot return null from a non-@Nullable @Provides method");
  }


  @Override
  public AnalyticsService get() {
    return provideAnalytics(this.component);
  }
}

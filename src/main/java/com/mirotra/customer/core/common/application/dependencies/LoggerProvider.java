package com.mirotra.customer.core.common.application.dependencies;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import logging.LogService;

/**
 * Supplies the LogService from AppModule; each get() delegates to the static method, so both
 * paths behave the same.
 */
public final class LoggerProvider implements Provider<LogService> {
  private final AppModule component;

  public LoggerProvider(AppModule component) {
    this.component = component;
  }
  public static LoggerProvider create(AppModule component){
    return new LoggerProvider(component);
  }
  public static LogService provideLogger(AppModule component) {
    // A null logger from the module fails here instead of later at the first log call.
    return Preconditions.checkNotNull(component.provideLogService(), "Cannot return null from a non-@Nullable @Provides method");
  }


  @Override
  public LogService get() {
    return provideLogger(this.component);
  }
}

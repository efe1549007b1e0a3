/*
 * Supplies NewsDetailsPresenter instances from a NewsModule, either as a Provider through get or
 * through the static provideRepository that the injection component calls. Both paths delegate to
 * the module, so each call yields whatever the module builds.
 */
package com.mirotra.customer.core.news.injection.modules;

import di.Checks;
import com.mirotra.customer.core.news.presenters.NewsDetailsPresenter;
import javax.inject.Provider;

public final class NewsRepositoryFactory implements Provider<NewsDetailsPresenter> {
  private final NewsModule module;

  public NewsRepositoryFactory(NewsModule module) {
    this.module = module;
  }

  @Override
  public NewsDetailsPresenter get() {
    return provideRepository(module);
  }

  public static NewsRepositoryFactory create(NewsModule module) {
    return new NewsRepositoryFactory(module);
  }

  public static NewsDetailsPresenter provideRepository(NewsModule instance) {
    return (NewsDetailsPresenter) Checks.checkNotNullWithMessage(instance.provideRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

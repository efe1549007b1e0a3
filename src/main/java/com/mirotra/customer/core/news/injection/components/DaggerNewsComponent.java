/*
 * Injects a NewsDetailsFragment with its presenter. The builder takes a NewsModule through
 * Checks.requireNonNull, and build runs Checks.checkSet on it before creating the component, so
 * module must be called before build. Each inject call asks
 * NewsRepositoryFactory.provideRepository for a presenter from the stored module and hands it to
 * NewsDetailsFragmentInjector. Every injected fragment therefore gets a presenter newly built by
 * the module.
 */
package com.mirotra.customer.core.news.injection.components;

import com.mirotra.customer.core.news.fragments.NewsDetailsFragment;
import com.mirotra.customer.core.news.fragments.NewsDetailsFragmentInjector;
import com.mirotra.customer.core.news.injection.modules.NewsModule;
import com.mirotra.customer.core.news.injection.modules.NewsRepositoryFactory;

import di.Checks;

public final class DaggerNewsComponent implements NewsComponent {
  private final NewsModule module;

  private DaggerNewsComponent(NewsModule module) {
    this.module = module;
  }

  public static NewsComponentBuilder builder() {
    return new NewsComponentBuilder();
  }

  private NewsDetailsFragment injectFragment(NewsDetailsFragment instance) {
    NewsDetailsFragmentInjector.injectPresenter(instance, NewsRepositoryFactory.provideRepository(module));
    return instance;
  }

  @Override
  public void inject(NewsDetailsFragment fragment) {
    injectFragment(fragment);
  }

  public static final class NewsComponentBuilder {
    private NewsModule module;

    private NewsComponentBuilder() {
    }

    public NewsComponentBuilder module(NewsModule module) {
      this.module = Checks.requireNonNull(module);
      return this;
    }

    public NewsComponent build() {
      Checks.checkSet(module, NewsModule.class);
      return new DaggerNewsComponent(module);
    }
  }
}

/*
 * Assigns the presenter into NewsDetailsFragment: injectMembers takes one presenter from the
 * provider and writes it straight into the fragment's package-private field. That field access is
 * why this class sits in the fragment's package.
 */
package com.mirotra.customer.core.news.fragments;

import com.mirotra.customer.core.news.presenters.NewsDetailsPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class NewsDetailsFragmentInjector  implements MembersInjector<NewsDetailsFragment> {
  private final Provider<NewsDetailsPresenter> presenterProvider;

  public NewsDetailsFragmentInjector(Provider<NewsDetailsPresenter> presenterProvider) {

    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NewsDetailsFragment> create(
      Provider<NewsDetailsPresenter> presenterProvider) {
    return new NewsDetailsFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NewsDetailsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }


  /**
   * Static, so a caller that already holds a presenter can assign it without going through a
   * provider.
   */
  public static void injectPresenter(NewsDetailsFragment instance, NewsDetailsPresenter presenter) {
    instance.presenter = presenter;
  }
}

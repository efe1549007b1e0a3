/*
 * Supplies a NewsRepository by calling AppModule.provideNews() on each get(); the class holds only
 * the module.
 */
package com.mirotra.customer.core.common.application.dependencies;

import app.news.NewsRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CartProvider implements Provider<NewsRepository> {
  private final AppModule component;

  public CartProvider(AppModule component) {
    this.component = component;
  }
  public static CartProvider create(AppModule component){
    return new CartProvider(component);
  }
  /**
   * The instance get() and this static method share this check, so a null from provideNews()
   * throws NullPointerException from either path.
   */
  public static NewsRepository provideCart(AppModule component) {
    return Preconditions.checkNotNull(component.provideNews(), "Cannot return null from a non-@Nullable @Provides method");
  }


  @Override
  public NewsRepository get() {
    return provideCart(this.component);
  }
}

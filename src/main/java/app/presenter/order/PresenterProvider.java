/*
 * Adapts PresenterFactory to the Dagger Factory interface. get() delegates to the static
 * providePresenter, which calls createPresenter() each time, so every get() yields a fresh
 * presenter that is checked for null.
 */
package app.presenter.order;

import com.mirotra.customer.core.order.presenters.OrderPresenterContract;

import di.Checks;
import dagger.internal.Factory;

public final class PresenterProvider implements Factory<OrderPresenterContract> {
  private final PresenterFactory factory;

  public PresenterProvider(PresenterFactory factory) {
    this.factory = factory;
  }

  @Override
  public OrderPresenterContract get() {
    return providePresenter(factory);
  }

  /**
   * Equivalent to calling the constructor, and the factory reference is stored without a null
   * check.
   */
  public static PresenterProvider create(PresenterFactory factory) {
    return new PresenterProvider(factory);
  }

  /**
   * Fails through Checks.checkNotNullWithMessage if createPresenter() returns null, instead of handing null
   * to callers.
   */
  public static OrderPresenterContract providePresenter(PresenterFactory factory) {
    return (OrderPresenterContract) Checks.checkNotNullWithMessage(factory.createPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

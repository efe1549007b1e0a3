/*
 * Implements OrderComponent on top of a PresenterFactory supplied through the nested Builder.
 * injectFragment and getPresenter both obtain the presenter by passing that factory to
 * PresenterProvider.providePresenter, and the fragment receives it through
 * FragmentPresenterInjector. The builder refuses null values, and build checks that both the
 * factory and the app component were set.
 */
package com.mirotra.customer.core.order.injection.components;

import app.presenter.order.PresenterFactory;
import app.presenter.order.PresenterProvider;

import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.order.activities.OrderActivity;
import com.mirotra.customer.core.order.fragments.FragmentPresenterInjector;
import com.mirotra.customer.core.order.fragments.OrderHolderFragment;
import com.mirotra.customer.core.order.presenters.OrderPresenterContract;

import di.Checks;

public final class OrderComponentImpl implements OrderComponent {
  private final PresenterFactory orderModule;

  private OrderComponentImpl(PresenterFactory orderModuleParam, AppComponent appComponentParam) {

    this.orderModule = orderModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns the same instance it was given, after setting its presenter.
   */
  private OrderHolderFragment injectFragmentMembers(OrderHolderFragment instance) {
    FragmentPresenterInjector.injectPresenter(
        instance, PresenterProvider.providePresenter(orderModule));
    return instance;
  }

  @Override
  public void injectActivity(OrderActivity orderActivity) {}

  @Override
  public void injectFragment(OrderHolderFragment fragment) {
    injectFragmentMembers(fragment);
  }

  @Override
  public OrderPresenterContract getPresenter() {
    return PresenterProvider.providePresenter(orderModule);
  }

  public static final class Builder {
    private PresenterFactory orderModule;

    private AppComponent appDependencies;

    private Builder() {}

    public Builder orderModule(PresenterFactory orderModule) {
      // Null is rejected at the moment it is set; build separately rejects a setter that was never
      // called.
      this.orderModule = Checks.requireNonNull(orderModule);
      return this;
    }

    public Builder appDependencies(AppComponent appDependencies) {
      this.appDependencies = Checks.requireNonNull(appDependencies);
      return this;
    }

    public OrderComponent build() {
      Checks.checkSet(orderModule, PresenterFactory.class);
      Checks.checkSet(appDependencies, AppComponent.class);
      return new OrderComponentImpl(orderModule, appDependencies);
    }
  }
}

package com.mirotra.customer.core.payment.injection.component;

import com.mirotra.customer.core.common.application.dependencies.AppDependencies;
import com.mirotra.customer.core.payment.activities.MobilePaymentActivity;
import com.mirotra.customer.core.payment.activities.MobilePaymentActivityMembersInjector;
import com.mirotra.customer.core.payment.activities.PaymentActivity;
import com.mirotra.customer.core.payment.activities.PaymentActivityMembersInjector;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import modules.ComponentProvider;
import di.Checks;

/**
 * Payment component. It injects a presenter taken from the app component into each payment
 * activity. Instances are created only through ComponentBuilder.
 */
public final class PaymentComponentImpl implements PaymentComponent {
  private final AppComponent appComponent;

  private PaymentComponentImpl(AppComponent appComponentParam,
      AppDependencies dependenciesParam) {
    this.appComponent = appComponentParam;

  }

  public static ComponentBuilder builder() {
    return new ComponentBuilder();
  }

  private MobilePaymentActivity injectMobilePayment2(MobilePaymentActivity instance) {
    // Asks ComponentProvider for the presenter on every injection, using the stored appComponent.
    MobilePaymentActivityMembersInjector.injectPresenter(instance, ComponentProvider.get(appComponent));
    return instance;
  }

  private PaymentActivity injectPayment2(PaymentActivity instance) {
    PaymentActivityMembersInjector.injectPresenter(instance, ComponentProvider.get(appComponent));
    return instance;
  }

  @Override
  public void injectMobilePayment(MobilePaymentActivity paymentActivity) {
    injectMobilePayment2(paymentActivity);
  }

  @Override
  public void injectPayment(PaymentActivity paymentActivity) {
    injectPayment2(paymentActivity);
  }

  public static final class ComponentBuilder {
    private AppComponent appComponent;

    private AppDependencies dependencies;

    private ComponentBuilder() {
    }

    /**
     * A null argument is rejected at once by Checks.requireNonNull.
     */
    public ComponentBuilder dependencies(AppDependencies dependencies) {
      this.dependencies = Checks.requireNonNull(dependencies);
      return this;
    }

    /**
     * Both appComponent and dependencies must be supplied before build. Checks.checkSet rejects a
     * missing one.
     */
    public PaymentComponent build() {
      Checks.checkSet(appComponent, AppComponent.class);
      Checks.checkSet(dependencies, AppDependencies.class);
      return new PaymentComponentImpl(appComponent, dependencies);
    }

    public ComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Checks.requireNonNull(appComponent);
      return this;
    }
  }
}

/*
 * Implements PaymentComponent: each inject call asks PaymentModule for a presenter and hands it to
 * that activity's members injector. The nested builder collects an AppComponent and a
 * PaymentModule, rejecting null values when they are set and missing values at build time.
 */
package com.mirotra.customer.core.payment.injection.component;

import com.mirotra.customer.core.payment.activities.MobilePaymentActivity;
import com.mirotra.customer.core.payment.activities.MobilePaymentActivityMembersInjector;
import com.mirotra.customer.core.payment.activities.PaymentActivity;
import com.mirotra.customer.core.payment.activities.PaymentActivityMembersInjector;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.payment.injection.PaymentModule;
import di.Checks;

/**
 * Payment component. It injects the presenter made by the payment module into each payment
 * activity. Instances are created only through ComponentBuilder.
 */
public final class PaymentComponentImpl implements PaymentComponent {
  private final AppComponent appComponent;

  private final PaymentModule paymentModule;

  private PaymentComponentImpl(AppComponent appComponentParam,
      PaymentModule paymentModuleParam) {
    this.appComponent = appComponentParam;
    this.paymentModule = paymentModuleParam;
  }

  /**
   * The only way to create a component, since the constructor is private.
   */
  public static ComponentBuilder builder() {
    return new ComponentBuilder();
  }

  private MobilePaymentActivity injectMobilePayment2(MobilePaymentActivity instance) {
    // Asks the module for a new presenter on every injection.
    MobilePaymentActivityMembersInjector.injectPresenter(instance, paymentModule.providePresenter());
    return instance;
  }

  /**
   * Same wiring as the mobile variant, with a fresh presenter from the module on each call.
   */
  private PaymentActivity injectPayment2(PaymentActivity instance) {
    PaymentActivityMembersInjector.injectPresenter(instance, paymentModule.providePresenter());
    return instance;
  }

  /**
   * The public entry points delegate to the private helpers and discard the returned instance.
   */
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

    private PaymentModule paymentModule;

    private ComponentBuilder() {
    }

    /**
     * Rejects null here, when the value is set, so build only has to catch a setter that was never
     * called.
     */
    public ComponentBuilder paymentModule(PaymentModule paymentModule) {
      this.paymentModule = Checks.requireNonNull(paymentModule);
      return this;
    }

    /**
     * Both appComponent and paymentModule must be supplied before build. Checks.checkSet rejects a
     * missing one.
     */
    public PaymentComponent build() {
      Checks.checkSet(appComponent, AppComponent.class);
      Checks.checkSet(paymentModule, PaymentModule.class);
      return new PaymentComponentImpl(appComponent, paymentModule);
    }

    /**
     * Same null check as paymentModule; the two setters may be called in either order before
     * build.
     */
    public ComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Checks.requireNonNull(appComponent);
      return this;
    }
  }
}

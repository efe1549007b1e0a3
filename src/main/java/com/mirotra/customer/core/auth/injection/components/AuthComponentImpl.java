/*
 * Builds the auth injection graph: callers get a builder, supply an AuthModule and an
 * AppComponent, and build() checks both before creating the component. Activity injection and
 * provideAuthModel both ask AuthControllerFactory for a controller from the stored module, with a
 * fresh factory call each time.
 */
package com.mirotra.customer.core.auth.injection.components;

import com.mirotra.customer.core.auth.activities.AuthActivity;
import com.mirotra.customer.core.auth.activities.AuthActivityMembersInjector;
import com.mirotra.customer.core.auth.injection.modules.AuthControllerFactory;
import com.mirotra.customer.core.auth.injection.modules.AuthModule;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;

import di.Checks;

import app.auth.AuthController;

public final class AuthComponentImpl implements AuthComponent {
  private final AuthModule appModule;

  private AuthComponentImpl(AuthModule appModule, AppComponent appDependencies) {
    this.appModule = appModule;
  }

  public static AuthComponentBuilder builder() {
    return new AuthComponentBuilder();
  }

  /**
   * Returns the same instance it was given, after its presenter has been set from the module's
   * factory.
   */
  private AuthActivity injectActivity(AuthActivity instance) {
    AuthActivityMembersInjector.injectPresenter(
        instance, AuthControllerFactory.create(appModule));
    return instance;
  }

  @Override
  public AuthController provideAuthModel() {
    return AuthControllerFactory.create(appModule);
  }

  @Override
  public void inject(AuthActivity activity) {
    injectActivity(activity);
  }

  public static final class AuthComponentBuilder {
    private AuthModule appModule;

    private AppComponent appDependencies;

    private AuthComponentBuilder() {
    }

    public AuthComponentBuilder setAppDependencies(AppComponent appDependencies ) {
      // Null is rejected here when the setter is called, while build() separately catches a setter
      // that was never called.
      this.appDependencies = Checks.requireNonNull(appDependencies);
      return this;
    }

    public AuthComponentBuilder setAppModule(AuthModule appModule) {
      this.appModule = Checks.requireNonNull(appModule);
      return this;
    }

    /**
     * Fails if either setter was skipped.
     */
    public AuthComponent build() {
      Checks.checkSet(appModule, AuthModule.class);
      Checks.checkSet(appDependencies, AppComponent.class);

      return new AuthComponentImpl(appModule, appDependencies);
    }

  }
}

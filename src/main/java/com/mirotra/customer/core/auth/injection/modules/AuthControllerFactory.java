/*
 * Thin static bridge to AuthModule's package-private provider that checks its result for null.
 */
package com.mirotra.customer.core.auth.injection.modules;

import app.auth.AuthController;

/**
 * Static access to AuthModule's controller for the auth component. create builds a new
 * controller each time.
 */
public final class AuthControllerFactory {

  private AuthControllerFactory() {
  }

  public static AuthController create(AuthModule module) {
    // Sharing the module's package is what lets this class call the package-private provider.
    AuthController controller = module.provideAuthController();
    // A null from the module throws with this message instead of being returned.
    if (controller == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return controller;
  }
}

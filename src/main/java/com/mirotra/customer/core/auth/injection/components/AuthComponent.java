/*
 * Injection contract that supplies an AuthController and injects dependencies into an
 * AuthActivity.
 */
package com.mirotra.customer.core.auth.injection.components;

import com.mirotra.customer.core.auth.activities.AuthActivity;

import support.Cacheable;

import app.auth.AuthController;

@Cacheable
public interface AuthComponent {

    AuthController provideAuthModel();

    void inject(AuthActivity activity);
}

/*
 * Module object that keeps one CustomerView, passed once to the constructor, and builds
 * AuthController instances from it; it holds no other state.
 */
package com.mirotra.customer.core.auth.injection.modules;

import app.auth.AuthController;

import customer.view.CustomerView;

/**
 * Holds the auth screen that every AuthController built by this module reports to.
 */
public class AuthModule {

    private final CustomerView view;

    public AuthModule(CustomerView view) {
        this.view = view;
    }

    /**
     * Returns a new controller on each call. It is package-private, so callers outside this
     * package reach it through AuthControllerFactory.
     */
    AuthController provideAuthController() {
        return new AuthController(view);
    }
}

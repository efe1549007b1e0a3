/*
 * A thin pass-through that gets the auth API from the application component on each call and
 * returns its Single unchanged, as a raw Single type.
 */
package com.mirotra.customer.core.common.services;

import com.mirotra.customer.core.common.application.Application;

import rx.Single;

/**
 * Sends a solved captcha with the login it was asked for: the server then texts the login code
 * (POST Account/GetPasswordBySms).
 */
public class AuthService {

    public Single submitCaptcha(String login, String captcha) {
        return Application.getComponent().getAuthApi().getPasswordBySms2(login, captcha);
    }
}

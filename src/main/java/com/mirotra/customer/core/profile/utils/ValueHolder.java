/*
 * Common contract for the per-type contact editors: bind a contact, validate the field, and submit
 * it as a cold Observable.
 */
package com.mirotra.customer.core.profile.utils;

import app.profile2.ContactInfo;
import rx.Observable;

public interface ValueHolder {
    boolean validate();

    Observable submitContact(String captchaResponse);

    Observable submitContactWithCaptcha(ContactInfo contactInfo, String captchaResponse);

    void bind(ContactInfo contactInfo);
}

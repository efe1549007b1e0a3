/*
 * Drives the email contact editor. It shows an existing value, validates the typed address, and
 * submits it through the profile model either as a new contact or with the previous contact's
 * value. Each submit method returns a cold Observable. The field is read and validated only on
 * subscription, and the profile model's results or errors are forwarded through the emitter.
 */
package com.mirotra.customer.core.profile.utils;

import android.view.View;
import android.widget.EditText;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Validators;
import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.yumasoft.ypos.itsushi.customer.R;

import app.profile2.ContactInfo;
import rx.Emitter;
import rx.Observable;

public class EmailValueHolder implements ValueHolder {

    private final EditText emailField;

    public EmailValueHolder(View rootView) {
        emailField = rootView.findViewById(R.id.profile_emailText);
    }

    @Override
    public boolean validate() {
        String val = emailField.getText().toString();
        // Validators.validateEmail returns an error message or null. Any message is also shown on
        // the field.
        String error = Validators.validateEmail(val);

        boolean valid = error == null;

        if (!valid)
            emailField.setError(error);

        return valid;
    }

    @Override
    public Observable submitContact(String captchaResponse) {
        // The captchaResponse argument is not used on this path, so the email contact is added
        // without one.
        return Observable.create(this::submitEmail, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Runs on subscription and touches the EditText, so subscribing must happen on the view's main
     * thread. Each extra subscription sends the request again.
     */
    private void submitEmail(Emitter emitter) {
        if (validate()) {
            String emailText = emailField.getText().toString();
            ContactDto contactDto = new ContactDto();
            contactDto.contactValue = emailText;
            contactDto.contactType = ContactDto.ContactType.EMAIL;

            Application.getComponent().getProfileModel()
                    .addContact(contactDto)
                    .subscribe(emitter);
        } else {
            // An invalid address ends the stream with this error after the field error is shown.
            emitter.onError(new Exception("Email is not valid"));
        }
    }

    @Override
    public Observable submitContactWithCaptcha(ContactInfo contactInfo, String captchaResponse) {
        return Observable.create(emitter -> submitEmailWithCaptcha(captchaResponse, contactInfo, emitter), Emitter.BackpressureMode.BUFFER);
    }

    @Override
    public void bind(final ContactInfo contactInfo) {
        emailField.setText(contactInfo.contactValue);
    }

    private void submitEmailWithCaptcha(String captchaResponse, ContactInfo contactInfo, Emitter emitter) {
        if (validate()) {
            String emailText = emailField.getText().toString();
            ContactDto contactDto = new ContactDto();
            contactDto.contactValue = emailText;
            contactDto.contactType = ContactDto.ContactType.EMAIL;
            contactDto.captchaResponse = captchaResponse;

            Application.getComponent().getProfileModel()
                    .updateContactVerification(contactDto, contactInfo.contactValue, "")
                    .subscribe(emitter);
        } else {
            emitter.onError(new Exception("Email is not valid"));
        }
    }
}

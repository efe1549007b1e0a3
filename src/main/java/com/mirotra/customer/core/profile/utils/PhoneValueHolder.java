/*
 * Deprecated editor for a phone contact, the phone counterpart of EmailValueHolder. A formatting
 * watcher shapes the number as it is typed for the current region. bind locks the field and shows
 * a warning when the contact is the login contact. Submitting validates the field on subscription.
 * It then either adds a new contact with the number normalized to E.164, or sends the typed text
 * to updateContactVerification along with the previous value.
 */
package com.mirotra.customer.core.profile.utils;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Validators;
import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.yumasoft.ypos.itsushi.customer.R;

import app.profile2.ContactInfo;
import android.telephony.PhoneNumberFormattingTextWatcher;
import rx.Emitter;
import rx.Observable;

@Deprecated
public class PhoneValueHolder implements ValueHolder {

    private final EditText phoneField;
    private final View defaultContactWarning;

    public PhoneValueHolder(View rootView) {
        phoneField = rootView.findViewById(R.id.profile_phoneText);
        String regionCode = Application.getComponent().getCountryProvider().getRegionCode();
        // Formats digits as the user types, using the region's number pattern. The region is read
        // once, here.
        phoneField.addTextChangedListener(new PhoneNumberFormattingTextWatcher(regionCode));

        SwitchCompat setAsDefaultSwitch = rootView.findViewById(R.id.setDefaultSwitch);
        View setAsDefaultRow = rootView.findViewById(R.id.setDefaultRow);

        // Made visible only by bind, for login contacts.
        defaultContactWarning = rootView.findViewById(R.id.defaultContactWarning);
    }

    @Override
    public boolean validate() {
        String phoneText = phoneField.getText().toString();
        // Checks only that the field is filled in. Whether the number parses is checked later, in
        // submitPhone.
        String error = Validators.validateRequired(phoneText);

        boolean valid = error == null;
        if (!valid)
            phoneField.setError(error);

        return valid;
    }

    @Override
    public Observable submitContact(String captchaResponse) {
        return Observable.create(emitter -> submitPhone(captchaResponse, emitter), Emitter.BackpressureMode.BUFFER);
    }

    @Override
    public Observable submitContactWithCaptcha(ContactInfo contactInfo, String captchaResponse) {
        return Observable.create(emitter -> submitPhoneWithCaptcha(captchaResponse, contactInfo, emitter), Emitter.BackpressureMode.BUFFER);
    }

    @Override
    public void bind(final ContactInfo contactInfo) {
        phoneField.setText(contactInfo.contactValue);

        // the login contact cannot be edited here
        if (contactInfo.loginUse) {
            // TYPE_NULL keeps the keyboard away, and the focus and click flags stop any editing.
            // The hint color marks the field as read-only.
            phoneField.setInputType(InputType.TYPE_NULL);
            phoneField.setFocusable(false);
            phoneField.setFocusableInTouchMode(false);
            phoneField.setClickable(false);
            phoneField.setCursorVisible(false);
            phoneField.setTextColor(phoneField.getContext().getResources().getColor(R.color.text_hint_color));
            defaultContactWarning.setVisibility(View.VISIBLE);
        }

    }

    private void submitPhone(String captchaResponse, Emitter emitter) {
        // Read again at submit time, so parsing uses the current region.
        String regionCode = Application.getComponent().getCountryProvider().getRegionCode();

        if (validate()) {
            String phoneText = phoneField.getText().toString();

            try {
                // The region is the default for numbers without a leading +. For example, "(202)
                // 555-0123" with region "US" gives "+12025550123".
                Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse(phoneText, regionCode);
                String normalizedString = PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);

                ContactDto contactDto = new ContactDto();
                contactDto.contactValue = normalizedString;
                contactDto.contactType = ContactDto.ContactType.PHONE;
                contactDto.captchaResponse = captchaResponse;

                Application.getComponent().getProfileModel()
                        .addContact(contactDto)
                        .subscribe(emitter);
            } catch (NumberParseException e) {
                // Text that libphonenumber cannot parse ends in the same error as an empty field.
                emitter.onError(new Exception("Phone is not valid"));
            }
        } else {
            emitter.onError(new Exception("Phone is not valid"));
        }
    }

    private void submitPhoneWithCaptcha(String captchaResponse, ContactInfo contactInfo, Emitter emitter) {
        if (validate()) {
            String phoneText = phoneField.getText().toString();

            ContactDto contactDto = new ContactDto();
            // Unlike submitPhone, this sends the field text without normalizing it, including any
            // spacing the formatting watcher added.
            contactDto.contactValue = phoneText;
            contactDto.contactType = ContactDto.ContactType.PHONE;
            contactDto.captchaResponse = captchaResponse;

            Application.getComponent().getProfileModel()
                    .updateContactVerification(contactDto, contactInfo.contactValue, "")
                    .subscribe(emitter);
        } else {
            emitter.onError(new Exception("Phone is not valid"));
        }

    }
}

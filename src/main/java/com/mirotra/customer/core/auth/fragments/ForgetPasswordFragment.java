/*
 * Takes a phone number and starts a password-recovery request for it. onViewReady binds the phone
 * field, its layout and the country picker. onViewCreated uses those bound views, so they must
 * already be set when it runs: it reads the captcha flag, installs the navigator's recovery action
 * button, seeds the region and may prefill the number from the controller's pending request.
 * Pressing the action button runs submitPhone, which validates the number, converts it to E.164
 * and hands it to either the captcha flow or the controller's login request.
 */
package com.mirotra.customer.core.auth.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import app.auth.AuthController;
import app.auth.model.PhoneNumber;
import com.mirotra.customer.core.auth.activities.AuthActivity;
import com.mirotra.customer.core.auth.external.hcaptcha.CaptchaHelper;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.Validators;
import com.mirotra.customer.core.common.misc.CountryPickedEvent;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.common.views.CountryListPicker;
import com.mirotra.customer.core.common.views.PhoneNumberEditText;
import com.yumasoft.ypos.itsushi.customer.R;
import customer.view.CustomerView;

/**
 * Screen that takes a phone number and requests a password-reset code. The host activity must be
 * both an AuthActivity and a CustomerView, because both casts are unchecked.
 */
public class ForgetPasswordFragment extends BaseFragment {

    private static final String TAG = "ForgetPasswordFragment";
    /**
     * Stays false unless the captcha_required argument is present and true; submitPhone uses it to
     * choose between the captcha step and a direct request.
     */
    private boolean captchaRequired = false;

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * These three views are null until onViewReady binds them.
     */
    PhoneNumberEditText phoneEdit;

    TextInputLayout phoneLayout;

    CountryListPicker countryCodePicker;


    @Override
    protected void onViewReady(View v) {
        phoneEdit = (PhoneNumberEditText) findView(R.id.home_phone_edit);
        phoneLayout = (TextInputLayout) findView(R.id.home_phone_input_layout);
        countryCodePicker = (CountryListPicker) findView(R.id.country_code);

        // The picker can only be changed by hand in test mode; otherwise the region stays the one
        // onViewCreated seeds.
        countryCodePicker.setVisibility(ApiClients.isTestMode()? View.VISIBLE:View.GONE);

        setClickListener(R.id.auth_alreadyHaveResetCode, this::onResetCodeClicked);
    }

    /**
     * Validators.validateRequired returns null when the text is acceptable and an error message
     * otherwise. This method only ever sets an error, never clears one; the text watcher in
     * onViewCreated clears it.
     */
    private boolean validatePhone(String phone) {
        boolean isValid = true;
        String phoneValid = Validators.validateRequired(phone);
        if (phoneValid != null) {
            phoneLayout.setErrorEnabled(true);
            phoneLayout.setError(phoneValid);
            isValid = false;
        }
        return isValid;
    }

    private CustomerView getNavigator() {
        return (CustomerView) requireActivity();
    }

    private AuthController getViewModel() {
        return ((AuthActivity) requireActivity()).getPresenter();
    }

    /**
     * Passes the raw field text, not the E.164 form that submitPhone builds.
     */
    private void onResetCodeClicked(View v) {
        getViewModel().showMessage(phoneEdit.getText().toString());
    }

    private void onRecoveryClicked(View v) {
        // The captcha flag is read at click time, after onViewCreated has set it from the
        // arguments.
        submitPhone(captchaRequired);
    }


    /**
     * Only the field's region is updated here; submitPhone reads the picked code straight from the
     * picker when parsing.
     */
    private void onCountryPicked(CountryPickedEvent event) {
        phoneEdit.setRegion(event.cca2);
    }

    /**
     * Puts the layout id and the captcha flag in the arguments bundle, so both are kept when the
     * fragment is re-created.
     */
    public static Fragment newInstance(boolean requireCaptcha) {
        Fragment fragment = new ForgetPasswordFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.auth_f_forget_password);
        args.putBoolean("captcha_required", requireCaptcha);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // With no arguments, captchaRequired keeps its false default.
        if (args != null) {
            captchaRequired = args.getBoolean("captcha_required");
        }

        getNavigator().setActionButton(getString(R.string.recovery_button), this::onRecoveryClicked);
        getNavigator().hideProgress();
        getNavigator().setActionButtonVisible(true);

        // Picker and field get the same default region, so parsing and display agree until the
        // user picks another country.
        String region = Application.getComponent().getCountryProvider().getRegionCode();

        countryCodePicker.setCodeByCca2(region);
        phoneEdit.setRegion(region);

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit that leaves the field empty shows the empty-field error, and any
                // non-empty text hides the error again.
                if (phoneEdit.length() == 0) {
                    phoneLayout.setErrorEnabled(true);
                    phoneLayout.setError(getString(R.string.cannot_be_empty));
                } else {
                    phoneLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        countryCodePicker.setOnCodePickedListener(this::onCountryPicked);

        // A number from an earlier request is used to prefill the field.
        PhoneNumber phoneNumber = getViewModel().getPendingRequest();
        if (phoneNumber != null){
           // Outside test mode, the stored full number goes into the field unchanged.
           if (!ApiClients.isTestMode()){
                phoneEdit.setText(phoneNumber.getFullNumber());
           }else{

                try {
                    // A null default region means parsing only succeeds for numbers in
                    // international form. For example, "+14155550100" gives region "US" and field
                    // text "(415) 555-0100".
                    Phonenumber.PhoneNumber phone = PhoneNumberUtil.getInstance().parse(phoneNumber.getFullNumber(), null);
                    String regionName = PhoneNumberUtil.getInstance().getRegionCodeForNumber(phone);
                    if (!TextUtils.isEmpty(regionName)) {
                        countryCodePicker.setCodeByCca2(regionName);
                        phoneEdit.setRegion(regionName);
                    }

                    phoneEdit.setText(PhoneNumberUtil.getInstance().format(phone, PhoneNumberUtil.PhoneNumberFormat.NATIONAL));
                } catch (NumberParseException e) {
                    phoneLayout.setErrorEnabled(true);
                    phoneLayout.setError(getString(R.string.phone_not_valid));
                    // On a parse failure the field is left empty and marked invalid.
                    Logger.logException(e);
                }
           }
        }

    }

    private void submitPhone(boolean requireCaptcha) {
        String login = "";

        // With a null Editable, login stays empty, and validatePhone then rejects it.
        if (phoneEdit.getText() != null)
            login = phoneEdit.getText().toString().trim();

        Application.getComponent().getCountryProvider().getRegionCode();

        if (validatePhone(login)) {
            try {
                // The text is parsed against the picker's region. For example, "(415) 555-0100"
                // with region US formats to "+14155550100".
                Phonenumber.PhoneNumber number = PhoneNumberUtil.getInstance().parse(login, countryCodePicker.getPickedCallingCode().cca2);
                String formattedLogin = PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.E164);

                // Progress is shown and the popup dismissed only after the number has parsed.
                getNavigator().showProgress();
                dismissPopup();
                // With captcha on, CaptchaHelper gets the controller and the formatted number;
                // otherwise the controller is asked directly, with null as the third argument.
                if (requireCaptcha){
                    CaptchaHelper.startActivityCaptcha(requireActivity(), getViewModel(), formattedLogin);
                }else{
                    getViewModel().requestLogin(requireActivity(), formattedLogin,null);
                }
            } catch (NumberParseException e) {
                phoneLayout.setErrorEnabled(true);
                phoneLayout.setError(getString(R.string.phone_not_valid));
                // A parse failure marks the field invalid and hides the progress indicator.
                getNavigator().hideProgress();
            }
        }
    }
}

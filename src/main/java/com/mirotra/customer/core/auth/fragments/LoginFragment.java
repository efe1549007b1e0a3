/*
 * Shows the phone-and-password sign-in form inside the auth activity and turns the typed number
 * into E.164 before handing it either to the auth controller or to the captcha flow. onViewReady
 * binds the views, then onViewCreated wires the host's action button, the field watchers and the
 * country picker, and pre-fills the number when the controller holds a pending request. When SMS
 * login is enabled in the app config, that path switches the password field to a numeric one-time
 * code, starts the SMS user-consent flow, registers a receiver for the retrieved SMS and, unless
 * the fragment follows registration, requests the code. The receiver is released in onDestroyView,
 * and a consent result with request code 4000 puts the code into the password field.
 */
package com.mirotra.customer.core.auth.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.mirotra.customer.core.auth.external.hcaptcha.CaptchaHelper;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.Validators;
import com.mirotra.customer.core.common.misc.CountryPickedEvent;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.common.views.CountryListPicker;
import com.mirotra.customer.core.common.views.PhoneNumberEditText;
import com.yumasoft.ypos.itsushi.customer.R;

import com.mirotra.customer.core.auth.activities.AuthActivity;
import app.auth.AuthController;
import app.auth.model.PhoneNumber;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import customer.view.CustomerView;
import navigation.AuthNavigator;

public class LoginFragment extends BaseFragment {

    private static final String TAG = "LoginFragment";

    /**
     * Bound in onViewReady and read by the listeners and handlers wired in onViewCreated.
     */
    PhoneNumberEditText phoneNumberEdit;
    TextInputLayout phoneLayout;
    TextInputLayout passwordLayout;
    EditText passwordEdit;
    CountryListPicker countryPicker;
    TextView forgotPasswordText;
    TextView smsInfoText;
    /**
     * Set only on the SMS login path; onDestroyView unregisters it and clears the field, so it is
     * released at most once per view.
     */
    private SmsRetrieverReceiver smsRetrieverReceiver;

    /**
     * Both flags go into the arguments, and onViewCreated reads them back; when the arguments are
     * missing, both flags count as false.
     */
    public static Fragment newInstance(boolean addedAfterRegistration, boolean isCaptchaRequired) {
        Fragment fragment = new LoginFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.auth_f_login);
        bundle.putBoolean("after_registration", addedAfterRegistration);
        bundle.putBoolean("captcha_required", isCaptchaRequired);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View root) {
        phoneNumberEdit = (PhoneNumberEditText) findView(R.id.home_phone_edit);
        passwordEdit = (EditText) findView(R.id.password_edit);
        passwordLayout = (TextInputLayout) findView(R.id.password_edit_layout);
        phoneLayout = (TextInputLayout) findView(R.id.home_phone_input_layout);
        countryPicker = (CountryListPicker) findView(R.id.country_code);
        // The country picker is only shown in test mode
        countryPicker.setVisibility(ApiClients.isTestMode() ? View.VISIBLE : View.GONE);
        forgotPasswordText = (TextView) findView(R.id.forgetPassword_text);
        smsInfoText = (TextView) findView(R.id.info_about_sms_code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 4000 is handled; the extra carries the whole
        // SMS body, not just the code.
        if (requestCode == 4000 && resultCode == Activity.RESULT_OK) {
            String message = data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
            if (passwordEdit != null && message != null) {
                // Every run of non-digits is removed, so "Code: 12-34" becomes "1234"; any other
                // digits in the message end up joined to the code.
                String oneTimeCode = message.replaceAll("\\D+", "");
                passwordEdit.setText(oneTimeCode);
            }
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // With no arguments, both flags default to false.
        boolean addedAfterRegistration = args != null && args.getBoolean("after_registration");
        boolean isCaptchaRequired = args != null && args.getBoolean("captcha_required");

        // The sign-in button belongs to the host activity, so it is pointed at this fragment each
        // time the view is created.
        getAuthHost().setActionButton(getString(R.string.sign_in_button), v -> {
            onSignInClicked(isCaptchaRequired, v);
        });
        getAuthHost().hideProgress();
        getAuthHost().setActionButtonVisible(true);

        // A non-null pending request drives the pre-fill and the SMS code path below; with null,
        // the form starts empty apart from the default region.
        PhoneNumber pendingRequest = getAuthController().getPendingRequest();

        // The default region is applied to both the picker and the field, so login parses national
        // numbers with it unless another country is picked.
        String countryCode = Application.getComponent().getCountryProvider().getCountryCode();
        countryPicker.setCodeByCca2(countryCode);
        phoneNumberEdit.setRegion(countryCode);

        phoneNumberEdit.setOnFocusChangeListener((view12, b) -> onPhoneFocusChanged(view12, b));
        phoneNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Shows the empty error as soon as the field is cleared, and removes any error,
                // including the invalid-number one, once text is present.
                if (phoneNumberEdit.length() == 0) {
                    phoneLayout.setErrorEnabled(true);
                    phoneLayout.setError(getString(R.string.cannot_be_empty));
                } else
                    phoneLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        passwordEdit.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) ->
                onPasswordEditorAction(isCaptchaRequired, v, actionId, event));
        passwordEdit.setOnFocusChangeListener((view13, hasFocus) -> onPasswordFocusChanged(view13, hasFocus));
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This watcher only clears the error; an empty password is reported by
                // validateInputs on submit.
                if (passwordEdit.length() > 0)
                    passwordLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        countryPicker.setOnCodePickedListener(countryPickedEvent -> this.onCountryPicked(countryPickedEvent));

        if (pendingRequest != null) {
            String fullNumber;
            // Outside test mode the stored number is shown as is. In test mode it is parsed with
            // no default region, so it must start with a plus; for example, +442079460000 selects
            // GB and is shown as 020 7946 0000.
            if (!ApiClients.isTestMode()) {
                fullNumber = pendingRequest.getFullNumber();
            } else {
                try {
                    Phonenumber.PhoneNumber code = PhoneNumberUtil.getInstance().parse(pendingRequest.getFullNumber(), null);
                    String countryCca2 = PhoneNumberUtil.getInstance().getRegionCodeForNumber(code);
                    // If no region can be found for the number, the default region stays in place.
                    if (!TextUtils.isEmpty(countryCca2)) {
                        countryPicker.setCodeByCca2(countryCca2);
                        phoneNumberEdit.setRegion(countryCca2);
                    }
                    fullNumber = PhoneNumberUtil.getInstance().format(code, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                } catch (NumberParseException e) {
                    Logger.logException(e);
                    // On a parse failure the field is left empty and flagged invalid, yet the SMS
                    // steps below still run with the stored number.
                    fullNumber = "";
                    phoneLayout.setErrorEnabled(true);
                    phoneLayout.setError(getString(R.string.phone_not_valid));
                }
            }
            phoneNumberEdit.setText(fullNumber);

            // On this path the password field also takes an SMS code: it becomes numeric, the info
            // text appears and the forgot-password link is hidden.
            if (Application.getComponent().getAppConfig().isSmsLoginEnabled()) {
                passwordEdit.setHint(getString(R.string.password_or_code_from_sms));
                passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                smsInfoText.setVisibility(View.VISIBLE);
                smsInfoText.setText(getString(R.string.info_about_sms_code));
                forgotPasswordText.setVisibility(View.GONE);

                //SmsRetriever (start listening for the SMS_RETRIEVED message)
                {
                    // A null sender lets the consent prompt appear for a matching SMS from any
                    // sender.
                    SmsRetriever.getClient(requireContext()).startSmsUserConsent(null);
                }

                //SmsRetriever (register receiver for SMS_RETRIEVED message)
                {
                    smsRetrieverReceiver = new SmsRetrieverReceiver(requireActivity());
                    // On API 34 and above the receiver is registered as not exported; on older
                    // versions, senders are limited to holders of the SmsRetriever send
                    // permission.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        requireActivity().registerReceiver(smsRetrieverReceiver, new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"), Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        requireActivity().registerReceiver(smsRetrieverReceiver, new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"), SmsRetriever.SEND_PERMISSION, null);
                    }
                }

                // Unless we came here right after registration, send the login request
                // so that the customer receives the one-time code by SMS.
                if (!addedAfterRegistration) {
                    // The captcha flow here gets the stored number, an empty password and no
                    // controller.
                    if (isCaptchaRequired) CaptchaHelper.startAccountCaptcha(requireActivity(), null, pendingRequest.getFullNumber(), "");
                    else {
                        // The request uses the stored full number, since the field may show the
                        // national form.
                        String finalFullNumber = pendingRequest.getFullNumber();
                        // Success needs no handling; an error goes to showLoginError, which sends
                        // a rate-limit error to the captcha flow for the same number.
                        Application.getComponent().getAuthApi().getPasswordBySms2(finalFullNumber, null)
                                .subscribe((response) -> onLoginResponse((PosBaseResponse) response), (error) -> showLoginError(finalFullNumber, (Throwable) error));
                    }
                }
            }
        }

        forgotPasswordText.setOnClickListener(view13 -> onForgotPasswordClicked(isCaptchaRequired, view13));
    }

    @Override
    public void onDestroyView() {
        // The receiver is null whenever the SMS login path did not run.
        if (smsRetrieverReceiver != null) {
            smsRetrieverReceiver.unregister(requireActivity());
            smsRetrieverReceiver = null;
        }
        super.onDestroyView();
    }

    /**
     * Both fields are checked and both errors shown before returning, so the user sees every
     * problem at once; the phone is trimmed, the password is not.
     */
    private boolean validateInputs() {
        String phone = phoneNumberEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();

        boolean valid = true;
        String errorMessage = Validators.validateRequired(phone);
        if (errorMessage != null) {
            phoneLayout.setErrorEnabled(true);
            phoneLayout.setError(errorMessage);
            valid = false;
        }

        errorMessage = Validators.checkNotEmpty(password);
        if (errorMessage != null) {
            passwordLayout.setErrorEnabled(true);
            passwordLayout.setError(errorMessage);
            valid = false;
        }

        return valid;
    }

    /**
     * The host supplies the action button and the progress indicator.
     */
    private CustomerView getAuthHost() {
        return (CustomerView) getActivity();
    }

    private AuthController getAuthController() {
        // Throws if the host is not AuthActivity or the fragment is detached.
        return ((AuthActivity) requireActivity()).getPresenter();
    }

    //region Event Handling
    private void onSignInClicked(boolean isCaptchaRequired, View view) {
        login(isCaptchaRequired);
    }

    private void onPhoneFocusChanged(View view, boolean hasFocus) {
        if (phoneNumberEdit.length() > 0)
            phoneLayout.setErrorEnabled(false);
    }

    private boolean onPasswordEditorAction(boolean isCaptchaRequired, TextView v, int actionId, KeyEvent event) {
        // Only the IME Go action submits; returning false for any other action leaves it to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            login(isCaptchaRequired);
            return true;
        }

        return false;
    }

    private void onPasswordFocusChanged(View view, boolean hasFocus) {
        if (passwordEdit.length() > 0)
            passwordLayout.setErrorEnabled(false);
    }

    private void onCountryPicked(CountryPickedEvent event) {
        phoneNumberEdit.setRegion(event.cca2);
    }

    private static void onLoginResponse(PosBaseResponse response) {
        // Nothing to do on success.
    }

    private void showLoginError(String phone, Throwable error) {
        // A rate-limit API error opens the captcha flow with an empty password instead of a
        // dialog; every other error, including non-API throwables, shows the error dialog.
        if (error instanceof PosErrorContainer) {
            if (((PosErrorContainer) error).hasRateLimitError()) {
                CaptchaHelper.startAccountCaptcha(requireActivity(), null, phone, "");
            } else {
                ApiHelper.showErrorDialog(error, requireContext());
            }
        } else {
            ApiHelper.showErrorDialog(error, requireContext());
        }
    }

    private void onForgotPasswordClicked(boolean isCaptchaRequired, View view) {
        // The host must implement AuthNavigator; the captcha flag is passed on to the next form.
        hideSoftKeyboard(getActivity());
        ((AuthNavigator) requireActivity()).showAuthForm(isCaptchaRequired);
    }
    //endregion

    public void login(boolean isCaptchaRequired) {
        // Invalid input returns before progress is shown, so no indicator is left running.
        if (!validateInputs()) {
            return;
        }

        getAuthHost().showProgress();
        hideSoftKeyboard(getActivity());
        String phone = phoneNumberEdit.getText().toString().trim();
        try {
            Application.getComponent().getCountryProvider().getCountryCode();
            // Parsing uses the picker's region, so 020 7946 0000 with GB picked becomes
            // +442079460000; a number typed with a leading plus keeps its own country.
            Phonenumber.PhoneNumber code = PhoneNumberUtil.getInstance().parse(phone, countryPicker.getPickedCallingCode().cca2);
            String fullNumber = PhoneNumberUtil.getInstance().format(code, PhoneNumberUtil.PhoneNumberFormat.E164);
            String password = passwordEdit.getText().toString();
            // Progress is hidden before the captcha flow, which receives the controller, number
            // and password. On the direct path the controller signs in, and progress stays shown
            // here.
            if (isCaptchaRequired) {
                getAuthHost().hideProgress();
                CaptchaHelper.startAccountCaptcha(requireActivity(), getAuthController(), fullNumber, password);
            } else {
                getAuthController().requestAccountSignIn(requireActivity(), fullNumber, password, null);
            }
        } catch (NumberParseException e) {
            // A parse failure flags the phone field and clears the progress shown above.
            phoneLayout.setErrorEnabled(true);
            phoneLayout.setError(getString(R.string.phone_not_valid));
            getAuthHost().hideProgress();
        }
    }
}

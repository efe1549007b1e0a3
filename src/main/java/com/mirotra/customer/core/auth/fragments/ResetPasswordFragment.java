/*
 * Lets the user enter a phone number, the reset code and a new password twice, then asks the
 * controller to complete the reset. onViewCreated builds the view binding, seeds the region and
 * may prefill the number from the phone_number argument. It also wires the text and focus
 * listeners that keep helper text current, installs the navigator's reset action button and starts
 * waiting for the code SMS. The receiver registered there is unregistered in onDestroyView, and a
 * consent result arriving in onActivityResult fills in the code field. Submitting validates the
 * form, converts the phone to E.164 and checks that the two passwords match before calling
 * requestRegistration.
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.mirotra.customer.core.auth.activities.AuthActivity;
import app.auth.AuthController;
import app.ui.binding.AuthResetPasswordBinding;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.helpers.Validators;
import com.mirotra.customer.core.common.misc.CountryPickedEvent;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.yumasoft.ypos.itsushi.customer.R;
import customer.view.CustomerView;

public class ResetPasswordFragment extends BaseFragment {

    /**
     * Null until onViewCreated binds it. Every helper, listener and submit path dereferences it,
     * so none of them may run earlier.
     */
    private AuthResetPasswordBinding binding;
    private static final String TAG = "ResetPasswordFragment";
    @Override
    protected String getLogTag() {
        return TAG;
    }
    /**
     * True only while requestRegistration is running inside submitReset.
     */
    private boolean submitting;

    /**
     * Kept so that onDestroyView can unregister the same instance that onViewCreated registered.
     */
    private SmsRetrieverReceiver smsReceiver;

    private CustomerView getNavigator() {
        // Uses getActivity, so this returns null when the fragment is detached, unlike the
        // requireActivity calls elsewhere.
        return (CustomerView) getActivity();
    }

    private AuthController getViewModel() {
        return ((AuthActivity) requireActivity()).getPresenter();
    }

    private void onCountryPicked(CountryPickedEvent event){
        binding.authPhoneNumber.setRegion(event.cca2);
    }

    /**
     * An empty field shows "cannot be empty" as helper text, and any text turns helper text off.
     */
    private void updatePhoneHelper() {
        if (binding.authPhoneNumber.length() == 0) {
            binding.authPhoneNumberLayout.setHelperText(getString(R.string.cannot_be_empty));
        } else {
            binding.authPhoneNumberLayout.setHelperTextEnabled(false);
        }
    }

    private void updatePasswordHelper() {
        if (binding.confirmationCodeEdit.length() == 0) {
            binding.confirmationCodeEditLayout.setHelperText(getString(R.string.cannot_be_empty));
        } else {
            binding.confirmationCodeEditLayout.setHelperTextEnabled(false);
        }
    }

    private void updateNewPasswordHelper() {
        // Six characters is the threshold used here. Typing five characters shows the length
        // message formatted with 6, and the sixth character hides it.
        if (binding.passwordEdit.length() < 6) {
            binding.passwordEditLayout.setHelperText(getString(R.string.password_length_error, 6));
        } else {
            binding.passwordEditLayout.setHelperTextEnabled(false);
        }
    }

    private void updateConfirmHelper() {
        if (binding.repeatPasswordEdit.length() < 6) {
            binding.repeatPasswordEditLayout.setHelperText(getString(R.string.password_length_error, 6));
        } else {
            binding.repeatPasswordEditLayout.setHelperTextEnabled(false);
        }
    }

    /**
     * No check returns early, so one pass marks every failing field at once. The result is true
     * only when the code, the new password and the repeated password each pass their validator.
     */
    private boolean validateForm() {

        boolean isValid = true;

        String codeText = binding.confirmationCodeEdit.getText().toString();
        String new_passwordText = binding.passwordEdit.getText().toString();
        String confirmText = binding.repeatPasswordEdit.getText().toString();

        String phone = binding.authPhoneNumber.getText().toString().trim();
        if (CodecUtils.isEmpty(phone)){
            binding.authPhoneNumberLayout.setErrorEnabled(true);
            binding.authPhoneNumberLayout.setError(getString(R.string.cannot_be_empty));
        }

        // Each Validators call returns null on success and an error message on failure.
        String codeValid = Validators.validateNumber(codeText);
        if (codeValid != null) {
            binding.confirmationCodeEditLayout.setErrorEnabled(true);
            binding.confirmationCodeEditLayout.setError(codeValid);
            isValid = false;
        }

        String passwordValid = Validators.validatePassword(new_passwordText);
        if (passwordValid != null) {
            binding.passwordEditLayout.setErrorEnabled(true);
            binding.passwordEditLayout.setError(passwordValid);
            isValid = false;
        }

        String confirmValid = Validators.validatePassword(confirmText);
        if (confirmValid != null) {
            binding.repeatPasswordEditLayout.setErrorEnabled(true);
            binding.repeatPasswordEditLayout.setError(confirmValid);
            isValid = false;
        }

        return isValid;
    }

    private void submitReset() {
        // Returns at once if a submit is already inside requestRegistration.
        if (submitting){
            return;
        }

        String code = binding.confirmationCodeEdit.getText().toString();
        String new_password = binding.passwordEdit.getText().toString();
        String confirm_password = binding.repeatPasswordEdit.getText().toString();

        String phone = binding.authPhoneNumber.getText().toString().trim();
        // The form is validated before any parsing, so format errors on the code or passwords are
        // shown even when the phone number is also bad.
        if (validateForm()) {
            try {
                // The phone is parsed against the picker's region. For example, "(415) 555-0100"
                // with region US gives "+14155550100".
                Phonenumber.PhoneNumber number = PhoneNumberUtil.getInstance().parse(phone, binding.countryCode.getPickedCallingCode().cca2);
                String formattedLogin = PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.E164);

                if (CodecUtils.isEmpty(phone)){
                    binding.authPhoneNumberLayout.setErrorEnabled(true);
                    binding.authPhoneNumberLayout.setError(getString(R.string.cannot_be_empty));
                }

                // When the passwords differ, both fields are marked, a toast is shown and no
                // request is sent.
                if (!new_password.equals(confirm_password)) {
                    binding.passwordEditLayout.setErrorEnabled(true);
                    binding.passwordEditLayout.setError(getString(R.string.passwords_dont_match));
                    binding.repeatPasswordEditLayout.setErrorEnabled(true);
                    binding.repeatPasswordEditLayout.setError(getString(R.string.passwords_dont_match));
                    ToastUtils.showShortToast(this, R.string.passwords_dont_match);
                } else {
                    // Because the flag is reset right after the call returns, the guard at the top
                    // only skips a submit issued from within requestRegistration itself.
                    submitting = true;
                    getNavigator().showProgress();
                    // The code and password go through as typed; only the phone is normalized. The
                    // last argument is null.
                    getViewModel().requestRegistration(requireActivity(), formattedLogin, code, new_password,null);
                    submitting = false;
                }

            } catch (NumberParseException e) {
                binding.authPhoneNumberLayout.setErrorEnabled(true);
                binding.authPhoneNumberLayout.setError(getString(R.string.phone_not_valid));
                getNavigator().hideProgress();
            }
        }
    }

    /**
     * Stores the layout id and the phone number to prefill in the arguments bundle, which is kept
     * when the fragment is re-created.
     */
    public static Fragment newInstance(String phoneNumber) {
        Fragment fragment = new ResetPasswordFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.auth_f_reset_password);
        args.putString("phone_number", phoneNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();

        binding = AuthResetPasswordBinding.bind(view);

        String region = Application.getComponent().getCountryProvider().getRegionCode();
        binding.countryCode.setCodeByCca2(region);
        binding.authPhoneNumber.setRegion(region);

        // Outside test mode the picker is hidden, so the seeded default region is the only one
        // used for parsing.
        binding.countryCode.setVisibility(ApiClients.isTestMode()? View.VISIBLE:View.GONE);

        binding.countryCode.setOnCodePickedListener(this::onCountryPicked);

        // A null or empty value skips prefilling entirely.
        String phone = args.getString("phone_number");

        if (!TextUtils.isEmpty(phone)){
            if (!ApiClients.isTestMode()){
                binding.authPhoneNumber.setText(phone);
            }else{
                try {
                    // A null default region means only international-form numbers parse. Their
                    // region then updates the picker and the field, and the number is shown in
                    // national format.
                    Phonenumber.PhoneNumber number = PhoneNumberUtil.getInstance().parse(phone, null);
                    String regionName = PhoneNumberUtil.getInstance().getRegionCodeForNumber(number);

                    if (!TextUtils.isEmpty(regionName)) {
                        binding.countryCode.setCodeByCca2(regionName);
                        binding.authPhoneNumber.setRegion(regionName);
                    }

                    binding.authPhoneNumber.setText(PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL));
                } catch (NumberParseException e) {
                    Logger.logException(e);
                    binding.authPhoneNumberLayout.setErrorEnabled(true);
                    binding.authPhoneNumberLayout.setError(getString(R.string.phone_not_valid));
                }
            }
        }

        binding.authPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The phone and code watchers clear the field's error on each edit. The two
                // password watchers only refresh helper text, so an error set by validateForm
                // stays on those fields until the next submit.
                binding.authPhoneNumberLayout.setErrorEnabled(false);
                updatePhoneHelper();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The focus listeners ignore the focus flag, so helper text is refreshed both when a field
        // gains focus and when it loses it.
        binding.authPhoneNumber.setOnFocusChangeListener(this::onPhoneFocusChanged );
        binding.confirmationCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.confirmationCodeEditLayout.setErrorEnabled(false);
                updatePasswordHelper();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.confirmationCodeEdit.setOnFocusChangeListener( this::onPasswordFocusChanged );

        binding.passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNewPasswordHelper();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.passwordEdit.setOnFocusChangeListener( this::onNewPasswordFocusChanged );

        binding.repeatPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConfirmHelper();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.repeatPasswordEdit.setOnFocusChangeListener( this::onConfirmFocusChanged );

        getNavigator().setActionButton(getString(R.string.reset), this::onSubmitClicked);
        getNavigator().hideProgress();
        getNavigator().setActionButtonVisible(true);

        // Start waiting for the SMS that carries the reset code
        com.google.android.gms.auth.api.phone.SmsRetriever.getClient(requireContext()).startSmsUserConsent(null);


        // The receiver is registered on the activity, not the fragment, so it must be unregistered
        // from that same activity, which onDestroyView does.
        smsReceiver = new SmsRetrieverReceiver(requireActivity());
        // From API 34 on, a receiver for a non-system broadcast must declare an export flag, and
        // NOT_EXPORTED is used. Earlier versions instead limit senders to holders of
        // SmsRetriever.SEND_PERMISSION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            requireActivity().registerReceiver(smsReceiver,
                    new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"), Context.RECEIVER_NOT_EXPORTED);
        }else{
            requireActivity().registerReceiver(smsReceiver,
                    new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"),
                    com.google.android.gms.auth.api.phone.SmsRetriever.SEND_PERMISSION, null);
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the field after unregistering means a second call finds null and does nothing.
        // This runs before super while the activity is still attached.
        if (smsReceiver != null) {
            smsReceiver.unregister(requireActivity());
            smsReceiver = null;
        }
        super.onDestroyView();
    }

    private void onSubmitClicked(View view) {
        submitReset();
    }

    /**
     * Both focus gain and focus loss refresh the phone helper.
     */
    private void onPhoneFocusChanged(View view, boolean b) {
        updatePhoneHelper();
    }

    private void onPasswordFocusChanged(View view, boolean b) {
        updatePasswordHelper();
    }

    private void onNewPasswordFocusChanged(View v, boolean b) {
        updateNewPasswordHelper();
    }

    private void onConfirmFocusChanged(View v, boolean b) {
        updateConfirmHelper();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The received SMS text: keep only its digits as the reset code
        if (requestCode == 4000) {
            // Cancelled or failed results leave the code field untouched.
            if (resultCode == Activity.RESULT_OK){
                String message = data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                if (message != null){
                    // Every run of non-digits is removed, so "Code: 482-913." becomes "482913".
                    // Any other digits in the message would be joined onto the code as well.
                    message = message.replaceAll("\\D+", "");
                    binding.confirmationCodeEdit.setText(message);
                }
            }
        }
    }

}

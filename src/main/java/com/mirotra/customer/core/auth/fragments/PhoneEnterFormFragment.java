/*
 * Collects a phone number and, when the host's proceed button is pressed, converts it to E.164 and
 * asks the auth controller for verification, passing along the external token from the arguments.
 * onViewReady binds the edit field and country picker; onViewCreated sets the default region from
 * the country provider and wires the button. Picking a country changes the region used to parse
 * national numbers.
 */
package com.mirotra.customer.core.auth.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.CountryPickedEvent;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.common.views.CountryListPicker;
import com.mirotra.customer.core.common.views.PhoneNumberEditText;
import com.yumasoft.ypos.itsushi.customer.R;

import com.mirotra.customer.core.auth.activities.AuthActivity;
import app.auth.AuthController;
import customer.view.CustomerView;

public class PhoneEnterFormFragment extends BaseFragment {

    private static final String TAG = "PhoneEnterFormFragment";

    PhoneNumberEditText phoneNumberEdit;
    CountryListPicker countryPicker;

    private CustomerView getAuthHost() {
        return (CustomerView) getActivity();
    }

    private AuthController getAuthController() {
        // The host must be AuthActivity, or this cast throws.
        return ((AuthActivity) getActivity()).getPresenter();
    }

    private void onProceedClicked(String externalToken, View view) {
        submitPhone(externalToken);
    }

    private void onCountryPicked(CountryPickedEvent event) {
        phoneNumberEdit.setRegion(event.cca2);
    }

    /**
     * The token is kept in the arguments, so it survives fragment recreation, and onViewCreated
     * reads it back.
     */
    public static PhoneEnterFormFragment newInstance(String externalToken) {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.auth_f_phone_form);
        bundle.putString("external_token", externalToken);
        PhoneEnterFormFragment fragment = new PhoneEnterFormFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void submitPhone(String externalToken) {
        //FIXME: add validation
        getAuthHost().showProgress();
        try {
            // The untrimmed text is parsed with the picker's region; an unparseable number sets an
            // error on the field itself and hides progress.
            String phoneEdit = phoneNumberEdit.getText().toString();
            Phonenumber.PhoneNumber code = PhoneNumberUtil.getInstance().parse(phoneEdit, countryPicker.getPickedCallingCode().cca2);
            String fullNumber = PhoneNumberUtil.getInstance().format(code, PhoneNumberUtil.PhoneNumberFormat.E164);
            // The E.164 number is passed both as the second-to-last and the first argument, and
            // the token sits between them.
            getAuthController().requestVerification(fullNumber, externalToken, fullNumber, null);
        } catch (NumberParseException e) {
            phoneNumberEdit.setError(getString(R.string.phone_not_valid));
            getAuthHost().hideProgress();
        }
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View rootView) {
        phoneNumberEdit = (PhoneNumberEditText) findView(R.id.home_phone_edit);
        countryPicker = (CountryListPicker) findView(R.id.country_code);
        // The picker is visible only in test mode; elsewhere, the provider's country is always the
        // parsing region.
        countryPicker.setVisibility(ApiClients.isTestMode() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The token is read once and captured by the proceed button's lambda.
        String externalToken = getArguments().getString("external_token");

        getAuthHost().setActionButton(getString(R.string.proceed), v -> onProceedClicked(externalToken, v));
        getAuthHost().hideProgress();
        getAuthHost().setActionButtonVisible(true);

        // Sets the same default region on picker and field, so submitPhone parses with it until
        // another country is picked.
        String countryCode = Application.getComponent().getCountryProvider().getCountryCode();
        countryPicker.setCodeByCca2(countryCode);
        phoneNumberEdit.setRegion(countryCode);

        countryPicker.setOnCodePickedListener(this::onCountryPicked);
    }
}

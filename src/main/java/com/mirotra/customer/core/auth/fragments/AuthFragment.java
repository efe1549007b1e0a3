/*
 * Drives the phone sign-in screen. onViewCreated binds the layout and wires the host's action
 * button, the keyboard Go key, the country picker and the legal links. It then prefills any
 * pending number from the AuthController and subscribes to tenant data, which decides whether the
 * privacy text and checkbox appear. Both the action button and the Go key lead to submitPhone.
 * submitPhone runs validateInput, parses the text against the picked country and passes the E.164
 * form to requestSignIn. Every handler reads the binding field set in onViewCreated, so none of
 * them may run before the view exists.
 */
package com.mirotra.customer.core.auth.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.auth.AuthController;
import app.auth.model.PhoneNumber;
import app.ui.binding.AuthFBinding;
import customer.view.CustomerView;
import com.mirotra.customer.core.legal.models.WebPage;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.Validators;
import com.mirotra.customer.core.common.helpers.TermsTextHelper;
import com.mirotra.customer.core.common.misc.CountryPickedEvent;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.mirotra.customer.core.store.network.dtos.TermsAgreementType;
import com.yumasoft.ypos.itsushi.customer.R;

import com.mirotra.customer.core.auth.activities.AuthActivity;

import analytics.AnalyticsEvents;

/**
 * Phone sign-in screen. The visitor enters a number, optionally accepts the privacy policy, and
 * submits it as an E.164 string to the AuthController owned by AuthActivity.
 */
public class AuthFragment extends BaseFragment {

    /**
     * Returned by getLogTag as the tag for this screen.
     */
    private static final String screenName = "AuthFragment";
    /**
     * Assigned in onViewCreated and read by every listener and by submitPhone.
     */
    private AuthFBinding binding;

    /**
     * Runs the checks in order and stops at the first failure. The checkbox counts only while
     * visible, which applyTenantTerms arranges for the CHECKBOX agreement type. After that, the
     * trimmed phone text must pass validateRequired. A null Editable fails without showing any
     * error. Returns true only when both checks pass.
     */
    private boolean validateInput() {
        if (binding.privacyPolicyCheckbox.getVisibility() == View.VISIBLE && !binding.privacyPolicyCheckbox.isChecked()) {
            binding.privacyPolicyError.setText(R.string.legal_privacy_policy_request_checkbox_error);
            binding.privacyPolicyError.setVisibility(View.VISIBLE);
            binding.privacyPolicyError.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            return false;
        }

        if (binding.homePhoneEdit.getText() != null) {
            // Trimming means an entry of only spaces reaches validateRequired as an empty string.
            String error = Validators.validateRequired(binding.homePhoneEdit.getText().toString().trim());
            if (error != null) {
                binding.homePhoneInputLayout.setErrorEnabled(true);
                binding.homePhoneInputLayout.setError(error);
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so this is
     * valid only between attach and detach.
     */
    @NonNull
    private CustomerView getHostActivity() {
        return (CustomerView) requireActivity();
    }

    @NonNull
    private AuthController getAuthViewModel() {
        // This assumes the host is always an AuthActivity. Under any other activity the cast
        // throws ClassCastException.
        return ((AuthActivity) requireActivity()).getPresenter();
    }

    @Override
    protected String getLogTag() {
        return screenName;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * When set, the country comes from tenant settings instead of the configured or parsed region,
     * and the country picker is made visible.
     */
    private final boolean useTenantSettings = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come first, since every later step and every listener reaches views through
        // binding.
        binding = AuthFBinding.bind(view);

        AnalyticsEvents.logScreenOpened("mirotra.customer.auth.main");

        // The host's shared action button becomes this screen's submit button, and any progress
        // indicator is cleared so the screen starts idle.
        getHostActivity().setActionButton(getString(R.string.proceed), this::onProceedClick);
        getHostActivity().hideProgress();
        getHostActivity().setActionButtonVisible(true);

        binding.privacyPolicyError.setVisibility(View.GONE);
        // Stays hidden until applyTenantTerms sees a CHECKBOX agreement, so by default
        // validateInput skips the consent check.
        binding.privacyPolicyCheckbox.setVisibility(View.GONE);
        // Even when the picker is hidden, submitPhone still reads its code, which is seeded from
        // the configured country below.
        binding.countryCode.setVisibility((ApiClients.isTestMode() || useTenantSettings)? View.VISIBLE : View.GONE);
        binding.privacyPolicy.setOnClickListener(this::onPrivacyClick);
        binding.privacyPolicyCheckbox.setOnCheckedChangeListener(this::onCheckboxChanged);
        // Built with the EMPTY agreement type until tenant data arrives and applyTenantTerms
        // rebuilds it.
        binding.privacyPolicy.setText(TermsTextHelper.buildPrivacyText(requireContext(), TermsAgreementType.EMPTY, false));

        binding.termsService.setOnClickListener(this::onTermsClick);

        // Seeds both the picker and the field's region, so formatting and parsing agree until the
        // user picks another country.
        String configCountryCode = Application.getComponent().getCountryProvider().getCountryCode();
        if (useTenantSettings) {
            binding.countryCode.setCodeByTenantSettings();
        } else  {
            binding.countryCode.setCodeByCca2(configCountryCode);
        }
        binding.countryCode.setOnCodePickedListener(this::onCountryPicked);
        binding.homePhoneEdit.setRegion(configCountryCode);
        binding.homePhoneEdit.setOnEditorActionListener(this::onPhoneEditorAction);

        // Gives a live error the moment the field becomes empty and clears it once one character
        // is present.
        binding.homePhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (binding.homePhoneEdit.length() == 0) {
                    binding.homePhoneInputLayout.setErrorEnabled(true);
                    binding.homePhoneInputLayout.setError(
                            getString(R.string.cannot_be_empty));
                } else {
                    binding.homePhoneInputLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // In test mode, the stored full number is parsed with no default region, so it needs its
        // own country prefix. For example, "+14155550123" yields region "US" and is shown as
        // "(415) 555-0123". Outside test mode, the raw full number is inserted as is.
        PhoneNumber pendingPhone = getAuthViewModel().getPendingRequest();
        if (pendingPhone != null) {
            if (ApiClients.isTestMode() || useTenantSettings) {
                final PhoneNumber number = pendingPhone;
                try {
                    final Phonenumber.PhoneNumber parsed =
                            PhoneNumberUtil.getInstance().parse(number.getFullNumber(), null);
                    String cca2 = PhoneNumberUtil.getInstance().getRegionCodeForNumber(parsed);
                    // An empty region code leaves the configured country in place, but the
                    // national form is still written below.
                    if (!TextUtils.isEmpty(cca2)) {
                        if (useTenantSettings) {
                            binding.countryCode.setCodeByTenantSettings();
                        } else {
                            binding.countryCode.setCodeByCca2(cca2);
                        }
                        binding.homePhoneEdit.setRegion(cca2);
                    }

                    binding.homePhoneEdit.setText(PhoneNumberUtil.getInstance().format(
                            parsed, PhoneNumberUtil.PhoneNumberFormat.NATIONAL));

                } catch (NumberParseException e) {
                    // On a parse failure, the field is left empty and shows phone_not_valid.
                    Logger.logException(e);
                    binding.homePhoneInputLayout.setErrorEnabled(true);
                    binding.homePhoneInputLayout.setError(getString(R.string.phone_not_valid));
                }
            } else {
                binding.homePhoneEdit.setText(pendingPhone.getFullNumber());
            }
        }

        // Each link is shown only when its configured URL is non-empty. applyTenantTerms may later
        // hide the privacy text again.
        binding.privacyPolicy.setVisibility(TextUtils.isEmpty(Application.getComponent().getLegalConfig().getPrivacyPolicyUrl()) ? View.GONE : View.VISIBLE);
        binding.termsService.setVisibility(TextUtils.isEmpty(Application.getComponent().getLegalConfig().getTermsOfServiceUrl()) ? View.GONE : View.VISIBLE);

        // Each emitted tenant is cast to TenantFullDto and applied, so the legal controls follow
        // later updates too. The subscription is handed to transform.
        transform(Application.getComponent().getTenantRepository().observeTenant()
                .subscribe(r -> applyTenantTerms((TenantFullDto) r)));
    }

    private void onProceedClick(View view) {
        submitPhone();
    }

    private void onPrivacyClick(View view) {
        // Closes the keyboard before the page opens over this screen.
        getHostActivity().hideKeyboard();
        getHostActivity().showPage(new WebPage(getString(R.string.legal_privacy_policy_title), Application.getComponent().getLegalConfig().getPrivacyPolicyUrl()));
    }

    /**
     * The error line tracks the checkbox directly, so unchecking it shows the error even before
     * any submit.
     */
    private void onCheckboxChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            binding.privacyPolicyError.setVisibility(View.GONE);
        } else {
            binding.privacyPolicyError.setVisibility(View.VISIBLE);
        }
    }

    private void onTermsClick(View view) {
        getHostActivity().hideKeyboard();
        getHostActivity().showPage(new WebPage(getString(R.string.legal_terms_service_title), Application.getComponent().getLegalConfig().getTermsOfServiceUrl()));
    }

    /**
     * Keeps the field's region in step with the picker.
     */
    private void onCountryPicked(CountryPickedEvent event) {
        binding.homePhoneEdit.setRegion(event.cca2);
    }

    /**
     * Only the Go action submits and is consumed. Any other action returns false, so the default
     * editor handling proceeds.
     */
    private boolean onPhoneEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            submitPhone();
            return true;
        }
        return false;
    }

    /**
     * A null tenant changes nothing. EMPTY hides the privacy text, and CHECKBOX reveals the
     * checkbox that validateInput then enforces. Any other type leaves the text visible with no
     * checkbox.
     */
    private void applyTenantTerms(TenantFullDto tenantFullDto) {
        if (tenantFullDto != null) {
            binding.privacyPolicy.setText(TermsTextHelper.buildPrivacyText(requireContext(), tenantFullDto.getLegalAgreementSignIn(), false));
            if (tenantFullDto.getLegalAgreementSignIn() == TermsAgreementType.EMPTY) {
                binding.privacyPolicy.setVisibility(View.GONE);
            } else if (tenantFullDto.getLegalAgreementSignIn() == TermsAgreementType.CHECKBOX) {
                binding.privacyPolicyCheckbox.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The steps are: validate, show progress, dismiss any popup, parse with the picker's country
     * as the default region, then request sign-in. For example, "(415) 555-0123" with picker "US"
     * becomes "+14155550123". The empty string is passed as the third argument of requestSignIn.
     */
    public void submitPhone() {
        if (!validateInput()) {
            return;
        }

        getHostActivity().showProgress();
        dismissPopup();

        try {
            String phone = binding.homePhoneEdit.getText().toString().trim();

            Phonenumber.PhoneNumber parsed = PhoneNumberUtil.getInstance().parse(phone,
                    binding.countryCode.getPickedCallingCode().cca2);

            final String e164Format = PhoneNumberUtil.getInstance().format(parsed,
                    PhoneNumberUtil.PhoneNumberFormat.E164);

            getAuthViewModel().requestSignIn(requireActivity(), e164Format, "");

        } catch (NumberParseException e) {
            // A bad number shows phone_not_valid and withdraws the progress indicator shown above.
            binding.homePhoneInputLayout.setErrorEnabled(true);
            binding.homePhoneInputLayout.setError(getString(R.string.phone_not_valid));
            Logger.logException(e);
            getHostActivity().hideProgress();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * The only argument is the layout resource id, stored under "layoutIdArg".
     */
    public static AuthFragment newInstance() {
        Bundle bundle = new Bundle();

        int layoutResId = R.layout.auth_f;
        bundle.putInt("layoutIdArg", layoutResId);

        AuthFragment fragment = new AuthFragment();
        fragment.setArguments(bundle);

        return fragment;
    }
}

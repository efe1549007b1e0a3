/*
 * Drives the registration form. newInstance stores an optional CustomerInfoDto as JSON in the
 * arguments, and onCreate restores it. When that info is present, onViewCreated empties
 * editTextContainer and re-adds only the input layouts named in customerInfo.fields, in list
 * order, each with prefill, hint and live helper text. The host's action button calls
 * submitRegistration, which runs validateFields over the same list and parses the phone against
 * the picked country into E.164. It then either starts a captcha through CaptchaHelper or calls
 * the AuthController directly. The tenant's simple-registration flag decides between a short
 * sign-in and full account creation. Helper texts are soft hints while typing; the errors set by
 * validateFields are what block submission.
 */
package com.mirotra.customer.core.auth.fragments;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.auth.AuthController;
import app.auth.model.PhoneNumber;
import app.ui.binding.RegisterFormBinding;
import analytics.AnalyticsEvents;
import customer.view.CustomerView;
import com.mirotra.customer.core.auth.activities.AuthActivity;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.mirotra.customer.core.auth.external.hcaptcha.CaptchaHelper;
import com.mirotra.customer.core.auth.network.dto.AuthMethod;
import com.mirotra.customer.core.auth.network.dto.CustomerInfoDto;
import com.mirotra.customer.core.auth.network.dto.CustomerInfoFieldDto;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.analytics.firebase.FunnelStep;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.CustomDatePickerDialog;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.Validators;
import com.mirotra.customer.core.common.misc.CountryPickedEvent;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class RegisterFragment extends BaseFragment {

    private static final String screenName = "RegisterFragment";
    private RegisterFormBinding binding;
    /**
     * Shared by the live helper in validateFirstName and the blocking check in validateFields.
     */
    private static final int MIN_NAME_LENGTH = 2;
    /**
     * Always holds year 1904, since setBirthDate forces it; only the month and day carry meaning.
     * It stays null until a date is picked or prefilled.
     */
    private Date birthDate;
    /**
     * Restored in onCreate from the "ex_customer_info" argument, and null when none was given.
     */
    private CustomerInfoDto customerInfo;

    @NonNull
    private AuthController getAuthViewModel() {
        return ((AuthActivity) requireActivity()).getPresenter();
    }

    /**
     * Returns null for a missing view, a view that is not visible, or a view with no parent. After
     * onViewCreated empties the container, every input not re-added has no parent, so fields
     * absent from customerInfo reach submission as null.
     */
    private String getTextOrNull(EditText et) {
        return et == null || et.getVisibility() != View.VISIBLE || et.getParent() == null
                ? null
                : et.getText().toString();
    }

    private void onRegisterClick(View view) {
        submitRegistration();
    }

    /**
     * Seeds the picker with the date currently shown, parsed in the localized form. When the text
     * is empty or unparsable, the picker opens on today.
     */
    private void onBirthdayClick(View v) {
        showBirthdayPicker(DisplayFormatHelper.parseDateLocalized(getTextOrNull(binding.birthdayEdit), true));
    }

    private void onCountryPicked(CountryPickedEvent event) {
        binding.homePhoneEdit.setRegion(event.cca2);
    }

    private void onPhoneFocusChanged(View v, boolean hasFocus) {
        validatePhone();
    }

    private void onFirstNameFocusChanged(View v, boolean hasFocus) {
        validateFirstName();
    }

    /**
     * Last name never gets a watcher or an error; only an optional-field hint while focused.
     */
    private void onLastNameFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            binding.lastNameLayout.setHelperText(getString(R.string.helper_text_do_not_require));
        } else {
            binding.lastNameLayout.setHelperTextEnabled(false);
        }
    }

    private void onEmailFocusChanged(View v, boolean hasFocus) {
        validateEmail();
    }

    /**
     * Used in place of onEmailFocusChanged when the email field is not required, so it shows a
     * hint instead of validating.
     */
    private void onEmailOptionalFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            binding.emailLayout.setHelperText(getString(R.string.helper_text_do_not_require));
        } else {
            binding.emailLayout.setHelperTextEnabled(false);
        }
    }

    private void onPasswordFocusChanged(View v, boolean hasFocus) {
        validatePassword();
    }

    /**
     * Gaining focus opens the picker and adds a click listener, so later taps reopen it while the
     * field stays focused. Losing focus removes the listener. The empty check after that runs on
     * both gain and loss of focus.
     */
    private void onBirthdayFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            showBirthdayPicker(DisplayFormatHelper.parseDateLocalized(getTextOrNull(binding.birthdayEdit), true));
            v.setOnClickListener(this::onBirthdayClick);
        } else {
            v.setOnClickListener(null);
        }

        String errorPhone = Validators.checkNotEmpty(binding.birthdayEdit.getText().toString());
        if (errorPhone != null) {
            binding.birthdayLayout.setErrorEnabled(true);
            binding.birthdayLayout.setError(errorPhone);
        } else {
            binding.birthdayLayout.setErrorEnabled(false);
        }
    }

    /**
     * The calendar here is the UTC instance created in showBirthdayPicker. The year from the
     * dialog is overwritten by setBirthDate anyway.
     */
    private void onBirthdaySet(Calendar calendar, DatePicker view, int year, int month, int dayOfMonth) {
        calendar.set(year, month, dayOfMonth);
        setBirthDate(calendar.getTime());
    }

    /**
     * A soft hint only. For example, "J" (length 1, below 2) shows name_length_error, while "Jo"
     * clears the hint.
     */
    private void validateFirstName() {
        if (binding.firstNameEdit.length() < MIN_NAME_LENGTH) {
            binding.firstNameLayout.setHelperText(getString(R.string.name_length_error, MIN_NAME_LENGTH));
        } else {
            binding.firstNameLayout.setHelperTextEnabled(false);
        }
    }

    /**
     * A null customerInfo stores no "ex_customer_info" key, so onCreate leaves the field null and
     * onViewCreated keeps the layout's own inputs.
     */
    public static Fragment newInstance(CustomerInfoDto customerInfo) {
        RegisterFragment fragment = new RegisterFragment();

        Bundle bundle = new Bundle();
        int layoutResId = R.layout.auth_f_register;
        bundle.putInt("layoutIdArg", layoutResId);

        if (customerInfo != null) {
            bundle.putString("ex_customer_info", JsonUtils.getGson()
                    .toJson(customerInfo));
        }

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Live hint for fewer than 6 characters. The blocking check is Validators.validatePassword in
     * validateFields.
     */
    private void validatePassword() {
        if (binding.passwordEdit.length() < 6) {
            binding.passwordLayout.setHelperText(getString(R.string.password_length_error, 6));
        } else {
            binding.passwordLayout.setHelperTextEnabled(false);
        }
    }

    /**
     * Live hint for an empty phone field; it does not block submission.
     */
    private void validatePhone() {
        if (binding.homePhoneEdit.length() == 0) {
            binding.homePhoneLayout.setHelperText(
                    getString(R.string.cannot_be_empty));
        } else {
            binding.homePhoneLayout.setHelperTextEnabled(false);
        }
    }

    /**
     * Show date of birth picker.
     */
    private void showBirthdayPicker(Date date) {
        // UTC keeps the picked day from shifting when setBirthDate converts it. With no date
        // given, the calendar stays on the current moment.
        final Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Show present birth date or default current date if undefined
        if (date != null) {
            cal.setTime(date);
        }

        // The arguments: 1904 as the year (its spinner is hidden, the field shows no year), then
        // the month and the day from cal.
        final CustomDatePickerDialog dialog = new CustomDatePickerDialog(ApiClients.wrapContext(requireContext()),
                (dp, year, month, day) -> onBirthdaySet(cal, dp, year, month, day),
                1904,
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
                true);

        // Dates after today cannot be chosen.
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        dialog.setTitle("");

        // The dialog is first passed to showDialog, then shown.
        showDialog(dialog);
        dialog.show();
    }

    /**
     * Set the birth date field text.
     *
     * @param date a date to show; the field text is left unchanged if <tt>null</tt> given
     */
    private void setBirthDate(Date date) {
        // Returns early when no view is attached, since the dialog callback can arrive later.
        if (!isViewAttached()) {
            return;
        }

        // A null date leaves both the text and birthDate as they were, but the error below is
        // still cleared.
        if (date != null) {
            // Fix year value to 1904 and add entered month and date values
            final Calendar cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getTimeZone("UTC"));
            cal.setTime(date);
            // For example, a picked 15 March 1990 becomes 15 March 1904 UTC, shown without a year.
            // Because 1904 is a leap year, a picked 29 February keeps its day.
            cal.set(Calendar.YEAR, 1904);
            date = cal.getTime();

            binding.birthdayEdit.setText(DisplayFormatHelper.formatDateWithoutYear(date));
            birthDate = date;
        }
        binding.birthdayLayout.setErrorEnabled(false);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private boolean validateFields() {
        // Walks the same field list that built the form and checks every field without stopping
        // early, so all errors appear together. With no info or an empty list, nothing is checked
        // and the result is true. Most fields are checked only when isRequired is set. Email is
        // also checked when non-empty, and phone is always checked.
        boolean valid = true;
        if (customerInfo != null && customerInfo.fields != null && !customerInfo.fields.isEmpty()) {
            for (CustomerInfoFieldDto field : customerInfo.fields) {
                switch (field.type) {
                    case EMAIL:
                        // For a required email, the empty check runs first, so an empty field gets
                        // the not-empty message rather than a format error.
                        String emailError = null;
                        if (field.isRequired) {
                            String emailToValidate = binding.emailEdit.getText().toString();

                            emailError = Validators.checkNotEmpty(emailToValidate);
                            if (emailError == null) {
                                emailError = Validators.validateEmail(emailToValidate);
                            }
                        } else {
                            String email = binding.emailEdit.getText().toString();
                            if (!TextUtils.isEmpty(email)) {
                                emailError = Validators.validateEmail(email);
                            }
                        }

                        if (emailError != null) {
                            binding.emailLayout.setErrorEnabled(true);
                            binding.emailLayout.setError(emailError);
                            valid = false;
                        } else {
                            binding.emailLayout.setErrorEnabled(false);
                        }

                        break;
                    case PASSWORD:
                        if (field.isRequired) {
                            String passwordError = Validators.validatePassword(binding.passwordEdit.getText().toString());

                            if (passwordError != null) {
                                binding.passwordLayout.setErrorEnabled(true);
                                binding.passwordLayout.setError(passwordError);
                                valid = false;
                            } else {
                                binding.passwordLayout.setErrorEnabled(false);
                            }
                        }

                        break;
                    case PHONE:
                        // Unlike the other cases, this check ignores isRequired.
                        if (CodecUtils.isNullOrEmpty(binding.homePhoneEdit.getText().toString())) {
                            binding.homePhoneLayout.setErrorEnabled(false);
                            binding.homePhoneLayout.setError(getString(R.string.cannot_be_empty));
                            valid = false;
                        }
                        break;
                    // For example, "J" passes the empty check but fails the length check and gets
                    // name_length_error.
                    case FIRST_NAME:
                        if (field.isRequired) {
                            String firstName = binding.firstNameEdit.getText().toString();
                            String firstNameError = Validators.checkNotEmpty(firstName);
                            if (firstNameError != null) {
                                binding.firstNameLayout.setErrorEnabled(true);
                                binding.firstNameLayout.setError(firstNameError);
                                valid = false;
                            } else if (firstName.length() < MIN_NAME_LENGTH) {
                                binding.firstNameLayout.setErrorEnabled(true);
                                binding.firstNameLayout.setError(getString(R.string.name_length_error, MIN_NAME_LENGTH));
                                valid = false;
                            } else {
                                binding.firstNameLayout.setErrorEnabled(false);
                            }
                        }
                        break;
                    case LAST_NAME:
                        if (field.isRequired) {
                            String lastNameError = Validators.checkNotEmpty(binding.lastNameEdit.getText().toString());
                            if (lastNameError != null) {
                                binding.lastNameLayout.setErrorEnabled(true);
                                binding.lastNameLayout.setError(lastNameError);
                                valid = false;
                            } else {
                                binding.lastNameLayout.setErrorEnabled(false);
                            }
                        }
                        break;
                    case BIRTHDAY:
                        if (field.isRequired) {
                            String birthdayError = Validators.checkNotEmpty(binding.birthdayEdit.getText().toString());
                            if (birthdayError != null) {
                                binding.birthdayLayout.setErrorEnabled(true);
                                binding.birthdayLayout.setError(birthdayError);
                                valid = false;
                            } else {
                                binding.birthdayLayout.setErrorEnabled(false);
                            }
                        }
                        break;
                }
            }
        }
        return valid;
    }

    /**
     * Empty text gets the not-empty hint; otherwise the validator's message becomes the helper
     * text. The final branch is reached only for a null Editable.
     */
    private void validateEmail() {
        if (binding.emailEdit.length() == 0) {
            binding.emailLayout.setHelperText(getString(R.string.cannot_be_empty));
        } else if (binding.emailEdit.getText() != null) {
            String error = Validators.validateEmail(binding.emailEdit.getText().toString());
            binding.emailLayout.setHelperText(error);
        } else {
            binding.emailLayout.setHelperTextEnabled(false);
        }
    }

    private CustomerView getHostActivity() {
        return (CustomerView) getActivity();
    }

    /**
     * The values come from getTextOrNull, so inputs missing from the form are null. Simple
     * registration sends only the phone and first name. Otherwise all values, plus birthDate, go
     * to account creation. In both paths, the captcha route hides progress before CaptchaHelper
     * takes over, while a direct request leaves progress shown.
     */
    void submitRegistration() {
        if (!validateFields()) {
            return;
        }

        getHostActivity().showProgress();
        dismissPopup();

        String email = getTextOrNull(binding.emailEdit);
        String password = getTextOrNull(binding.passwordEdit);
        String phone = getTextOrNull(binding.homePhoneEdit);
        String firstName = getTextOrNull(binding.firstNameEdit);
        String lastName = getTextOrNull(binding.lastNameEdit);

        try {
            // The picked country is the default region. For example, "(415) 555-0123" with "US"
            // formats to "+14155550123".
            final Phonenumber.PhoneNumber parsed = PhoneNumberUtil.getInstance().parse(phone,
                    binding.countryCode.getPickedCallingCode().cca2);
            String phoneE164 = PhoneNumberUtil.getInstance().format(parsed,
                    PhoneNumberUtil.PhoneNumberFormat.E164);

            if (Application.getComponent().getTenantRepository().isSimpleRegistration()) {
                // A null customerInfo throws NullPointerException here. It falls to the generic
                // catch, which hides the progress indicator.
                if (customerInfo.showCaptcha) {
                    getHostActivity().hideProgress();
                    CaptchaHelper.startSubmitCaptcha(requireActivity(), getAuthViewModel(), null, null, phoneE164, firstName, null, null, null);
                } else {
                    getAuthViewModel().requestCaptchaLogin(requireActivity(), phoneE164,
                            firstName, "", false);
                }
            } else {
                if (customerInfo.showCaptcha) {
                    getHostActivity().hideProgress();
                    CaptchaHelper.startSubmitCaptcha(requireActivity(), getAuthViewModel(), email, password, phoneE164, firstName, lastName, birthDate, AuthMethod.UNKNOWN);
                } else {
                    getAuthViewModel().requestAccountCreation(requireActivity(), email,
                            password, phoneE164, firstName, lastName, birthDate, AuthMethod.UNKNOWN, null);
                }
            }
        } catch (NumberParseException e) {
            // A bad number shows phone_not_valid and withdraws the progress indicator.
            binding.homePhoneLayout.setErrorEnabled(true);
            binding.homePhoneLayout.setError(getString(R.string.phone_not_valid));

            getHostActivity().hideProgress();
        } catch (Exception e) {
            Logger.logException(e);

            getHostActivity().hideProgress();
        }
    }

    @Override
    protected String getLogTag() {
        return screenName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            String customerInfoStr = arguments.getString("ex_customer_info");
            if (!TextUtils.isEmpty(customerInfoStr)) {
                // An empty or missing string leaves customerInfo null.
                customerInfo = JsonUtils.getGson()
                        .fromJson(customerInfoStr, CustomerInfoDto.class);
            }
        }

        // Logged once each time the fragment is created, as the registration funnel step.
        AnalyticsEvents.logBeginCheckout(FunnelStep.FUNNEL_STEP_REGISTRATION);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = RegisterFormBinding.bind(view);

        getHostActivity().setActionButton(getString(R.string.register_button), this::onRegisterClick);
        getHostActivity().hideProgress();
        getHostActivity().setActionButtonVisible(true);


        // The calendar icon is placed at the end of the field. With no key listener, text cannot
        // be typed, so a date can only come from the picker opened by the focus listener.
        final Drawable icon = DrawableUtils.getTintedDrawable(R.drawable.ic_calendar, R.color.line_normal);
        binding.birthdayEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        binding.birthdayEdit.setKeyListener(null);
        binding.birthdayEdit.setOnFocusChangeListener(this::onBirthdayFocusChanged);

        // In this form, the country picker is shown only in test mode.
        binding.countryCode.setVisibility(ApiClients.isTestMode() ? View.VISIBLE : View.GONE);

        String configCountryCode = Application.getComponent().getCountryProvider().getCountryCode();
        binding.countryCode.setCodeByCca2(configCountryCode);
        binding.homePhoneEdit.setRegion(configCountryCode);
        binding.countryCode.setOnCodePickedListener(this::onCountryPicked);

        // Prefill works as on the sign-in screen. Here a parse failure is only logged and the
        // field stays empty with no error.
        PhoneNumber pendingPhone = getAuthViewModel().getPendingRequest();
        if (pendingPhone != null) {
            if (ApiClients.isTestMode()) {
                final PhoneNumber number = pendingPhone;
                try {
                    final Phonenumber.PhoneNumber parsed =
                            PhoneNumberUtil.getInstance().parse(number.getFullNumber(), null);
                    String cca2 = PhoneNumberUtil.getInstance().getRegionCodeForNumber(parsed);
                    if (!TextUtils.isEmpty(cca2)) {
                        binding.countryCode.setCodeByCca2(cca2);
                        binding.homePhoneEdit.setRegion(cca2);
                    }

                    binding.homePhoneEdit.setText(PhoneNumberUtil.getInstance().format(
                            parsed, PhoneNumberUtil.PhoneNumberFormat.NATIONAL));

                } catch (NumberParseException e) {
                    Logger.logException(e);
                }
            } else {
                binding.homePhoneEdit.setText(pendingPhone.getFullNumber());
            }
        }

        if (customerInfo != null) {
            // Removes every input from the container. Each case below re-adds its bound layout,
            // and that order becomes the on-screen order.
            binding.editTextContainer.removeAllViews();

            if (customerInfo.fields != null && !customerInfo.fields.isEmpty()) {
                for (CustomerInfoFieldDto field : customerInfo.fields) {
                    switch (field.type) {
                        case EMAIL:
                            // The server value prefills the field. A required email gets live and
                            // on-focus validation; an optional one only shows a hint on focus.
                            binding.editTextContainer.addView(binding.emailLayout);
                            binding.emailEdit.setText(field.value);
                            binding.emailLayout.setHint(R.string.email_hint);

                            if (field.isRequired) {
                                binding.emailEdit.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        validateEmail();
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });
                                binding.emailEdit.setOnFocusChangeListener(this::onEmailFocusChanged);
                            } else {
                                binding.emailEdit.setOnFocusChangeListener(this::onEmailOptionalFocusChanged);
                            }

                            break;
                        case PASSWORD:
                            // The password gets live and on-focus hints whether or not it is
                            // required.
                            binding.editTextContainer.addView(binding.passwordLayout);
                            binding.passwordLayout.setHint(R.string.password_hint);
                            binding.passwordEdit.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    validatePassword();
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });

                            binding.passwordEdit.setOnFocusChangeListener(this::onPasswordFocusChanged);
                            break;
                        case PHONE:
                            // The picker is added before the phone layout so it sits above it. The
                            // phone text is not taken from field.value, so it keeps any pending
                            // number set above.
                            binding.editTextContainer.addView(binding.countryCode);
                            binding.editTextContainer.addView(binding.homePhoneLayout);
                            binding.homePhoneLayout.setHint(R.string.homephone_hint);
                            binding.homePhoneEdit.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    validatePhone();
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });

                            binding.homePhoneEdit.setOnFocusChangeListener(this::onPhoneFocusChanged);
                            break;
                        case FIRST_NAME:
                            binding.editTextContainer.addView(binding.firstNameLayout);
                            binding.firstNameEdit.setText(field.value);
                            binding.firstNameLayout.setHint(R.string.first_name_hint);

                            binding.firstNameEdit.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    validateFirstName();
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });

                            binding.firstNameEdit.setOnFocusChangeListener(this::onFirstNameFocusChanged);
                            break;
                        case LAST_NAME:
                            binding.editTextContainer.addView(binding.lastNameLayout);
                            binding.lastNameEdit.setText(field.value);
                            binding.lastNameLayout.setHint(R.string.last_name_hint);
                            binding.lastNameEdit.setOnFocusChangeListener(this::onLastNameFocusChanged);

                            break;
                        case BIRTHDAY:
                            binding.editTextContainer.addView(binding.birthdayLayout);
                            // An ISO value from the server goes through setBirthDate, so it is
                            // shown without a year and its year is forced to 1904. An empty value
                            // leaves the field blank.
                            setBirthDate(!TextUtils.isEmpty(field.value) ? DisplayFormatHelper.parseIsoDate(field.value) : null);
                            binding.birthdayLayout.setHint(R.string.birthday_hint);
                            break;
                    }
                }
            }
        }
    }
}

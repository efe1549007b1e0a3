/*
 * Runs a full-screen dialog that loads the customer profile, asks the server to send a code to the
 * login contact, and then verifies the code the customer types. onViewCreated wires the buttons
 * and starts loadProfile. A loaded profile either triggers requestVerificationCode right away or
 * starts the resend countdown, and sendVerificationCode submits the typed code. Busy flags stop
 * each request from being repeated, and setStatusText recomputes which buttons are enabled from
 * those flags each time it runs. On dismiss the parent fragment or host activity learns through
 * VerifyResultListener whether verification succeeded.
 */
package com.mirotra.customer.core.order.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.auth.external.hcaptcha.CaptchaHelper;
import com.mirotra.customer.core.auth.fragments.SmsRetrieverReceiver;
import com.mirotra.customer.core.base.fragments.BaseDialogFragment;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.yumasoft.ypos.itsushi.customer.R;
import analytics.AnalyticsEvents;

import java.util.concurrent.TimeUnit;

/**
 * Dialog that verifies the profile's contact with a code sent to the customer.
 */
public class VerifyContactFragment extends BaseDialogFragment {

    public static final String TAG = "VerifyContactFragment";

    private static final String EXTRA_IS_OPTIONAL = "is_optional";
    private static final String EXTRA_ACTION_ON_CREATE = "action_on_create";
    /**
     * Length of the resend countdown; the request button label counts down from this value to zero
     * before the button is freed.
     */
    private static final Long RESEND_TIMEOUT_SECONDS = 15L;

    private EditText pinInput;
    private Button skipButton;
    private Button requestPinButton;
    private Button verifyButton;
    private TextView subtitleText;

    private boolean isOptional;
    private boolean actionOnCreate;
    private ProfileDto profile;
    /**
     * profileLoading, codeRequesting and codeSending are set while the matching request is in
     * flight. Each request method returns early while its flag is set, and onDestroyView resets
     * them because their handlers are dropped with the subscriptions.
     */
    private boolean profileLoading;
    private boolean codeRequesting;
    /**
     * Becomes true only after the server accepts a code, and is what onDismiss reports to the
     * listener.
     */
    private boolean codeSent;
    private boolean codeSending;
    /**
     * True from startResendCountdown until the countdown completes, and keeps the request button
     * disabled in the meantime.
     */
    private boolean countdownActive;
    /**
     * Kept outside subscriptions, so onDestroyView does not stop it; startResendCountdown and
     * onDismiss unsubscribe it.
     */
    private rx.Subscription countdownSubscription;
    /**
     * Profile loads and code requests that are cancelled when the view is destroyed.
     */
    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    /**
     * Registered in onViewCreated; unregistered and cleared in onDestroyView.
     */
    private SmsRetrieverReceiver smsReceiver;



    @Override
    protected String getLogTag() {
        return TAG;
    }


    /**
     * isOptional shows the skip button and picks the skippable title. actionOnCreate requests a
     * code as soon as the profile arrives instead of starting the countdown.
     */
    public static VerifyContactFragment newInstance(boolean isOptional, boolean actionOnCreate) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_IS_OPTIONAL, isOptional);
        args.putBoolean(EXTRA_ACTION_ON_CREATE, actionOnCreate);

        VerifyContactFragment fragmentToShow = new VerifyContactFragment();
        fragmentToShow.setArguments(args);
        return fragmentToShow;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsEvents.logScreenOpened("mirotra.customer.profile.contact.confirm");
        if (getArguments() != null) {
            isOptional = getArguments().getBoolean(EXTRA_IS_OPTIONAL, false);
            actionOnCreate = getArguments().getBoolean(EXTRA_ACTION_ON_CREATE, false);
        } else {
            isOptional = false;
            actionOnCreate = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_f_contact_verify, container, false);
    }

    @Override
    public void onDestroyView() {
        // clear unsubscribes pending calls but leaves the composite usable, so a recreated view
        // can add new ones. The busy flags are reset by hand because the cancelled calls never
        // reach their handlers.
        subscriptions.clear();
        profileLoading = false;
        codeRequesting = false;
        codeSending = false;
        if (smsReceiver != null) {
            smsReceiver.unregister(requireActivity());
            smsReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe(); // Clean up any remaining subscriptions
            countdownSubscription = null;
        }
        // The parent fragment takes precedence over the host activity when both implement
        // VerifyResultListener. With neither, the outcome is only logged as an exception.
        Fragment parentFragment = getParentFragment();
        FragmentActivity host = getActivity();
        VerifyResultListener fragment = null;
        if (parentFragment instanceof VerifyResultListener) {
            fragment = (VerifyResultListener) parentFragment;
        } else if (host instanceof VerifyResultListener) {
            fragment = (VerifyResultListener) host;
        }
        if (fragment != null) {
            // Skipping, cancelling or a failed verification all report false, because only
            // onCodeSent sets codeSent.
            fragment.onVerifyResult(this, codeSent);
        } else {
            Logger.logException(new IllegalArgumentException("No listener found"));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.color.transparent);
                final WindowManager.LayoutParams params = window.getAttributes();
                // The window fills the screen with a transparent background and no dimming, so the
                // layout draws everything around the content.
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                // remove the "shadow" / dimming of the background
                params.dimAmount = 0;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // requestFeature has to run before the dialog's content is set, so it is done here
            // rather than in onStart. ADJUST_RESIZE lets the layout shrink above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Title text
        TextView title = view.findViewById(R.id.confirm_title);
        title.setText(isOptional ? R.string.contactVerify_label_verifySkippable : R.string.contactVerify_label_verifyMandatory);

        subtitleText = view.findViewById(R.id.confirm_subtitle);

        // Pin input
        pinInput = view.findViewById(R.id.confirm_confirmation);
        pinInput.setOnEditorActionListener(this::onEditorAction);

        skipButton = view.findViewById(R.id.confirm_skip);
        skipButton.setOnClickListener(this::onSkipClicked);

        requestPinButton = view.findViewById(R.id.confirm_requestPINButton);
        requestPinButton.setOnClickListener(this::onRequestPinClicked);

        verifyButton = view.findViewById(R.id.verify_button);
        verifyButton.setOnClickListener(this::onVerifyClicked);

        loadProfile();
        // A null sender lets the SMS consent prompt accept a code message from any number. The
        // receiver registered below listens for the SMS_RETRIEVED broadcast.
        com.google.android.gms.auth.api.phone.SmsRetriever.getClient(requireContext()).startSmsUserConsent(null);

        smsReceiver = new SmsRetrieverReceiver(requireActivity());
        // From Android 14 a receiver registered at runtime must declare whether it is exported, so
        // it is registered as not exported. On older versions only senders holding
        // SmsRetriever.SEND_PERMISSION can deliver to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            requireActivity().registerReceiver(
                    smsReceiver,
                    new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"),
                    Context.RECEIVER_NOT_EXPORTED
            );
        } else {
            requireActivity().registerReceiver(
                    smsReceiver,
                    new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"),
                    com.google.android.gms.auth.api.phone.SmsRetriever.SEND_PERMISSION,
                    null
            );
        }
    }

    private void loadProfile() {
        // Prevent loading the profile again if it is already loading
        if (profileLoading) {
            return;
        }
        // All action buttons stay hidden until onProfileResult decides which ones apply.
        skipButton.setVisibility(View.GONE);
        requestPinButton.setVisibility(View.GONE);
        verifyButton.setVisibility(View.GONE);

        profileLoading = true;
        setStatusText(requireContext().getString(R.string.contactVerify_label_profileRequested));
        // doOnSuccess stores the profile on the emitting thread before observeOn moves delivery to
        // the main thread. This means profile is already set when onProfileResult and
        // setStatusText run.
        subscriptions.add(Application.getComponent().getProfileRepository().getProfile(false)
                .doOnSuccess(this::onProfileLoaded)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onProfileResult, this::onProfileLoadFailed));
    }

    private void onProfileLoaded(ProfileDto profile) {
        this.profile = profile;
    }

    private void onProfileResult(ProfileDto profile) {
        profileLoading = false;
        // Without a login contact nothing can be requested or verified, so the buttons stay hidden
        // and only the message is shown.
        if (profile == null || profile.getLoginContact() == null) {
            setStatusText(requireContext().getString(R.string.default_contact_not_found));
            return;
        }
        // Show skip button only if it is optional
        skipButton.setVisibility(isOptional ? View.VISIBLE : View.GONE);
        requestPinButton.setVisibility(View.VISIBLE);
        verifyButton.setVisibility(View.VISIBLE);
        // If we should send the code immediately, do it
        if (actionOnCreate) {
            // The flag is cleared first so that a second load does not send another code
            // automatically.
            actionOnCreate = false;
            requestVerificationCode();
        } else {
            startResendCountdown();
            // Otherwise a code is treated as already sent. The countdown starts, and the text
            // depends on isDeviceVerified, with the first PHONE contact filled in.
            int codeRequestedRes = profile.isDeviceVerified ? R.string.contactVerify_label_codeRequested : R.string.contact_verify_label_code_requested_is_not_verify;
            String codeRequestedText = requireContext().getString(codeRequestedRes, getPhoneContact(profile));
            setStatusText(codeRequestedText);
        }
        focusAndShowKeyboard(pinInput, getContext());
    }

    private static void focusAndShowKeyboard(EditText editText, Context context) {
        // Request focus first
        editText.requestFocus();
        // Show the keyboard after a short delay
        editText.postDelayed(() -> {
            showSoftKeyboard(context, editText);
        }, 200);
    }

    private static void showSoftKeyboard(Context context, EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(editText, 0);
        }
    }

    private void onProfileLoadFailed(Throwable e) {
        // Clearing profileLoading allows another loadProfile call. The buttons stay hidden after a
        // failure.
        profileLoading = false;
        Logger.logException(e);
        setStatusText(requireContext().getString(R.string.all_error_title_canGetProfile));
        showDialog(ApiHelper.showErrorDialog(e, getContext()));
    }

    private static Boolean shouldContinueCountdown(Long seconds) {
        // Used by takeUntil. With a 15-second timeout this is first true for tick 16, which is
        // still emitted and then ends the stream.
        return seconds > RESEND_TIMEOUT_SECONDS;
    }

    private static String formatCountdownLabel(String baseText, Long secondsPassed) {
        // Example with a 15-second timeout: tick 0 gives "base (15)", tick 15 gives "base (0)",
        // and the final tick 16 gives plain base text because remaining is negative.
        final long remaining = RESEND_TIMEOUT_SECONDS - secondsPassed;
        if (remaining < 0) {
            return baseText;
        }
        return baseText + " (" + remaining + ")";
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's GO action does the same as the verify button and consumes the event.
        // Other actions fall through to default handling.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            ContactDto contact = profile != null ? profile.getLoginContact() : null;
            sendVerificationCode(contact, pinInput.getText());
            return true;
        }
        return false;
    }

    private void onSkipClicked(View v) {
        dismissDialog();
    }

    private void dismissDialog() {
        dismiss();
    }

    private void startResendCountdown() {
        // Clean up any existing subscription
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        countdownActive = true;
        String baseText = getString(R.string.contactVerify_button_requestNewPIN);
        // interval emits 0 at once and then once a second, so the label runs from (15) down to (0)
        // and turns back into plain text about 16 seconds after the start. doOnCompleted sits
        // after observeOn, so resetResendButton runs on the main thread.
        countdownSubscription = rx.Observable.interval(0L, 1L, TimeUnit.SECONDS)
                // Complete once the timeout has passed
                .takeUntil(VerifyContactFragment::shouldContinueCountdown)
                // Format the button text with the remaining seconds
                .map(seconds -> formatCountdownLabel(baseText, seconds))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnCompleted(this::resetResendButton)
                .subscribe(this::setRequestButtonText, e -> Logger.logException(e));
    }

    private void onRequestPinClicked(View v) {
        // The consent prompt is restarted for the new code before the code is requested.
        com.google.android.gms.auth.api.phone.SmsRetriever.getClient(requireContext()).startSmsUserConsent(null);
        requestPinButton.setEnabled(false);
        hideKeyboard();
        requestVerificationCode();
        
        // The posted task re-enables the button one minute later. Any setStatusText call in
        // between recomputes its enabled state from the flags.
        requestPinButton.postDelayed(() -> enableRequestButton(), AppConstants.oneMinuteMillis);
    }

    private void enableRequestButton() {
        requestPinButton.setEnabled(true);
    }

    private void onVerifyClicked(View v) {
        hideKeyboard();
        ContactDto contact = profile != null ? profile.getLoginContact() : null;
        sendVerificationCode(contact, pinInput.getText());
    }

    private void verifyWithCaptcha(ContactDto contact) {
        // onCaptchaVerified is passed to CaptchaHelper as the success callback.
        CaptchaHelper.startContactCaptcha(requireActivity(), contact, this::onCaptchaVerified);
    }

    private void onCaptchaVerified() {
        codeRequesting = false;
        // The contact argument is empty here, whereas onCodeRequestSucceeded fills in the phone
        // number.
        setStatusText(requireContext().getString(R.string.contactVerify_label_codeRequested, ""));
        startResendCountdown();
    }

    private void requestVerificationCode() {
        // Ignored while a request is in flight or before a profile exists. The request button is
        // disabled in those states, but the actionOnCreate path calls this directly.
        if (codeRequesting || profile == null) {
            return;
        }

        codeRequesting = true;
        setStatusText(requireContext().getString(R.string.contactVerify_label_codeRequesting));
        subscriptions.add(Application.getComponent().getProfileRepository().requestVerificationCode(profile.getLoginContact())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        // this will restart the countdown
                        this::onCodeRequestSucceeded,
                        this::onCodeRequestFailed
                ));
    }

    private void onCodeRequestSucceeded(PosBaseResponse posBaseResponse) {
        codeRequesting = false;
        // The countdown starts before setStatusText so that countdownActive is already true when
        // the button states are recomputed.
        startResendCountdown();
        setStatusText(
                requireContext().getString(R.string.contactVerify_label_codeRequested, getPhoneContact(profile))
        );
    }

    /**
     * Returns the value of the first PHONE contact in list order, or an empty string when there is
     * none. Both profile and its contacts list must be non-null.
     */
    String getPhoneContact(ProfileDto profile) {
        for (ContactDto contact : profile.contacts) {
            if (contact.contactType == ContactDto.ContactType.PHONE) {
                return contact.contactValue;
            }
        }
        return "";
    }

    private void onCodeRequestFailed(Throwable e) {
        codeRequesting = false;
        Logger.logException(e);
        if (e instanceof PosErrorContainer) {
            // The captcha route is taken only for a rate-limit error when a captcha site key is
            // configured. Every other failure shows the failure status and an error dialog.
            if (((PosErrorContainer) e).hasRateLimitError() && !CodecUtils.isNullOrEmpty(Application.getComponent().getAppConfig().getCaptchaSiteKey())) {
                verifyWithCaptcha(profile.getLoginContact());
            } else {
                setStatusText(requireContext().getString(R.string.contactVerify_label_codeRequestingFailed));
                showDialog(ApiHelper.showErrorDialog(e, getContext()));
            }
        } else {
            setStatusText(requireContext().getString(R.string.contactVerify_label_codeRequestingFailed));
            showDialog(ApiHelper.showErrorDialog(e, getContext()));
        }
    }

    private void setStatusText(String text) {
        // If we don't have a view, don't do anything
        if (getView() == null) {
            return;
        }
        // A profile without a login contact counts as invalid and disables both buttons.
        boolean validProfile = profile != null && profile.getLoginContact() != null;
        // Disable buttons when we don't have a profile or the code is being requested, the profile is still loading, or the countdown is active
        requestPinButton.setEnabled(validProfile && !codeRequesting && !profileLoading && !countdownActive);
        // Disable buttons when we don't have a profile, the code is being sent or the profile is still loading
        verifyButton.setEnabled(validProfile && !codeSending && !profileLoading);
        // Null or empty text only refreshes the button states and keeps the current subtitle;
        // resetResendButton relies on this.
        if (!CodecUtils.isNullOrEmpty(text)) {
            subtitleText.setText(text);
        }
    }

    private void resetResendButton() {
        // Clearing countdownActive and then calling setStatusText is what re-enables the request
        // button, provided no request or load is running.
        countdownActive = false;
        countdownSubscription = null;
        requestPinButton.setText(R.string.contactVerify_button_requestNewPIN);
        setStatusText("");
    }

    private void setRequestButtonText(String text) {
        requestPinButton.setText(text);
    }

    private void sendVerificationCode(ContactDto contact, Editable pin) {
        String code = pin == null ? null : pin.toString();
        // The call needs a non-empty code, a contact and no send already running. Otherwise it is
        // ignored without feedback.
        if (codeSending || TextUtils.isEmpty(code) || contact == null) {
            return;
        }

        codeSending = true;
        setStatusText(requireContext().getString(R.string.contactVerify_label_codeSending));
        subscriptions.add(Application.getComponent().getProfileRepository()
                .verifyContact(contact.contactValue, code)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onCodeSent, this::onCodeSendFailed));
    }

    private void onCodeSent(PosBaseResponse response) {
        codeSending = false;
        // Set before dismissing so that onDismiss reports success to the listener.
        codeSent = true;
        setStatusText(requireContext().getString(R.string.contactVerify_label_codeSent));
        // Errors while dismissing are only logged
        try {
            // dismiss can throw IllegalStateException once the host has saved its state. Here the
            // exception is only logged.
            dismissDialog();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void onCodeSendFailed(Throwable e) {
        codeSending = false;
        Logger.logException(e);
        setStatusText(requireContext().getString(R.string.contactVerify_label_codeSendingFailed));
        showDialog(ApiHelper.showErrorDialog(e, getContext()));
    }

    private void hideKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        // Clears focus and hides the keyboard using the focused view's window token. Nothing
        // happens without an activity or a focused view.
        if (currentFocus != null && imm != null) {
            currentFocus.clearFocus();
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SMS code listener
        if (requestCode == 4000 && resultCode == Activity.RESULT_OK) {
            String message = data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
            if (pinInput != null && message != null) {
                pinInput.setText(message.replaceAll("\\D+", ""));
            }
        }
    }

    /**
     * Implemented by the parent fragment or the host activity. It is called on each dismissal with
     * whether a code was verified.
     */
    public interface VerifyResultListener {
        void onVerifyResult(VerifyContactFragment dialog, boolean codeSent);
    }

}

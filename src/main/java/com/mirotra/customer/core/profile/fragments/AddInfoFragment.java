/*
 * Lets the user add a new contact entry, or edit an existing one handed over as JSON in the host
 * activity's intent. The mode is fixed in onCreate by whether that extra is present. Edit mode
 * parses the entry, locks its type, binds it to the input and submits through the captcha-capable
 * call. Add mode offers every ContactInfoType in a popup and keeps the toolbar submit icon dimmed
 * and inert until one is picked. Either way showValueInput swaps in the type's layout and
 * ValueHolder. Submitting validates, shows loading and subscribes; success finishes the activity,
 * and errors show a dialog or, on a rate limit in edit mode, a captcha.
 */
package com.mirotra.customer.core.profile.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.auth.external.hcaptcha.CaptchaHelper;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.profile.activities.AddInfoActivity;
import com.mirotra.customer.core.profile.utils.ValueHolder;
import com.mirotra.customer.core.profile.utils.ContactInfoType;
import com.yumasoft.ypos.itsushi.customer.R;

import app.profile2.ContactInfo;
import analytics.AnalyticsEvents;

public class AddInfoFragment extends BaseFragment {
    private static final String FRAGMENT_TAG = "AddInfoFragment";

    private TextView titleView;
    private ViewGroup valueContainer;
    /**
     * Replaced on every showValueInput call and null until the first one, which is why both submit
     * paths check it for null.
     */
    public ValueHolder valueHolder;

    private PopupMenu typePopup;
    private boolean hasExtraProfileInfo;
    private ContactInfo profileInfo;
    private LoadingStateManager stateController;

    @Override
    protected String getLogTag() {
        return FRAGMENT_TAG;
    }

    public static AddInfoFragment newInstance() {
        Bundle bundle = new Bundle();
        // The layout resource travels in the arguments under "layoutIdArg" rather than being
        // inflated in this class.
        bundle.putInt("layoutIdArg", R.layout.profile_f_add_info);
        AddInfoFragment fragment = new AddInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onViewReady(View view) {
        titleView = findView(R.id.infoType);
        valueContainer = findView(R.id.valueContainer);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; onCreate runs before onViewCreated, which branches on this flag.
        hasExtraProfileInfo = getActivity().getIntent().getStringExtra("extra_profile_info") != null;
    }

    @Override public void onPause() {
        super.onPause();
        // Closes an open type menu so it does not stay on screen while the fragment is paused.
        dismissPopup();
    }

    @Override public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsEvents.logScreenOpened("mirotra.customer.profile.personInfo.name.edit");

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent and handed to the host's toolbar, so the host must be an
        // AddInfoActivity or the cast throws.
        final ImageView submitButton = (ImageView) inflater.inflate(R.layout.common_ui_submit_button, null);
        ((AddInfoActivity) getActivity()).addToolbarButton(submitButton);

        stateController = new LoadingStateManager.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setErrorView(view.findViewById(R.id.error_ui))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();
        if (hasExtraProfileInfo) {
            String jsonProfileInfo = getActivity().getIntent().getStringExtra("extra_profile_info");
            try {
                profileInfo = JsonUtils.getGson().fromJson(jsonProfileInfo, ContactInfo.class);
            } catch (JsonSyntaxException e) {
                // On malformed JSON the raw string is logged and the app restarts at the main
                // screen; the early return leaves the submit button without any listener.
                Logger.error(jsonProfileInfo);
                Logger.logException(e);
                ActivityNavigator.restartMain(getContext());
                return;
            }
            ContactInfoType profileInfoType = profileInfo.contactType;
            // The type comes from the parsed entry and the title gets no click listener, so the
            // type cannot be changed in edit mode.
            titleView.setText(profileInfoType.nameRes);   titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            showValueInput(profileInfoType);
            // Must come after showValueInput, which is what creates valueHolder.
            valueHolder.bind(profileInfo);

            submitButton.setOnClickListener(this::onProfileSubmitClick);
        } else {
            // The icon is drawn at alpha 70 out of 255 and gets no listener, so tapping it does
            // nothing until a type is chosen.
            dimIcon(submitButton);
            typePopup = new PopupMenu(getActivity(), titleView, Gravity.END);

            // One menu item per enum constant; each lambda captures its own type, so a selection
            // knows which layout to show.
            for (final ContactInfoType type : ContactInfoType.values()) {
                typePopup.getMenu()
                        .add(type.nameRes)
                        .setOnMenuItemClickListener(item -> onTypeSelected(submitButton, type, item));
            }
            titleView.setOnClickListener(this::onTypeButtonClick);
        }
    }

    private void onTypeButtonClick(View v) {
        showPopup(typePopup);
        typePopup.show();
    }

    private boolean onTypeSelected(ImageView submitButton, ContactInfoType type, MenuItem item) {
        enableIcon(submitButton);
        titleView.setText(type.nameRes);
        showValueInput(type);
        // Returning true marks the menu click as handled.
        return true;
    }

    private void showValueInput(ContactInfoType type) {
        // Clearing first means picking another type replaces the previous input and its holder
        // instead of stacking them.
        valueContainer.removeAllViews();
        View valueLayout = LayoutInflater.from(getContext()).inflate(type.layoutRes, null);
        valueHolder = type.getValueHolder(valueLayout);
        valueContainer.addView(valueLayout);
    }

    private void dimIcon(ImageView submitButton) {
        // mutate gives this view its own drawable state, so the alpha change does not affect other
        // views sharing the same drawable.
        submitButton.getDrawable().mutate().setAlpha(70);
        submitButton.invalidate();
    }

    private void enableIcon(ImageView submitButton) {
        submitButton.getDrawable().mutate().setAlpha(255);
        submitButton.invalidate();
        // Add mode attaches the submit listener only here, after a type has been chosen.
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View view) {
        submitValue(null);
    }

    private void onProfileSubmitClick(View view) {
        submitProfile(profileInfo);
    }

    private void submitValue(String valueOverride) {
        // Invalid or missing input returns before the loading state is shown, so the form stays
        // usable.
        if (valueHolder == null || !valueHolder.validate()) {
            return;
        }
        stateController.showLoading();
        valueHolder.submitContact(valueOverride)
            .subscribe(
                    this::onSubmitSuccess,
                    error -> onSubmitError((Throwable) error));
    }

    private void submitProfile(ContactInfo profileInfo) {
        if (valueHolder == null || !valueHolder.validate()) {
            return;
        }
        stateController.showLoading();
        valueHolder.submitContactWithCaptcha(profileInfo, null)
            .subscribe(
                this::onProfileSaved,
                throwable -> onProfileSubmitError(profileInfo, (Throwable) throwable));
    }

    private void onSubmitSuccess(Object response) {
        // A response arriving after the fragment has left its activity is ignored.
        if (getActivity() == null) {
            return;
        }
        stateController.showContent();
        dismissPopup();
        ((AddInfoActivity) getActivity()).finishWithSuccess();
    }

    private void onProfileSaved(Object profileDto) {
        if (getActivity() == null) {
            return;
        }
        stateController.showContent();
        dismissPopup();
        ((AddInfoActivity) getActivity()).finishWithSuccess();
    }

    private void onSubmitError(Throwable error) {
        stateController.showContent();
        showDialog(ApiHelper.showErrorDialogForFragment(error, this));
    }

    private void onProfileSubmitError(ContactInfo profileInfo, Throwable error) {
        // Loading is cleared first, so the form is visible again whether a dialog or the captcha
        // follows.
        stateController.showContent();

        // Only PosErrorContainer errors can lead to the captcha; every other error goes to the
        // standard error dialog.
        if (error instanceof PosErrorContainer) {
            PosErrorContainer errorContainer = (PosErrorContainer) error;
            // a rate-limited request is retried through the captcha when a captcha key is configured
            if (errorContainer.hasRateLimitError() && !CodecUtils.isNullOrEmpty(Application.getComponent().getAppConfig().getCaptchaSiteKey())) {
                showCaptcha(profileInfo, valueHolder);
            } else {
                showDialog(ApiHelper.showErrorDialogForFragment(error, this));
            }
        } else {
            showDialog(ApiHelper.showErrorDialogForFragment(error, this));
        }
    }

    private void showCaptcha(ContactInfo profileInfo, ValueHolder valueHolder) {
        // requireActivity throws if the fragment is no longer attached.
        CaptchaHelper.startInfoCaptcha(requireActivity(), valueHolder, profileInfo);
    }
}

/*
 * Hosts the sign-in flow. It starts on AuthFragment and swaps in phone entry, login, registration,
 * code, forgotten-password and web-page fragments as the injected AuthController and the fragments
 * call its navigation and view methods. A LoadingStateManager switches between a loading overlay
 * and the content, and one bottom button is shared by all steps. The flow ends with RESULT_OK,
 * either at once or after VerifyContactFragment reports back. If an account already exists, the
 * screen closes with RESULT_CANCELED.
 */
package com.mirotra.customer.core.auth.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.auth.AuthController;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.auth.fragments.AuthFragment;
import com.mirotra.customer.core.auth.fragments.ForgetPasswordFragment;
import com.mirotra.customer.core.auth.fragments.LoginFragment;
import com.mirotra.customer.core.auth.fragments.PhoneEnterFormFragment;
import com.mirotra.customer.core.auth.fragments.RegisterFragment;
import com.mirotra.customer.core.auth.fragments.ResetPasswordFragment;
import com.mirotra.customer.core.auth.injection.components.AuthComponentImpl;
import com.mirotra.customer.core.auth.injection.modules.AuthModule;
import com.mirotra.customer.core.auth.network.dto.CustomerInfoDto;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.common.helpers.AnimationHelper;
import com.mirotra.customer.core.common.helpers.Dialogs;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.helpers.ResourceHelper;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.legal.fragments.ShowWebFragment;
import com.mirotra.customer.core.legal.models.WebPage;
import com.mirotra.customer.core.order.fragments.VerifyContactFragment;
import com.yumasoft.ypos.itsushi.customer.R;

import customer.view.CustomerView;

import navigation.AuthNavigator;

public class AuthActivity extends BaseActivity implements CustomerView, AuthNavigator, VerifyContactFragment.VerifyResultListener {

    private static final String TAG = "AuthActivity";
    public static final String EXTRA_TOKEN_TYPE = "com.yumasoft.ypos.itsushi.customer.EXTRA_TOKEN_TYPE";
    public static final String ERROR_CLASS_SIMPLE_NAME = "error_class_simple_name";
    public static final String ERROR_TEXT = "error_text";
    public static final String START_SCREEN_TAG = "start_screen_tag";
    Button bottomButton;
    private LoadingStateManager loadingController;


    /**
     * Filled by AuthActivityMembersInjector during injectDependencies, so it is null until
     * onCreate has run that step.
     */
    AuthController presenter;

    @Override protected int getLayoutResId() {
        return R.layout.auth_a;
    }
    @Override protected String getScreenName() {
        return TAG;
    }
    /**
     * Builds an auth component around this activity and injects presenter; onCreate calls it right
     * after super.onCreate.
     */
    protected void injectDependencies(AppComponent appComponent) {
        AuthComponentImpl
                .builder()
                .setAppDependencies(appComponent)
                .setAppModule(new AuthModule(this))
                .build()
                .inject(this);
    }

    @Override
    public AuthController getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies(Application.getComponent());
        // Toggles between the loading overlay and the content view with fade animations;
        // showLoading and hideLoading both go through it.
        loadingController = new LoadingStateManager.Builder()
                .setLoadingView(findViewById(R.id.loading_ui))
                .setContentView(findViewById(R.id.content_ui))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out).build();
        bottomButton = (Button)findViewById(R.id.auth_bottomButton);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourceHelper.getThemeColor(this, R.attr.yp_auth_status_bar_color));
        // Someone is already signed in, so the screen closes with RESULT_CANCELED; finish() does
        // not end this method, so the error check below still runs.
        if(PosAccountSession.getAccount(this) != null) {
            setResult(RESULT_CANCELED);
            finish();
        }

        // An error class name in the intent triggers a dialog that shows the ERROR_TEXT extra.
        if(getIntent().getStringExtra(ERROR_CLASS_SIMPLE_NAME)!=null) {
            showDialog(Dialogs.createErrorMessageDialog(this, getIntent().getStringExtra(ERROR_TEXT)));
        }
    }

    /**
     * Skips the super call and hands every result to the fragment currently shown.
     */
    @SuppressLint("MissingSuperCall")
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getCurrentFragment().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * AuthFragment is the first screen of the flow.
     */
    @Override protected Fragment createStartFragment() {
        return AuthFragment.newInstance();
    }

    @Override
    public void hideBottomButton() {
        bottomButton.setVisibility(View.GONE);
    }

    @Override
    public void showBottomButton(String buttonText, View.OnClickListener listener) {
        bottomButton.setOnClickListener(listener);
        bottomButton.setText(buttonText);
        // Listener and text are set before the slide-in, so the button is ready when it appears.
        AnimationHelper.fadeInWithAnimation(bottomButton, null, R.anim.slide_from_bottom);
    }

    @Override public void showError(Throwable e) {
        showDialog(ApiHelper.showErrorDialog(e, this));
    }

    @Override
    public void showLoading() {
        loadingController.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingController.showContent();
    }

    @Override public void showPhoneEnterForm(String phoneNumber) {
        replaceFragmentSlideRight(PhoneEnterFormFragment.newInstance(phoneNumber));
    }
    /**
     * Login and registration are pushed under START_SCREEN_TAG, so back can pop straight to the
     * state before them.
     */
    @Override public void showRegistration(CustomerInfoDto customerInfoDto) {
        replaceFragmentWithBackStackAnim(RegisterFragment.newInstance(customerInfoDto), START_SCREEN_TAG, R.anim.fade_in, R.anim.fade_out);
    }

    @Override public void showPhoneCode(String phoneNumber) {
        replaceFragmentSlideRight(ResetPasswordFragment.newInstance(phoneNumber));
    }

    @Override public void showLogin(boolean isEmailPasswordShow, boolean isPhonePasswordShow) {
        replaceFragmentWithBackStackAnim(LoginFragment.newInstance(isEmailPasswordShow, isPhonePasswordShow), START_SCREEN_TAG, R.anim.fade_in, R.anim.fade_out);
    }
    @Override public void showWebPage(WebPage webViewSettings) {
        replaceFragmentSlideRight(ShowWebFragment.Companion.newInstance(webViewSettings));
    }

    /**
     * Opens ForgetPasswordFragment and passes the flag through unchanged.
     */
    @Override public void showAuthForm(boolean z) {
        replaceFragmentSlideRight(ForgetPasswordFragment.newInstance(z));
    }

    @Override public Context getViewContext() {
        return this;
    }

    // CustomerView: the contract the auth fragments and AuthController drive this screen through.
    @Override public Context getContext() {
        return this;
    }

    /**
     * The progress, loading, content, empty-state and refresh calls all map onto the one loading
     * overlay; showContent, showEmptyState and refresh just hide it.
     */
    @Override public void showProgress() {
        showLoading();
    }

    @Override public void hideProgress() {
        hideLoading();
    }

    @Override public void setLoading(boolean load) {
        if (load) showLoading();
        else hideLoading();
    }

    @Override public void setRefreshing(boolean refreshing) {
        setLoading(refreshing);
    }

    @Override public void showContent() {
        hideLoading();
    }

    @Override public void showEmptyState() {
        hideLoading();
    }

    @Override public void refresh() {
        hideLoading();
    }

    @Override public void setActionButton(String buttonText, View.OnClickListener listener) {
        showBottomButton(buttonText, listener);
    }

    @Override public void showAction(String actionText, View.OnClickListener clickListener) {
        showBottomButton(actionText, clickListener);
    }

    /**
     * Showing only flips visibility and keeps the current text and listener; hiding goes through
     * hideBottomButton.
     */
    @Override public void setActionButtonVisible(boolean visible) {
        if (visible) bottomButton.setVisibility(View.VISIBLE);
        else hideBottomButton();
    }

    /**
     * The enabled state is applied even when the button ends up hidden.
     */
    @Override public void setActionsState(boolean enabled, boolean visible) {
        bottomButton.setEnabled(enabled);
        setActionButtonVisible(visible);
    }

    @Override public void hideKeyboard() {
        BaseFragment.hideSoftKeyboard(this);
    }

    @Override public void showPage(WebPage page) {
        showWebPage(page);
    }

    /**
     * Plain messages reuse the error-message dialog.
     */
    @Override public void showMessage(String message) {
        showDialog(Dialogs.createErrorMessageDialog(this, message));
    }

    @Override public void setTitle(String titleName) {
        super.setTitle(titleName);
    }

    @Override public void showCustomerInfo(CustomerInfoDto customerInfoDto) {
        showRegistration(customerInfoDto);
    }

    @Override public void onCodeSent(String phoneNumber) {
        showPhoneCode(phoneNumber);
    }

    @Override public void openNextStep(boolean isEmailPasswordShow, boolean isPhonePasswordShow) {
        showLogin(isEmailPasswordShow, isPhonePasswordShow);
    }

    @Override public void openRegistration(CustomerInfoDto customerInfoDto) {
        showRegistration(customerInfoDto);
    }

    @Override public void onAccountNotFound(String phoneNumber) {
        showPhoneEnterForm(phoneNumber);
    }

    /**
     * optin is unboxed to a boolean, so it must not be null.
     */
    @Override public void onAuthorized(Boolean optin) {
        onAuthFinished(optin);
    }

    /**
     * true opens VerifyContactFragment as a dialog and defers closing until onVerifyResult; false
     * finishes with RESULT_OK at once.
     */
    @Override
    public void onAuthFinished(boolean isToOrderFlow) {
        if (isToOrderFlow) {
            VerifyContactFragment verifyFragment = VerifyContactFragment.newInstance(true, false);
            verifyFragment.show(getSupportFragmentManager(), "VerifyContactFragment");
            setFragmentDialog(verifyFragment);
        } else {
            closeWithSuccess();
        }
    }

    @Override
    public void closeWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override public void setBackgroundDimmed(boolean isToDim) {
        // Dimmed uses the theme's dim colour attribute; otherwise the background is transparent.
        findViewById(R.id.auth_content).setBackgroundColor(isToDim ? ResourceHelper.getThemeColor(this, R.attr.yp_auth_dim_color) : getResources().getColor(R.color.transparent));
    }

    /**
     * Back first hides the keyboard, then picks how far to pop based on the current fragment.
     */
    @Override
    public void onBackPressed() {
        BaseFragment.hideSoftKeyboard(this);
        Fragment currFragment = getCurrentFragment();
        if(currFragment instanceof ResetPasswordFragment){
            // Two entries are popped, so back from the code screen also leaves the screen that led
            // to it.
            getSupportFragmentManager().popBackStackImmediate();
            getSupportFragmentManager().popBackStackImmediate();
        } else if(currFragment instanceof LoginFragment || currFragment instanceof RegisterFragment){
            // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the START_SCREEN_TAG entry
            // itself is removed; if nothing was popped, default back handling runs.
            if(!getSupportFragmentManager().popBackStackImmediate(START_SCREEN_TAG, 1))
                super.onBackPressed();

        } else
            super.onBackPressed();
    }

    /**
     * Closes with RESULT_OK whatever isAccountValidated says.
     */
    @Override
    public void onVerifyResult(VerifyContactFragment fragment, boolean isAccountValidated) {
        closeWithSuccess();
    }
}

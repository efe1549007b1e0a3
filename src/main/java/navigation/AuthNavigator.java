/*
 * Only declares calls and holds no state. An implementation owns the chrome shared by all steps
 * (the bottom button, loading indicator, error display and background dimming), and getPresenter
 * and getViewContext let callers reach the controller and a Context through it.
 */
package navigation;

import android.content.Context;
import android.view.View;

import app.auth.AuthController;

import com.mirotra.customer.core.auth.network.dto.CustomerInfoDto;
import com.mirotra.customer.core.legal.models.WebPage;

/**
 * Navigation contract of the sign-in screen: the auth fragments and AuthController move between
 * the phone, code, login, registration and web steps and close the flow through it.
 */
public interface AuthNavigator {
    AuthController getPresenter();

    void showBottomButton(String buttonText, View.OnClickListener listener);

    void hideBottomButton();

    void showLoading();

    void hideLoading();

    void showError(Throwable e);

    void showPhoneEnterForm(String phoneNumber);

    void showRegistration(CustomerInfoDto customerInfoDto);

    void showPhoneCode(String phoneNumber);

    void showLogin(boolean isEmailPasswordShow, boolean isPhonePasswordShow);

    void showAuthForm(boolean z);

    void showWebPage(WebPage webViewSettings);

    Context getViewContext();

    void onAuthFinished(boolean isToOrderFlow);

    void closeWithSuccess();

    void setBackgroundDimmed(boolean isToDim);
}

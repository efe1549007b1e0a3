/*
 * Callback contract that a screen implements so other code can drive its loading, refresh, error,
 * empty and content states and its action buttons. It also receives authentication outcomes, such
 * as a sent code, a missing account, a registration hand-off or a finished authorization.
 */
package customer.view;

import android.content.Context;
import android.view.View;

import com.mirotra.customer.core.auth.network.dto.CustomerInfoDto;
import com.mirotra.customer.core.legal.models.WebPage;

public interface CustomerView {
    void showAction(String actionText, View.OnClickListener clickListener);

    void setRefreshing(boolean refreshing);

    void hideProgress();

    void showEmptyState();

    void showError(Throwable t);

    void showPage(WebPage page);

    void showContent();

    void setActionsState(boolean enabled, boolean visible);

    void setLoading(boolean load);

    void showMessage(String message);

    void setTitle(String titleName);

    void showCustomerInfo(CustomerInfoDto customerInfoDto);

    void refresh();

    void setVisible(boolean visible);

    Context getContext();

    void showProgress();

    void setActionButton(String buttonText, View.OnClickListener listener);

    void setActionButtonVisible(boolean visible);

    void hideKeyboard();

    void onCodeSent(String phoneNumber);

    void openNextStep(boolean isEmailPasswordShow, boolean isPhonePasswordShow);

    void openRegistration(CustomerInfoDto customerInfoDto);

    void onAccountNotFound(String phoneNumber);

    /**
     * optin is a boxed Boolean, so callers may pass null as well as true or false.
     */
    void onAuthorized(Boolean optin);
}

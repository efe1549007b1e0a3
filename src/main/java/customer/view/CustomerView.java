package customer.view;

import page.Page;

import android.content.Context;
import android.view.View;

import com.mirotra.customer.core.auth.network.dto.CustomerInfoDto;

/**
 * Screen contract for the customer view; callers drive loading, error, empty and content states
 * through it, and getContext exposes the hosting Android context.
 */
public interface CustomerView {
    void showAction(String actionText, View.OnClickListener clickListener);

    void setRefreshing(boolean refreshing);

    void hideProgress();

    void showEmptyState();

    void showError(Throwable t);

    void showPage(Page page);

    void showContent();

    void setActionsState(boolean enabled, boolean visible);

    void setLoading(boolean load);

    void showMessage(String message);

    void setTitle(String titleName);

    void showCustomerInfo(CustomerInfoDto customerInfoDto);

    void refresh();

    void setVisible(boolean visible);

    Context getContext();
}

/*
 * Hosts the drawer screens of ScreenType, each shown as a new fragment under the screen's tag. The
 * start screen is the drawer id in "extra_show_profile", then the scanner in store QR mode, then
 * home or browse according to the app settings. A later intent switches screens only when it names
 * one. The activity also serves as the host its screens call back into, for the store list
 * presenter, the search filter result, the region picker and clicks in the order history.
 */
package com.mirotra.customer.core.main.activities;

import com.mirotra.customer.core.browse.fragments.StoreListHolderFragment;
import com.mirotra.customer.core.browse.fragments.StoreListPresenterHost;
import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.NavigationActivity;
import com.mirotra.customer.core.browse.fragments.StoreListHolderFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.fragments.RegionsListFragment;
import com.mirotra.customer.core.common.fragments.RegionsPickerFragment;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.Dialogs;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.history.adapters.OrderHistoryAdapter;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.promo.fragments.PromoListContainerFragment;
import com.mirotra.customer.core.store.entity.StoreQuery;

import javax.inject.Inject;

import analytics.AnalyticsService;

/**
 * The launcher: the drawer over the ScreenType screens. It opens on the screen a push or another
 * screen names in "extra_show_profile", else on the home screen when the app settings turn it on,
 * else on the store list. After a logout with an error it shows that error.
 */
public class MainActivity extends NavigationActivity implements OrderHistoryAdapter.OnOrderClickListener, StoreListPresenterHost,
        RegionsPickerFragment.RegionsPickerListener {
    private static final String TAG = "MainActivity";

    /**
     * Set by the component injection at the start of onCreate.
     */
    @Inject
    AnalyticsService analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the field is set before the base class's setup
        // runs.
        Application.getComponent().inject(this);
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the shown screen, so a new one is added only
        // on first creation; the logout check below runs on every creation.
        if (savedInstanceState == null) {
            showScreen(getStartScreen(getIntent()));
        }
        showLogoutError(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent.
        setIntent(intent);
        // A missing or unknown id yields no screen, and the current screen stays.
        ScreenType screen = ScreenType.fromNavDrawerId(intent.getIntExtra("extra_show_profile", 0));
        if (screen != null) {
            showScreen(screen);
        }
        showLogoutError(intent);
    }

    /**
     * The screen comes in its own fragment, under the screen's tag, so the drawer can tell it is
     * already shown.
     */
    @Override
    protected Fragment createStartFragment() {
        return null;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    private ScreenType getStartScreen(Intent intent) {
        ScreenType screen = ScreenType.fromNavDrawerId(intent.getIntExtra("extra_show_profile", 0));
        if (screen != null) {
            return screen;
        }
        // Store QR mode outranks the home screen setting.
        if (AppSettings.isStoreQrMode()) {
            return ScreenType.SCANNER;
        }
        return AppSettings.isShowHomeScreen() ? ScreenType.HOMESCREEN : ScreenType.BROWSE;
    }

    /**
     * The store list screens find their presenter through the activity: it is the one of the
     * store list holder shown here.
     */
    @Override
    public StoreListPresenter getPresenter() {
        // showScreen adds each screen under its tag, so the BROWSE tag finds the holder; the
        // result is null when the holder is not shown.
        Fragment holder = getSupportFragmentManager().findFragmentByTag(ScreenType.BROWSE.tag);
        return holder instanceof StoreListHolderFragment ? ((StoreListHolderFragment) holder).getPresenter() : null;
    }

    private void showScreen(ScreenType screen) {
        showFragment(screen.optionsFragment.call(), screen.tag, false);
    }

    /**
     * A restart after logout may carry the message of the error that ended the session.
     */
    private void showLogoutError(Intent intent) {
        // Both the logout flag and an error class name must be present; the dialog text comes from
        // the separate "error_code" extra.
        if (intent.getBooleanExtra("logout", false) && intent.getStringExtra("error_class_simple_name") != null) {
            showDialog(Dialogs.createErrorMessageDialog(this, intent.getStringExtra("error_code")));
        }
    }

    /**
     * Called by the store filter screen: stores the chosen filter and reloads the store list.
     */
    public void applySearchFilter(StoreQuery filter) {
        Application.getComponent().getStoreFilterManager().saveStoreFilter(filter);
        Fragment current = getCurrentFragment();
        if (current instanceof StoreListHolderFragment) {
            ((StoreListHolderFragment) current).getPresenter().refresh();
        }
        // The promo screen takes the filter as its filter screen's result and closes that screen.
        if (current instanceof PromoListContainerFragment) {
            // The filter screen is the top entry of the child back stack. Popping it first returns
            // to the promo list, which then gets the filter as JSON under request code
            // AppConstants.code1417.
            current.getChildFragmentManager().popBackStack();
            current.onActivityResult(AppConstants.code1417, RESULT_OK,
                    new Intent().putExtra("extra_search_filter", JsonUtils.toJson(filter)));
        }
    }

    /**
     * The region picker's full list opens over it; a region chosen there comes back to the picker.
     */
    @Override
    public void onRegionsListRequested() {
        // Added with a back stack entry, so Back returns to the picker.
        replaceFragmentWithBackStack(RegionsListFragment.newInstance(), "RegionsListFragment");
    }

    /**
     * A region taken on the picker: the store list follows it.
     */
    @Override
    public void onTenantSelected() {
        showScreen(ScreenType.BROWSE);
    }

    /**
     * An order picked in the history opens as a placed order.
     */
    @Override
    public void onOrderClicked(String orderId, String storeId, Long number) {
        // A null number stays null; otherwise it is passed as decimal text, so 42 becomes "42".
        ActivityNavigator.openOrderForResult(this, orderId, storeId, number != null ? String.valueOf(number) : null);
    }
}

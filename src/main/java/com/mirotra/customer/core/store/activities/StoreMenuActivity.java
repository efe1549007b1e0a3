/*
 * Hosts MenuHolderFragment for a store, opened at an optional category and item taken from intent
 * extras. The activity holds no presenter of its own: getPresenter asks the current fragment, so
 * that fragment must implement PresenterProvider, and EditTimeFragment gets the same presenter as
 * its time selection listener.
 */
package com.mirotra.customer.core.store.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseFragmentActivity;
import com.mirotra.customer.core.common.fragments.EditTimeFragment;
import com.mirotra.customer.core.store.fragments.MenuHolderFragment;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;
import com.yumasoft.ypos.itsushi.customer.R;

import app.host.PresenterProvider;

public class StoreMenuActivity extends BaseFragmentActivity implements PresenterProvider<StoreMenuPresenter>, EditTimeFragment.TimeSelectionListenerProvider {

    private static final String TAG = "StoreMenuActivity";

    @Override protected int getLayoutResId() {
        return R.layout.main_a_without_toolbar;
    }

    @Override
    protected Fragment createFragment() {
        Bundle extras = getIntent().getExtras();
        // Each extra becomes null when either the bundle or the key is missing, and the nulls are
        // passed on unchanged.
        String storeId = extras != null ? extras.getString("extra_store_id", null) : null;
        String categoryId = extras != null ? extras.getString("extra_category_id", null) : null;
        String mealId = extras != null ? extras.getString("extra_vd_id", null) : null;
        return MenuHolderFragment.newInstanceForCategory(storeId, categoryId, mealId);
    }

    @Override protected String getScreenName() {
        return TAG;
    }

    @Override
    public StoreMenuPresenter getPresenter() {
        // The unchecked cast throws ClassCastException if the current fragment is not a
        // PresenterProvider.
        return ((PresenterProvider<StoreMenuPresenter>) getCurrentFragment()).getPresenter();
    }

    /**
     * The future menu date chosen in EditTimeFragment goes to the menu presenter.
     */
    @Override
    public EditTimeFragment.TimeSelectionListener getTimeSelectionListener() {
        return getPresenter();
    }
}

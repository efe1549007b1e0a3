/*
 * Opens a store list screen for one tenant: the tenant id from the 'extra_tenant_id' intent extra,
 * or null when it is absent, goes to StoreListHolderFragment.newInstanceForQrAlias, and the class
 * name serves as the screen name.
 */
package com.mirotra.customer.core.store.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseFragmentActivity;
import com.mirotra.customer.core.browse.fragments.StoreListHolderFragment;

public class ShowListStoresActivity extends BaseFragmentActivity {
    private static final String TAG = "ShowListStoresActivity";

    @Override
    protected Fragment createFragment() {
        Bundle extras = getIntent().getExtras();
        String tenantId = extras != null ? extras.getString("extra_tenant_id", null) : null;
        return StoreListHolderFragment.newInstanceForQrAlias(tenantId);
    }


    @Override
    protected String getScreenName() {
        return TAG;
    }
}

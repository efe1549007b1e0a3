/*
 * Hosts StoreFragment for one store, with the store's id and name read from intent extras. The
 * fragment reaches the activity as a StoreHost: getStoreName returns the name extra, getStoreState
 * loads the store through the application's store repository, and onStoreSelected opens that store
 * on the map.
 */
package com.mirotra.customer.core.store.activities;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseFragmentActivity;
import com.mirotra.customer.core.base.activities.StoreHost;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.store.fragments.StoreFragment;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.itsushi.customer.R;

import rx.Single;

public class StoreInfoActivity extends BaseFragmentActivity implements StoreHost {

    private static final String TAG = "StoreInfoActivity";

    @Override protected int getLayoutResId() {
        return R.layout.main_a_without_toolbar;
    }

    @Override public String getStoreName() {
        return getIntent().getStringExtra("extra_store_name");
    }

    @Override public void onStoreSelected(StoreFullDto store) {
        ActivityNavigator.openStoreOnMap(this, store);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate, since findViewById can find the PIN container only once
        // a layout holding it is in place.
        passcodeContainer = (ViewGroup) findViewById(R.id.pin_container);
    }

    @Override protected Fragment createFragment() {
        Bundle extras = getIntent().getExtras();
        // A missing extras bundle and a missing flag both pick false.
        if (extras != null && extras.getBoolean("back_pressed_dont_blocked", false)) {
            return StoreFragment.newInstance(true);
        } else {
            return StoreFragment.newInstance(false);
        }
    }

    @Override protected String getScreenName() {
        return TAG;
    }

    @Override
    public Single getStoreState() {
        String storeId = getIntent().getStringExtra("extra_store_id");
        // With no 'extra_store_id' extra the id passed to loadStore is null.
        return Application.getComponent().getStoreRepository().loadStore(storeId, true);
    }

}

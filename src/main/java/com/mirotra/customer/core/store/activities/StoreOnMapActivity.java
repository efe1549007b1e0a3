/*
 * Shows one store on a map, choosing the Yandex map fragment or the other map fragment from the
 * app config, and turns the action bar's home button into a back action.
 */
package com.mirotra.customer.core.store.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.fragments.StoreOnMapFragment;
import com.mirotra.customer.core.store.fragments.StoreOnYandexMapFragment;

public class StoreOnMapActivity extends BaseActivity {

    private static final String TAG = "StoreOnMapActivity";

    @Override protected Fragment createStartFragment() {
        // The store arrives as a JSON string and is handed to either fragment without being parsed
        // here.
        String storeJson = getIntent().getStringExtra("store");
        if (Application.getComponent().getAppConfig().isYandexMapEnabled()) {
            return StoreOnYandexMapFragment.newInstance(storeJson);
        } else {
            return StoreOnMapFragment.newInstance(storeJson);
        }
    }


    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override protected void showActionBarUp() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; showActionBarUp does nothing when there is no support action
        // bar, because of its null check.
        showActionBarUp();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home acts as back, and the call still falls through to the result of
                // super.onOptionsItemSelected.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}

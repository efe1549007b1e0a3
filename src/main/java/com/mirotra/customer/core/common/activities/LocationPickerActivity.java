/*
 * Hosts the location picker screen, choosing a map or list fragment from app config when it starts
 * and showing an up arrow in the action bar. While the passcode lock flag is set, the back key
 * moves the task to the background instead of leaving the screen.
 */
package com.mirotra.customer.core.common.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.fragments.LocationMapFragment;
import com.mirotra.customer.core.common.fragments.LocationPickerFragment;
import com.mirotra.customer.core.common.helpers.PasscodeManager;

public class LocationPickerActivity extends BaseActivity {

    private static final String TAG = "LocationPickerActivity";

    @Override
    protected Fragment createStartFragment() {
        // map based picker when enabled in config, list based picker otherwise
        if(Application.getComponent().getAppConfig().isMapPickerEnabled()){
            return LocationMapFragment.newInstance();
        }else{
            return LocationPickerFragment.newInstance();
        }

    }

    /**
     * Reports TAG as the screen name to the base activity.
     */
    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onBackPressed() {
        // while the app is locked, back only sends the task to background
        if (PasscodeManager.appLocked ) {
            moveTaskToBack(true);
        } else
            super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBarUp();
    }

}

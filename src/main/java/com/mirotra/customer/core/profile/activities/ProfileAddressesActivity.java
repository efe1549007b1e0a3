/*
 * Hosts the saved-addresses list fragment in a toolbar screen with a back button and initialises
 * the toolbar right after base creation. All list behaviour lives in the fragment; the activity
 * only supplies the screen name and toolbar.
 */
package com.mirotra.customer.core.profile.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.ToolbarFragmentActivity;
import com.mirotra.customer.core.profile.fragments.ProfileAddressesFragment;

public class ProfileAddressesActivity extends ToolbarFragmentActivity {
    private final static String TAG = "ProfileAddressesActivity";

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    @Override
    protected Fragment createFragment() {
        return ProfileAddressesFragment.newInstance();
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
    }
}

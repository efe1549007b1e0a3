/*
 * Hosts the profile editor in a toolbar screen with a back button, passing the fragment the raw
 * "profile" string extra from the launching intent and setting up the toolbar right after base
 * creation.
 */
package com.mirotra.customer.core.profile.activities;

import android.os.BaseBundle;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.ToolbarFragmentActivity;
import com.mirotra.customer.core.profile.fragments.EditProfileFragment;

public class EditProfileActivity extends ToolbarFragmentActivity {
    private final static String TAG = "EditProfileActivity";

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
        BaseBundle extras = getIntent().getExtras();
        // A launch without extras, or without that key, gives the fragment a null profile string.
        String profileJson = extras != null ? extras.getString("profile") : null;
        return EditProfileFragment.newInstance(profileJson);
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

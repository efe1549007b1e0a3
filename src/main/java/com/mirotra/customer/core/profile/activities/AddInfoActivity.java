/*
 * Shows the add-info form in a single-fragment screen, and when finishWithSuccess is called it
 * closes with RESULT_OK and no result data.
 */
package com.mirotra.customer.core.profile.activities;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.SingleFragmentActivity;
import com.mirotra.customer.core.profile.fragments.AddInfoFragment;

public class AddInfoActivity extends SingleFragmentActivity {
    private final static String TAG = "AddInfoActivity";

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    protected Fragment createFragment() {
        return AddInfoFragment.newInstance();
    }

    public void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }
}

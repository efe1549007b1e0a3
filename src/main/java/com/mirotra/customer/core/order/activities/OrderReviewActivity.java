/*
 * Shows ReviewFragment as the start screen of a navigation activity that requires a passcode.
 * finishWithOk lets the screen close while reporting RESULT_OK to its caller.
 */
package com.mirotra.customer.core.order.activities;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.NavigationActivity;
import com.mirotra.customer.core.order.fragments.ReviewFragment;

public class OrderReviewActivity extends NavigationActivity {
    private static final String TAG = "OrderReviewActivity";

    @Override
    protected Fragment createStartFragment() {
        return ReviewFragment.newInstance();
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public boolean isPasscodeRequired() {
        return true;
    }

    /**
     * The result is set before finish so that the launching activity receives RESULT_OK.
     */
    public void finishWithOk() {
        setResult(RESULT_OK);
        finish();
    }
}

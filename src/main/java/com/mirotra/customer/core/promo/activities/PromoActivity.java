/*
 * Hosts one promo screen: the start fragment is built from the "ex_promo_id" intent extra, and the
 * title is taken from "ex_promo_name" when that extra is present.
 */
package com.mirotra.customer.core.promo.activities;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.NavigationActivity;
import com.mirotra.customer.core.promo.fragments.PromoFragment;

public class PromoActivity extends NavigationActivity {

    private static final String TAG = "PromoActivity";

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = getIntent().getStringExtra("ex_promo_name");
        // A missing or empty name leaves the title the activity already has, rather than blanking
        // it.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    @Override
    protected Fragment createStartFragment() {
        String promoId = getIntent().getStringExtra("ex_promo_id");
        return PromoFragment.newInstance(promoId);
    }

}

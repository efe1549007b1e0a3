/*
 * Hosts the card-adding web view for one store. The store id arrives in the extra_store_id intent
 * extra and is handed to WebViewAddCardFragment. NavigationActivity shows that fragment as its
 * start fragment.
 */
package com.mirotra.customer.core.payment.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.NavigationActivity;
import com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment;
import com.yumasoft.ypos.itsushi.customer.R;

public final class AddBankCardActivity extends NavigationActivity {
    /**
     * Set once in the constructor and reported as the screen name.
     */
    private final String tag;
    public static final int DEFAULT_REQUEST = 0;

    public AddBankCardActivity() {
        super();
        tag = "AddBankCardActivity";
    }

    @Override
    protected String getScreenName() {
        return tag;
    }

    @Override
    protected Fragment createStartFragment() {
        Intent intent = getIntent();
        // Without the extra, storeId is null and is passed to the fragment unchanged.
        String storeId = intent.getStringExtra("extra_store_id");

        Fragment fragment = WebViewAddCardFragment.Companion.newInstance(storeId);
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title is set after super.onCreate, so the navigation setup is already in place.
        setTitle(getString(R.string.add_bank_card_title));
    }
}

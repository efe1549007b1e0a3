/*
 * Hosts HomeScreenFragment as its start fragment. When the launching intent has a non-empty
 * ex_home_screen_name extra, that extra becomes the screen title.
 */
package com.mirotra.customer.core.homescreen.activities;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.NavigationActivity;
import com.mirotra.customer.core.homescreen.fragments.HomeScreenFragment;

public class HomeScreenActivity extends NavigationActivity {

    private static final String TAG = "HomeScreenActivity";

	@Override
	protected String getScreenName() {
		return TAG;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("ex_home_screen_name");
		// TextUtils.isEmpty is also true for null, so a missing extra keeps the default title.
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
	}

	@Override
	protected Fragment createStartFragment() {
		return HomeScreenFragment.newInstance();
	}
}

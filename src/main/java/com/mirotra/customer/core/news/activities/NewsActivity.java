/*
 * Shows a single news item: the launching intent's name extra becomes the screen title, and its id
 * extra goes to NewsDetailsFragment, which this activity supplies as its starting fragment.
 */
package com.mirotra.customer.core.news.activities;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.NavigationActivity;
import com.mirotra.customer.core.news.fragments.NewsDetailsFragment;

public class NewsActivity extends NavigationActivity {

    private static final String TAG = "NewsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String newsName = getIntent().getStringExtra("ex_news_name");

        // A null or empty name leaves the current title unchanged.
        if (!TextUtils.isEmpty(newsName)) {
            setTitle(newsName);
        }
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    protected Fragment createStartFragment() {
        // A missing extra gives null, which is passed on unchecked.
        String newsId = getIntent().getStringExtra("ex_news_id");
        return NewsDetailsFragment.newInstance(newsId);
    }
}

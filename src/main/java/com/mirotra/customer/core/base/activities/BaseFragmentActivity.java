/*
 * Routes the base class's start-fragment hook to createFragment; a subclass that does not override
 * createFragment supplies null.
 */
package com.mirotra.customer.core.base.activities;

import androidx.fragment.app.Fragment;

/**
 * A screen with the navigation drawer whose content is one fragment, made by createFragment.
 */
public abstract class BaseFragmentActivity extends NavigationActivity {

    protected Fragment createFragment() {
        return null;
    }

    @Override
    protected Fragment createStartFragment() {
        return createFragment();
    }
}

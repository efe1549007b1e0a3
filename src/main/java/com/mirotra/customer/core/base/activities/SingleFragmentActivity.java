/*
 * Fragment host in which subclasses must supply the start fragment; onCreate calls showActionBarUp
 * when hasBackButton returns true, which is the default.
 */
package com.mirotra.customer.core.base.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.yumasoft.ypos.itsushi.customer.R;

/**
 * A screen without the drawer that shows one fragment, with an up button unless hasBackButton
 * says otherwise.
 */
public abstract class SingleFragmentActivity extends BaseActivity {

    protected abstract Fragment createFragment();

    public boolean hasBackButton() {
        return true;
    }

    @Override
    protected Fragment createStartFragment() {
        return createFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasBackButton()) {
            showActionBarUp();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up is handled as a back press, and returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }

    protected void replaceFragment(Fragment fragment, boolean animate) {
        // Delegates to the base class's showFragment, with null as its middle argument.
        showFragment(fragment, null, animate);
    }
}

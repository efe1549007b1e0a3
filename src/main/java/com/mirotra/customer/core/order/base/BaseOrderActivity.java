/*
 * Order screens extend this activity so that, right after the base onCreate, they receive the
 * application's dependency component through injectDependencies.
 */
package com.mirotra.customer.core.order.base;

import android.os.Bundle;

import com.mirotra.customer.core.base.activities.BaseFragmentActivity;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;

/**
 * Base activity for order part
 */

public abstract class BaseOrderActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so injected fields are not yet set during the base
        // class's own onCreate work.
        injectDependencies(Application.getComponent());
    }

    protected abstract void injectDependencies(AppComponent component);

}

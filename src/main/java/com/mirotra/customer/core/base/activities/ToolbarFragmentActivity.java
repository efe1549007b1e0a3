package com.mirotra.customer.core.base.activities;

/**
 * A single-fragment screen under the app toolbar of the base layout.
 */
public abstract class ToolbarFragmentActivity extends SingleFragmentActivity {
}

package com.mirotra.customer.core.base.activities;

/**
 * A toolbar screen that puts its action button into the toolbar (addToolbarButton).
 */
public abstract class ToolbarButtonActivity extends ToolbarFragmentActivity {
}

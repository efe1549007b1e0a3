/*
 * A static-only holder: the private constructor blocks instances, and the multi-tenant check reads
 * the tenant id from AppSettings again on every call.
 */
package com.mirotra.customer.core.common.utils;

import android.text.TextUtils;

import com.mirotra.customer.core.common.helpers.AppSettings;

/**
 * App-wide facts derived from the stored settings.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * True while the app is not tied to one tenant (no tenant id is stored), so content of several
     * tenants is shown together.
     */
    public static boolean isMultiTenant() {
        // TextUtils.isEmpty treats null and "" alike.
        return TextUtils.isEmpty(AppSettings.getTenantId());
    }
}

/*
 * Answers at once with the news flag stored in AppSettings and makes no request; tenantId is never
 * used.
 */
package com.mirotra.customer.core.common.services;

import com.mirotra.customer.core.common.helpers.AppSettings;

import rx.Single;

/**
 * Tells the drawer whether the tenant's extra information entry (news) is shown, from the app
 * settings the server sent.
 */
public class PickupInfoRepository {

    public Single<Boolean> getPickupInfoStatus(String tenantId) {
        return Single.just(AppSettings.isShowNews());
    }
}

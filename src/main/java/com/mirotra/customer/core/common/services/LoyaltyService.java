/*
 * Gives a tenant's loyalty points balance, taken from the tenant repository of the app-wide
 * dependency component.
 */
package com.mirotra.customer.core.common.services;

import api.ValueWrapperResponse;
import com.mirotra.customer.core.common.application.Application;

import rx.Single;

/**
 * The customer's loyalty points at a tenant.
 */
public class LoyaltyService {

    public Single<ValueWrapperResponse<Integer>> getPointsBalance(String tenantId) {
        // Looks the component up on each call; no field keeps it.
        return Application.getComponent().getTenantRepository().fetchBonuses(tenantId);
    }
}

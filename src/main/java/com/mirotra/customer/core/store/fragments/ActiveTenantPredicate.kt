/*
 * Reports a store as active when it has no tenant or hasFlag0x10 holds.
 */
package com.mirotra.customer.core.store.fragments

import com.mirotra.customer.core.store.network.dtos.StoreFullDto

internal object ActiveTenantPredicate {
    fun isActive(store: StoreFullDto): Boolean {
        return store.tenant == null || store.tenant.hasFlag0x10()
    }
}

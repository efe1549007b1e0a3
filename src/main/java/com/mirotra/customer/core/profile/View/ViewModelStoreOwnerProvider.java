package com.mirotra.customer.core.profile.View;

import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Casts the produced owner; it fails if the producer returns something that is not a
 * ViewModelStoreOwner.
 */
public final class ViewModelStoreOwnerProvider extends xk.p_2 implements wk.a_2 {
    final wk.a_2 ownerProducer;

    public ViewModelStoreOwnerProvider(wk.a_2 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner) ownerProducer.invoke();
    }
}

package com.mirotra.customer.core.profile.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Uses explicit creation extras when a producer gives non-null ones, otherwise the owner's
 * defaults, otherwise the empty extras.
 */
public final class CreationExtrasProvider extends xk.p_2 implements wk.a_2 {
    final wk.a_2 extrasProducer;
    final kk.d_2 owner;

    public CreationExtrasProvider(wk.a_2 extrasProducer, kk.d_2 owner) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.owner = owner;
    }

    @Override
    public final z3.a_2 invoke() {
        wk.a_2 producer = extrasProducer;
        z3.a_2 creationExtras;
        // Here the producer is null, so the owner's defaults are always used.
        if (producer != null) {
            creationExtras = (z3.a_2) producer.invoke();
            if (creationExtras != null) {
                return creationExtras;
            }
        }
        ViewModelStoreOwner storeOwner = FragmentViewModelLazyKt.a(owner);
        HasDefaultViewModelProviderFactory factoryOwner;
        if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
            factoryOwner = (HasDefaultViewModelProviderFactory) storeOwner;
        } else {
            factoryOwner = null;
        }
        if (factoryOwner != null) {
            creationExtras = factoryOwner.getDefaultViewModelCreationExtras();
        } else {
            creationExtras = z3.a_2.a_3.b;
        }
        return creationExtras;
    }
}

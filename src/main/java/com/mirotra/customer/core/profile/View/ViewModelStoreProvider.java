package com.mirotra.customer.core.profile.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;

/**
 * Resolving the owner here forces the lazy owner, so the store is fetched only on first use.
 */
public final class ViewModelStoreProvider extends xk.p_2 implements wk.a_2 {
    final kk.d_2 owner;

    public ViewModelStoreProvider(kk.d_2 owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final ViewModelStore invoke() {
        return FragmentViewModelLazyKt.a(owner).getViewModelStore();
    }
}

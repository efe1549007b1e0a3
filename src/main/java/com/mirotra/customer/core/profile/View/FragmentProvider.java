/*
 * Returns the fragment it was built with; ProfileFragment uses it as the producer of the
 * view-model store owner.
 */
package com.mirotra.customer.core.profile.View;

import androidx.fragment.app.Fragment;

public final class FragmentProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final Fragment fragment;

    @Override
    public final Fragment invoke() {
        return fragment;
    }

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}

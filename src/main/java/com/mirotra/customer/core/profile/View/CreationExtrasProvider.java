/*
 * Supplies the CreationExtras used to build the profile view model. It uses the producer's result
 * if a producer is given and returns non-null. Otherwise it uses the default extras of the lazily
 * resolved owner, or CreationExtras.Empty when that owner has no default factory. ProfileFragment
 * passes a null producer, so the owner always decides there.
 */
package com.mirotra.customer.core.profile.View;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

public final class CreationExtrasProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final kotlin.jvm.functions.Function0 extrasProducer;
    /**
     * Lazy shared with the store and factory providers; calling getValue here may be the first
     * resolution of the owner.
     */
    final kotlin.Lazy owner;

    public CreationExtrasProvider(kotlin.jvm.functions.Function0 extrasProducer, kotlin.Lazy owner) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.owner = owner;
    }

    @Override
    public final androidx.lifecycle.viewmodel.CreationExtras invoke() {
        kotlin.jvm.functions.Function0 producer = extrasProducer;
        androidx.lifecycle.viewmodel.CreationExtras creationExtras;
        if (producer != null) {
            creationExtras = (androidx.lifecycle.viewmodel.CreationExtras) producer.invoke();
            if (creationExtras != null) {
                return creationExtras;
            }
        }
        ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) owner.getValue();
        HasDefaultViewModelProviderFactory factoryOwner;
        // Only owners that implement HasDefaultViewModelProviderFactory can supply default extras.
        if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
            factoryOwner = (HasDefaultViewModelProviderFactory) storeOwner;
        } else {
            factoryOwner = null;
        }
        if (factoryOwner != null) {
            creationExtras = factoryOwner.getDefaultViewModelCreationExtras();
        } else {
            creationExtras = androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
        }
        return creationExtras;
    }
}

/*
 * Builds the object that fills a StoreListHolderFragment's presenter. The builder takes a required
 * PresenterModule, build wraps it in the component, and each inject call asks PresenterFactory for
 * a presenter from that module and hands it to StoreListHolderFragmentMembersInjector. The module
 * is the only state: it is fixed at build time and shared by every later inject call.
 */
package com.mirotra.customer.core.browse.injection.components;

import com.mirotra.customer.core.browse.fragments.StoreListHolderFragment;
import com.mirotra.customer.core.browse.fragments.StoreListHolderFragmentMembersInjector;
import com.mirotra.customer.core.browse.injection.modules.PresenterFactory;
import com.mirotra.customer.core.browse.injection.modules.PresenterModule;

import dagger.internal.Preconditions;

public final class BrowseFragmentComponentImpl implements FragmentComponent {
    private final PresenterModule presenterModule;

    /**
     * Each call goes back to the module through PresenterFactory, so the fragment gets a newly
     * made presenter rather than one stored in the component.
     */
    private StoreListHolderFragment injectFragment(StoreListHolderFragment instance) {
        StoreListHolderFragmentMembersInjector.injectPresenter(instance, PresenterFactory.providePresenter(presenterModule));
        return instance;
    }

    public static BrowseFragmentComponentBuilder builder() {
        return new BrowseFragmentComponentBuilder();
    }

    @Override
    public void inject(StoreListHolderFragment fragment) {
        injectFragment(fragment);
    }

    private BrowseFragmentComponentImpl(PresenterModule presenterModule) {
        this.presenterModule = presenterModule;
    }

    public static final class BrowseFragmentComponentBuilder {
        private PresenterModule presenterModule;

        public FragmentComponent build() {
            // The presenter module has no default and must have been set
            Preconditions.checkBuilderRequirement(this.presenterModule, PresenterModule.class);
            return new BrowseFragmentComponentImpl(presenterModule);
        }

        /**
         * A null module fails here with a NullPointerException rather than later in build, and
         * calling this again replaces the earlier module.
         */
        public BrowseFragmentComponentBuilder setModule(PresenterModule presenterModule) {
            this.presenterModule = (PresenterModule) Preconditions.checkNotNull(presenterModule);
            return this;
        }

        private BrowseFragmentComponentBuilder() {
        }
    }
}

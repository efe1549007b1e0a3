/*
 * Wires the store menu screen's dependencies. A Builder collects a StoreMenuModule and an
 * AppComponent, and build() checks that both were supplied before creating the component. The
 * component then injects a MenuHolderFragment with the app-wide order model and with a presenter
 * obtained from the module through StoreMenuModuleFactory.
 */
package com.mirotra.customer.core.store.injection.component;

import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.store.activities.StoreMenuActivity;
import com.mirotra.customer.core.store.fragments.FragmentMembersInjector;
import com.mirotra.customer.core.store.fragments.MenuHolderFragment;

import di.Checks;
import com.mirotra.customer.core.store.injection.modules.StoreMenuModule;
import com.mirotra.customer.core.store.injection.modules.StoreMenuModuleFactory;

public final class StoreMenuComponent implements StoreMenuInjector {
  private final AppComponent appComponent;

  private final StoreMenuModule storeModule;

  private StoreMenuComponent(StoreMenuModule storeModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.storeModule = storeModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order model is passed through checkNotNullWithMessage before it is handed to the fragment.
   * The presenter is requested from StoreMenuModuleFactory with this component's module on every
   * injection.
   */
  private MenuHolderFragment injectFragmentMembers(MenuHolderFragment instance) {
    FragmentMembersInjector.injectOrder(instance, 
        Checks.checkNotNullWithMessage(appComponent.getOrderModel(), "Cannot return null from a non-@Nullable component method"));
    FragmentMembersInjector.injectPresenter(instance, StoreMenuModuleFactory.providePresenter(storeModule));
    return instance;
  }

  @Override
  public void injectFragment(MenuHolderFragment fragment) {
    injectFragmentMembers(fragment);
  }

  @Override
  public void injectActivity(StoreMenuActivity activity) {
    
  }

  public static final class Builder {
    private StoreMenuModule storeModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both setters must be called before this. checkSet is given each field and its class before
     * the component is constructed.
     */
    public StoreMenuInjector build() {
      Checks.checkSet(storeModule, StoreMenuModule.class);
      Checks.checkSet(appComponent, AppComponent.class);
      return new StoreMenuComponent(storeModule, appComponent);
    }

    /**
     * requireNonNull rejects a null argument when it is set, so build() only ever sees values that
     * were actually passed in.
     */
    public Builder storeModule(StoreMenuModule storeModule) {
      this.storeModule = (StoreMenuModule) Checks.requireNonNull(storeModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Checks.requireNonNull(appComponent);
      return this;
    }
  }
}

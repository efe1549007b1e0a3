/*
 * Implements AppComponent with one Provider field per shared type; initialize builds all of them,
 * and the private constructor runs it right after storing the module. Most fields wrap a
 * *ProviderFactory, a lambda or a method reference on AppModule in SingletonProvider, and their
 * getters cast the provider's result to the declared type. The remaining getters call the module
 * or a static provide method directly; for types the module builds with new, that gives a fresh
 * object per call. Objects that need another object, such as Config, PaymentService or
 * OrderRepository, get it through another provider or getter of this class. builder() and create()
 * are the only ways to get an instance.
 */
package com.mirotra.customer.core.common.application.dependencies;

import com.mirotra.customer.core.payment.network.BindingService;
import com.mirotra.customer.core.payment.network.PaymentService;
import app.menu2.StoreFilterManager;
import app.menu2.StoreRepository;
import app.news.NewsRepository;
import app.order.network.OrderService;
import app.profile.ProfileModel;
import auth.rx.AuthApi;
import com.mirotra.customer.core.common.adapters.DrawerAdapter;
import com.mirotra.customer.core.common.adapters.DrawerAdapterMembersInjector;
import com.mirotra.customer.core.common.network.CustomerAppSettingsRxApi;
import com.mirotra.customer.core.common.services.TenantSettings;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.main.activities.MainActivityMembersInjector;
import com.mirotra.customer.core.order.model.OrderModel;
import com.mirotra.customer.core.order.presenters.OrderPresenter;
import com.mirotra.customer.core.order.presenters.PresenterMembersInjector;
import com.mirotra.customer.core.order.vo.OrderVoFactory;
import com.mirotra.customer.core.store.adapters.OrderItemsAdapter;
import com.mirotra.customer.core.store.adapters.OrderItemsAdapterMembersInjector;
import com.mirotra.customer.core.store.fragments.MenuItemFragment;
import com.mirotra.customer.core.store.fragments.ShoppingCartFragment;
import com.mirotra.customer.core.store.fragments.StoreFragmentMembersInjector;
import di.Checks;
import di.SingletonProvider;
import logging.LogService;
import features.FeatureService;
import account.AccountService;
import storeapi.StoreNetworkApi;
import javax.inject.Provider;
import content.ContentService;
import geolocation.LocationService;
import pf.GeoUtils;
import drawer.DrawerItemsBuilder;
import storage.StorageService;
import state.StateStore;
import state.StateCache;
import extras.ExtrasService;
import app.config.AppConfig;
import app.config.LegalConfig;
import app.config.Config;
import app.config.ServerConfig;
import com.mirotra.customer.core.common.services.PickupInfoRepository;
import com.mirotra.customer.core.common.services.TenantRepository;
import com.mirotra.customer.core.common.services.CountryProvider;
import com.mirotra.customer.core.common.services.HistoryRepository;
import com.mirotra.customer.core.common.services.OrderRepository;
import com.mirotra.customer.core.common.services.PushService;
import com.mirotra.customer.core.profile.network.ProfileService;
import com.mirotra.customer.core.promo.network.PromoApi;
import app.config.LayoutConfig;
import com.mirotra.customer.core.common.services.AuthService;
import com.mirotra.customer.core.payment.network.BccKzRepository;
import com.mirotra.customer.core.payment.network.HttpService;
import com.mirotra.customer.core.common.services.LoyaltyService;
import com.mirotra.customer.core.common.services.PromoFilterStorage;
import com.mirotra.customer.core.common.services.TimeProvider;
import com.mirotra.customer.core.common.services.VendingService;
import com.mirotra.customer.core.common.services.StoreService;
import com.mirotra.customer.core.common.location.network.GoogleServicesApi;
import repository.ProfileRepository;

public final class DaggerAppComponent implements AppComponent {
    /**
     * Backs both getTenantSettings and getTenantRepository.
     */
    private Provider tenantSettingsProvider;

    /**
     * Read by getOrderModel and by the three inject methods that set an order model.
     */
    private Provider orderModelProvider;

    private Provider profileModelProvider;

    private Provider storeRepositoryProvider;

    private Provider storeFilterManagerProvider;

    private Provider geoUtilsProvider;

    private Provider customerAppSettingsProvider;

    private Provider authApiProvider;

    private Provider accountServiceProvider;

    private Provider storeNetworkApiProvider;

    private Provider orderServiceProvider;

    private Provider logServiceProvider;

    private Provider newsRepositoryProvider;

    private Provider storageServiceProvider;

    private Provider stateCacheProvider;

    private Provider stateStoreProvider;

    /**
     * Read by getServerConfig and by the lambdas that build Config and LegalConfig.
     */
    private Provider serverConfigProvider;

    private Provider configProvider;

    private Provider appConfigProvider;

    private Provider pickupInfoRepositoryProvider;

    private Provider legalConfigProvider;

    private Provider bindingServiceProvider;

    private Provider paymentServiceProvider;

    private Provider countryProviderProvider;

    private Provider profileServiceProvider;

    private Provider orderRepositoryProvider;

    private Provider historyRepositoryProvider;

    private Provider pushServiceProvider;

    private Provider profileRepositoryProvider;

    private Provider vendingServiceProvider;

    private Provider layoutConfigProvider;

    private Provider promoFilterStorageProvider;

    private Provider loyaltyServiceProvider;

    private Provider bccKzRepositoryProvider;

    private Provider httpServiceProvider;

    private Provider authServiceProvider;

    private Provider storeServiceProvider;

    /**
     * Kept for the getters that bypass the provider fields and call the module on every request.
     */
    private final AppModule module;

    /**
     * Used to supply a specific AppModule; Application.createDependencies passes a new one.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Same as builder().build() with no module set, which makes build create a default AppModule.
     */
    public static AppComponent create() {
        return new Builder().build();
    }

    /**
     * The lambdas below read other fields and getters of this object when they run, not when they
     * are created; the PaymentService lambda, for example, calls getOrderService, whose field is
     * assigned earlier in this method.
     */
    private void initialize(AppModule module) {
        // Each field is paired with a factory over the module. The getter that reads a field casts
        // the result to that field's type, so a factory that yields another type fails at that
        // cast with ClassCastException.
        this.tenantSettingsProvider = SingletonProvider.create(ServicesProviderFactory.create(module));
        this.orderModelProvider = SingletonProvider.create(OrderProvider.create(module));
        this.profileModelProvider = SingletonProvider.create(NotificationProvider.create(module));
        this.storeRepositoryProvider = SingletonProvider.create(TenantProvider.create(module));
        this.storeFilterManagerProvider = SingletonProvider.create(NetworkClientProvider.create(module));
        this.geoUtilsProvider = SingletonProvider.create(PaymentProvider.create(module));
        this.customerAppSettingsProvider = SingletonProvider.create(NetworkProviderFactory.create(module));
        this.authApiProvider = SingletonProvider.create(AuthApiProviderFactory.create(module));
        this.accountServiceProvider = SingletonProvider.create(ProfileProvider.create(module));
        this.storeNetworkApiProvider = SingletonProvider.create(SettingsProvider.create(module));
        this.orderServiceProvider = SingletonProvider.create(SessionProvider.create(module));
        this.logServiceProvider = SingletonProvider.create(LoggerProvider.create(module));
        this.newsRepositoryProvider = SingletonProvider.create(CartProvider.create(module));
        this.storageServiceProvider = SingletonProvider.create(StorageProvider.create(module));
        this.stateCacheProvider = SingletonProvider.create(StateCacheProviderFactory.create(module));
        this.stateStoreProvider = SingletonProvider.create(StateStoreProviderFactory.create(module));
        // A method reference defers the module call until the wrapper asks for a value.
        this.serverConfigProvider = SingletonProvider.create(module::provideServerConfig);
        // Reads serverConfigProvider when it runs, so Config is built on what that provider
        // yields, the same provider that getServerConfig and the LegalConfig lambda use.
        this.configProvider = SingletonProvider.create(() -> module.provideConfig((ServerConfig) serverConfigProvider.get()));
        this.appConfigProvider = SingletonProvider.create(module::provideAppConfig);
        this.pickupInfoRepositoryProvider = SingletonProvider.create(module::providePickupInfoRepository);
        // The module does not build PaymentService or BindingService; they are constructed here
        // around getOrderService and getAuthApi, so they depend on the objects those providers
        // yield.
        this.paymentServiceProvider = SingletonProvider.create(() -> new PaymentService(getOrderService()));
        this.bindingServiceProvider = SingletonProvider.create(() -> new BindingService(getAuthApi()));
        this.legalConfigProvider = SingletonProvider.create(() -> module.provideLegalConfig((ServerConfig) serverConfigProvider.get()));
        this.countryProviderProvider = SingletonProvider.create(module::provideCountryProvider);
        this.profileServiceProvider = SingletonProvider.create(module::provideProfileService);
        // OrderRepository gets its OrderService the same way PaymentService does, through
        // getOrderService.
        this.orderRepositoryProvider = SingletonProvider.create(() -> module.provideOrderRepository(getOrderService()));
        this.historyRepositoryProvider = SingletonProvider.create(module::provideHistoryRepository);
        this.pushServiceProvider = SingletonProvider.create(module::providePushService);
        this.profileRepositoryProvider = SingletonProvider.create(module::provideProfileRepository);
        this.vendingServiceProvider = SingletonProvider.create(module::provideVendingService);
        this.layoutConfigProvider = SingletonProvider.create(module::provideLayoutConfig);
        // The filter manager comes from storeFilterManagerProvider, the provider behind
        // getStoreFilterManager.
        this.promoFilterStorageProvider = SingletonProvider.create(() -> module.providePromoFilterStorage((StoreFilterManager) storeFilterManagerProvider.get()));
        this.loyaltyServiceProvider = SingletonProvider.create(module::provideLoyaltyService);
        this.bccKzRepositoryProvider = SingletonProvider.create(module::provideBccKzRepository);
        this.httpServiceProvider = SingletonProvider.create(module::provideHttpService);
        this.authServiceProvider = SingletonProvider.create(module::provideAuthService);
        this.storeServiceProvider = SingletonProvider.create(module::provideStoreService);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
        // Analytics comes from AnalyticsProvider's static method on every injection, not from a
        // provider field.
        MainActivityMembersInjector.injectAnalytics(instance, AnalyticsProvider.provideAnalytics(module));
        return instance;
    }

    private DrawerAdapter injectDrawerAdapter(DrawerAdapter instance) {
        // The items builder comes from the same LocationProvider call that getDrawerItemsBuilder
        // makes.
        DrawerAdapterMembersInjector.injectItemsBuilder(instance, LocationProvider.provideLocation(module));
        return instance;
    }

    private OrderPresenter injectOrderPresenter(OrderPresenter instance) {
        // OrderPresenter, OrderItemsAdapter and ShoppingCartFragment all read orderModelProvider,
        // the provider getOrderModel also reads.
        PresenterMembersInjector.injectModel(instance, (OrderModel) orderModelProvider.get());
        return instance;
    }

    private OrderItemsAdapter injectOrderItemsAdapter(OrderItemsAdapter instance) {
        OrderItemsAdapterMembersInjector.injectOrderManager(instance, (OrderModel) orderModelProvider.get());
        return instance;
    }

    private ShoppingCartFragment injectShoppingCartFragment(ShoppingCartFragment instance) {
        StoreFragmentMembersInjector.injectOrderModel(instance, (OrderModel) orderModelProvider.get());
        return instance;
    }

    @Override
    public TenantSettings getTenantSettings() {
        return (TenantSettings) tenantSettingsProvider.get();
    }

    @Override
    public void inject(MainActivity injectee) {
        injectMainActivity(injectee);
    }

    @Override
    public StoreRepository getStoreRepository() {
        return (StoreRepository) storeRepositoryProvider.get();
    }

    @Override
    public LocationService getLocationService() {
        // Not behind a provider field: each call reaches AppModule.provideLocationService and gets
        // a new LocationServiceImpl.
        return LocationServiceProviderFactory.provideLocationService(module);
    }

    @Override
    public FeatureService getFeatureService() {
        // Each call reaches AppModule.provideFeatureService and gets a new FeatureService.
        return FeatureServiceProviderFactory.provideFeatureService(module);
    }

    @Override
    public StateStore getStateStore() {
        return (StateStore) stateStoreProvider.get();
    }

    @Override
    public void inject(OrderPresenter orderPresenter) {
        injectOrderPresenter(orderPresenter);
    }

    @Override
    public OrderService getOrderService() {
        // PaymentService and OrderRepository are constructed around this getter's result.
        return (OrderService) orderServiceProvider.get();
    }

    @Override
    public AuthApi getAuthApi() {
        // The BindingService lambda calls this, so BindingService is built on the object this
        // provider yields.
        return (AuthApi) authApiProvider.get();
    }

    @Override
    public void inject(ShoppingCartFragment shoppingCartFragment) {
        injectShoppingCartFragment(shoppingCartFragment);
    }

    @Override
    public void inject(MenuItemFragment menuItemFragment) {
        // no members to inject
    }

    @Override
    public void inject(DrawerAdapter drawerAdapter) {
        injectDrawerAdapter(drawerAdapter);
    }

    @Override
    public LogService getLogService() {
        return (LogService) logServiceProvider.get();
    }

    @Override
    public DrawerItemsBuilder getDrawerItemsBuilder() {
        // Calls LocationProvider.provideLocation each time instead of reading a provider field.
        return LocationProvider.provideLocation(module);
    }

    @Override
    public StateCache getStateCache() {
        return (StateCache) stateCacheProvider.get();
    }

    @Override
    public OrderVoFactory getOrderVoFactory() {
        // A direct call on each request; the module returns a new DefaultOrderVoFactory every
        // time.
        return OrderMetaProviderFactory.provideOrderMeta(module);
    }

    @Override
    public GeoUtils getGeoUtils() {
        return (GeoUtils) geoUtilsProvider.get();
    }

    @Override
    public NewsRepository getNewsRepository() {
        return (NewsRepository) newsRepositoryProvider.get();
    }

    @Override
    public OrderModel getOrderModel() {
        return (OrderModel) orderModelProvider.get();
    }

    @Override
    public ContentService getContentService() {
        // A direct call on each request, giving a new ContentServiceImpl every time.
        return ContentServiceProviderFactory.provideContentService(module);
    }

    @Override
    public int getResourceId() {
        // Returns the module's fixed literal directly, not through IntProviderFactory.
        return module.provideInt();
    }

    @Override
    public void inject(OrderItemsAdapter orderItemsAdapter) {
        injectOrderItemsAdapter(orderItemsAdapter);
    }

    @Override
    public CustomerAppSettingsRxApi getCustomerAppSettingsApi() {
        return (CustomerAppSettingsRxApi) customerAppSettingsProvider.get();
    }

    @Override
    public ProfileModel getProfileModel() {
        return (ProfileModel) profileModelProvider.get();
    }

    @Override
    public StorageService getStorageService() {
        return (StorageService) storageServiceProvider.get();
    }

    @Override
    public StoreNetworkApi getStoreNetworkApi() {
        return (StoreNetworkApi) storeNetworkApiProvider.get();
    }

    @Override
    public ExtrasService getExtrasService() {
        // A direct call on each request, giving a new ExtrasService every time.
        return ExtrasServiceProviderFactory.provideExtrasService(module);
    }

    @Override
    public AccountService getAccountService() {
        return (AccountService) accountServiceProvider.get();
    }

    @Override
    public StoreFilterManager getStoreFilterManager() {
        return (StoreFilterManager) storeFilterManagerProvider.get();
    }

    @Override
    public ServerConfig getServerConfig() {
        return (ServerConfig) serverConfigProvider.get();
    }

    @Override
    public Config getConfig() {
        // Application.getConfig delegates here.
        return (Config) configProvider.get();
    }

    @Override
    public AppConfig getAppConfig() {
        return (AppConfig) appConfigProvider.get();
    }

    @Override
    public TenantRepository getTenantRepository() {
        // Reads the same provider as getTenantSettings; the cast holds because
        // AppModule.provideServices creates a TenantRepository.
        return (TenantRepository) tenantSettingsProvider.get();
    }

    @Override
    public PickupInfoRepository getPickupInfoRepository() {
        return (PickupInfoRepository) pickupInfoRepositoryProvider.get();
    }

    @Override
    public LegalConfig getLegalConfig() {
        return (LegalConfig) legalConfigProvider.get();
    }

    /**
     * The module field is set before initialize so that the getters which call the module directly
     * can use it later.
     */
    private DaggerAppComponent(AppModule module) {
        this.module = module;
        initialize(module);
    }

    /**
     * Collects the optional AppModule. A module given through appModule goes through
     * Checks.requireNonNull, and build falls back to a new AppModule when none was given.
     */
    public static final class Builder {
        private AppModule appModule;

        public Builder appModule(AppModule module) {
            this.appModule = (AppModule) Checks.requireNonNull(module);
            return this;
        }

        public AppComponent build() {
            // Calling build without appModule is the path that create takes.
            if (appModule == null) this.appModule = new AppModule();
            return new DaggerAppComponent(appModule);
        }

        /**
         * Private, so builder() is the only way to get one.
         */
        private Builder() {
        }
    }

    @Override
    public PaymentService getPaymentService() {
        return (PaymentService) paymentServiceProvider.get();
    }

    @Override
    public BindingService getBindingService() {
        return (BindingService) bindingServiceProvider.get();
    }

    @Override
    public CountryProvider getCountryProvider() {
        return (CountryProvider) countryProviderProvider.get();
    }

    @Override
    public ProfileService getProfileService() {
        return (ProfileService) profileServiceProvider.get();
    }

    @Override
    public OrderRepository orderRepository() {
        return (OrderRepository) orderRepositoryProvider.get();
    }

    @Override
    public HistoryRepository historyRepository() {
        return (HistoryRepository) historyRepositoryProvider.get();
    }

    @Override
    public PushService pushService() {
        return (PushService) pushServiceProvider.get();
    }

    /**
     * Unscoped: ApiClients already holds the one Retrofit instance.
     */
    @Override
    public PromoApi getPromoApi() {
        return module.providePromoApi();
    }

    @Override
    public ProfileRepository getProfileRepository() {
        return (ProfileRepository) profileRepositoryProvider.get();
    }

    @Override
    public VendingService getVendingService() {
        return (VendingService) vendingServiceProvider.get();
    }

    /**
     * Unscoped: the provider keeps no state.
     */
    @Override
    public TimeProvider getTimeProvider() {
        return module.provideTimeProvider();
    }

    @Override
    public LayoutConfig getLayoutConfig() {
        return (LayoutConfig) layoutConfigProvider.get();
    }

    @Override
    public PromoFilterStorage getPromoFilterStorage() {
        return (PromoFilterStorage) promoFilterStorageProvider.get();
    }

    @Override
    public LoyaltyService getLoyaltyService() {
        return (LoyaltyService) loyaltyServiceProvider.get();
    }

    @Override
    public BccKzRepository getBccKzRepository() {
        return (BccKzRepository) bccKzRepositoryProvider.get();
    }

    @Override
    public HttpService getHttpService() {
        return (HttpService) httpServiceProvider.get();
    }

    @Override
    public AuthService getAuthService() {
        return (AuthService) authServiceProvider.get();
    }

    @Override
    public StoreService storeService() {
        return (StoreService) storeServiceProvider.get();
    }

    /**
     * Unscoped: ApiClients already holds the one Retrofit instance.
     */
    @Override
    public GoogleServicesApi locationApi() {
        return module.provideLocationApi();
    }
}

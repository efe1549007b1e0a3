/*
 * Supplies each object of the app's graph, one method per type; most methods call new on a
 * concrete class and return the result, some under a declared type that differs from that class.
 * The module has no fields, so every call yields a fresh object, except the two methods that
 * return what ApiClients hands out. Sharing is decided by DaggerAppComponent, which wraps most of
 * these methods in SingletonProvider. It also passes the ServerConfig, OrderService and
 * StoreFilterManager from its own providers into the methods that take parameters. The
 * *ProviderFactory classes call these methods from static provide methods and put the result
 * through Checks.checkNotNullWithMessage.
 */
package com.mirotra.customer.core.common.application.dependencies;

import app.menu2.StoreFilterManager;
import app.menu2.StoreRepository;
import app.news.NewsRepository;
import app.news.NewsRepositoryImpl;
import app.order.network.OrderService;
import app.order.network.OrderServiceImpl;
import app.profile.ProfileModel;
import auth.rx.AuthApi;
import auth.rx.AuthApiClient;
import com.mirotra.customer.core.common.network.CustomerAppSettingsRxApi;
import com.mirotra.customer.core.common.network.CustomerAppSettingsRxApiImpl;
import com.mirotra.customer.core.common.services.PickupInfoRepository;
import com.mirotra.customer.core.common.services.TenantRepository;
import com.mirotra.customer.core.common.services.TenantSettings;
import com.mirotra.customer.core.order.model.OrderModel;
import com.mirotra.customer.core.order.vo.DefaultOrderVoFactory;
import com.mirotra.customer.core.order.vo.OrderVoFactory;
import analytics.AnalyticsService;
import analytics.AnalyticsServiceImpl;
import logging.LogService;
import logging.LogServiceImpl;
import features.FeatureService;
import content.ContentService;
import content.ContentServiceImpl;
import geolocation.LocationService;
import geolocation.LocationServiceImpl;
import pf.GeoUtils;
import drawer.DrawerItemsBuilder;
import drawer.DrawerItemsBuilderImpl;
import storage.StorageService;
import state.StateStore;
import state.StateCache;
import storeapi.RetrofitStoreNetworkService;
import storeapi.StoreNetworkApi;
import account.AccountService;
import account.AccountServiceImpl;
import extras.ExtrasService;
import app.config.AppConfig;
import app.config.LegalConfig;
import app.config.Config;
import app.config.ServerConfig;
import com.mirotra.customer.core.common.services.CountryProvider;
import com.mirotra.customer.core.common.services.HistoryRepository;
import com.mirotra.customer.core.common.services.OrderRepository;
import com.mirotra.customer.core.common.services.PushService;
import com.mirotra.customer.core.common.utils.ApiClients;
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

public class AppModule {

    /**
     * DaggerAppComponent reaches this on every getLocationService call, so each caller gets a
     * separate LocationServiceImpl.
     */
    public LocationService provideLocationService() {
        return new LocationServiceImpl();
    }

    /**
     * Reached from getExtrasService through ExtrasServiceProviderFactory on every request, so
     * nothing is shared.
     */
    public ExtrasService provideExtrasService() {
        return new ExtrasService();
    }

    /**
     * Reached from getFeatureService on every request through FeatureServiceProviderFactory, so
     * each caller gets its own FeatureService.
     */
    public FeatureService provideFeatureService() {
        return new FeatureService();
    }

    /**
     * getOrderVoFactory calls this through OrderMetaProviderFactory on every request, with no
     * SingletonProvider in between.
     */
    public OrderVoFactory provideOrderMeta() {
        return new DefaultOrderVoFactory();
    }

    /**
     * Returns a fixed literal; IntProviderFactory and DaggerAppComponent.getResourceId pass it on
     * unchanged.
     */
    public int provideInt() {
        return 2131231164;
    }

    /**
     * getContentService reaches this on every call, so each caller gets a new ContentServiceImpl.
     */
    public ContentService provideContentService() {
        return new ContentServiceImpl();
    }

    /**
     * The declared type is TenantSettings, but the object is a TenantRepository;
     * DaggerAppComponent.getTenantRepository depends on this when it casts the shared object back.
     */
    public TenantSettings provideServices() {
        return new TenantRepository();
    }

    /**
     * DaggerAppComponent wraps this once in SingletonProvider through AuthApiProviderFactory, and
     * builds BindingService on whatever that wrapper yields.
     */
    public AuthApi provideAuthApi() {
        return new AuthApiClient();
    }

    public StateStore provideStateStore() {
        return new StateStore();
    }

    public StateCache provideStateCache() {
        return new StateCache();
    }

    public CustomerAppSettingsRxApi provideNetwork() {
        return new CustomerAppSettingsRxApiImpl();
    }

    public StoreFilterManager provideStoreFilter() {
        return new StoreFilterManager();
    }

    public StorageService provideStorageService() {
        return new StorageService();
    }

    public GeoUtils provideGeo() {
        return new GeoUtils();
    }

    public AnalyticsService provideAnalytics() {
        return new AnalyticsServiceImpl();
    }

    public DrawerItemsBuilder provideDrawerItemsBuilder() {
        return new DrawerItemsBuilderImpl();
    }

    public NewsRepository provideNews() {
        return new NewsRepositoryImpl();
    }

    public OrderModel provideOrderModel() {
        return new OrderModel();
    }

    public OrderService provideOrderService() {
        return new OrderServiceImpl();
    }

    public ProfileModel provideProfile() {
        return new ProfileModel();
    }

    public AccountService provideAccountService() {
        return new AccountServiceImpl();
    }

    public LogService provideLogService() {
        return new LogServiceImpl();
    }

    public StoreNetworkApi provideStoreNetwork() {
        return new RetrofitStoreNetworkService();
    }

    public StoreRepository provideStoreRepository() {
        return new StoreRepository();
    }

    public ServerConfig provideServerConfig() {
        return new ServerConfig();
    }

    /**
     * Receives its ServerConfig instead of creating one; DaggerAppComponent passes what
     * serverConfigProvider yields, the provider that getServerConfig and the LegalConfig lambda
     * read as well.
     */
    public Config provideConfig(ServerConfig serverConfig) {
        return new Config(serverConfig);
    }

    public AppConfig provideAppConfig() {
        return new AppConfig();
    }

    public LegalConfig provideLegalConfig(ServerConfig serverConfig) {
        return new LegalConfig(serverConfig);
    }

    public PickupInfoRepository providePickupInfoRepository() {
        return new PickupInfoRepository();
    }

    public CountryProvider provideCountryProvider() {
        return new CountryProvider();
    }

    public ProfileService provideProfileService() {
        return new ProfileService();
    }

    /**
     * The OrderService comes from the caller; DaggerAppComponent passes getOrderService's result,
     * the object PaymentService is also built on.
     */
    public OrderRepository provideOrderRepository(OrderService orderService) {
        return new OrderRepository(orderService);
    }

    public HistoryRepository provideHistoryRepository() {
        return new HistoryRepository();
    }

    public PushService providePushService() {
        return new PushService();
    }

    /**
     * The Retrofit API ApiClients built in initApis.
     */
    public PromoApi providePromoApi() {
        return ApiClients.getPromoApi();
    }

    public ProfileRepository provideProfileRepository() {
        return new ProfileRepository();
    }

    public VendingService provideVendingService() {
        return new VendingService();
    }

    /**
     * getTimeProvider calls this directly on each request, so every call yields a new
     * TimeProvider.
     */
    public TimeProvider provideTimeProvider() {
        return new TimeProvider();
    }

    public LayoutConfig provideLayoutConfig() {
        return new LayoutConfig();
    }

    /**
     * The filter manager comes from the caller; DaggerAppComponent passes what
     * storeFilterManagerProvider yields, the provider behind getStoreFilterManager.
     */
    public PromoFilterStorage providePromoFilterStorage(StoreFilterManager storeFilterManager) {
        return new PromoFilterStorage(storeFilterManager);
    }

    public LoyaltyService provideLoyaltyService() {
        return new LoyaltyService();
    }

    public BccKzRepository provideBccKzRepository() {
        return new BccKzRepository();
    }

    public HttpService provideHttpService() {
        return new HttpService();
    }

    public AuthService provideAuthService() {
        return new AuthService();
    }

    public StoreService provideStoreService() {
        return new StoreService();
    }

    /**
     * The Retrofit API ApiClients built in initApis.
     */
    public GoogleServicesApi provideLocationApi() {
        return ApiClients.getGoogleServicesApi();
    }
}

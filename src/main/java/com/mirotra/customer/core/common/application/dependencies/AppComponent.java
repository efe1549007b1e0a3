/*
 * Declares the app's object graph. Its getters hand out services, repositories and configuration
 * objects, and its inject methods fill members of activities, presenters, adapters and fragments
 * that are created outside it. DaggerAppComponent implements it; Application.createDependencies
 * builds that implementation and Application.getComponent returns it. Whether a getter yields one
 * shared object or a new one per call is decided in the implementation, not here.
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
import com.mirotra.customer.core.common.network.CustomerAppSettingsRxApi;
import com.mirotra.customer.core.common.services.TenantSettings;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.order.model.OrderModel;
import com.mirotra.customer.core.order.presenters.OrderPresenter;
import com.mirotra.customer.core.order.vo.OrderVoFactory;
import com.mirotra.customer.core.store.adapters.OrderItemsAdapter;
import com.mirotra.customer.core.store.fragments.MenuItemFragment;
import com.mirotra.customer.core.store.fragments.ShoppingCartFragment;
import logging.LogService;
import features.FeatureService;
import account.AccountService;
import storeapi.StoreNetworkApi;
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

public interface AppComponent {
    /**
     * In the implementation this object is created by AppModule.provideServices, which builds a
     * TenantRepository.
     */
    TenantSettings getTenantSettings();

    /**
     * The implementation fills the activity's analytics member through
     * MainActivityMembersInjector.
     */
    void inject(MainActivity mainActivity);

    StoreRepository getStoreRepository();

    /**
     * The implementation returns a new LocationServiceImpl on each call, so callers that need one
     * object must keep their own reference.
     */
    LocationService getLocationService();

    /**
     * Like getLocationService, each call reaches the module and yields a new FeatureService.
     */
    FeatureService getFeatureService();

    StateStore getStateStore();

    /**
     * OrderPresenter, ShoppingCartFragment and OrderItemsAdapter all receive their order model
     * from the provider that getOrderModel also reads.
     */
    void inject(OrderPresenter orderPresenter);

    OrderService getOrderService();

    AuthApi getAuthApi();

    void inject(ShoppingCartFragment shoppingCartFragment);

    void inject(MenuItemFragment menuItemFragment);

    void inject(DrawerAdapter drawerAdapter);

    LogService getLogService();

    DrawerItemsBuilder getDrawerItemsBuilder();

    StateCache getStateCache();

    OrderVoFactory getOrderVoFactory();

    GeoUtils getGeoUtils();

    NewsRepository getNewsRepository();

    OrderModel getOrderModel();

    ContentService getContentService();

    /**
     * Returns the fixed int literal from AppModule.provideInt on every call.
     */
    int getResourceId();

    void inject(OrderItemsAdapter orderItemsAdapter);

    CustomerAppSettingsRxApi getCustomerAppSettingsApi();

    ProfileModel getProfileModel();

    StorageService getStorageService();

    StoreNetworkApi getStoreNetworkApi();

    ExtrasService getExtrasService();

    AccountService getAccountService();

    StoreFilterManager getStoreFilterManager();

    ServerConfig getServerConfig();

    Config getConfig();

    AppConfig getAppConfig();

    /**
     * The same object getTenantSettings returns, under its own type.
     */
    TenantRepository getTenantRepository();

    PickupInfoRepository getPickupInfoRepository();

    LegalConfig getLegalConfig();

    /**
     * The implementation constructs PaymentService around whatever getOrderService returns, and
     * BindingService around getAuthApi's result.
     */
    PaymentService getPaymentService();

    BindingService getBindingService();

    CountryProvider getCountryProvider();

    ProfileService getProfileService();

    /**
     * Built on the object that getOrderService returns.
     */
    OrderRepository orderRepository();

    HistoryRepository historyRepository();

    PushService pushService();

    /**
     * Taken from ApiClients; Application.onCreate calls ApiClients.initApis right after creating
     * the component.
     */
    PromoApi getPromoApi();

    ProfileRepository getProfileRepository();

    VendingService getVendingService();

    TimeProvider getTimeProvider();

    LayoutConfig getLayoutConfig();

    PromoFilterStorage getPromoFilterStorage();

    LoyaltyService getLoyaltyService();

    BccKzRepository getBccKzRepository();

    HttpService getHttpService();

    AuthService getAuthService();

    StoreService storeService();

    /**
     * The Google web services API (reverse geocoding fallback).
     */
    GoogleServicesApi locationApi();
}

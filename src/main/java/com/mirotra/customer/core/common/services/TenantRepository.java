/*
 * Loads and holds the tenant configuration for the fixed host returned by getHost. loadTenant
 * fetches the tenant from the store API and keeps the region chosen in the stored copy. It then
 * saves the tenant in memory (cachedTenant) and in the "tenant_dtos" preferences, and emits it
 * through tenantSubject. If the fetch fails, loadTenant falls back to a stored copy. The
 * synchronous getters parse the preferences copy again on each call through loadCurrentTenant. The
 * Single-based methods go through getTenant2, which uses cachedTenant while it is set and
 * otherwise calls loadTenant. pendingRequest and requestCounter make sure only one network request
 * runs at a time.
 */
package com.mirotra.customer.core.common.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.common.analytics.carrot.CarrotAnalytics;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.misc.ExternalMapType;
import com.mirotra.customer.core.common.models.CountryCodes;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.mirotra.customer.core.store.network.dtos.TenantLessDto;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.common.network.ApiCallHelper;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;

import api.ValueWrapperResponse;
import app.network.response.TenantFullResponse;

import rx.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;
import rx.Subscription;

public class TenantRepository implements TenantSettings {
    /**
     * Set by setTenant after a successful fetch or by fallbackToCachedTenant. While it is
     * non-null, getTenant2 returns it without any network call.
     */
    private TenantFullDto cachedTenant;
    /**
     * Non-null while a tenant request is running; loadTenant starts a new request only when this
     * is null.
     */
    private Subscription pendingRequest;
    /**
     * Callers wait on this subject for the next tenant. It is replaced after an error, because a
     * PublishSubject that has received onError emits nothing more.
     */
    private PublishSubject<TenantFullDto> tenantSubject = PublishSubject.create();
    /**
     * Counts started requests, so that a finished older request cannot clear the pendingRequest of
     * a newer one.
     */
    private int requestCounter;

    /**
     * Returns null for an empty alias, for no stored entry, or for malformed JSON; malformed JSON
     * is also logged.
     */
    private TenantFullDto loadTenantFromPrefs(String alias) {
        if (TextUtils.isEmpty(alias)) return null;

        SharedPreferences tenantPrefs = Application.getInstance()
                .getSharedPreferences("tenant_dtos", Context.MODE_PRIVATE);

        String json = tenantPrefs.getString(alias, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        TenantFullDto tenant = null;
        try {
            tenant = JsonUtils.getGson().fromJson(json, TenantFullDto.class);
        } catch (JsonSyntaxException e) {
            Logger.logException(e);
        }
        return tenant;
    }

    private TenantFullDto loadCurrentTenant() {
        String alias = getHost();
        SharedPreferences tenantPrefs = Application.getInstance()
                .getSharedPreferences("tenant_dtos", Context.MODE_PRIVATE);
        // An empty host yields "", which takes the null return below.
        String json = TextUtils.isEmpty(alias)? "" : tenantPrefs.getString(alias, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        TenantFullDto tenant = null;
        try {
            tenant = JsonUtils.getGson().fromJson(json, TenantFullDto.class);
        } catch (JsonSyntaxException e) {
            Logger.logException(e);
        }
        return tenant;
    }

    private static Single loadStoreById(String storeId) {
        if (TextUtils.isEmpty(storeId)) {
            // No store id gives a null store, which toStoreResult turns into the build-flag
            // default.
            return Single.just(null);
        }
        return Application.getComponent().getStoreRepository().getStore(storeId);
    }

    private static Single emptyOnError(Throwable err) {
        return Single.just(null);
    }

    /**
     * A known store gives its enabled flag. With no store the result is the negation of
     * PROHIBIT_ORDER_CREATION; for example, the flag false gives true.
     */
    private static Single toStoreResult(StoreFullDto store) {
        if (store!=null) return Single.just(store.isEnabled());
        return Single.just(!app.config.BuildFlags.PROHIBIT_ORDER_CREATION);
    }

    /**
     * Yields the tenant's main store id, or null for a null tenant. getTenantName passes this
     * value on, and loadMainStore uses it as the store id.
     */
    private static String getTenantLegalName(TenantFullDto tenant) {
        return tenant!=null?tenant.getMainStoreId():null;
    }

    private void onTenantLoaded(TenantFullDto tenantDto) {
        // Analytics is initialized with the tenant before subscribers receive it.
        CarrotAnalytics.Companion.initialize(Application.getInstance(), tenantDto);
        tenantSubject.onNext(tenantDto);
    }

    private void onTenantError(Throwable t) {
        synchronized (this) {
            // Every caller waiting on the current subject gets the error, and later loadTenant
            // calls wait on the new subject.
            tenantSubject.onError(t); //to all subscrivers
            tenantSubject = PublishSubject.create();
        }
    }

    private void clearPendingIfCurrent(int reqNr) {
        synchronized (this) {
            // Called both on unsubscribe and after termination. The counter check means only the
            // request that is still current gives up pendingRequest.
            if (reqNr == requestCounter) {
                pendingRequest = null;
            }
        }
    }

    private TenantFullDto resolveTenantResult(TenantFullResponse tenantDto) {
        // Copies the selected region from the stored copy so that a refresh keeps the customer's
        // choice. With no stored copy, the region selection is reset to null.
        TenantFullDto existingTenant = loadTenantFromPrefs(getHost());
        if (existingTenant != null) {
            tenantDto.result.selectRegion(existingTenant.getSelectedRegionId());
        } else {
            tenantDto.result.selectRegion(null);
        }
        return tenantDto.result;
    }

    private void setTenant(TenantFullDto tenant) {
        cachedTenant = tenant;
        saveTenant(tenant);
    }

    /**
     * Handles any failure, including the 10-second timeout. The preferences copy is preferred,
     * then the in-memory tenant. For example, a timeout with nothing stored and cachedTenant null
     * passes the error on to onTenantError.
     */
    private Single fallbackToCachedTenant(Throwable t) {
        TenantFullDto tenant = loadTenantFromPrefs(getHost());
        if (tenant!=null)
            cachedTenant = tenant;
        if (cachedTenant!=null) {
            return Single.just(cachedTenant);
        } else {
            return Single.error(t);
        }
    }

    private static Boolean isTenantInactive(TenantFullDto tenantFullDto) {
        // A missing tenant counts as inactive.
        boolean result = tenantFullDto == null || !tenantFullDto.isActive();
        return result;
    }

    private void saveSelectedRegion(String regionId, TenantFullDto tenant) {
        // This changes the passed object in place. When that object is cachedTenant, memory and
        // preferences both hold the new region.
        tenant.selectRegion(regionId);
        saveTenant(tenant);
    }

    private void saveTenant(TenantFullDto tenant) {
        if (tenant==null) return;
        String json = JsonUtils.getGson().toJson(tenant);
        if (TextUtils.isEmpty(json)) return;
        SharedPreferences tenantPrefs = Application.getInstance()
                .getSharedPreferences("tenant_dtos", Context.MODE_PRIVATE);
        // The copy is stored under tenant.alias, but the reads look it up under getHost(), so a
        // stored copy is found again only when the alias equals the host.
        tenantPrefs.edit().putString(tenant.alias, json).apply();
    }

    /**
     * Synchronized, so concurrent calls start at most one request. Each caller receives the first
     * tenant or error that tenantSubject emits after its subscription.
     */
    public synchronized Single<TenantFullDto> loadTenant() {
        if (pendingRequest == null) {
            int reqNr = ++requestCounter;
            // The timeout timer runs on the Android main-thread scheduler. A failure at any step
            // before onErrorResumeNext goes to fallbackToCachedTenant.
            pendingRequest = Application.getComponent().getStoreNetworkApi()
                    .getTenant(getHost())
                    .timeout(10L, TimeUnit.SECONDS, rx.android.schedulers.AndroidSchedulers.mainThread())
                    .map(response -> resolveTenantResult((TenantFullResponse) response))
                    .doOnSuccess(tenant -> setTenant((TenantFullDto) tenant))
                    .onErrorResumeNext(t -> fallbackToCachedTenant((Throwable) t))
                    .doOnUnsubscribe(() -> clearPendingIfCurrent(reqNr))
                    .doAfterTerminate(() -> clearPendingIfCurrent(reqNr))
                    .subscribe(tenant -> onTenantLoaded((TenantFullDto) tenant), t -> onTenantError((Throwable) t));
        }

        return tenantSubject
                .take(1)
                .toSingle();
    }

    @Override
    public String getHost()
    {
        return "tenant.example";
    }

    @Override
    public boolean isOnlineOrdersEnabled() {
        TenantFullDto tenant = loadCurrentTenant();
        // Online orders need take-out or delivery to be enabled; with no stored tenant the answer
        // is false.
        return tenant!=null?(tenant.isTakeOutEnabled() || tenant.isDeliveryEnabled()):false;
    }

    @Override
    public boolean isCisCountry() {

        // The country comes from the stored tenant, so with no stored tenant or no country the
        // answer is false; otherwise the country must be one of the five listed codes.
        return getCountryCode() != null && (getCountryCode().equals(CountryCodes.RUS) || getCountryCode().equals(CountryCodes.BLR) || getCountryCode().equals(CountryCodes.KAZ) || getCountryCode().equals(CountryCodes.ARM) || getCountryCode().equals(CountryCodes.AZE));
    }

    @Override
    public String getApiKey() {
        TenantFullDto tenant = loadCurrentTenant();
        // A stored tenant without externalMaps in a listed country gives the fixed key. With no
        // stored tenant and no listed country, the application's geo key is used. Every other case
        // reads the tenant's external map key.
        if ((tenant == null && isCisCountry()) || (tenant != null && tenant.externalMaps == null && isCisCountry())){
            return "YOUR_MAPS_API_KEY";
        } else if (tenant == null && !isCisCountry()){
            return Application.getInstance().getGeoApiKey();
        } else {
            return tenant.getExternalMap().apiKey;
        }
    }

    @Override
    public Single getTenantName() {
        return getTenant2()
                .map(tenant -> getTenantLegalName((TenantFullDto) tenant));
    }

    @Override
    public boolean isDisabled() {
        // Always false, so getTenant2 and loadMainStore always go on to load.
        return false;
    }

    @Override
    public String getMainStoreId() {
        TenantFullDto tenant = loadCurrentTenant();
        // The id comes from the selected region's mainStoreId; a missing tenant, region or id
        // gives "".
        if(tenant != null && tenant.getSelectedRegion() != null && tenant.getSelectedRegion().mainStoreId != null){
            return tenant.getSelectedRegion().mainStoreId;
        }
        return "";
    }

    /**
     * The region the customer chose for the current tenant, or null when none is chosen.
     */
    public String getSelectedRegionId() {
        TenantFullDto tenant = loadCurrentTenant();
        return tenant != null && tenant.getSelectedRegion() != null ? tenant.getSelectedRegion().id : null;
    }

    @Override
    public ExternalMapType getMapType() {
        TenantFullDto tenant = loadCurrentTenant();
        if (tenant == null && isCisCountry()){
            return ExternalMapType.YANDEX_FREE;
        } else if (tenant == null && !isCisCountry()){
            return ExternalMapType.GOOGLE;
        }
        // With a stored tenant, the external map's type code is translated by
        // ExternalMapType.fromType.
        return ExternalMapType.Companion.fromType(tenant.getExternalMap().externalMapType);
    }

    @Override
    public Single isTenantInactive() {
        return getTenant2()
                .map(tenant -> isTenantInactive((TenantFullDto) tenant));
    }

    @Override
    public boolean isYandexMap() {
        // The map type is read through the component's TenantSettings, and both Yandex variants
        // count.
        return Application.getComponent().getTenantSettings().getMapType() == ExternalMapType.YANDEX_FREE || Application.getComponent().getTenantSettings().getMapType() == ExternalMapType.YANDEX_ENTERPRISE;
    }

    @Override
    public boolean isLessTenantEnabled() {
        // The result is true only when a tenant is stored and its hasFlag0x200 is true.
        TenantLessDto tenant = loadCurrentTenant();
        return tenant != null && tenant.hasFlag0x200();
    }

    @Override
    public String getTenantDisplayName() {
        TenantFullDto tenant = loadCurrentTenant();
        // Returns the selected region id, and only when the main store id is also set; otherwise
        // "".
        if(tenant != null && tenant.getMainStoreId() != null && tenant.getSelectedRegionId() != null){
            return tenant.getSelectedRegionId();
        }
        return "";
    }

    @Override
    public CountryCodes getCountryCode() {
        TenantLessDto tenant = loadCurrentTenant();
        return tenant != null && tenant.country != null ? tenant.country : null;
    }

    @Override
    public String getTenantIdentifier() {
        TenantFullDto tenant = loadCurrentTenant();
        // Returns the stored tenant's captcha key, or "" when there is no stored tenant.
        return tenant != null ? tenant.getCaptchaApiKey() : "";
    }

    @Override
    public String getGoogleMapsApiKey() {
        TenantFullDto tenant = loadCurrentTenant();
        if(tenant != null){
            // Returns the key of the first externalMaps entry whose type matches GOOGLE. For
            // example, [Yandex, Google] gives the second entry's key. Any other case falls back to
            // the application's geo key.
            if(tenant.externalMaps == null || (tenant.externalMaps != null && tenant.externalMaps.size() == 0)){
                return Application.getInstance().getGeoApiKey();
            }else{
                for(int i = 0; i < tenant.externalMaps.size(); i++){
                    if(tenant.externalMaps.get(i).externalMapType == ExternalMapType.GOOGLE.getType()){
                        return tenant.externalMaps.get(i).apiKey;
                    }
                }
            }
            return Application.getInstance().getGeoApiKey();
        }
        return Application.getInstance().getGeoApiKey();
    }


    @Override
    public Single loadMainStore() {
        if (isDisabled()) {
            return Single.just(false);
        }
        // The chain runs from the main store id to the store to its enabled flag. Because
        // onErrorResumeNext comes after both the tenant load and the store load, a failure in
        // either becomes a null store, and therefore the build-flag default.
        return getTenantName()
                .flatMap(storeId -> loadStoreById((String) storeId))
                .onErrorResumeNext(err -> emptyOnError((Throwable) err))
                .flatMap(store -> toStoreResult((StoreFullDto) store));
    }

    @Override
    public Single setMainStoreId(String mainStoreId) {
        // The given id is saved as the tenant's selected region.
        return getTenant2().doOnSuccess(tenant->saveSelectedRegion(mainStoreId, (TenantFullDto) tenant));
    }

    @Override
    public Single<TenantFullDto> getTenant2() {
        if (isDisabled()) {
            return Single.just(null);
        }
        // The network is used only while cachedTenant is null.
        if (cachedTenant != null) {
            return Single.just(cachedTenant);
        }
        return loadTenant();
    }

    /**
     * True when the tenant has no main store, so there is no default store menu to check out
     * from.
     */
    public Single<Boolean> hasTemporaryCheckout() {
        // The main store id is read when this method is called, not when the Single is subscribed.
        return Single.just(TextUtils.isEmpty(getMainStoreId()));
    }

    public Single<TenantFullDto> getTenant() {
        return getTenant2();
    }

    public Single<TenantFullDto> getCurrentTenant() {
        return getTenant2();
    }

    /**
     * The current tenant first, then every tenant a later loadTenant delivers; a failed load ends
     * the stream quietly instead of passing the error on.
     */
    public Observable<TenantFullDto> observeTenant() {
        // The tenantSubject instance is taken when this method runs. If that subject later fails,
        // the stream ends through onErrorResumeNext and does not follow the replacement subject.
        return getTenant2().toObservable()
                .concatWith(tenantSubject.asObservable())
                .onErrorResumeNext(Observable.empty());
    }

    /**
     * Stores the chosen region in the tenant (in memory and in preferences) and emits that tenant.
     */
    public Single<TenantFullDto> selectRegion(String regionId) {
        return getTenant2().doOnSuccess(tenant -> saveSelectedRegion(regionId, tenant));
    }

    /**
     * The main store of the selected region, or "" when there is none.
     */
    public String getDefaultStoreId() {
        return getMainStoreId();
    }

    public Single<String> getSelectedStoreId() {
        // Unlike getMainStoreId, this reads the tenant's own main store id rather than the
        // selected region's, and gives null for a null tenant.
        return getTenant2().map(tenant -> tenant != null ? tenant.getMainStoreId() : null);
    }

    public boolean isGuest() {
        return !PosAccountSession.isLoggedIn();
    }

    public boolean isSimpleRegistration() {
        TenantFullDto tenant = loadCurrentTenant();
        // The result is true only when a tenant is stored and its hasFlag8 is true.
        return tenant != null && tenant.hasFlag8();
    }

    /**
     * True when the customer's profile carries a loyalty card number.
     */
    public Single<Boolean> loadCardStatus() {
        return Application.getComponent().getProfileService().fetchProfile(true)
                .map(profile -> profile != null && !TextUtils.isEmpty(((ProfileDto) profile).cardNo));
    }

    /**
     * The customer's bonus points at the given tenant (GET Profile/GetPoints).
     */
    public Single<ValueWrapperResponse<Integer>> fetchBonuses(String tenantId) {
        return ApiCallHelper.fromCall(() -> ApiClients.getProfileApi().getPoints(tenantId, PosAccountSession.getToken()));
    }
}

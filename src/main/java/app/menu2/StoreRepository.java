/*
 * Loads stores, store pages, promotions and reviews from the store network API and keeps full
 * store details in a per-instance map cache. loadStore serves a cached store while it is younger
 * than AppConstants.cacheDuration, and otherwise fetches it, caching each success. A
 * STORE_NOT_FOUND error clears the whole cache. List and review calls always go to the network,
 * and the two list methods retry once on failure.
 */
package app.menu2;

import android.text.TextUtils;

import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.main.errors.StoreNotFoundException;
import com.mirotra.customer.core.store.entity.StoreCachingValue;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.mirotra.customer.core.store.network.responses.GetFilteredStoresResponse;
import com.mirotra.customer.core.store.network.responses.GetReviewsResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.response.StoreFullResponse;

import rx.Observable;
import rx.Single;

public class StoreRepository {
    /**
     * Keyed by store id. It is replaced rather than emptied by clearCache and is not synchronised.
     */
    private Map<String, StoreCachingValue> storeCache = new HashMap<>();

    private StoreFullDto getCachedStore(String storeId) {
        StoreCachingValue cachedStore = storeCache.get(storeId);
        // An entry expires once its timestamp is cacheDuration or more milliseconds old, and the
        // caller then fetches again.
        if (cachedStore != null && System.currentTimeMillis() - cachedStore.timestamp < AppConstants.cacheDuration) {
            return cachedStore.storeDto;
        }

        return null;
    }

    private static List<StoreLessDto> extractStoresPage(GetFilteredStoresResponse response) {
        return response.result.results;
    }

    private static List<StoreLessDto> extractStores(GetFilteredStoresResponse response) {
        return response.result.results;
    }

    private static StoreFullDto extractStoreDto(StoreFullResponse response) {
        return response.result;
    }

    private void cacheStore(StoreFullDto storeDto) {
        storeCache.put(storeDto.id, new StoreCachingValue(storeDto));
    }

    /**
     * Clears every cached store, not just this one, when the error list contains STORE_NOT_FOUND.
     * Other errors pass through without changing the cache.
     */
    private void handleStoreError(Throwable e) {
        if (e instanceof PosErrorContainer) {
            boolean storeNotFound = ((PosErrorContainer)e).hasError(ApiErrorCode.STORE_NOT_FOUND);
            if (storeNotFound) {
                clearCache();
            }
        }
    }

    private static List<?> extractPromotions(StoreFullDto storeFullDto) {
        return storeFullDto.promotionalCampaigns;
    }

    private static GetReviewsResponse.Inner extractReviews(GetReviewsResponse response) {
        return response.result;
    }

    public void clearCache() {
        storeCache = new HashMap<>();
    }

    public Observable<List<StoreLessDto>> fetchFilteredStores(StoreQuery storeQuery, int offset, int limit) {
        return Application.getComponent().getStoreNetworkApi()
                .getFilteredStores2(storeQuery, offset, limit)
                .map(StoreRepository::extractStoresPage)
                .retry(1);
    }


    public Observable<List<StoreLessDto>> searchStores(StoreQuery storeQuery, int offset, int limit, String filter) {
        return Application.getComponent().getStoreNetworkApi()
                .fetchFilteredStores(storeQuery, offset, limit, filter)
                .map(StoreRepository::extractStores)
                .retry(1);
    }

    public Single<StoreFullDto> getStore(String storeId) {
        return loadStore(storeId, false);
    }

    /**
     * forceFetch skips the cache lookup but still stores the fetched result. An empty id fails
     * immediately with StoreNotFoundException and makes no request.
     */
    public Single<StoreFullDto> loadStore(String storeId, boolean forceFetch) {
        if (TextUtils.isEmpty(storeId)) {
            return Single.error(new StoreNotFoundException());
        } else if (!forceFetch) {
            StoreFullDto cachedStoreDto = getCachedStore(storeId);
            if (cachedStoreDto != null) {
                return Single.just(cachedStoreDto);
            }
        }

        return Application.getComponent().getStoreNetworkApi()
                .getStore2(storeId)
                .map(StoreRepository::extractStoreDto)
                .doOnSuccess(this::cacheStore)
                .doOnError(this::handleStoreError);
    }

    public Single<List<?>> getStorePromotions(String storeId) {
        // Uses the cached store when it is fresh, so promotions can be up to cacheDuration old.
        return getStore(storeId).map(StoreRepository::extractPromotions);
    }

    public Single<GetReviewsResponse.Inner> getStoreReviews(String storeId, int offset, int limit) {
        return Application.getComponent().getStoreNetworkApi()
                .getReviews2(storeId, offset, limit)
                .map(StoreRepository::extractReviews);
    }

}

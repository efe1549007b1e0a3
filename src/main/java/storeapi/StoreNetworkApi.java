/*
 * Contract for store, menu, review, favorite, reservation, delivery-zone, tenant and refrigerator
 * requests. RetrofitStoreNetworkService implements it. Some methods return a raw Single or
 * Observable, so callers must cast the emitted value.
 */
package storeapi;

import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.GetVendingDeviceDto;
import com.mirotra.customer.core.store.network.dtos.TenantDeliveryZonesRequestDto;
import com.mirotra.customer.core.store.network.responses.GetFilteredStoresResponse;
import com.mirotra.customer.core.store.network.responses.GetMenuResponse;
import com.mirotra.customer.core.store.network.responses.GetMenuUpdatedResponse;
import com.mirotra.customer.core.store.network.responses.GetReviewsResponse;

import java.util.Date;

import app.network.response.StoreFullResponse;
import app.network.response.TenantFullResponse;

import rx.Observable;
import rx.Single;

/**
 * Store endpoints: Single methods give a single response, Observable methods emit one response
 * and then complete.
 */
public interface StoreNetworkApi {
    Observable  removeFavorite(String storeId);

    Single<GetReviewsResponse> getReviews2(String storeId, int offset, int count);

    Observable  addFavorite(String storeId);

    Single<GetMenuResponse> getMenu(String storeId, Date updateTime);

    Single      getDeliveryZones(TenantDeliveryZonesRequestDto zonesRequestDto);

    /**
     * requestId groups requests: in the shown implementation, a new call cancels the earlier
     * in-flight request that has the same id.
     */
    Observable<GetFilteredStoresResponse> fetchFilteredStores(StoreQuery query, int offset, int count, String requestId);

    /**
     * The implementation receives these two values as request date and reservation time.
     */
    Single      getReservations2(String tenantId, String storeId, Date startTime, Date endTime);

    /**
     * The implementation sends this value as the store id.
     */
    Single<GetMenuUpdatedResponse> getMenuUpdated(String menuId);

    Single<TenantFullResponse> getTenant(String tenantId);

    Single      openRefrigerator2(GetVendingDeviceDto vendingDeviceDto);

    Single<StoreFullResponse> getStore2(String storeId);

    Observable<GetFilteredStoresResponse> getFilteredStores2(StoreQuery storeQuery, int offset, int count);

    Observable  getRefrigeratorDoorState(String deviceId);
}

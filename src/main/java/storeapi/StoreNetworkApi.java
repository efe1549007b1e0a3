package storeapi;

import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.GetVendingDeviceDto;
import com.mirotra.customer.core.store.network.dtos.TenantDeliveryZonesRequestDto;

import java.util.Date;

import reactive.Observable2;
import reactive.Single2;

/**
 * Store endpoints: Single2 methods give a single response, Observable2 methods emit one response
 * and then complete.
 */
public interface StoreNetworkApi {
    Observable2  removeFavorite(String storeId);

    Single2      getReviews2(String storeId, int offset, int count);

    Observable2  addFavorite(String storeId);

    Single2      getMenu(String storeId, Date updateTime);

    Single2      getDeliveryZones(TenantDeliveryZonesRequestDto zonesRequestDto);

    /**
     * requestId keys an in-flight request; a new call with the same id cancels the earlier
     * executed one.
     */
    Observable2  fetchFilteredStores(StoreQuery query, int offset, int count, String requestId);

    Single2      getReservations2(String tenantId, String storeId, Date startTime, Date endTime);

    Single2      getMenuUpdated(String menuId);

    Single2      getTenant(String tenantId);

    Single2      openRefrigerator2(GetVendingDeviceDto vendingDeviceDto);

    Single2      getStore2(String storeId);

    Observable2  getFilteredStores2(StoreQuery storeQuery, int offset, int count);

    Observable2  getRefrigeratorDoorState(String deviceId);
}

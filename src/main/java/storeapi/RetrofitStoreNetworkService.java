/*
 * Builds Retrofit calls on ApiClients.getStoresApi() and exposes them as RxJava 1 Singles and
 * Observables. Most calls also send the PosAccountSession token. Single-returning methods pass a
 * Call-building lambda to ApiCallHelper.toSingle. Observable-returning methods use
 * Observable.create, which enqueues the call when subscribed, emits one response and then
 * completes, or forwards the error. Because of this, nothing is sent until subscription, and each
 * subscription sends its own request. The only instance state is pendingCalls, which
 * fetchFilteredStores uses to cancel the previous request made under the same request id.
 */
package storeapi;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.ApiCallHelper;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.order.network.dtos.ReservationRequestDto;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.ChangeFavoriteRequestDto;
import com.mirotra.customer.core.store.network.dtos.GetReviewsRequestDto;
import com.mirotra.customer.core.store.network.dtos.GetStoresRequestDto;
import com.mirotra.customer.core.store.network.dtos.GetVendingDeviceDto;
import com.mirotra.customer.core.store.network.dtos.TenantDeliveryZonesRequestDto;
import com.mirotra.customer.core.store.network.responses.GetFilteredStoresResponse;
import com.mirotra.customer.core.store.network.responses.GetRefrigeratorDoorStateDto;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Single;
import rx.Subscriber;

import retrofit2.Call;

/**
 * <p>This is a Retrofit specific implementation of the Store network service.</p>
 */
public class RetrofitStoreNetworkService implements StoreNetworkApi {
    public static final String                TAG            = "RetrofitStoreNetworkService";
    /**
     * Maps a request id to the last Call enqueued for it. An entry is added when
     * fetchFilteredStores is subscribed and removed when that call's response or error arrives.
     */
    private final          Map<String, Call>  pendingCalls   = new HashMap<>();

    private static Call tenantCall(String tenantId) {
        // This tenant call, like the delivery-zone and menu-updated calls, sends no session token.
        return ApiClients.getStoresApi().getTenant(tenantId);
    }

    private static Call reviewsCall(String storeId, int offset, int count) {
        // Paging values travel in the request body DTO, not as separate arguments.
        return ApiClients.getStoresApi().getReviews(storeId, new GetReviewsRequestDto(offset, count));
    }

    private static Call reservationsCall(String tenantId, String storeId, Date requestDate, Date reservationTime) {
        ReservationRequestDto reservationRequestDto = new ReservationRequestDto(tenantId, storeId, requestDate, reservationTime);
        return ApiClients.getStoresApi().getReservations(
                reservationRequestDto,
                PosAccountSession.getToken());
    }

    private static Call deliveryZonesCall(TenantDeliveryZonesRequestDto zonesRequestDto) {
        return ApiClients.getStoresApi().getTenantDeliveryZones(zonesRequestDto);
    }

    private static Call menuCall(String storeId, Date updateTime) {
        // The sync time is sent as an ISO-formatted string produced by DisplayFormatHelper.
        String lastMenuSyncDateAsTime = DisplayFormatHelper.formatIsoDate(updateTime);
        return ApiClients.getStoresApi().getMenu2(storeId, lastMenuSyncDateAsTime, PosAccountSession.getToken());
    }

    private static Call storeCall(String storeId) {
        return ApiClients.getStoresApi().getStore(storeId, PosAccountSession.getToken());
    }

    private static Call openRefrigeratorCall(GetVendingDeviceDto body) {
        return ApiClients.getStoresApi().openRefrigerator(body, PosAccountSession.getToken());
    }

    private static Call menuUpdatedCall(String storeId) {
        return ApiClients.getStoresApi().getMenuUpdated(storeId);
    }

    private static void removeFromFavorite2(String storeId, Subscriber emitter) {
        ApiClients.getStoresApi()
                .removeFromFavorite(
                        new ChangeFavoriteRequestDto(storeId),
                        PosAccountSession.getToken())
                .enqueue(new ApiCallHelper<>(response -> {
                    // A favorite change is answered with a GetFilteredStoresResponse, which is
                    // emitted like a store list.
                    onStoresLoaded(emitter, response);
                }, emitter::onError));
    }

    private static void addToFavorite2(String storeId, Subscriber emitter) {
        ApiClients.getStoresApi()
                .addToFavorite(
                        new ChangeFavoriteRequestDto(storeId),
                        PosAccountSession.getToken())
                .enqueue(new ApiCallHelper<>(response -> {
                    onStoresLoaded(emitter, response);
                } , emitter::onError));
    }

    private static void fetchFilteredStores2(StoreQuery query, int offset, int count, Subscriber emitter) {
        ApiClients.getStoresApi().getFilteredStores(
                new GetStoresRequestDto(query, offset, count),
                PosAccountSession.getToken())
                .enqueue(new ApiCallHelper<>(response -> {
                    onStoresLoaded(emitter, response);
                }, emitter::onError));
    }

    private static void onStoresLoaded(Subscriber emitter, GetFilteredStoresResponse response) {
        // onNext is followed immediately by onCompleted, so each subscriber sees exactly one item.
        emitter.onNext(response);
        emitter.onCompleted();
    }

    @Override
    public Observable removeFavorite(String storeId) {
        // No request is made until the returned Observable is subscribed.
        return Observable.create(emitter -> removeFromFavorite2(storeId, emitter));

    }

    @Override
    public Single getReviews2(String storeId, int offset, int count) {
        return ApiCallHelper.toSingle(() -> reviewsCall(storeId, offset, count));
    }

    @Override
    public Observable addFavorite(String storeId) {
        return Observable.create(emitter -> {
            addToFavorite2(storeId, emitter);
        });
    }

    @Override
    public Single getMenu(String storeId, Date updateTime) {
        return ApiCallHelper.toSingle(() -> menuCall(storeId, updateTime));
    }

    @Override
    public Single getDeliveryZones(TenantDeliveryZonesRequestDto zonesRequestDto) {
        return ApiCallHelper.toSingle(() -> deliveryZonesCall(zonesRequestDto));
    }

    @Override
    public Observable fetchFilteredStores(StoreQuery query, int offset, int count, String requestId) {
        // This lookup runs when the method is called, not when the result is subscribed. A stored
        // call is cancelled only if it has been enqueued and is not already cancelled. Example: a
        // second call with id "search" finds the first one's in-flight Call, cancels it, and its
        // own subscription then stores a new Call under "search".
        Call oldCall = this.pendingCalls.get(requestId);
        if (oldCall != null && !oldCall.isCanceled() && oldCall.isExecuted()) {
            oldCall.cancel();
        }
        return Observable.create(emitter -> {
            Call newCall = ApiClients.getStoresApi().getFilteredStores(
                    new GetStoresRequestDto(query, offset, count),
                    PosAccountSession.getToken());

            // put replaces any older entry for this id, so at most one Call per id is tracked.
            pendingCalls.put(requestId, newCall);

            newCall.enqueue(new ApiCallHelper<>(response -> {
                // The entry is removed before emitting, so a finished Call is never cancelled by a
                // later request.
                pendingCalls.remove(requestId);
                emitter.onNext(response);
                emitter.onCompleted();
            }, error -> {
                pendingCalls.remove(requestId);
                // Only this method logs the failure before passing it to the subscriber.
                Logger.logException(error);
                emitter.onError(error);
            }));
        });
    }

    @Override
    public Single getReservations2(String tenantId, String storeId, Date requestDate, Date reservationTime) {
        return ApiCallHelper.toSingle(() -> reservationsCall(tenantId, storeId, requestDate, reservationTime));
    }

    @Override
    public Single getMenuUpdated(String storeId) {
        return ApiCallHelper.toSingle(() -> menuUpdatedCall(storeId));
    }

    @Override
    public Single getTenant(String tenantId) {
        return ApiCallHelper.toSingle(() -> tenantCall(tenantId));
    }

    @Override
    public Single openRefrigerator2(GetVendingDeviceDto vendingDeviceDto) {
        return ApiCallHelper.toSingle(() -> openRefrigeratorCall(vendingDeviceDto));
    }

    @Override
    public Single getStore2(String storeId) {
        return ApiCallHelper.toSingle(() -> storeCall(storeId));
    }

    @Override
    public Observable getFilteredStores2(StoreQuery query, int offset, int count) {
        // Unlike fetchFilteredStores, this method does not track or cancel earlier requests.
        return Observable.create(emitter -> {
            fetchFilteredStores2(query, offset, count, emitter);
        });
    }

    @Override
    public Observable getRefrigeratorDoorState(String deviceId) {
        return Observable.create(emitter -> {
            fetchDoorState(deviceId, emitter);
        });
    }

    private static void fetchDoorState(String deviceId, Subscriber emitter) {
        ApiClients.getStoresApi().doorStateRefrigerator(deviceId, PosAccountSession.getToken())
                .enqueue(new ApiCallHelper<>(response -> {
                    // The door-state response goes through onDoorStateLoaded; a failure goes
                    // straight to onError.
                    onDoorStateLoaded(emitter, response);
                }, emitter::onError));
    }

    private static void onDoorStateLoaded(Subscriber emitter, GetRefrigeratorDoorStateDto response) {
        emitter.onNext(response);
        emitter.onCompleted();
    }
}

/*
 * Serves promos one positional page at a time: each load sends the store query with skip and take
 * to Promo/GetFiltered, using the current session token. Initial loads report on loadState and
 * range loads on networkState, so the UI can tell a first-page failure from a later one. On
 * failure the load is stored as retryAction, and the Factory builds a new source on each
 * invalidation and posts it so callers reach the live one.
 */
package promodata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.base.dataSources.RetryableDataSource;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.ApiCallHelper;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.NetworkState;
import com.mirotra.customer.core.promo.network.PromoApi;
import com.mirotra.customer.core.promo.network.dto.GetFilteredPromoRequestDto;
import com.mirotra.customer.core.promo.network.dto.PromoListDto;
import com.mirotra.customer.core.promo.network.responses.GetFilteredPromosResponse;
import com.mirotra.customer.core.store.entity.StoreQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Positional paging source for the promo list of a store query (Promo/GetFiltered, skip/take).
 */
public class PromoDataSource extends RetryableDataSource<PromoListDto> {

    private final PromoApi promoApi;
    private final StoreQuery query;

    public PromoDataSource(PromoApi promoApi, StoreQuery query) {
        this.promoApi = promoApi;
        this.query = query;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback callback) {
        // The position Paging asks for becomes the server's skip, so an initial load from 40 with
        // size 20 requests items 40 to 59.
        int skip = params.requestedStartPosition;
        loadState.postValue(NetworkState.RUNNING);
        fetchPromos(skip, params.requestedLoadSize, response -> onInitialLoaded(callback, skip, response),
                error -> onInitialLoadError(params, callback, error));
    }

    @Override
    public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback callback) {
        networkState.postValue(NetworkState.RUNNING);
        fetchPromos(params.startPosition, params.loadSize, response -> onRangeLoaded(callback, response),
                error -> onRangeLoadError(params, callback, error));
    }

    private void fetchPromos(int skip, int take,
                             ApiCallHelper.ApiSuccessCallback<GetFilteredPromosResponse> successCallback,
                             ApiCallHelper.ApiErrorCallback errorCallback) {
        // The token is read per request, so a retry made after the session token changes sends the
        // new one.
        ApiCallHelper.enqueue(promoApi.getFilteredPromos(new GetFilteredPromoRequestDto(query, skip, take, true),
                PosAccountSession.getToken()), successCallback, errorCallback);
    }

    private void onInitialLoaded(LoadInitialCallback callback, int skip, GetFilteredPromosResponse response) {
        retryAction = null;
        List<PromoListDto> promos = response.result.results != null ? response.result.results : new ArrayList<>();
        // Without a count, Paging gets no total and keeps requesting ranges until one comes back
        // empty; with one, say skip 0, 20 promos and count 57, it knows the list ends at 57.
        if (response.result.count == null) {
            callback.onResult(promos, skip);
        } else {
            callback.onResult(promos, skip, response.result.count);
        }
        loadState.postValue(NetworkState.SUCCESS);
    }

    private void onInitialLoadError(LoadInitialParams params, LoadInitialCallback callback, Throwable error) {
        retryAction = () -> loadInitial(params, callback);
        loadState.postValue(NetworkState.failed(ApiHelper.buildErrorInfo(error, Application.getInstance()).getMessage()));
    }

    private void onRangeLoaded(LoadRangeCallback callback, GetFilteredPromosResponse response) {
        // Clears any stored retry, including one left by a failed initial load.
        retryAction = null;
        callback.onResult(response.result.results != null ? response.result.results : new ArrayList<>());
        networkState.postValue(NetworkState.SUCCESS);
    }

    private void onRangeLoadError(LoadRangeParams params, LoadRangeCallback callback, Throwable error) {
        // Retrying reruns loadRange with the same start and size, reporting to the callback that
        // failed.
        retryAction = () -> loadRange(params, callback);
        networkState.postValue(NetworkState.failed(ApiHelper.buildErrorInfo(error, Application.getInstance()).getMessage()));
    }

    public static class Factory extends RetryableDataSource.DataSourceFactory<PromoDataSource, PromoListDto> {

        private final PromoApi promoApi;
        private final StoreQuery query;

        public Factory(PromoApi promoApi, StoreQuery query) {
            this.promoApi = promoApi;
            this.query = query;
        }

        @Override
        public DataSource<Integer, PromoListDto> create() {
            // Each invalidation gets a new source with the same api and query; posting it lets
            // observers switch retry and state to that instance.
            PromoDataSource dataSource = new PromoDataSource(promoApi, query);
            sourceLiveData.postValue(dataSource);
            return dataSource;
        }

        @Override
        public LiveData<PromoDataSource> getSourceLiveData() {
            return super.getSourceLiveData();
        }
    }
}

/*
 * Fetches personal promos in one call and serves them through the positional paging contract.
 * loadInitial marks loadState running and enqueues Promo/GetPersonal with the current session
 * token, then either hands every item to Paging or stores a retry and posts the failure. The
 * Factory builds a fresh source each time Paging asks and publishes it, so observers can reach the
 * current source's state and retry.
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
import com.mirotra.customer.core.promo.network.dto.PromoDetailsDto;
import com.mirotra.customer.core.promo.network.responses.GetPersonalPromosResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging source for the signed-in customer's personal promos. Promo/GetPersonal returns the whole
 * list at once, so the initial load holds every item and later ranges are empty.
 */
public class PersonalPromoDataSource extends RetryableDataSource<PromoDetailsDto> {

    private final PromoApi promoApi;

    public PersonalPromoDataSource(PromoApi promoApi) {
        this.promoApi = promoApi;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback callback) {
        loadState.postValue(NetworkState.RUNNING);
        ApiCallHelper.enqueue(promoApi.getPersonalPromos(PosAccountSession.getToken()),
                response -> onLoaded(callback, (GetPersonalPromosResponse) response),
                error -> onLoadError(params, callback, error));
    }

    @Override
    public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback callback) {
        // Nothing is fetched here: the initial load already reported the full count, so this is
        // answered with an empty list.
        callback.onResult(new ArrayList<>());
    }

    private void onLoaded(LoadInitialCallback callback, GetPersonalPromosResponse response) {
        // Clears a retry left by an earlier failure, so a later retry does not reload after
        // success.
        retryAction = null;
        // A missing result or results gives an empty list; with 12 promos this reports position 0
        // and total 12.
        List<PromoDetailsDto> promos = response.result != null && response.result.results != null
                ? response.result.results : new ArrayList<>();
        callback.onResult(promos, 0, promos.size());
        loadState.postValue(NetworkState.SUCCESS);
    }

    private void onLoadError(LoadInitialParams params, LoadInitialCallback callback, Throwable error) {
        // The retry reruns loadInitial with the same params and callback; the callback gets no
        // result on failure, so the list stays unloaded until then.
        retryAction = () -> loadInitial(params, callback);
        loadState.postValue(NetworkState.failed(ApiHelper.buildErrorInfo(error, Application.getInstance()).getMessage()));
    }

    public static class Factory extends RetryableDataSource.DataSourceFactory<PersonalPromoDataSource, PromoDetailsDto> {

        private final PromoApi promoApi;

        public Factory(PromoApi promoApi) {
            this.promoApi = promoApi;
        }

        @Override
        public DataSource<Integer, PromoDetailsDto> create() {
            PersonalPromoDataSource dataSource = new PersonalPromoDataSource(promoApi);
            sourceLiveData.postValue(dataSource);
            return dataSource;
        }

        @Override
        public LiveData<PersonalPromoDataSource> getSourceLiveData() {
            return super.getSourceLiveData();
        }
    }
}

/*
 * Supplies pages of inbox messages to Android Paging through a positional data source. Both the
 * initial load and later range loads go through fetchMessages, which requests messages of six
 * types sorted by creation time, optionally limited to the current tenant. Initial-load status is
 * posted to loadState and range-load status to networkState. On failure, retryAction is set to
 * rerun the same load with the same params and callback, and a successful load clears it. The
 * nested factory creates a fresh source on each call and publishes it through sourceLiveData.
 */
package messages.paging;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;
import androidx.paging.PositionalDataSource.LoadInitialCallback;
import androidx.paging.PositionalDataSource.LoadInitialParams;
import androidx.paging.PositionalDataSource.LoadRangeCallback;
import androidx.paging.PositionalDataSource.LoadRangeParams;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.base.dataSources.RetryableDataSource;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.network.ApiCallHelper;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.NetworkState;
import com.mirotra.customer.core.messages.network.MessagesApi;
import com.mirotra.customer.core.messages.network.dto.GetMessagesRequestDto;
import com.mirotra.customer.core.messages.network.dto.MessageDto;
import com.mirotra.customer.core.messages.network.dto.MessageType;
import com.mirotra.customer.core.messages.network.responses.GetMessagesResponse;
import com.mirotra.customer.core.store.entity.StoreFilterSelector;
import com.mirotra.customer.core.store.network.dtos.PosFilter;
import com.mirotra.customer.core.store.network.dtos.PosSortDto;
import com.mirotra.customer.core.store.network.dtos.StringPosFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessagesDataSource extends RetryableDataSource<MessageDto> {

    public static final String TYPE_KEY = "Type";
    private final MessagesApi messagesApi;

    /**
     * Fixed size of the first page. loadInitial uses it instead of the size requested in params,
     * while loadRange uses params.loadSize.
     */
    private final int pageSize = 20;

    public MessagesDataSource(MessagesApi messagesApi) {
        this.messagesApi = messagesApi;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback callback) {
        // The first page starts at the position Paging asked for. For example,
        // requestedStartPosition 40 gives skip 40 and take 20, so the items land at positions 40
        // to 59.
        int skip = params.requestedStartPosition;

        loadState.postValue(NetworkState.RUNNING);

        fetchMessages(skip, pageSize, params.placeholdersEnabled, response -> onMessagesLoaded(callback, skip, response),
                error -> onInitialLoadError(params, callback, error));
    }

    private void fetchMessages(int skip, int take, boolean requestTotalItemCount,
                               ApiCallHelper.ApiSuccessCallback<GetMessagesResponse> successCallback,
                               ApiCallHelper.ApiErrorCallback errorCallback) {
        // Both initial and range loads sort by the CREATED selector with the flag set to true, so
        // consecutive pages follow one ordering.
        PosSortDto sortDto = new PosSortDto(StoreFilterSelector.CREATED.selectorValue, true);
        ArrayList<StringPosFilter> filters = new ArrayList<>();
        PosFilter.FilterRelation nextFilterRelation = PosFilter.FilterRelation.AND;
        // Every filter uses the AND relation, so the tenant filter, when added, narrows the type
        // filter instead of widening it.
        filters.add(new StringPosFilter(Arrays.asList(
                MessageType.SYSTEM.getCode(),
                MessageType.PROMO.getCode(),
                MessageType.INFORMATIVE.getCode(),
                MessageType.PROMOCODE.getCode(),
                MessageType.PROMO_RICH.getCode(),
                MessageType.INFORMATIVE_RICH.getCode()),
                TYPE_KEY, PosFilter.FilterMethod.WHERE_IN, nextFilterRelation));

        // Restrict the messages to the current tenant when tenant filtering applies
        String tenantId = AppSettings.getTenantId();
        if (Application.getComponent().getConfig().isTenantFilterEnabled() && !tenantId.equals("")) {
            filters.add(new StringPosFilter(tenantId, StoreFilterSelector.TENANT_ID.selectorValue, PosFilter.FilterMethod.EQUALS, nextFilterRelation));
        }

        ApiCallHelper.enqueue(messagesApi.getFilteredMessages(new GetMessagesRequestDto(skip, take,
                true, sortDto, filters), PosAccountSession.getToken()), successCallback, errorCallback);
    }

    private void onMessagesLoaded(@NonNull LoadInitialCallback<MessageDto> callback, int skip, GetMessagesResponse response) {
        retryAction = null;

        // A null result list becomes an empty page, so the callback always gets a list.
        List<MessageDto> messages = response.result.results != null
                ? response.result.results : new ArrayList<>();

        // Without a total count, the two-argument onResult tells Paging the total is unknown. With
        // a count, Paging can size placeholders to it: 20 items at skip 0 with count 57 give a
        // list of 57 entries when placeholders are enabled.
        if (response.result.count == null) {
            callback.onResult(messages, skip);
        } else {
            callback.onResult(messages, skip, response.result.count);
        }
        loadState.postValue(NetworkState.SUCCESS);
    }

    private void onInitialLoadError(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<MessageDto> callback, Throwable error) {
        // The stored lambda reruns loadInitial with the same params and callback, which posts
        // RUNNING again and refetches.
        retryAction = () -> retryLoadInitial(params, callback);
        // The error is turned into a user-facing message, using the application instance, before
        // it is posted as a failed state.
        NetworkState networkError = NetworkState.failed(ApiHelper.buildErrorInfo(error, Application.getInstance()).getMessage());
        loadState.postValue(networkError);
    }

    private void retryLoadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<MessageDto> callback) {
        loadInitial(params, callback);
    }

    @Override
    public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback callback) {
        // Range loads report to networkState, leaving loadState to show only the initial load.
        networkState.postValue(NetworkState.RUNNING);
        fetchMessages(params.startPosition, params.loadSize, false, response -> onRangeLoaded(callback, response),
                error -> onRangeLoadError(params, callback, error));
    }

    private void onRangeLoaded(@NonNull LoadRangeCallback<MessageDto> callback, GetMessagesResponse response) {
        retryAction = null;

        List<MessageDto> messages = response.result.results != null
                ? response.result.results : new ArrayList<>();

        callback.onResult(messages);
        networkState.postValue(NetworkState.SUCCESS);
    }

    private void onRangeLoadError(LoadRangeParams params, LoadRangeCallback callback, Throwable error) {
        retryAction = () -> retryLoadRange(params, callback);
        NetworkState networkError = NetworkState.failed(ApiHelper.buildErrorInfo(error, Application.getInstance()).getMessage());
        networkState.postValue(networkError);
    }

    private void retryLoadRange(LoadRangeParams params, LoadRangeCallback callback) {
        loadRange(params, callback);
    }

    public static class MessagesDataSourceFactory extends RetryableDataSource.DataSourceFactory<MessagesDataSource, MessageDto> {

        private final MessagesApi messagesApi;

        public MessagesDataSourceFactory(MessagesApi messagesApi) {
            this.messagesApi = messagesApi;
        }

        @Override
        public DataSource<Integer, MessageDto> create() {
            // Every create() returns a new source, because Paging discards a DataSource after
            // invalidation. Posting it lets observers switch to the current instance's states and
            // retry.
            MessagesDataSource messagesDataSource = new MessagesDataSource(messagesApi);
            sourceLiveData.postValue(messagesDataSource);
            return messagesDataSource;
        }
    }


}

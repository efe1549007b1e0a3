/*
 * Backs the paged messages list and the unread-messages query. createState builds one ItemsState
 * from a paging data source factory. A LivePagedListBuilder yields the pages, and two switchMap
 * views follow whichever data source the factory currently holds, one for first-load state and one
 * for later-load state. The stored refresh and retry actions invalidate or retry that current
 * source. unreadMessagesFlow is separate from the pager and returns a Single for one filtered
 * request.
 */
package com.mirotra.customer.core.messages.models;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.base.dataSources.RetryableDataSource;
import com.mirotra.customer.core.base.viewModels.ItemsViewModel;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.models.ItemsState;
import com.mirotra.customer.core.common.network.ApiCallHelper;
import com.mirotra.customer.core.common.network.NetworkState;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.messages.network.MessagesApi;
import com.mirotra.customer.core.messages.network.dto.GetMessagesRequestDto;
import com.mirotra.customer.core.messages.network.dto.MessageDto;
import com.mirotra.customer.core.messages.network.responses.GetMessagesResponse;
import com.mirotra.customer.core.store.entity.StoreFilterSelector;
import com.mirotra.customer.core.store.network.dtos.PosFilter;
import com.mirotra.customer.core.store.network.dtos.PosSortDto;
import com.mirotra.customer.core.store.network.dtos.StringPosFilter;

import java.util.ArrayList;
import java.util.List;

import messages.paging.MessagesDataSource;

import rx.Single;

import retrofit2.Call;

public class MessagesViewModel extends ItemsViewModel<MessageDto> {

    private static final String TAG = "MessagesListViewModel";

    /**
     * Pages load ten messages at a time; the same value feeds the PagedList config in createPager.
     */
    private static final int PAGE_SIZE = 10;

    public final LiveData<PagedList<MessageDto>> messages;

    /**
     * State of the first page load of the current data source, which drives the whole screen.
     */
    public final LiveData<NetworkState> connectivityState;

    /**
     * State of the later page loads of the current data source, which the list shows as its
     * footer row.
     */
    public final LiveData<NetworkState> loadState;

    public MessagesViewModel(Application application, SavedStateHandle savedStateHandle) {
        super(application, savedStateHandle);
        messages = items;
        // The state built in createState holds the range loads' state as filters and the first
        // load's state as badges.
        connectivityState = badges;
        loadState = filters;
    }

    private ItemsState<MessageDto> createPager(MessagesApi api, int pageSize) {
        MessagesDataSource.MessagesDataSourceFactory factory = new MessagesDataSource.MessagesDataSourceFactory(api);
        // Placeholders are off, so the list holds only loaded items and grows as pages arrive
        // instead of reserving slots for unloaded ones.
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(pageSize)
                .setEnablePlaceholders(false)
                .build();
        LiveData messages = new LivePagedListBuilder(factory, config).build();
        // switchMap re-subscribes whenever the factory publishes a new data source, so after a
        // refresh the state follows the new source instead of the invalidated one.
        LiveData netState = Transformations.switchMap(factory.getSourceLiveData(), o -> ((RetryableDataSource) o).getNetworkState());
        LiveData loadState = Transformations.switchMap(factory.getSourceLiveData(), o -> ((RetryableDataSource) o).getLoadState());
        // The refresh and retry lambdas capture this factory and read its current source each time
        // they run, so they always act on the latest source.
        return new ItemsState<>(messages, netState, loadState, () -> refresh(factory), () -> retry(factory));
    }

    private static void refresh(MessagesDataSource.MessagesDataSourceFactory factory) {
        // When the factory holds no source, the value is null and refresh does nothing. Otherwise,
        // invalidating makes the paging library ask the factory for a fresh source and reload from
        // the first page.
        DataSource it = (MessagesDataSource) factory.getSourceLiveData().getValue();
        if (it != null) {
            it.invalidate();
        }
    }

    private static void retry(MessagesDataSource.MessagesDataSourceFactory factory) {
        // Retry likewise does nothing when there is no current source; otherwise the source itself
        // decides which load to repeat.
        RetryableDataSource it = (MessagesDataSource) factory.getSourceLiveData().getValue();
        if (it != null) {
            it.retry();
        }
    }

    private static Call<GetMessagesResponse> fetchFilteredMessages(PosSortDto posSortDto, List filters) {
        // The request carries the caller's sort and filter list along with fixed paging arguments.
        GetMessagesRequestDto body = new GetMessagesRequestDto(0, 1,
                true, posSortDto, filters);
        MessagesApi messages = ApiClients.getMessagesApi();
        String authorization = PosAccountSession.getToken();
        return messages.getFilteredMessages(body, authorization);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected LiveData createState() {
        // The value is set synchronously, so observers of the returned LiveData see the pager
        // immediately.
        MutableLiveData state = new MutableLiveData();
        MessagesApi api = ApiClients.getMessagesApi();
        state.setValue(createPager(api, PAGE_SIZE));
        return state;
    }

    public Single<GetMessagesResponse> unreadMessagesFlow() {
        PosSortDto posSortDto = new PosSortDto(StoreFilterSelector.CREATED.selectorValue, true);

        List filters = new ArrayList();
        // The unread filter is always present, and every filter uses EQUALS joined with AND.
        filters.add(new StringPosFilter(PosFilter.MessageReadState.UNREAD.value,
                StoreFilterSelector.IS_READ.selectorValue,
                PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
        String tenantId = AppSettings.getTenantId();
        // The tenant filter is added only when the app config enables it and a tenant id is set;
        // otherwise only the unread filter is sent.
        if (com.mirotra.customer.core.common.application.Application.getComponent().getConfig().isTenantFilterEnabled()
                && !tenantId.equals("")) {
            filters.add(new StringPosFilter(tenantId, StoreFilterSelector.TENANT_ID.selectorValue,
                    PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
        }

        // The lambda captures this call's sort and filter list, so each call to unreadMessagesFlow
        // builds its own lists and shares no state with others.
        return ApiCallHelper.createSingle(() -> fetchFilteredMessages(posSortDto, filters));
    }

    /**
     * Drops the loaded pages and loads the list again from the first page.
     */
    public void refreshMessages() {
        runPrimaryAction();
    }

    /**
     * Runs the failed page load of the current data source again.
     */
    public void loadMore() {
        runSecondaryAction();
    }
}

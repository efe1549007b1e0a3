/*
 * Builds the home screen's paging pipeline once, in createState. A data source factory feeds a
 * LivePagedListBuilder, and the factory's latest source also supplies the network and load states
 * through switchMap. The refresh and retry actions given to ItemsState always act on whichever
 * source the factory made last, so they keep working after invalidation replaces it. Separately,
 * loadFilteredMessages builds a request for the newest unread message and returns it as a Single
 * for the badge.
 */
package com.mirotra.customer.core.homescreen.models;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.base.dataSources.RetryableDataSource;
import com.mirotra.customer.core.base.viewModels.ItemsViewModel;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.models.ItemsState;
import com.mirotra.customer.core.common.network.ApiCallHelper;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.homescreen.dataSources.HomeScreenDataSource;
import com.mirotra.customer.core.homescreen.network.HomeScreenApi;
import com.mirotra.customer.core.homescreen.network.dto.HomeScreenListDto;
import com.mirotra.customer.core.messages.network.dto.GetMessagesRequestDto;
import com.mirotra.customer.core.messages.network.responses.GetMessagesResponse;
import com.mirotra.customer.core.store.entity.StoreFilterSelector;
import com.mirotra.customer.core.store.network.dtos.PosFilter;
import com.mirotra.customer.core.store.network.dtos.PosSortDto;
import com.mirotra.customer.core.store.network.dtos.StringPosFilter;

import java.util.ArrayList;
import java.util.List;

import rx.Single;

/**
 * View model for the home screen: the paged list of containers, and the newest unread message
 * for the toolbar badge.
 */
public class HomeScreenListViewModel extends ItemsViewModel<HomeScreenListDto> {

    private static final String TAG = "HomeScreenListViewModel";

    /**
     * Two containers per page; with placeholders off, the list grows one page at a time.
     */
    private static final int PAGE_SIZE = 2;

    public HomeScreenListViewModel(Application application, SavedStateHandle savedStateHandle) {
        super(application, savedStateHandle);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected LiveData<ItemsState<HomeScreenListDto>> createState() {
        MutableLiveData<ItemsState<HomeScreenListDto>> state = new MutableLiveData<>();
        // Set once, so the same ItemsState serves for the view model's whole life.
        state.setValue(buildPagedList(ApiClients.getHomeScreenApi(), PAGE_SIZE));
        return state;
    }

    /**
     * Placeholders stay off: the data source skips the request when they are enabled.
     */
    private ItemsState<HomeScreenListDto> buildPagedList(HomeScreenApi api, int pageSize) {
        // One factory per pipeline; the lambdas below keep it so they can reach its latest source.
        HomeScreenDataSource.HomeScreenDataSourceFactory sourceFactory = new HomeScreenDataSource.HomeScreenDataSourceFactory(api);

        // No initial load size is set, so the paging library loads three pages' worth first by
        // default.
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(pageSize)
                .setEnablePlaceholders(false)
                .build();

        LiveData<PagedList<HomeScreenListDto>> pagedList = new LivePagedListBuilder<Integer, HomeScreenListDto>(sourceFactory, config).build();

        // switchMap follows the factory's source LiveData, so when invalidation brings a new
        // source, both state streams move to it. The cast requires the factory's sources to be
        // RetryableDataSource.
        LiveData networkState =
                Transformations.switchMap(sourceFactory.getSourceLiveData(), source -> ((RetryableDataSource) source).getNetworkState());
        LiveData loadState =
                Transformations.switchMap(sourceFactory.getSourceLiveData(), source -> ((RetryableDataSource) source).getLoadState());

        // The last two arguments are the refresh and retry actions.
        return new ItemsState<>(pagedList, networkState, loadState, () -> invalidate(sourceFactory), () -> retry(sourceFactory));
    }

    private static void invalidate(HomeScreenDataSource.HomeScreenDataSourceFactory sourceFactory) {
        // The source the factory posted most recently; it is null until the paged list has created
        // one, and then nothing happens.
        HomeScreenDataSource latestSource = (HomeScreenDataSource) sourceFactory.getSourceLiveData().getValue();
        if (latestSource != null) {
            // Invalidation makes the paged list ask the factory for a new source and reload from
            // the start.
            latestSource.invalidate();
        }
    }

    private static void retry(HomeScreenDataSource.HomeScreenDataSourceFactory sourceFactory) {
        HomeScreenDataSource latestSource = (HomeScreenDataSource) sourceFactory.getSourceLiveData().getValue();
        if (latestSource != null) {
            // Unlike invalidate, retry keeps the current source.
            latestSource.retry();
        }
    }

    /**
     * The newest unread message (one item, sorted by creation date), filtered by tenant when the
     * config enables it; its count drives the notification badge.
     */
    public Single<GetMessagesResponse> loadFilteredMessages() {
        // Sorts on the creation-date selector, with the order flag set to true.
        PosSortDto posSortDto = new PosSortDto(StoreFilterSelector.CREATED.selectorValue, true);

        List filters = new ArrayList();
        // Filters are joined with AND, so each entry added narrows the result; the unread filter
        // is always present.
        filters.add(new StringPosFilter(PosFilter.MessageReadState.UNREAD.value,
                StoreFilterSelector.IS_READ.selectorValue,
                PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
        String tenantId = AppSettings.getTenantId();
        // The tenant filter is added only when the config switch is on and a tenant id is stored.
        // With no id stored, the request stays unfiltered, as AppUtils.isMultiTenant treats that
        // case.
        if (com.mirotra.customer.core.common.application.Application.getComponent().getConfig().isTenantFilterEnabled()
                && !tenantId.equals("")) {
            filters.add(new StringPosFilter(tenantId, StoreFilterSelector.TENANT_ID.selectorValue,
                    PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
        }

        // Built once; the lambda below captures it, so every call sent through ApiCallHelper uses
        // this same body.
        GetMessagesRequestDto body = new GetMessagesRequestDto(0, 1, true, posSortDto, filters);
        // The session token is read inside the lambda, when ApiCallHelper invokes it.
        return ApiCallHelper.createSingle(() -> ApiClients.getMessagesApi().getFilteredMessages(body, PosAccountSession.getToken()));
    }
}

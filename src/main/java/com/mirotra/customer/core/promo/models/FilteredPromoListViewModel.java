/*
 * Exposes a paged list of promos filtered by a StoreQuery and rebuilds it whenever a new query is
 * set. Each query set on filterInput is mapped through createList to a fresh ItemsState that holds
 * the paged list, its network and load states, and refresh and retry actions for that query's data
 * source. The constructor seeds filterInput with the saved promo filter, and applyFilter saves
 * each new query before publishing it.
 */
package com.mirotra.customer.core.promo.models;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.mirotra.customer.core.base.dataSources.RetryableDataSource;
import com.mirotra.customer.core.base.viewModels.ItemsViewModel;
import com.mirotra.customer.core.common.models.ItemsState;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.promo.network.PromoApi;
import com.mirotra.customer.core.promo.network.dto.PromoListDto;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.yumasoft.ypos.itsushi.customer.R;

import promodata.PromoDataSource;

public class FilteredPromoListViewModel extends ItemsViewModel<PromoListDto> {
    private static final String TAG = "FilteredPromoListViewModel";

    private static final int PAGE_SIZE = 10;

    // Created in createState()
    private MutableLiveData<StoreQuery> filterInput;
    /**
     * Field initializers run after the superclass constructor returns, and filterInput has no
     * initializer of its own, so this mapping relies on filterInput having been assigned by then.
     */
    public final LiveData<Integer> promoCount = Transformations.map(filterInput, FilteredPromoListViewModel::countOf);


    public FilteredPromoListViewModel(Application application, SavedStateHandle saveState) {
        super(application, saveState);
        filterInput.setValue(getCoreApplication().getDependencyComponent().getStoreFilterManager().getPromoFilter());
    }

    /**
     * switchMap follows whichever data source getSourceLiveData currently holds, so the network
     * and load states move to a new source when that LiveData emits one. Placeholders are off, so
     * the list holds only loaded items.
     */
    private ItemsState<PromoListDto> createPagedList(PromoApi api, StoreQuery query, int pageSize) {
        PromoDataSource.Factory dataSourceFactory = new PromoDataSource.Factory(api, query);
        PagedList.Config pagedListConfig = new PagedList.Config.Builder().setPageSize(pageSize).setEnablePlaceholders(false).build();

        LiveData<PagedList<PromoListDto>> itemList = new LivePagedListBuilder<Integer, PromoListDto>(dataSourceFactory, pagedListConfig).build();
        LiveData networkState = Transformations.switchMap(dataSourceFactory.getSourceLiveData(), (RetryableDataSource::getNetworkState));
        LiveData loadInitState = Transformations.switchMap(dataSourceFactory.getSourceLiveData(), (RetryableDataSource::getLoadState));

        return new ItemsState<>(itemList, networkState, loadInitState,
                () -> invalidateDataSource(dataSourceFactory), () -> retryDataSource(dataSourceFactory));
    }

    private ItemsState createList(StoreQuery stores) {
        PromoApi api = ApiClients.getPromoApi();
        return createPagedList(api, stores, PAGE_SIZE);
    }

    /**
     * Does nothing while the factory holds no source; otherwise this is what the refresh action of
     * the ItemsState runs.
     */
    private static void invalidateDataSource(PromoDataSource.Factory factory) {
        PromoDataSource promoDataSource = factory.getSourceLiveData().getValue();
        if (promoDataSource != null) {
            promoDataSource.invalidate();
        }
    }

    private static void retryDataSource(PromoDataSource.Factory factory) {
        RetryableDataSource retryableDataSource = factory.getSourceLiveData().getValue();
        if (retryableDataSource != null) {
            retryableDataSource.retry();
        }
    }

    /**
     * A null query yields 0 rather than failing.
     */
    private static Integer countOf(StoreQuery query) {
        return query != null ? query.getFilterCount() : 0;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected LiveData<ItemsState<PromoListDto>> createState() {
        filterInput = new MutableLiveData<>();
        return Transformations.map(filterInput, FilteredPromoListViewModel.this::createList);
    }

    public LiveData<StoreQuery> getFilterInput() {
        return filterInput;
    }

    public int getTitleRes() {
        return R.string.promo_title_common;
    }

    /**
     * The query is persisted before it replaces the current list; setValue must be called on the
     * main thread.
     */
    public void applyFilter(StoreQuery query) {
        getCoreApplication().getDependencyComponent().getStoreFilterManager().saveStoreFilter(query);
        filterInput.setValue(query);
    }
}

/*
 * Supplies the news list as paged LiveData. createState builds one ItemsState holding four things:
 * a PagedList fed by a NewsPagingSource factory, the network state and the load state of whichever
 * source the factory currently exposes, and two callbacks that invalidate or retry that source.
 * The state value is set only once, at creation; later pages and refreshes arrive through the
 * paging LiveData inside it.
 */
package com.mirotra.customer.core.news.models;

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
import com.mirotra.customer.core.news.network.NewsApi;
import com.mirotra.customer.core.news.network.dto.NewsDto;

import dg.NewsPagingSource;

public class NewsListViewModel extends ItemsViewModel<NewsDto> {

  private static final String TAG = "NewsListViewModel";

  private static final int PAGE_SIZE = 10;

  public NewsListViewModel(Application application, SavedStateHandle savedStateHandle) {
    super(application, savedStateHandle);
  }

  @Override
  protected String getLogTag() {
    return TAG;
  }

  @Override
  protected LiveData<ItemsState<NewsDto>> createState() {
    MutableLiveData<ItemsState<NewsDto>> state = new MutableLiveData<>();
    state.setValue(buildPagedList(ApiClients.getNewsApi(), PAGE_SIZE));
    return state;
  }

  private ItemsState<NewsDto> buildPagedList(NewsApi api, int pageSize) {

    NewsPagingSource.NewsPagingSourceFactory sourceFactory = new NewsPagingSource.NewsPagingSourceFactory(api);

    // Pages hold ten items. With placeholders disabled, the list contains only loaded rows and no
    // null slots for positions not yet loaded.
    PagedList.Config config = new PagedList.Config.Builder()
        .setPageSize(pageSize)
        .setEnablePlaceholders(false)
        .build();

    LiveData<PagedList<NewsDto>> pagedList = new LivePagedListBuilder<>(sourceFactory, config).build();

    // switchMap follows the factory's source LiveData. When a source is replaced, the exposed
    // network and load states move to the new source instead of staying bound to the old one.
    LiveData networkState =
        Transformations.switchMap(sourceFactory.getSourceLiveData(), RetryableDataSource::getNetworkState);

    LiveData loadState =
        Transformations.switchMap(sourceFactory.getSourceLiveData(), RetryableDataSource::getLoadState);

    return new ItemsState<>(pagedList, networkState, loadState, () -> invalidate(sourceFactory), () -> retry(sourceFactory));
  }

  /**
   * Acts on the latest source the factory has published. If none has been created yet, the call
   * does nothing.
   */
  private static void invalidate(NewsPagingSource.NewsPagingSourceFactory sourceFactory) {
    NewsPagingSource latestSource = sourceFactory.getSourceLiveData().getValue();

    if (latestSource != null) {
      latestSource.invalidate();
    }
  }

  /**
   * Uses the same lookup as invalidate, but asks the current source to retry rather than
   * invalidating it.
   */
  private static void retry(NewsPagingSource.NewsPagingSourceFactory sourceFactory) {
    NewsPagingSource latestSource = sourceFactory.getSourceLiveData().getValue();

    if (latestSource != null) {
      latestSource.retry();
    }
  }

}

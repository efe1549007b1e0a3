/*
 * Loads news through NewsApi into a positional paging list, with retry support from
 * RetryableDataSource. loadInitial posts RUNNING to loadState, and the enqueued call then ends in
 * onLoaded or onLoadError. onLoaded clears the pending retry and posts SUCCESS; onLoadError stores
 * a retry of the same initial load and posts the failure message. The factory makes a new source
 * on each create call and publishes it, so observers can reach the current source.
 */
package dg;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import com.mirotra.customer.core.base.dataSources.RetryableDataSource;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.ApiCallHelper;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.NetworkState;
import com.mirotra.customer.core.news.network.NewsApi;
import com.mirotra.customer.core.news.network.dto.NewsDto;
import com.mirotra.customer.core.news.network.responses.GetNewsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging source for the news list. News/GetAll returns the whole list at once, so the initial load
 * holds every item and later ranges are empty.
 */
public class NewsPagingSource extends RetryableDataSource<NewsDto> {

    private final NewsApi newsApi;

    public NewsPagingSource(NewsApi newsApi) {
        this.newsApi = newsApi;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback callback) {
        loadState.postValue(NetworkState.RUNNING);
        ApiCallHelper.enqueue(newsApi.getNews(),
                response -> onLoaded(callback, (GetNewsResponse) response),
                error -> onLoadError(params, callback, error));
    }

    @Override
    public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback callback) {
        callback.onResult(new ArrayList<>());
    }

    private void onLoaded(LoadInitialCallback callback, GetNewsResponse response) {
        // Drops any retry left by an earlier failure, so a stale retry is not kept after a
        // success.
        retryAction = null;
        List<NewsDto> news = response.result != null && response.result.results != null
                ? response.result.results : new ArrayList<>();
        // Position 0 and a total equal to the list size tell the paging library that the list is
        // complete. With 12 news items it gets onResult(items, 0, 12) and asks for nothing beyond
        // that.
        callback.onResult(news, 0, news.size());
        loadState.postValue(NetworkState.SUCCESS);
    }

    private void onLoadError(LoadInitialParams params, LoadInitialCallback callback, Throwable error) {
        // The retry reuses the same params and callback, so a later success still reaches the
        // original list.
        retryAction = () -> loadInitial(params, callback);
        loadState.postValue(NetworkState.failed(ApiHelper.buildErrorInfo(error, Application.getInstance()).getMessage()));
    }

    public static class NewsPagingSourceFactory extends RetryableDataSource.DataSourceFactory<NewsPagingSource, NewsDto> {

        private final NewsApi newsApi;

        public NewsPagingSourceFactory(NewsApi newsApi) {
            this.newsApi = newsApi;
        }

        @Override
        public DataSource<Integer, NewsDto> create() {
            NewsPagingSource dataSource = new NewsPagingSource(newsApi);
            // postValue delivers on the main thread later, so observers may see the new source
            // after create has returned.
            sourceLiveData.postValue(dataSource);
            return dataSource;
        }

        @Override
        public LiveData<NewsPagingSource> getSourceLiveData() {
            return super.getSourceLiveData();
        }
    }
}

/*
 * Supplies the home screen's container list to the paging library. loadInitial fetches the whole
 * screen in one request, using the tenant and main store ids when both are set and only the
 * session token otherwise. buildInitialItems then reshapes the list before handing it to the
 * callback. A QR container becomes a small QR when one is marked small and no points container
 * exists, new-item and popular containers merge into one combined container, and a login card is
 * inserted. loadRange sends no request: it posts RUNNING, then SUCCESS. Failures post a failed
 * NetworkState and set retryAction so the same load can be rerun.
 */
package com.mirotra.customer.core.homescreen.dataSources;

import android.text.TextUtils;

import androidx.paging.PositionalDataSource;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.base.dataSources.RetryableDataSource;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.network.ApiCallHelper;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.NetworkState;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.homescreen.adapters.HomeScreenAdapter;
import com.mirotra.customer.core.homescreen.network.HomeScreenApi;
import com.mirotra.customer.core.homescreen.network.dto.ContentPointsQRDto;
import com.mirotra.customer.core.homescreen.network.dto.HomeScreenListDto;
import com.mirotra.customer.core.homescreen.network.response.HomeScreenResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomeScreenDataSource extends RetryableDataSource<HomeScreenListDto> {

    private static final int FIRST_PAGE = 1;
    private static final int PAGE_SIZE = 2;
    private final HomeScreenApi homeScreenApi;

    public HomeScreenDataSource(HomeScreenApi homeScreenApi) {
        this.homeScreenApi = homeScreenApi;
    }

    /**
     * Each create call makes a fresh source and posts it to sourceLiveData, so observers of that
     * LiveData receive the newest source.
     */
    public static class HomeScreenDataSourceFactory extends DataSourceFactory<HomeScreenDataSource, HomeScreenListDto> {
        private final HomeScreenApi homeScreenApi;

        public HomeScreenDataSourceFactory(HomeScreenApi homeScreenApi) {
            this.homeScreenApi = homeScreenApi;
        }

        @Override
        public androidx.paging.DataSource create() {
            HomeScreenDataSource source = new HomeScreenDataSource(homeScreenApi);
            sourceLiveData.postValue(source);
            return source;
        }
    }

    @Override
    public void loadInitial(PositionalDataSource.LoadInitialParams params, PositionalDataSource.LoadInitialCallback callback) {
        // The requested start position is reused as the position reported with the result.
        final int currentPage = params.requestedStartPosition;
        loadState.postValue(NetworkState.RUNNING);
        loadHomeScreen(false,
                response -> buildInitialItems(callback, currentPage, response),
                error -> onInitialLoadError(params, callback, error));
    }

    /**
     * With skipLoad true no request is made and only SUCCESS is posted, so neither onSuccess nor
     * error is called.
     */
    private void loadHomeScreen(boolean skipLoad, ApiCallHelper.ApiSuccessCallback<HomeScreenResponse> onSuccess, ApiCallHelper.ApiErrorCallback error) {
        if (!skipLoad) {
            String branch = Application.getComponent().getTenantRepository().getMainStoreId();

            String restaurant = AppSettings.getTenantId();
            // TextUtils.isEmpty is true for null as well as an empty string, so the tenant and
            // store request is used only when both ids have text.
            if (!TextUtils.isEmpty(branch) && !TextUtils.isEmpty(restaurant)) {
                homeScreenApi.getHomeScreen(restaurant, branch, PosAccountSession.getToken());
                ApiCallHelper.execute(homeScreenApi.getHomeScreen(restaurant, branch, PosAccountSession.getToken()), onSuccess, error);
            } else {
                ApiCallHelper.execute(homeScreenApi.getHomeScreen(PosAccountSession.getToken()), onSuccess, error);
            }
        } else {
            loadState.postValue(NetworkState.SUCCESS);
        }
    }

    private void buildInitialItems(PositionalDataSource.LoadInitialCallback callback, int currentPage, HomeScreenResponse data) {
        // A success clears any retry left by an earlier failure.
        retryAction = null;
        List<HomeScreenListDto> items = new ArrayList<>();
        int newAndPopularCount = 0;
        int indexPopular = 0;
        int indexNewItem = 0;
        boolean isPointsItem = false;
        boolean isSmallQr = false;

        // When data or its result is null, items stays the empty list created above.
        if (data != null && data.result != null) {
            if (data.result.results != null) {
                items = data.result.results;
            } else {
                items = new ArrayList<>();
            }
        }

        // Counts new-item and popular containers and keeps the last index of each. It also records
        // whether a points container exists and whether a QR container is marked small.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).containerType.equals(HomeScreenAdapter.ContainerType.TYPE_NEW_ITEM.getContainerId())) {
                newAndPopularCount++;
                indexNewItem = i;
            }
            if (items.get(i).containerType.equals(HomeScreenAdapter.ContainerType.TYPE_POPULAR_ITEMS.getContainerId())) {
                newAndPopularCount++;
                indexPopular = i;
            }
            if (items.get(i).containerType.equals(HomeScreenAdapter.ContainerType.TYPE_POINTS.getContainerId())) {
                isPointsItem = true;
            }
            if (items.get(i).containerType.equals(HomeScreenAdapter.ContainerType.TYPE_QR.getContainerId())) {
                // The QR container's content is parsed again from its string form into
                // ContentPointsQRDto to read its size, and size 1 marks it small.
                ContentPointsQRDto pointsQRDto = JsonUtils.fromJson(items.get(i).content.toString(), ContentPointsQRDto.class);
                if (pointsQRDto.size == 1) {
                    isSmallQr = true;
                }
            }
        }
        //We need check is there a points item in list?If yes, not to change type, if 0-change type of qr
        if ((!isPointsItem) & isSmallQr) {
            // Every QR container is retyped, not only the one whose size was 1.
            for (HomeScreenListDto item : items) {
                if (item.containerType.equals(HomeScreenAdapter.ContainerType.TYPE_QR.getContainerId())) {
                    item.containerType = HomeScreenAdapter.ContainerType.TYPE_SMALL_QR.getContainerId();
                }
            }
        }
        //here we set new items and popular items in one item
        if (newAndPopularCount == 2) {
            // The combined container takes the earlier of the two slots. For example, [A, New, B,
            // Pop, C] loses both to become [A, B, C], and inserting at min(1, 3) = 1 gives [A,
            // NewAndPop, B, C].
            int insertIndex = Math.min(indexNewItem, indexPopular);
            HomeScreenListDto newAndPop = new HomeScreenListDto();
            newAndPop.setContainerType(HomeScreenAdapter.ContainerType.TYPE_NEW_AND_POP_ITEMS.getContainerId());
            // Keyed by container id, this map holds each merged container's content as a string.
            Map<Integer, String> content = new HashMap<Integer, String>() {
            };
            Iterator<HomeScreenListDto> itr = items.iterator();
            while (itr.hasNext()) {
                HomeScreenListDto element = itr.next();
                if (element.containerType.equals(HomeScreenAdapter.ContainerType.TYPE_NEW_ITEM.getContainerId())) {
                    content.put(HomeScreenAdapter.ContainerType.TYPE_NEW_ITEM.getContainerId(), element.content.toString());
                    // Removing through the iterator keeps the loop valid while the list shrinks.
                    itr.remove();
                }
                if (element.containerType.equals(HomeScreenAdapter.ContainerType.TYPE_POPULAR_ITEMS.getContainerId())) {
                    content.put(HomeScreenAdapter.ContainerType.TYPE_POPULAR_ITEMS.getContainerId(), element.content.toString());
                    itr.remove();
                }
            }
            newAndPop.content = content;
            items.add(insertIndex, newAndPop);
        }

        //Login Card
        HomeScreenListDto login = new HomeScreenListDto();
        login.setContainerType(HomeScreenAdapter.ContainerType.TYPE_LOGIN.getContainerId());
        if (data != null && data.result != null && data.result.count > 0) {
            // The login card goes to index 2 when the server count is 3 or more, and to index 1
            // otherwise. For example, a count of 5 places it after the first two containers of the
            // reshaped list.
            items.add(data.result.count >= 3 ? 2 : 1, login);
        }

        // Null results are handed over without a total count. A non-null list is passed with
        // data.result.count as the total, or the list size when that is larger.
        if (data != null && data.result != null && data.result.results == null && CodecUtils.isCollectionEmpty(items)) {
            // The two-argument onResult gives the paging library no total count.
            callback.onResult(items, currentPage);
        } else if (data != null && data.result != null) {
            callback.onResult(items, currentPage, Math.max(data.result.count, items.size()));
        }
        // SUCCESS is posted even when data or its result is null, in which case onResult is not
        // called.
        loadState.postValue(NetworkState.SUCCESS);
    }

    private void onInitialLoadError(PositionalDataSource.LoadInitialParams params, PositionalDataSource.LoadInitialCallback callback, Throwable error) {
        // The retry repeats loadInitial with the same params and callback, so a retried load still
        // reports to the original callback.
        retryAction = () -> retryInitialLoad(params, callback);

        // The failure message comes from ApiHelper.buildErrorInfo, resolved with the application
        // instance.
        NetworkState state = NetworkState.failed(ApiHelper.buildErrorInfo(error, Application.getInstance()).getMessage());
        loadState.postValue(state);
    }

    private void retryInitialLoad(PositionalDataSource.LoadInitialParams params, PositionalDataSource.LoadInitialCallback callback) {
        loadInitial(params, callback);
    }

    @Override
    public void loadRange(PositionalDataSource.LoadRangeParams params, PositionalDataSource.LoadRangeCallback callback) {
        loadState.postValue(NetworkState.RUNNING);
        // Passing true means no request is sent for later ranges.
        loadHomeScreen(true,
                response -> onAfterLoadSuccess(callback, response),
                error -> onAfterLoadError(params, callback, error));
    }

    private void onAfterLoadSuccess(PositionalDataSource.LoadRangeCallback callback, HomeScreenResponse response) {
        retryAction = null;
        // A null results list is handed on as an empty list.
        List<HomeScreenListDto> items = response.result.results != null ? response.result.results : new ArrayList<>();
        callback.onResult(items);
        loadState.postValue(NetworkState.SUCCESS);
    }

    private void onAfterLoadError(PositionalDataSource.LoadRangeParams params, PositionalDataSource.LoadRangeCallback callback, Throwable error) {
        // As with the initial load, a failed range load stores a retry that reruns loadRange with
        // the same arguments.
        retryAction = () -> retryAfterLoad(params, callback);

        NetworkState state = NetworkState.failed(ApiHelper.buildErrorInfo(error, Application.getInstance()).getMessage());
        loadState.postValue(state);
    }

    private void retryAfterLoad(PositionalDataSource.LoadRangeParams params, PositionalDataSource.LoadRangeCallback callback) {
        loadRange(params, callback);
    }
}

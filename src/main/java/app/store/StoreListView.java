/*
 * Declares what the store-list screen must do: render, clear or mark empty a list of StoreLessDto,
 * report errors and messages, show locations and pickers, open a store or its details, and set
 * loading, refreshing and the selected tab. getStoreCount and isLoading let callers query current
 * view state.
 */
package app.store;

import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;

import java.util.List;

import app.menu.modifier.StoreListPage;

public interface StoreListView {
    void showStores(List<StoreLessDto> stores);
    void showEmpty();
    int getStoreCount();
    void setSelectedTab(int category);
    void showLoadError(Throwable e);
    void showDetails(StoreListPage page);
    void showLocation(PosLocation location);
    void setLoading(boolean loading);
    void clearStores();
    boolean isLoading();
    void setRefreshing(boolean refreshing);
    void showStoreFull(StoreQuery query);
    void showLocationPicker(PosLocation location);
    void showStore(StoreLessDto store);
    void showMessage(String message);
    void showNearbyLocation(PosLocation location);
    void showError(Throwable throwable);
}

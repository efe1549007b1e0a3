/*
 * Contract between the store-list presenter and each screen that shows stores. Results arrive as
 * appended batches, single-store updates, a replacing first page, or the empty and error states,
 * and the screen reports back the map region it shows.
 */
package storelist;

import com.google.android.gms.maps.model.VisibleRegion;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;

import java.util.List;

import app.menu.modifier.StoreListPage;

/**
 * What the store-list holder asks of each of its child screens (the list and the two maps): show
 * what the presenter loaded, and tell the map area in view.
 */
public interface StoreListView {

    /**
     * The map area on screen; null where there is no map or it is not ready yet.
     */
    VisibleRegion getVisibleRegion();

    boolean isViewAttached();

    /**
     * A new search starts: the old stores go and the loading state shows.
     */
    void clearStores();

    /**
     * Appends the next batch of stores.
     */
    void showStores(List<StoreLessDto> stores);

    /**
     * One store changed (e.g. its favourite flag).
     */
    void showStore(StoreLessDto store);

    /**
     * Replaces the stores with a freshly loaded first page.
     */
    void showDetails(StoreListPage page);

    void showEmpty();

    /**
     * Receives the failure itself rather than a message, so each screen chooses how to present it.
     */
    void showError(Throwable throwable);
}

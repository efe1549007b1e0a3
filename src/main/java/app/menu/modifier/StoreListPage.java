/*
 * Immutable result of one store query; the list and location are held as passed in, not copied, so
 * later changes to that list show through.
 */
package app.menu.modifier;

import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;

import java.util.List;

/**
 * One loaded batch of stores for the store list and maps, with the location the query was made
 * for (used for distances) and whether favourites can be shown.
 */
public class StoreListPage {

    public final List<StoreLessDto> stores;

    public final PosLocation location;

    public final boolean favoritesEnabled;

    public StoreListPage(List<StoreLessDto> stores, PosLocation location, boolean favoritesEnabled) {
        this.stores = stores;
        this.location = location;
        this.favoritesEnabled = favoritesEnabled;
    }
}

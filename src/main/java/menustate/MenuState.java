/*
 * Holds three values fixed at construction, with no checks, so any may be null. store is held by
 * reference, so the StoreFullDto itself can still change after being placed here; only the three
 * references are final.
 */
package menustate;

import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

/**
 * The part of the menu screen's state that outlives the fragment: the loaded store, its id and the
 * category whose subcategories are shown. Saved as JSON in the fragment's instance state.
 */
public class MenuState {

    private final StoreFullDto store;

    private final String storeId;

    private final String parentCategoryId;

    public MenuState(StoreFullDto store, String storeId, String parentCategoryId) {
        this.store = store;
        this.storeId = storeId;
        this.parentCategoryId = parentCategoryId;
    }

    public StoreFullDto getStore() {
        return store;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getParentCategoryId() {
        return parentCategoryId;
    }
}

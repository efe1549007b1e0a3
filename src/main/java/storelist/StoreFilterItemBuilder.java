/*
 * Builds the rows of the store filter list from the current StoreQuery, and writes a tapped row
 * back into that query. buildFilters emits a header row followed by option rows for two groups.
 * The opening-time option mirrors isOpenNow. For service types, the all row is checked when the
 * query has no valued filter for that selector, and each of the three order-type rows is checked
 * when any filter of the selector holds its value. isActive takes the reverse path, turning a
 * row's selector and value into a change to the query.
 */
package storelist;

import com.mirotra.customer.core.browse.adapters.FilterAdapter;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.store.entity.StoreFilterSelector;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.PosFilter;
import com.mirotra.customer.core.store.network.dtos.StringPosFilter;
import com.yumasoft.ypos.itsushi.customer.R;

import filters.FilterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter rows of the store list: opening time (show only open stores) and service types; the
 * store counterpart of promo.filter.PromoFilterItemBuilder.
 */
public class StoreFilterItemBuilder implements FilterAdapter.FilterSource {
    /**
     * True when the query has no filter for this selector, or that filter has no value; this is
     * what marks the all row as checked.
     */
    private boolean isAllFilter(StoreQuery storeQuery, String filterName) {
        PosFilter filter = storeQuery.findFilterBySelector(filterName);
        return !(filter != null && filter.value != null);
    }

    /**
     * Looks through every filter of the selector, so the value is found even when several filters
     * share the selector.
     */
    private boolean hasFilterValue(StoreQuery storeQuery, String filterName, String value) {
        for (PosFilter filter : storeQuery.getFiltersBySelector(filterName)) {
            if (filter != null && filter.hasValue(value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<FilterItem> buildFilters(StoreQuery storeQuery) {
        List<FilterItem> filterItems = new ArrayList<>();

        StoreFilterSelector timeSelector = StoreFilterSelector.OPENING_TIME;
        filterItems.add(new FilterItem(timeSelector.nameRes));
        filterItems.add(new FilterItem(timeSelector.selectorValue, null, storeQuery.isOpenNow(), true, R.string.show_only_open));

        StoreFilterSelector serviceSelector = StoreFilterSelector.SERVICE_TYPES;
        filterItems.add(new FilterItem(serviceSelector.nameRes));
        filterItems.add(new FilterItem(serviceSelector.selectorValue, null, isAllFilter(storeQuery, serviceSelector.selectorValue), R.string.all_service_types));
        for (OrderDto.OrderType type : new OrderDto.OrderType[]{OrderDto.OrderType.TAKE_OUT, OrderDto.OrderType.DELIVERY, OrderDto.OrderType.DINE_IN}) {
            filterItems.add(new FilterItem(serviceSelector.selectorValue, type.filterValue, hasFilterValue(storeQuery, serviceSelector.selectorValue, type.filterValue), type.nameRes));
        }
        return filterItems;
    }

    /**
     * Applies a tapped item to the query; returns whether the list must reload.
     */
    @Override
    public boolean isActive(StoreQuery storeQuery, FilterItem filterItem) {
        // The opening-time row only flips openNow to the opposite of the row's shown state, and it
        // returns false, unlike the service rows.
        if (filterItem.selector.equals(StoreFilterSelector.OPENING_TIME.selectorValue)) {
            storeQuery.setOpenNow(!filterItem.selected);
            return false;
        }
        // A row that is not enabled leaves the query unchanged but still returns true.
        if (filterItem.isEnabled) {
            // The all row carries no value, so it clears every filter of its selector; a typed row
            // replaces the selector's filter with one EQUALS match on its value.
            if (filterItem.value == null) {
                storeQuery.removeFilters(filterItem.selector);
            } else {
                storeQuery.replaceFilter(new StringPosFilter(filterItem.value, filterItem.selector, PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
            }
        }
        return true;
    }
}

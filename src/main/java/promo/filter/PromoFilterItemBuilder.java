/*
 * Builds the list of filter rows for the promo filter screen, grouped as award type, opening time
 * and service types. Each row's selected state is read from a StoreQuery. isActive takes a tapped
 * row the other way, writing its effect back into that StoreQuery as added, replaced or removed
 * PosFilters, or as the open-now flag. The private helpers turn the query's current filters into
 * the booleans used for selection.
 */
package promo.filter;

import com.mirotra.customer.core.browse.adapters.FilterAdapter;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.promo.model.AwardType;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.PosFilter;
import com.mirotra.customer.core.store.network.dtos.PosSortDto;
import com.mirotra.customer.core.store.network.dtos.StringPosFilter;
import com.yumasoft.ypos.itsushi.customer.R;

import filters.FilterItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PromoFilterItemBuilder implements FilterAdapter.FilterSource {
    /**
     * True when no filter exists for the selector or when that filter has no value; this is the
     * state in which the "all" row is shown as selected.
     */
    private Boolean isAllFilter(StoreQuery storeQuery, String filterName) {
        PosFilter filter = storeQuery.findFilterBySelector(filterName);
        return !(filter != null && filter.value != null);
    }

    /**
     * Checks every filter stored under the selector and stops at the first one that contains
     * value. An empty list returns false.
     */
    private Boolean hasFilterValue(StoreQuery storeQuery, String filterName, String value) {
        Boolean found = false;
        List<PosFilter> filters = storeQuery.getFiltersBySelector(filterName);
        for (PosFilter filter : filters) {
            if (filter != null && filter.hasValue(value)) {
                found = true;
                break;
            }
        }
        return found;
    }

    private Boolean isOpenOnly(StoreQuery storeQuery) {
        return storeQuery.isOpenNow();
    }

    /**
     * Only the first sort entry counts, and selectors are compared ignoring case. An empty sort
     * list returns false.
     */
    private Boolean isSortedBy(StoreQuery storeQuery, String filterName) {
        List<PosSortDto> sorts = storeQuery.getSorts();
        if (!sorts.isEmpty()) {
            return sorts.get(0).selector.equalsIgnoreCase(filterName);
        }
        return false;
    }

    @Override
    public List<FilterItem> buildFilters(StoreQuery storeQuery) {
        List<FilterItem> filterItems = new ArrayList();
        PromoFilterSelector filterSelector = PromoFilterSelector.AWARD_TYPE;
        // Both reduction values go into one multi-value row, so the user sees price and percent
        // reductions as a single choice.
        List<String> labels = new ArrayList<>();
        labels.add(AwardType.PRICE_REDUCTION.filterValue);
        labels.add(AwardType.PERCENT_REDUCTION.filterValue);
        AwardType awardType = AwardType.PRICE_REDUCTION;


        // An item built from a single resource id holds only the selector's title; it starts the
        // award-type group.
        filterItems.add(new FilterItem(filterSelector.nameRes));

        // The "all" row carries a null value. isActive relies on that null to clear every filter
        // for this selector.
        filterItems.add(new FilterItem(filterSelector.selectorValue, null, this.isAllFilter(storeQuery, filterSelector.selectorValue).booleanValue(), R.string.all_service_types));

        // The row counts as selected only when PRICE_REDUCTION is present. A query holding only
        // PERCENT_REDUCTION does not mark it selected.
        filterItems.add(FilterItem.multiValue(filterSelector.selectorValue, labels,
                this.hasFilterValue(storeQuery, filterSelector.selectorValue,
                        awardType.filterValue).booleanValue(), awardType.nameRes));

        AwardType awardPoints = AwardType.POINTS;
        // Points has a single value, so it is a plain row with its own selection check.
        filterItems.add(new FilterItem(filterSelector.selectorValue, awardPoints.filterValue,
                this.hasFilterValue(storeQuery, filterSelector.selectorValue,
                        awardPoints.filterValue).booleanValue(), awardPoints.nameRes));

        List<String> labelsForFree = new ArrayList<>();
        labelsForFree.add(AwardType.FREE_ITEMS.filterValue);
        labelsForFree.add(AwardType.FREE_ITEMS_TO_CHOOSE.filterValue);
        AwardType freeItem = AwardType.FREE_ITEMS;
        // Like the reduction row, the free-items row bundles two values but checks only FREE_ITEMS
        // to decide whether it is selected.
        filterItems.add(FilterItem.multiValue(filterSelector.selectorValue, labelsForFree,
                this.hasFilterValue(storeQuery, filterSelector.selectorValue,
                        freeItem.filterValue).booleanValue(), freeItem.nameRes));

        PromoFilterSelector timeFilterSelector = PromoFilterSelector.OPENING_TIME;
        filterItems.add(new FilterItem(PromoFilterSelector.OPENING_TIME.nameRes));
        // Selection here comes from the query's open-now flag rather than from a stored filter,
        // which matches the special handling in isActive.
        filterItems.add(new FilterItem(timeFilterSelector.selectorValue, null, isOpenOnly(storeQuery), true, R.string.show_only_open));

        PromoFilterSelector serviceFilterSelector = PromoFilterSelector.SERVICE_TYPES;
        filterItems.add(new FilterItem(PromoFilterSelector.SERVICE_TYPES.nameRes));
        // The "all service types" row is selected when the query holds no service-type filter with
        // a value.
        filterItems.add(new FilterItem(serviceFilterSelector.selectorValue, null, isAllFilter(storeQuery, serviceFilterSelector.selectorValue), R.string.all_service_types));

        OrderDto.OrderType takeOutType = OrderDto.OrderType.TAKE_OUT;
        // Each order-type row checks its own value, so take-out, delivery and dine-in can be
        // selected independently.
        filterItems.add(new FilterItem(serviceFilterSelector.selectorValue, takeOutType.filterValue, hasFilterValue(storeQuery, serviceFilterSelector.selectorValue, takeOutType.filterValue), takeOutType.nameRes));


        OrderDto.OrderType deliver = OrderDto.OrderType.DELIVERY;
        filterItems.add(new FilterItem(serviceFilterSelector.selectorValue, deliver.filterValue, hasFilterValue(storeQuery, serviceFilterSelector.selectorValue, deliver.filterValue), deliver.nameRes));


        OrderDto.OrderType dineInType = OrderDto.OrderType.DINE_IN;
        filterItems.add(new FilterItem(serviceFilterSelector.selectorValue, dineInType.filterValue, hasFilterValue(storeQuery, serviceFilterSelector.selectorValue, dineInType.filterValue), dineInType.nameRes));


        return filterItems;
    }

    @Override
    public boolean isActive(StoreQuery storeQuery, FilterItem filterItem) {
        // The opening-time row only flips the query's open-now flag to the opposite of the row's
        // current selection, and returns false without touching any filters.
        if (filterItem.selector.equals(PromoFilterSelector.OPENING_TIME.selectorValue)) {
            storeQuery.setOpenNow(!filterItem.selected);
            return false;
        }

        // A disabled row leaves the query unchanged and falls through to return true.
        if (filterItem.isEnabled) {
            if (filterItem.isMulti) {
                // all values are joined with OR, the last one closes the group with AND
                PosFilter.FilterRelation relation = PosFilter.FilterRelation.OR;
                // For the reduction row, the values come out as PRICE_REDUCTION with OR, then
                // PERCENT_REDUCTION with AND. A row with a single value gets only AND.
                Iterator<String> iterator = filterItem.values.iterator();
                List<StringPosFilter> filtersToAdd = new ArrayList<>();
                while (iterator.hasNext()) {
                    String value = iterator.next();
                    if (!iterator.hasNext()) {
                        relation = PosFilter.FilterRelation.AND;
                    }
                    filtersToAdd.add(new StringPosFilter(value, filterItem.selector, PosFilter.FilterMethod.EQUALS, relation));
                }
                // The filters built for the group are handed over together, under the row's
                // selector.
                storeQuery.replaceFilters(filterItem.selector, filtersToAdd);
            } else if (filterItem.value == null) {
                // A null value marks an "all" row, so every filter under this selector is removed.
                storeQuery.removeFilters(filterItem.selector);
                return true;
            } else {
                // A single row toggles: while unselected it sets its filter, and while selected it
                // removes every filter under its selector. Either way it returns false.
                if (filterItem.isSingle) {
                    if (!filterItem.selected) {
                        storeQuery.replaceFilter(new StringPosFilter(filterItem.value, filterItem.selector, PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
                    } else {
                        storeQuery.removeFilters(filterItem.selector);
                    }

                    return false;
                }

                // Any other valued row sets one EQUALS filter joined with AND for its selector.
                storeQuery.replaceFilter(new StringPosFilter(filterItem.value, filterItem.selector, PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
            }
        }

        return true;
    }


}

/*
 * An abstract, mutable description of a store search: a range in user units, an open-now flag, a
 * location, search text, and lists of StringPosFilter and PosSortDto. replaceFilter keeps one
 * filter per selector, and the open-now flag is mirrored into an OpeningDate filter stamped with
 * the current time, which is stamped again each time getFilterList is read. getRangeMeters turns
 * the range into meters, with MAX_RANGE and above meaning unlimited. Equality and hashing use only
 * range, location, filters and sorts.
 */
package com.mirotra.customer.core.store.entity;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DistanceFormatter;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.Identifiable;
import com.mirotra.customer.core.store.network.dtos.PosFilter;
import com.mirotra.customer.core.store.network.dtos.PosSortDto;
import com.mirotra.customer.core.store.network.dtos.StringPosFilter;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public abstract class StoreQuery implements Identifiable {
    /**
     * The meter value getRangeMeters returns for an unlimited range instead of converting units.
     */
    private static final int UNLIMITED_RANGE = 100000000;
    public  static final int MAX_RANGE = 250;
    public static final String DEFAULT_ID = "default";

    protected PosLocation location;

    public final String queryId;

    /**
     * Read from the app config when the class is initialised, so the Application component must
     * exist before StoreQuery is first used.
     */
    private static final int DEFAULT_RANGE = Application.getComponent().getAppConfig().getDefaultStoreRange();
    private int range;

    protected boolean openNow;

    protected List<StringPosFilter> filters;
    protected List<PosSortDto> sorts;

    protected String searchText;

    public StoreQuery() {
        this.queryId = DEFAULT_ID;
        setRange(DEFAULT_RANGE);
        filters = new ArrayList<>();
        sorts = new ArrayList<>();
    }

    public StoreQuery(String storeQueryId) {
        this.queryId = storeQueryId;
        setRange(DEFAULT_RANGE);
        filters = new ArrayList<>();
        sorts = new ArrayList<>();
    }

    private void addOpeningTimeFilter() {
        replaceFilter(new StringPosFilter(new Date(), StoreFilterSelector.OPENING_TIME.selectorValue, PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
    }

    public void setSorts(List<PosSortDto> sorts) {
        this.sorts = sorts;
    }

    /**
     * Drops every filter whose selector matches while ignoring case, then appends the new one, so
     * that selector ends up with this single filter at the end of the list.
     */
    public void replaceFilter(StringPosFilter posFilter) {
        removeFilters(posFilter.selector);
        filters.add(posFilter);
    }

    /**
     * Only collapseBySelector is cleared; the new filters are appended as given, whatever their
     * selectors and including duplicates.
     */
    public void replaceFilters(String collapseBySelector, List<StringPosFilter> filters) {
        removeFilters(collapseBySelector);
        this.filters.addAll(filters);
    }

    public void setSort(PosSortDto sort) {
        sorts.clear();
        sorts.add(sort);
    }

    /**
     * Example: setRange(300) stores 250, isUnlimitedRange is true, and this returns 100000000.
     * Otherwise the range is converted as kilometers or miles, depending on
     * DistanceFormatter.usesMetricUnits, and rounded to whole meters.
     */
    public long getRangeMeters() {
        if (isUnlimitedRange()) return UNLIMITED_RANGE;

        return DistanceFormatter.usesMetricUnits() ? Math.round(DistanceFormatter.kilometersToMeters((float)range)) : Math.round(DistanceFormatter.milesToMeters((float)range));
    }

    public int getRange() {
        return range;
    }

    public List<PosFilter> getFiltersBySelector(String selector) {
        List<PosFilter> positions = new ArrayList<>();
        for (PosFilter filter : filters) {
            if (filter.selector.equals(selector)) {
                positions.add(filter.toStringPosFilter());
            }
        }
        return positions;
    }

    /**
     * This has a side effect: with openNow set, the OpeningDate filter is replaced by one carrying
     * the current time before the copy is made. The result is a new ArrayList, so adding to it or
     * removing from it leaves the query unchanged.
     */
    public List<StringPosFilter> getFilterList() {
        if(openNow) {
            addOpeningTimeFilter();
        }

        return new ArrayList<>(filters);
    }

    @Override public String getId() {
        return queryId;
    }

    public int getFilterCount() {
        return filters.size();
    }

    /**
     * Returns the stored filter object itself, matching case-sensitively, or null when there is no
     * match; getFilterDtoBySelector returns toStringPosFilter of the first match instead.
     */
    public PosFilter findFilter(StoreFilterSelector selector) {
        for (PosFilter posFilter : filters) {
            if (posFilter.selector.equals(selector.selectorValue)) {
                return posFilter;
            }
        }
        return null;
    }

    public PosFilter findFilterBySelector(String selector) {
        for (PosFilter posFilter : filters) {
            if (posFilter.selector.equals(selector)) {
                return posFilter;
            }
        }
        return null;
    }

    public StringPosFilter getFilterDtoBySelector(String selector) {
        for (PosFilter posFilter : filters) {
            if (posFilter.selector.equals(selector)) {
                return posFilter.toStringPosFilter();
            }
        }
        return null;
    }

    public PosLocation getLocation() {
        return location;
    }

    public String getSearchText() {
        return searchText;
    }

    public List<PosSortDto> getSorts() {
        return sorts;
    }

    public boolean isDefaultRange() {
        return this.range == DEFAULT_RANGE;
    }

    public boolean isUnlimitedRange() {
        // setRange caps values at MAX_RANGE, so any requested range of 250 or more is treated as
        // unlimited here.
        return range >= MAX_RANGE;
    }

    public boolean isOpenNow() {
        return openNow;
    }

    public void removeFilters(String selector) {
        Iterator<StringPosFilter> iterator = filters.iterator();
        while (iterator.hasNext()) {
            PosFilter posFilter = iterator.next();
            if (posFilter.selector.equalsIgnoreCase(selector)) {
                iterator.remove();
            }
        }
    }

    /**
     * Keeps sorts, location and search text, and assigns range without the cap that setRange
     * applies.
     */
    public void reset() {
        filters.clear();
        this.range = DEFAULT_RANGE;
        openNow = false;
    }

    public void clearSorts() {
        sorts.clear();
    }

    public void setRange(int range) {
        this.range = range > MAX_RANGE ? MAX_RANGE : range;
    }

    /**
     * Keeps the caller's list itself, so the list must be modifiable for replaceFilter,
     * removeFilters and reset, and a change made through either reference shows up in both.
     */
    public void setFilters(List<StringPosFilter> filters) {
        this.filters = filters;
    }

    public void setLocation(PosLocation location) {
        this.location = location;
    }

    public void setSearchText(String query) {
        this.searchText = query;
    }

    /**
     * Adds or removes the OpeningDate filter at once, so getFilterCount and findFilter reflect the
     * flag before getFilterList is ever called.
     */
    public void setOpenNow(boolean openNow) {
        this.openNow = openNow;
        if(openNow) {
            replaceFilter(new StringPosFilter(new Date(), StoreFilterSelector.OPENING_TIME.selectorValue, PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
        } else {
            removeFilters(StoreFilterSelector.OPENING_TIME.selectorValue);
        }
    }

    @Override public boolean equals(Object o) {
        if (this == o)
            return true;
        // Uses getClass rather than instanceof, so instances of different StoreQuery subclasses
        // never compare equal; openNow and searchText take no part in the comparison.
        if (o == null || getClass() != o.getClass())
            return false;

        StoreQuery restaurantPosQuery = (StoreQuery) o;
        if (restaurantPosQuery.range != range)
            return false;

        if (location != null ? !location.equals(restaurantPosQuery.location) : restaurantPosQuery.location != null)
            return false;
        if (filters != null ? !filters.equals(restaurantPosQuery.filters) : restaurantPosQuery.filters != null)
            return false;
        return sorts != null ? sorts.equals(restaurantPosQuery.sorts) : restaurantPosQuery.sorts == null;
    }

    @Override public int hashCode() {
        int result = location != null ? location.hashCode() : 0;
        // Widening to long and folding in the high half follows the usual long-hash form; for a
        // non-negative range such as 25 the shifted part is 0, so 25 itself is mixed in.
        long rangeBits = this.range;
        result = 31 * result + (int)(rangeBits ^ (rangeBits >>> 32));
        result = 31 * result + (filters != null ? filters.hashCode() : 0);
        result = 31 * result + (sorts != null ? sorts.hashCode() : 0);
        return result;
    }
}

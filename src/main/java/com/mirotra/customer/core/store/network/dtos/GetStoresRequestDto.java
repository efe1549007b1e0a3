/*
 * Builds the stores search request body from a StoreQuery. The Gson names map offset and count to
 * skip and take.
 */
package com.mirotra.customer.core.store.network.dtos;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.store.entity.StoreFilterSelector;
import com.mirotra.customer.core.store.entity.StoreQuery;

import java.util.List;

import app.config.BuildFlags;

public class GetStoresRequestDto
{
    @SerializedName("latitude")
    public Double latitude;

    @SerializedName("longitude")
    public Double longitude;

    @SerializedName("maxDistance")
    public Long maxDistance;

    @SerializedName("regionId")
    public String regionId;

    @SerializedName("filters")
    List<? extends PosFilter> filters;

    @SerializedName("sortFilters")
    public List<PosSortDto> sortFilters;

    @SerializedName("skip")
    public Integer offset;

    @SerializedName("take")
    public Integer count;

    public GetStoresRequestDto(StoreQuery storeQuery) {
        // Latitude and longitude are both null when the query has no location.
        this.latitude = storeQuery.getLocation() != null ? storeQuery.getLocation().getLatitude() : null;
        this.longitude = storeQuery.getLocation() != null ? storeQuery.getLocation().getLongitude() : null;
        this.maxDistance = storeQuery.getRangeMeters();
        // regionId takes the query's search text.
        this.regionId = storeQuery.getSearchText();

        List<StringPosFilter> filters = storeQuery.getFilterList();
        String partnerId = BuildFlags.partnerId;
        // When the build has a partner id, an EQUALS filter on it is joined with AND to the
        // query's filters. The filter is added to the list returned by getFilterList.
        if (!TextUtils.isEmpty(partnerId))
        {
            filters.add(new StringPosFilter(partnerId,
                    StoreFilterSelector.PARTNER_ID.selectorValue,
                    PosFilter.FilterMethod.EQUALS,
                    PosFilter.FilterRelation.AND));
        }
        this.filters = filters;

        this.sortFilters = storeQuery.getSorts();
    }

    /**
     * Paging variant; the single-argument constructor leaves offset and count null.
     */
    public GetStoresRequestDto(StoreQuery storeQuery, int offset, int count) {
        this(storeQuery);
        this.offset = offset;
        this.count = count;
    }
}

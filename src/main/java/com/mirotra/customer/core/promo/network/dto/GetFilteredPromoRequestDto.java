/*
 * Builds the JSON body for the filtered promo request from a StoreQuery and adds region and
 * partner filters on top of the query's own filters.
 */
package com.mirotra.customer.core.promo.network.dto;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.entity.StoreFilterSelector;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.PosFilter;
import com.mirotra.customer.core.store.network.dtos.PosSortDto;
import com.mirotra.customer.core.store.network.dtos.StringPosFilter;

import java.util.List;

import app.config.BuildFlags;

public class GetFilteredPromoRequestDto {

    @SerializedName("latitude")
    public Double latitude;

    @SerializedName("longitude")
    public Double longitude;

    @SerializedName("maxDistance")
    public Long maxDistance;

    @SerializedName("filters")
    List<? extends PosFilter> filters;

    @SerializedName("sortFilters")
    public List<PosSortDto> sortFilters;

    @SerializedName("skip")
    public Integer offset;

    @SerializedName("take")
    public Integer count;

    @SerializedName("count")
    public boolean includeTotal;

    public GetFilteredPromoRequestDto(StoreQuery query) {
        // Coordinates stay null when the query has no location, and Gson leaves null fields out of
        // the JSON by default.
        latitude = (query.getLocation() != null ) ? query.getLocation().getLatitude() : null;
        longitude = (query.getLocation() != null) ? query.getLocation().getLongitude() : null;
        maxDistance = query.getRangeMeters();

        // The extra filters are appended to the list returned by getFilterList, so that list must
        // be mutable; each extra filter matches by equality and is joined with AND.
        List<StringPosFilter> filters = query.getFilterList();
        if (Application.getComponent().getAppConfig().hasRegion()) {
            filters.add(new StringPosFilter(Application.getComponent().getAppConfig().getRegionId(), StoreFilterSelector.REGION_ID.selectorValue,
                    PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
        }
        String partnerId = BuildFlags.partnerId;
        // A null or empty partner id adds no partner filter.
        if (!TextUtils.isEmpty(partnerId)) {
            filters.add(new StringPosFilter(partnerId, StoreFilterSelector.PARTNER_ID.selectorValue,
                    PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
        }
        this.filters = filters;

        sortFilters = query.getSorts();
    }

    /**
     * includeTotal is sent under the name count, while the count field itself is sent as take. The
     * one-argument constructor leaves skip and take null and includeTotal false.
     */
    public GetFilteredPromoRequestDto(StoreQuery query, int skip, int take, boolean includeTotal) {
        this(query);
        this.offset = skip;
        this.count = take;
        this.includeTotal = includeTotal;
    }
}

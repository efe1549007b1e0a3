/*
 * Checks the store list's "open now" filter in two halves. The first is the request it produces:
 * the filter builder's opening-time item is paired with a StoreFilterEntity query, and the request
 * DTO is serialized with the app's Gson to find the opening-time filter in its JSON. The second is
 * the store's own hours: a StoreLessDto parsed from JSON answers isOpenAt for instants around its
 * opening window.
 */
package com.mirotra.customer.core.store.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.network.dtos.GetStoresRequestDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import filters.FilterItem;
import storelist.StoreFilterItemBuilder;

/** The "show only open" filter: the switch puts an opening-time filter stamped at request time on the query; the hours decide. */
@RunWith(RobolectricTestRunner.class)
public class OpenNowFilterTest {

    @Test
    public void openNowStampsTheRequestAndFollowsTheHours() throws Exception {
        StoreQuery query = new StoreFilterEntity();
        StoreFilterItemBuilder builder = new StoreFilterItemBuilder();
        // The opening-time filter is the builder's second item.
        FilterItem openNow = builder.buildFilters(query).get(1);
        assertEquals(StoreFilterSelector.OPENING_TIME.selectorValue, openNow.selector);
        // A fresh query reports open-now as on, while the builder reports the unselected item as
        // not active.
        assertFalse(builder.isActive(query, openNow));
        assertTrue(query.isOpenNow());

        // Rounded down to a whole second, so that a stamp without milliseconds taken in the same
        // second still counts as not earlier.
        long before = System.currentTimeMillis() / 1000 * 1000;
        JsonObject filter = openingFilter(new GetStoresRequestDto(query, 0, 20));
        assertEquals("EQUALS", filter.get("method").getAsString());
        long stamp = DisplayFormatHelper.parseIsoDate(filter.get("value").getAsString()).getTime();
        // The stamp must fall between the moment before building the request and the moment after,
        // which shows it is taken when the request is made.
        assertTrue(stamp >= before && stamp <= System.currentTimeMillis());

        openNow.selected = true;
        // Called for its effect on the query. With the item selected, the query's open-now flag
        // ends up off.
        builder.isActive(query, openNow);
        assertFalse(query.isOpenNow());
        // With open-now off, the request carries no opening-time filter at all.
        assertEquals(null, openingFilter(new GetStoresRequestDto(query, 0, 20)));

        // Monday 10:00-22:00 store time (UTC+3); both ends count as closed. 14 Dec 2026 is a Monday.
        StoreLessDto store = JsonUtils.getGson().fromJson("{\"id\":\"s\",\"name\":\"S\",\"timeZone\":180,\"openHours\":"
                + "[{\"secondsInWeekFrom\":" + (86400 + 36000) + ",\"secondsInWeekTo\":" + (86400 + 79200) + "}]}", StoreLessDto.class);
        // 06:59Z + 3 h is 09:59 store time, before opening.
        assertFalse(store.isOpenAt(DisplayFormatHelper.parseIsoDate("2026-12-14T06:59:00Z")));
        // 07:00Z is exactly 10:00 store time, the opening edge, which counts as closed.
        assertFalse(store.isOpenAt(DisplayFormatHelper.parseIsoDate("2026-12-14T07:00:00Z")));
        // 07:30Z is 10:30 store time, inside the window.
        assertTrue(store.isOpenAt(DisplayFormatHelper.parseIsoDate("2026-12-14T07:30:00Z")));
        // 19:00Z is 22:00 store time, the closing edge, which also counts as closed.
        assertFalse(store.isOpenAt(DisplayFormatHelper.parseIsoDate("2026-12-14T19:00:00Z")));
        // The next day at the same hour falls outside Monday's only window.
        assertFalse(store.isOpenAt(DisplayFormatHelper.parseIsoDate("2026-12-15T07:30:00Z")));
    }

    /**
     * Returns the first entry in the serialized request's "filters" array whose selector is the
     * opening-time value, or null if there is none. It reads the JSON the app's Gson produces
     * rather than the DTO's fields.
     */
    private static JsonObject openingFilter(GetStoresRequestDto request) {
        for (JsonElement filter : JsonUtils.getGson().toJsonTree(request).getAsJsonObject().getAsJsonArray("filters"))
            if (StoreFilterSelector.OPENING_TIME.selectorValue.equals(filter.getAsJsonObject().get("selector").getAsString()))
                return filter.getAsJsonObject();
        return null;
    }
}

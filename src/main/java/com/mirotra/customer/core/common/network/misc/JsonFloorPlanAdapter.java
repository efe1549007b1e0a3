/*
 * Post-read hook for floor plans parsed through Gson. It computes a bounding box over every
 * table's bounds and every floor point, stores the box's width and height on the plan, then shifts
 * all tables and points so the box's top-left corner sits at the origin.
 */
package com.mirotra.customer.core.common.network.misc;

import android.graphics.Rect;

import com.mirotra.customer.core.common.network.dtos.FloorPlanDto;
import com.mirotra.customer.core.common.network.dtos.FloorPointDto;
import com.mirotra.customer.core.common.network.dtos.TableDto;

/**
 * Computes the size of a parsed floor plan and moves its tables and points
 * so that the plan's bounds start at the origin.
 */
public class JsonFloorPlanAdapter extends CustomizedTypeAdapterFactory<FloorPlanDto> {

    public JsonFloorPlanAdapter() {
        super(FloorPlanDto.class);
    }

    @Override
    protected void postRead(FloorPlanDto floorPlan) {
        if (floorPlan == null) {
            return;
        }
        // An empty Rect that is unioned with another takes the other's bounds, so tablesSize stays
        // empty when there are no tables.
        Rect tablesSize = new Rect();
        if (floorPlan.tables != null && !floorPlan.tables.isEmpty()) {
            for (TableDto it : floorPlan.tables) {
                tablesSize.union(it.getBounds());
            }
        }
        Rect mapSize = new Rect();
        if (floorPlan.points != null && !floorPlan.points.isEmpty()) {
            // Seeding min and max from the first point rather than zero keeps the origin out of
            // the box; coordinates are rounded because Rect holds ints.
            FloorPointDto first = floorPlan.points.get(0);
            int left = Math.round(first.x);
            int top = Math.round(first.y);
            int right = left;
            int bottom = top;
            for (FloorPointDto pt : floorPlan.points) {
                left = Math.min(left, Math.round(pt.x));
                top = Math.min(top, Math.round(pt.y));
                right = Math.max(right, Math.round(pt.x));
                bottom = Math.max(bottom, Math.round(pt.y));
            }
            mapSize.set(left, top, right, bottom);
        }
        // Example: points spanning x 10 to 110 and y 20 to 70 with no tables give width 100 and
        // height 50, and every point is then moved by -10 in x and -20 in y.
        mapSize.union(tablesSize);
        floorPlan.width = mapSize.width();
        floorPlan.height = mapSize.height();
        // The shift is skipped when the box already starts at the origin.
        if (mapSize.top != 0 || mapSize.left != 0) {
            if (floorPlan.tables != null) {
                for (TableDto it : floorPlan.tables) {
                    it.x = it.x - mapSize.left;
                    it.y = it.y - mapSize.top;
                }
            }
            if (floorPlan.points != null) {
                for (FloorPointDto pt : floorPlan.points) {
                    pt.x = pt.x - mapSize.left;
                    pt.y = pt.y - mapSize.top;
                }
            }
        }
    }

}

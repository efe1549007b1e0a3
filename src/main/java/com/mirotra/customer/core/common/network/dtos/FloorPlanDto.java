/*
 * Gson fills the plan's id, name, tables and outline; width and height are boxed Integers, so they
 * stay null until something sets them.
 */
package com.mirotra.customer.core.common.network.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A store floor plan: its outline points and tables. Width and height are computed after parsing
 * by JsonFloorPlanAdapter.
 */
public class FloorPlanDto {

    @SerializedName("planId")
    public String planId;

    @SerializedName("name")
    public String name;

    @SerializedName("tables")
    public List<TableDto> tables;

    @SerializedName("points")
    public List<FloorPointDto> points;

    @SerializedName("width")
    public Integer width;

    @SerializedName("height")
    public Integer height;

    /**
     * Returns the first table whose id matches, or null when the plan has no tables, the id is
     * null or nothing matches. With ignoreCase, "t1" finds a table stored as "T1". A table with a
     * null id never matches, because the comparison is called on the argument.
     */
    public TableDto findTable(String tableId, boolean ignoreCase) {
        if (tables == null || tableId == null) {
            return null;
        }
        for (TableDto table : tables) {
            if (ignoreCase ? tableId.equalsIgnoreCase(table.tableId) : tableId.equals(table.tableId)) {
                return table;
            }
        }
        return null;
    }
}

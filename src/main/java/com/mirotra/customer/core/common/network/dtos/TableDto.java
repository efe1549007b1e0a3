/*
 * Gson fills the table's id, number, type and float geometry, and getBounds and getDisplayName
 * derive drawing and label values from them. equals and hashCode use the same eight fields, so
 * equal tables hash alike and work as set or map keys.
 */
package com.mirotra.customer.core.common.network.dtos;

import android.content.Context;
import android.graphics.Rect;

import com.google.gson.annotations.SerializedName;
import com.yumasoft.ypos.itsushi.customer.R;

/**
 * A table on a floor plan with its position, size and rotation; equality covers every field.
 */
public class TableDto {

    /**
     * Only SQUARE is declared, so Gson leaves tableType null for any other value in the JSON.
     */
    public enum TableType {
        SQUARE
    }

    @SerializedName("tableId")
    public String tableId;

    @SerializedName("number")
    public Integer number;

    @SerializedName("tableType")
    public TableType tableType;

    @SerializedName("x")
    public float x;

    @SerializedName("y")
    public float y;

    @SerializedName("width")
    public float width;

    @SerializedName("height")
    public float height;

    @SerializedName("angle")
    public float angle;

    /**
     * Rounds position and size separately before adding them, and ignores angle; for example, x
     * 10.4 and width 20.6 give left 10 and right 31.
     */
    public Rect getBounds() {
        int left = Math.round(x);
        int top = Math.round(y);
        return new Rect(left, top, left + Math.round(width), top + Math.round(height));
    }

    /**
     * A null number still yields the label followed by a trailing space.
     */
    public String getDisplayName(Context context) {
        return context.getString(R.string.table) + " " + (number != null ? number : "");
    }

    /**
     * Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
     * floatToIntBits in hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TableDto that = (TableDto) o;

        if (Float.compare(that.x, x) != 0) return false;
        if (Float.compare(that.y, y) != 0) return false;
        if (Float.compare(that.width, width) != 0) return false;
        if (Float.compare(that.height, height) != 0) return false;
        if (Float.compare(that.angle, angle) != 0) return false;
        if (tableId != null ? !tableId.equals(that.tableId) : that.tableId != null) return false;
        if (number != null ? !number.equals(that.number) : that.number != null) return false;
        return tableType == that.tableType;
    }

    /**
     * Combines the same fields as equals with the multiplier 31; a field added to or removed from
     * one method must change in the other too.
     */
    @Override
    public int hashCode() {
        int result = tableId != null ? tableId.hashCode() : 0;
        result = 31 * result + (number != null ? number.hashCode() : 0);
        result = 31 * result + (tableType != null ? tableType.hashCode() : 0);
        result = 31 * result + Float.floatToIntBits(x);
        result = 31 * result + Float.floatToIntBits(y);
        result = 31 * result + Float.floatToIntBits(width);
        result = 31 * result + Float.floatToIntBits(height);
        result = 31 * result + Float.floatToIntBits(angle);
        return result;
    }
}

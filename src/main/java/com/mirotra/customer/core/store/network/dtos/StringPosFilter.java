/*
 * Builds a string-valued PosFilter from a single value, a list of values, a Date, or no value,
 * with an optional secondary value, and matches candidate strings without regard to case. Each
 * constructor first hands fieldName, method and relation to the PosFilter constructor, then fills
 * value, multipleValues or secondaryValue. value and multipleValues are inherited, since they are
 * not declared here.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;

import java.util.Date;
import java.util.List;

public class StringPosFilter extends PosFilter<String> {
    public static final String TRUE_VALUE = "1";

    public StringPosFilter(String value, String fieldName, FilterMethod method, FilterRelation relation) {
        super(fieldName, method, relation);
        this.value = value;
    }

    public StringPosFilter(String fieldName, FilterMethod method, FilterRelation relation) {
        super(fieldName, method, relation);
        // With no value given, the filter compares against TRUE_VALUE.
        this.value = TRUE_VALUE;
    }

    public StringPosFilter(Date value, String fieldName, FilterMethod method, FilterRelation relation) {
        super(fieldName, method, relation);
        // The date is stored as the ISO-formatted string from DisplayFormatHelper, so matching
        // compares text, not instants.
        this.value = DisplayFormatHelper.formatIsoDate(value);
    }

    public StringPosFilter(String value, String fieldName, FilterMethod method, FilterRelation relation, String secondaryValue) {
        super(fieldName, method, relation);
        this.value = value;
        this.secondaryValue = secondaryValue;
    }

    public StringPosFilter(List<String> multipleValues, String fieldName, FilterMethod method, FilterRelation relation, String secondaryValue) {
        super(fieldName, method, relation);
        this.multipleValues = multipleValues;
        this.secondaryValue = secondaryValue;
    }

    public StringPosFilter(List<String> multipleValues, String fieldName, FilterMethod method, FilterRelation relation) {
        super(fieldName, method, relation);
        this.multipleValues = multipleValues;
    }

    public String secondaryValue;

    @Override
    public StringPosFilter self() {
        return this;
    }

    @Override
    public boolean matchesValue(Object o) {
        // The same reference, including both null, matches; otherwise o must be a String and is
        // compared ignoring case, so a value "Cafe" matches "CAFE".
        if (value == o) return true;
        if (value == null || ((String)value).getClass() != o.getClass()) return false;

        String that = (String) o;

        return this.value.equalsIgnoreCase(that);

    }
}

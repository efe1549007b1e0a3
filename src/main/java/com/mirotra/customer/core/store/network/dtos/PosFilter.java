/*
 * Base of the typed filters sent in list requests. A filter holds either one value or a list in
 * multipleValues. hasValue checks a candidate against the list itself and falls back to the
 * subclass's matchesValue only when there is no list. asStringFilter and toStringPosFilter turn
 * any filter into a StringPosFilter that keeps the selector, method and relation. equals and
 * hashCode cover all five fields and require the same concrete class.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One condition of a filtered list request: a selector compared with a value or a list of values.
 */
public abstract class PosFilter<T> {

    public enum FilterMethod {
        EQUALS,
        CONTAINS,
        EXISTS,
        WHERE_IN
    }

    public enum FilterRelation {
        AND,
        OR
    }

    public enum MessageReadState {
        UNREAD("0"),
        READ("1");

        public final String value;

        MessageReadState(String value) {
            this.value = value;
        }
    }

    @SerializedName("selector")
    public String selector;

    @SerializedName("method")
    public FilterMethod method;

    @SerializedName("relation")
    public FilterRelation relation;

    @SerializedName("value")
    public T value;

    /**
     * When this list is set, it decides both hasValue and toStringPosFilter, and both of them
     * ignore value.
     */
    @SerializedName("multipleValues")
    public List<T> multipleValues;

    /**
     * value and multipleValues start as null; subclasses or callers fill one of them.
     */
    public PosFilter(String selector, FilterMethod method, FilterRelation relation) {
        this.selector = selector;
        this.method = method;
        this.relation = relation;
    }

    public abstract PosFilter<T> self();

    public abstract boolean matchesValue(Object o);

    public boolean hasValue(Object o) {
        if (multipleValues != null) {
            for (T item : multipleValues) {
                // A null item matches only a null candidate. Two strings match ignoring case, so
                // "Pizza" in the list matches "pizza". Anything else uses equals, so an Integer 1
                // never matches the string "1".
                if (item == null ? o == null : (item instanceof String && o instanceof String
                        ? ((String) item).equalsIgnoreCase((String) o) : item.equals(o))) {
                    return true;
                }
            }
            // A list that is non-null but empty matches nothing.
            return false;
        }
        return matchesValue(o);
    }

    public StringPosFilter asStringFilter() {
        // Returns this same object when it already is a StringPosFilter, so changes to the result
        // also change the original.
        return this instanceof StringPosFilter ? (StringPosFilter) this : toStringPosFilter();
    }

    public StringPosFilter toStringPosFilter() {
        if (multipleValues != null) {
            List<String> values = new ArrayList<>();
            for (T item : multipleValues) {
                // Nulls stay null, because String.valueOf on a null object would give the text
                // "null".
                values.add(item != null ? String.valueOf(item) : null);
            }
            return new StringPosFilter(values, selector, method, relation);
        }
        // A single value such as Integer 5 becomes "5".
        return new StringPosFilter(value != null ? String.valueOf(value) : null, selector, method, relation);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PosFilter<?> that = (PosFilter<?>) o;

        if (selector != null ? !selector.equals(that.selector) : that.selector != null) return false;
        if (method != that.method) return false;
        if (relation != that.relation) return false;
        if (value != null ? !value.equals(that.value) : that.value != null) return false;
        return multipleValues != null ? multipleValues.equals(that.multipleValues) : that.multipleValues == null;
    }

    @Override
    public int hashCode() {
        int result = selector != null ? selector.hashCode() : 0;
        result = 31 * result + (method != null ? method.hashCode() : 0);
        result = 31 * result + (relation != null ? relation.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (multipleValues != null ? multipleValues.hashCode() : 0);
        return result;
    }
}

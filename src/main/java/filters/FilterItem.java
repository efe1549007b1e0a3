/*
 * Row model for the filter screen adapter. The private constructor sets every field. The public
 * constructors and multiValue fix the view type, and single-value rows also get a one-item values
 * list, so values is the common way to read what a row stands for. selected and customTitle are
 * the only mutable fields. isSameItem ignores both, while equals and hashCode include them, so a
 * caller can tell a changed row from a different one.
 */
package filters;

import com.mirotra.customer.core.browse.adapters.FilterAdapter;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import rx.functions.Action0;

/**
 * One row of the filter screen: a header, a selectable value (or group of values) for a filter
 * selector, an on/off switch, or a button running an action. The view type follows from which
 * constructor made it.
 */
public class FilterItem {

    public final FilterAdapter.ViewType type;

    public final int title;

    public String customTitle;

    public final String selector;

    public final String value;

    public final List<String> values;

    public boolean selected;

    public final boolean isMulti;

    public final boolean isSingle;

    public final boolean isExact;

    public final boolean isEnabled;

    public final Action0 action;

    private FilterItem(FilterAdapter.ViewType type, int title, String selector, String value, List<String> values,
                       boolean selected, boolean isMulti, boolean isSingle, Action0 action) {
        this.type = type;
        this.title = title;
        this.selector = selector;
        this.value = value;
        this.values = values;
        this.selected = selected;
        this.isMulti = isMulti;
        this.isSingle = isSingle;
        // isExact is false for every row these constructors make.
        this.isExact = false;
        // Only rows with a selector are enabled, so headers and buttons never are.
        this.isEnabled = selector != null;
        this.action = action;
    }

    /**
     * A section header.
     */
    public FilterItem(int title) {
        this(FilterAdapter.ViewType.HEADER, title, null, null, null, false, false, false, null);
    }

    /**
     * A button row that runs the action when tapped.
     */
    public FilterItem(Action0 action, int title) {
        this(FilterAdapter.ViewType.BUTTON, title, null, null, null, false, false, false, action);
    }

    /**
     * A value row; a null value stands for "all" (no filter on the selector).
     */
    public FilterItem(String selector, String value, boolean selected, int title) {
        // A null value gives a null values list, so two "all" rows with the same selector and
        // title count as the same item.
        this(FilterAdapter.ViewType.ROW, title, selector, value,
                value != null ? Collections.singletonList(value) : null, selected, false, false, null);
    }

    /**
     * A value that is switched on and off by itself (a switch row when single).
     */
    public FilterItem(String selector, String value, boolean selected, boolean isSingle, int title) {
        this(isSingle ? FilterAdapter.ViewType.SWITCH : FilterAdapter.ViewType.ROW, title, selector, value,
                value != null ? Collections.singletonList(value) : null, selected, false, isSingle, null);
    }

    /**
     * One row that stands for several values of the selector, any of which matches.
     */
    public static FilterItem multiValue(String selector, List<String> values, boolean selected, int title) {
        // value stays null and isMulti is true; the values list is stored as given, not copied.
        return new FilterItem(FilterAdapter.ViewType.ROW, title, selector, null, values, selected, true, false, null);
    }

    /**
     * Same row (type, selector, values and title), whether or not it is selected.
     */
    public boolean isSameItem(FilterItem other) {
        // value is left out because values already carries it for single-value rows.
        return other != null && type == other.type && title == other.title
                && Objects.equals(selector, other.selector) && Objects.equals(values, other.values);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FilterItem)) return false;
        FilterItem that = (FilterItem) o;
        return isSameItem(that) && selected == that.selected && Objects.equals(customTitle, that.customTitle);
    }

    @Override
    public int hashCode() {
        // Includes selected and customTitle, so changing either while the item is in a hash set or
        // is a map key makes it impossible to find.
        return Objects.hash(type, title, selector, values, selected, customTitle);
    }
}

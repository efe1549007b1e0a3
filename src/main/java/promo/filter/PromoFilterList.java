/*
 * A StoreQuery of the promo filter type whose reported filter count treats all award-type filters
 * as one choice.
 */
package promo.filter;

import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.PosFilter;

import java.util.List;

public class PromoFilterList extends StoreQuery {
    public static final String PROMO_FILTER_TYPE = "promo_filter";

    public PromoFilterList() {
        super(PROMO_FILTER_TYPE);
    }

    @Override
    public int getFilterCount() {
        int filterCount = filters.size();
        List<PosFilter> awardFilters = getFiltersBySelector(PromoFilterSelector.AWARD_TYPE.selectorValue);
        // The two values of a multi-value award row count as a single filter. For example, with 3
        // filters of which 2 are award types, the count is 3 - (2 - 1) = 2.
        if (awardFilters.size() > 1) {
            filterCount -= awardFilters.size() - 1;
        }
        return filterCount;
    }
}

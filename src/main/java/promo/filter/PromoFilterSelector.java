/*
 * Each constant pairs the selector string used to match and build filters with the string resource
 * used as that group's title.
 */
package promo.filter;

import com.yumasoft.ypos.itsushi.customer.R;

public enum PromoFilterSelector {
    NAME("Name", R.string.promo_filter_selector_name),
    DESCRIPTION("Description", R.string.promo_filter_selector_description),
    STORE_ID("StoreId", R.string.promo_filter_selector_store_id),
    OPENING_TIME("OpeningDate", R.string.promo_filter_selector_open_time),
    SERVICE_TYPES("ServiceType", R.string.promo_filter_selector_service_types),
    RATING("Rating", R.string.promo_filter_selector_rating),
    AWARD_TYPE("AwardType", R.string.promo_filter_selector_award_type);

    /**
     * Compared with FilterItem.selector in isActive and used as the selector of every
     * StringPosFilter created.
     */
    public final String selectorValue;
    public final int nameRes;

    PromoFilterSelector(String selector, int nameResource) {
        selectorValue = selector;
        nameRes = nameResource;
    }

}

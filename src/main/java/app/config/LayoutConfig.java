/*
 * Maps the menu's promo pager, categories and items and the history list's orders to the fixed
 * layout resource ids this build uses for their rows.
 */
package app.config;

import com.yumasoft.ypos.itsushi.customer.R;

/**
 * The row layouts this build uses for the menu's promo pager, its categories and items, and the
 * orders of the history list.
 */
public class LayoutConfig {

    public int getPromoLayout() {
        return R.layout.restaurants_li_promos;
    }

    public int getCategoryLayout() {
        return R.layout.restaurants_li_menu_category;
    }

    public int getMenuItemLayout() {
        return R.layout.restaurants_li_menu_item_one_column;
    }

    public int getOrderLayoutId() {
        return R.layout.history_li_order;
    }
}

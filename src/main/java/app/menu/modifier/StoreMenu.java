/*
 * Bundles a store's menu categories, its promos, an order id and the store details into one object
 * with final fields; the lists are kept as given, so changes the caller makes to them still show
 * through.
 */
package app.menu.modifier;

import com.mirotra.customer.core.promo.network.dto.PromoLessDto;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import java.util.List;

public class StoreMenu {

    public final List<MenuCategoryDto> categories;
    public final List<PromoLessDto> promos;
    public final String orderId;
    public final StoreFullDto store;

    public StoreMenu(List<MenuCategoryDto> categories, List<PromoLessDto> promos, String orderId, StoreFullDto store) {
        this.categories = categories;
        this.promos = promos;
        this.orderId = orderId;
        this.store = store;
    }
}

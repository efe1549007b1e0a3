/*
 * Holds a store's order cart for the UI and mirrors the cart's item list into a LiveData that
 * observers watch. Every cart call is keyed by the store's id, and the list is republished only by
 * refresh, which runs at construction and after each add.
 */
package app.menu2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;

import java.math.BigDecimal;
import java.util.List;

public final class OrderCartViewModel extends ViewModel {
    public static final int STABLE = 8;

    private final MutableLiveData<List<OrderItem>> _items;
    private final OrderCart cart;
    private final StoreFullDto store;
    private final String storeId;

    public OrderCartViewModel(StoreFullDto storeFullDto, String storeId) {
        this.store = storeFullDto;
        this.storeId = storeId;
        this._items = new MutableLiveData<>();
        this.cart = new OrderCart();

        // LiveData.setValue must run on the main thread, so the view model has to be constructed
        // there.
        refresh();
    }


    public final OrderItem getItem(String itemId) {
        return cart.getItem(store.id, itemId);
    }

    public final boolean addItem(MenuItemVo menuItemVo, BigDecimal count) {
        // Unlike the other calls, add receives both the store object and the separately passed
        // storeId.
        final boolean result = cart.add(menuItemVo, count, store, storeId);
        refresh();
        return result;
    }

    public final MutableLiveData<List<OrderItem>> getItems() {
        return _items;
    }

    public final void removeItem(OrderItem orderItem) {
        // Unlike addItem, this leaves _items unchanged until refresh is next called.
        cart.removeItem(store.id, orderItem);
    }

    public final int getQuantity(OrderItem itemId) {
        return cart.getQuantity(store.id, itemId);
    }

    public final void refresh() {
        _items.setValue(cart.getItems(store.id));
    }
}

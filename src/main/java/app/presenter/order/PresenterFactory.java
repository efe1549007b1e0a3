/*
 * Holds order screen settings fixed at construction and builds a presenter from them on each call.
 * When quickMode is true, it builds a history presenter from the view and order id alone.
 * Otherwise it builds a full order presenter that also receives the table number, tips flag and
 * promo code.
 */
package app.presenter.order;

import com.mirotra.customer.core.order.view.OrderView;

import com.mirotra.customer.core.order.presenters.HistoryOrderPresenter;
import com.mirotra.customer.core.order.presenters.OrderPresenter;
import com.mirotra.customer.core.order.presenters.OrderPresenterContract;

public class PresenterFactory {
    private final String orderId;
    private final OrderView repository;
    private final boolean quickMode;
    private final String tableNumber;
    private final boolean tipsEnabled;
    private final String promoCode;

    public PresenterFactory(
            OrderView checkoutRepository,
            String orderId,
            String tableNumber,
            boolean quickMode,
            boolean tipsEnabled,
            String promoCode) {
        this.repository = checkoutRepository;
        this.orderId = orderId;
        this.tableNumber = tableNumber;
        this.quickMode = quickMode;
        this.tipsEnabled = tipsEnabled;
        this.promoCode = promoCode;
    }

    public OrderPresenterContract createPresenter() {
        // In quick mode, tableNumber, tipsEnabled and promoCode are kept but not passed on, and
        // each call returns a new presenter instance.
        if (quickMode) {
            return new HistoryOrderPresenter(repository, orderId);
        } else {
            return new OrderPresenter(repository, orderId, tableNumber, tipsEnabled, promoCode);
        }
    }
}

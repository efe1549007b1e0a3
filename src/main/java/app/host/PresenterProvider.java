package app.host;

import com.mirotra.customer.core.order.presenters.OrderPresenterContract;

/**
 * Supplies the order presenter to whoever hosts it; the implementer decides whether the same
 * instance is returned each call.
 */
public interface PresenterProvider {
    OrderPresenterContract getPresenter();
}

/*
 * A dialog casts its activity to this type and calls getPresenter, so it shares the activity's
 * presenter rather than building its own.
 */
package com.mirotra.customer.core.order.injection;

import com.mirotra.customer.core.order.presenters.OrderPresenterContract;

/**
 * Implemented by the order activity so the order dialogs and bottom sheets it shows can reach the
 * order presenter by casting their activity.
 */
public interface OrderActivityPresenterProvider {

    OrderPresenterContract getPresenter();
}

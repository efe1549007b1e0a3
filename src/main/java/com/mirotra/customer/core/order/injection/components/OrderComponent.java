/*
 * Order-screen injection component marked Cacheable, which injects the order holder fragment and
 * activity and hands out the order presenter.
 */
package com.mirotra.customer.core.order.injection.components;

import com.mirotra.customer.core.order.activities.OrderActivity;
import com.mirotra.customer.core.order.fragments.OrderHolderFragment;
import com.mirotra.customer.core.order.presenters.OrderPresenterContract;

import support.Cacheable;

@Cacheable
public interface OrderComponent {

  void injectFragment(OrderHolderFragment orderHolderFragment);

  void injectActivity(OrderActivity reservationActivity);

  OrderPresenterContract getPresenter();
}

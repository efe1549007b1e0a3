/*
 * Hosts an order screen inside a single fragment. It reads the launch options from the intent
 * extras and passes them to OrderHolderFragment.newInstance. Presenter requests are forwarded to
 * whichever fragment is current.
 */
package com.mirotra.customer.core.order.activities;

import android.os.BaseBundle;

import androidx.fragment.app.Fragment;

import app.host.PresenterProvider;
import com.mirotra.customer.core.order.injection.OrderActivityPresenterProvider;
import com.mirotra.customer.core.base.activities.BaseFragmentActivity;
import com.mirotra.customer.core.order.fragments.OrderHolderFragment;
import com.mirotra.customer.core.order.presenters.OrderPresenterContract;
import com.yumasoft.ypos.itsushi.customer.R;

public class OrderActivity extends BaseFragmentActivity implements PresenterProvider<OrderPresenterContract>, OrderActivityPresenterProvider {
    private static final String TAG = "OrderActivity";

    @Override
    protected Fragment createStartFragment() {
        BaseBundle extras = getIntent().getExtras();

        String orderId = null;
        String storeId = null;
        boolean isRepeatOrder = false;
        int orderViewType = 1;
        String virtualDiningId = null;
        boolean isNeedOpenCheckout = false;

        // Without extras, every option keeps its default: null order, store and dining ids, both
        // flags false and view type 1.
        if (extras != null) {
            orderId = extras.getString("order_id");
            storeId = extras.getString("store_id");
            isRepeatOrder = extras.getBoolean("repeat_order");
            // The fallback of 1 matches the initial value, so a missing key and missing extras
            // produce the same view type.
            orderViewType = extras.getInt("orderViewType", 1);
            virtualDiningId = extras.getString("vd_id");
            isNeedOpenCheckout = extras.getBoolean("open_checkout");
        }

        return OrderHolderFragment.newInstance(orderId, storeId, orderViewType, isRepeatOrder, virtualDiningId, isNeedOpenCheckout);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.main_a_without_toolbar;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public OrderPresenterContract getPresenter() {
        // The current fragment must implement PresenterProvider of OrderPresenterContract.
        // Otherwise this cast throws ClassCastException, so any fragment that replaces the start
        // fragment has to keep that contract.
        return ((PresenterProvider<OrderPresenterContract>) getCurrentFragment()).getPresenter();
    }
}

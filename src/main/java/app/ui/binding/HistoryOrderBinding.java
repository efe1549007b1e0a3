/*
 * Wraps the history_li_order layout with a LinearLayout root and four TextViews for address, order
 * number, store name and order status. bind resolves each child by ID in a fixed order and
 * constructs the holder only once all four are found, so a returned instance never has a null
 * field. Both inflate overloads delegate to bind after inflating.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class HistoryOrderBinding {
    private final LinearLayout rootView;

    public final TextView address;

    public final TextView orderNumber;

    public final TextView storeName;

    public final TextView orderStatus;

    private HistoryOrderBinding(LinearLayout rootView, TextView address, TextView orderNumber,
            TextView storeName, TextView orderStatus) {
        this.rootView = rootView;
        this.address = address;
        this.orderNumber = orderNumber;
        this.storeName = storeName;
        this.orderStatus = orderStatus;
    }

    public View getRoot() {
        return getRootView();
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Each lookup overwrites id before searching, so if it returns null, getResourceName reports
     * that exact ID. For example, a layout lacking history_storeName fails on the third check
     * after address and orderNumber succeeded. The final cast requires the root to be a
     * LinearLayout.
     */
    public static HistoryOrderBinding bind(View rootView) {
        int id;
        id = R.id.history_address;
        TextView address = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (address == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.history_orderNumber;
        TextView orderNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (orderNumber == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.history_storeName;
        TextView storeName = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (storeName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.orderStatus;
        TextView orderStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (orderStatus == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new HistoryOrderBinding((LinearLayout) rootView, address, orderNumber, storeName,
                orderStatus);
    }

    /**
     * Inflates without a parent, so the returned root is detached and its XML layout_ attributes
     * are not turned into layout params.
     */
    public static HistoryOrderBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and attaches afterwards, which keeps root as the
     * inflated layout itself rather than the parent. attachToParent true needs a non-null parent.
     */
    public static HistoryOrderBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
            boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.history_li_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

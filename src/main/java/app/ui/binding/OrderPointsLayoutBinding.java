/*
 * View binding for a LinearLayout whose only required child is an AppCompatTextView with the id
 * payment_pointNumber. bind looks up that child and wraps it together with the root, throwing
 * NullPointerException with the id's resource name when the child is missing. The inflate
 * overloads inflate the layout detached, add it to the parent if asked, and then bind it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

public final class OrderPointsLayoutBinding {
    public final AppCompatTextView pointNumber;
    private final LinearLayout rootLayout;

    private OrderPointsLayoutBinding(LinearLayout rootLayout, AppCompatTextView pointNumber) {
        this.rootLayout = rootLayout;
        this.pointNumber = pointNumber;
    }

    public static OrderPointsLayoutBinding bind(View view) {
        // With a single lookup no running id is needed, so the failure message always names
        // payment_pointNumber.
        AppCompatTextView pointNumber = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.payment_pointNumber);
        if (pointNumber != null) {
            return new OrderPointsLayoutBinding((LinearLayout) view, pointNumber);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.payment_pointNumber)));
    }

    public static OrderPointsLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static OrderPointsLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup must not be null when attachToParent is true, because addView is called on it.
        View view = layoutInflater.inflate(R.layout.order_v_points_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public View getRoot() {
        return this.rootLayout;
    }

    public LinearLayout getRootLayout() {
        return this.rootLayout;
    }
}

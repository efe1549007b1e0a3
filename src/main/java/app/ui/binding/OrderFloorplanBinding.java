/*
 * View binding for an order floor-plan screen whose root is a RelativeLayout holding a
 * FloorplanView, a RecyclerView list, a FloorplanParentView, a TextView date picker and a
 * FloatingActionButton. bind looks up the five children in that order and throws
 * NullPointerException naming the first id it cannot find. The inflate overloads inflate the
 * layout detached, add it to the parent if asked, and then bind it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mirotra.customer.core.common.views.floorplan.FloorplanParentView;
import com.mirotra.customer.core.common.views.floorplan.FloorplanView;
import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

public final class OrderFloorplanBinding {
    public final FloorplanView floorplan;
    public final RecyclerView floorplanList;
    public final FloorplanParentView floorplanParent;
    public final TextView reservationDatePicker;
    public final FloatingActionButton scanQrButton;
    private final RelativeLayout rootLayout;

    private OrderFloorplanBinding(RelativeLayout rootLayout, FloorplanView floorplan, RecyclerView floorplanList, FloorplanParentView floorplanParent, TextView reservationDatePicker, FloatingActionButton scanQrButton) {
        this.rootLayout = rootLayout;
        this.floorplan = floorplan;
        this.floorplanList = floorplanList;
        this.floorplanParent = floorplanParent;
        this.reservationDatePicker = reservationDatePicker;
        this.scanQrButton = scanQrButton;
    }

    public static OrderFloorplanBinding bind(View view) {
        // i tracks the id being looked up, so the message names the first missing child; the later
        // lookups never run.
        int i = R.id.floorplan;
        FloorplanView floorplan = (FloorplanView) ViewBindings.findChildViewById(view, R.id.floorplan);
        if (floorplan != null) {
            i = R.id.order_floorplanList;
            RecyclerView floorplanList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.order_floorplanList);
            if (floorplanList != null) {
                i = R.id.order_floorplanParent;
                FloorplanParentView floorplanParent = (FloorplanParentView) ViewBindings.findChildViewById(view, R.id.order_floorplanParent);
                if (floorplanParent != null) {
                    i = R.id.reservation_date_picker;
                    TextView reservationDatePicker = (TextView) ViewBindings.findChildViewById(view, R.id.reservation_date_picker);
                    if (reservationDatePicker != null) {
                        i = R.id.scan_qr_button;
                        FloatingActionButton scanQrButton = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.scan_qr_button);
                        if (scanQrButton != null) {
                            // All five children were found; the root must be a RelativeLayout, or
                            // the cast throws ClassCastException.
                            return new OrderFloorplanBinding((RelativeLayout) view, floorplan, floorplanList, floorplanParent, reservationDatePicker, scanQrButton);
                        }
                    }
                }
            }
        }
        // Example: if reservation_date_picker is missing, the first three lookups succeed and the
        // message names R.id.reservation_date_picker.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static OrderFloorplanBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static OrderFloorplanBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root itself for bind. viewGroup is
        // still used for layout parameters and must not be null when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.order_f_floorplan, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public View getRoot() {
        return this.rootLayout;
    }

    public RelativeLayout getRootLayout() {
        return this.rootLayout;
    }
}

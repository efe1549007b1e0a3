/*
 * View binding for a switch row whose root is a FrameLayout holding a name TextView and a Switch.
 * bind looks up both children by id and throws on the first one it cannot find. The inflate
 * overloads inflate the layout and pass its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

public final class FilterSwitchItemBinding {
    public final FrameLayout rowLayout;
    public final TextView rowName;
    public final Switch rowSwitch;
    private final FrameLayout rootLayout;

    private FilterSwitchItemBinding(FrameLayout rootLayout, TextView rowName, Switch rowSwitch, FrameLayout rowLayout) {
        this.rootLayout = rootLayout;
        this.rowName = rowName;
        this.rowSwitch = rowSwitch;
        this.rowLayout = rowLayout;
    }

    public static FilterSwitchItemBinding bind(View view) {
        // i holds the id being looked up, so the exception below names the first child that was
        // not found.
        int i = R.id.rowName;
        TextView rowName = (TextView) ViewBindings.findChildViewById(view, R.id.rowName);
        if (rowName != null) {
            i = R.id.rowSwitch;
            Switch rowSwitch = (Switch) ViewBindings.findChildViewById(view, R.id.rowSwitch);
            if (rowSwitch != null) {
                // The root FrameLayout serves both as the binding root and as rowLayout.
                FrameLayout frameLayout = (FrameLayout) view;
                return new FilterSwitchItemBinding(frameLayout, rowName, rowSwitch, frameLayout);
            }
        }
        // Reached only when a lookup returned null. For example, a layout without rowSwitch
        // reports the resource name of R.id.rowSwitch.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FilterSwitchItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FilterSwitchItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed so inflation can build layout parameters for it. Attaching is done
        // separately by addView, so the inflated root itself is returned and bound. With
        // attachToParent true, the parent must not be null.
        View view = layoutInflater.inflate(R.layout.browse_li_filter_switch, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public View getRoot() {
        return this.rootLayout;
    }

    public FrameLayout getRootLayout() {
        return this.rootLayout;
    }
}

/*
 * Binds a tab item: an icon and a title text under a LinearLayout root. The inflate overloads
 * inflate the tab layout and pass its root to bind. bind checks the icon and then the title,
 * returning the binding when both exist and throwing a NullPointerException with the missing ID's
 * resource name otherwise.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class TabItemBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView tabIcon;

    @NonNull
    public final TextView tabTitle;

    private TabItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView tabIcon,
            @NonNull TextView tabTitle) {
        this.rootView = rootView;
        this.tabIcon = tabIcon;
        this.tabTitle = tabTitle;
    }

    @NonNull
    public View getRootView() {
        return getRoot();
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives the tab root its layout params without attaching it. Attaching below
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.common_ui_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabItemBinding bind(@NonNull View rootView) {
        int id;
        // id is tabIcon during the first lookup and tabTitle during the second. After a break it
        // tells the error message which one is missing.
        missingId:
        {
            id = R.id.tabIcon;
            // The AppCompatImageView type is inferred at assignment, so a view of another class
            // with this ID throws ClassCastException instead of being skipped.
            AppCompatImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
            if (tabIcon == null) {
                break missingId;
            }

            id = R.id.tabTitle;
            TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
            if (tabTitle == null) {
                break missingId;
            }

            // Both children are present here. The LinearLayout cast of the root is the last thing
            // that can fail.
            return new TabItemBinding((LinearLayout) rootView, tabIcon, tabTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

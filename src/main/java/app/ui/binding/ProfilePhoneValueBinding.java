/*
 * View binding for a phone entry layout: a LinearLayout root holding a warning TextView, a phone
 * EditText, a FrameLayout row and a SwitchCompat. bind looks them up in that order and throws
 * NullPointerException with the resource name of the first missing id. The inflate overloads
 * inflate the layout detached, add it to the parent if asked, and then bind it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.yumasoft.ypos.itsushi.customer.R;

import androidx.viewbinding.ViewBindings;

public final class ProfilePhoneValueBinding {
    public final FrameLayout defaultRow;
    public final SwitchCompat defaultSwitch;
    public final EditText phoneText;
    private final LinearLayout rootLayout;
    public final TextView warning;

    private ProfilePhoneValueBinding(LinearLayout rootLayout, TextView warning, EditText phoneText, FrameLayout defaultRow, SwitchCompat defaultSwitch) {
        this.rootLayout = rootLayout;
        this.warning = warning;
        this.phoneText = phoneText;
        this.defaultRow = defaultRow;
        this.defaultSwitch = defaultSwitch;
    }

    public static ProfilePhoneValueBinding bind(View view) {
        // i is set before each lookup, so a failure reports that lookup's id.
        int i = R.id.defaultContactWarning;
        TextView warning = (TextView) ViewBindings.findChildViewById(view, R.id.defaultContactWarning);
        if (warning != null) {
            i = R.id.profile_phoneText;
            EditText phoneText = (EditText) ViewBindings.findChildViewById(view, R.id.profile_phoneText);
            if (phoneText != null) {
                i = R.id.setDefaultRow;
                FrameLayout defaultRow = (FrameLayout) ViewBindings.findChildViewById(view, R.id.setDefaultRow);
                if (defaultRow != null) {
                    i = R.id.setDefaultSwitch;
                    SwitchCompat defaultSwitch = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.setDefaultSwitch);
                    if (defaultSwitch != null) {
                        // Arguments are passed in lookup order; the root must be a LinearLayout,
                        // or the cast throws ClassCastException.
                        return new ProfilePhoneValueBinding((LinearLayout) view, warning, phoneText, defaultRow, defaultSwitch);
                    }
                }
            }
        }
        // Example: if setDefaultRow is absent, the first two lookups succeed and the message names
        // R.id.setDefaultRow.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ProfilePhoneValueBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ProfilePhoneValueBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root that bind needs; viewGroup must
        // not be null when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.profile_ui_phone_value, viewGroup, false);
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

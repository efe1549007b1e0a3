/*
 * Wraps the auth_f_regions_picker layout, a LinearLayout root with two AppCompatButtons found
 * under regions_list and regions_suggestion. bind resolves both and builds an immutable holder,
 * and the inflate overloads inflate the layout and call bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class RegionsPickerBinding {
    private final LinearLayout rootView;

    /**
     * Despite its name, this field is a button, not a list view; it is the child with ID
     * regions_list.
     */
    public final AppCompatButton regionsList;

    public final AppCompatButton regionsSuggestion;

    private RegionsPickerBinding(LinearLayout rootView, AppCompatButton regionsList,
            AppCompatButton regionsSuggestion) {
        this.rootView = rootView;
        this.regionsList = regionsList;
        this.regionsSuggestion = regionsSuggestion;
    }

    public View getRoot() {
        return getRootView();
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Lookups go regions_list then regions_suggestion. A missing one throws NullPointerException
     * naming it, and a child that is not an AppCompatButton throws ClassCastException.
     */
    public static RegionsPickerBinding bind(View rootView) {
        int id;
        id = R.id.regions_list;
        AppCompatButton regionsList = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (regionsList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.regions_suggestion;
        AppCompatButton regionsSuggestion = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (regionsSuggestion == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new RegionsPickerBinding((LinearLayout) rootView, regionsList, regionsSuggestion);
    }

    public static RegionsPickerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and attaches manually so bind receives the picker's own
     * root; attachToParent true requires a non-null parent.
     */
    public static RegionsPickerBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
            boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.auth_f_regions_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Binds the location-picker screen: a FrameLayout root that holds a row of address fields, an
 * auto-complete address input, a MapView and a process button. After inflate or bind, callers
 * reach the views through the final public fields. bind resolves the four children in field order,
 * so when several are missing the error names addressFields first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.yandex.mapkit.mapview.MapView;
import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.yumasoft.ypos.itsushi.customer.R;

public final class LocationPickerBinding2 {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout addressFields;

    @NonNull
    public final ClearableAutoCompleteTextView fullAddress;

    @NonNull
    public final MapView mapView;

    @NonNull
    public final AppCompatButton processButton;

    private LocationPickerBinding2(@NonNull FrameLayout rootView, @NonNull LinearLayout addressFields,
                                   @NonNull ClearableAutoCompleteTextView fullAddress,
                                   @NonNull MapView mapView,
                                   @NonNull AppCompatButton processButton) {
        this.rootView = rootView;
        this.addressFields = addressFields;
        this.fullAddress = fullAddress;
        this.mapView = mapView;
        this.processButton = processButton;
    }

    @NonNull
    public View getRootView() {
        return getRoot();
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocationPickerBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocationPickerBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates the map layout into the given parent's layout params without attaching it.
        // Attaching happens below only on request, and the returned root is always the FrameLayout
        // itself.
        View root = inflater.inflate(R.layout.locationpicker_on_yandex_map_f, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocationPickerBinding2 bind(@NonNull View rootView) {
        // id is reassigned before each of the four lookups. For example, if full_address is
        // absent, the block breaks with id equal to R.id.full_address and the message names that
        // ID.
        int id;
        missingId:
        {
            id = R.id.addressFields;
            LinearLayout addressFields = ViewBindings.findChildViewById(rootView, id);
            if (addressFields == null) {
                break missingId;
            }

            id = R.id.full_address;
            ClearableAutoCompleteTextView fullAddress = ViewBindings.findChildViewById(rootView, id);
            if (fullAddress == null) {
                break missingId;
            }

            id = R.id.mapview;
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.process_button;
            AppCompatButton processButton = ViewBindings.findChildViewById(rootView, id);
            if (processButton == null) {
                break missingId;
            }

            // The cast to FrameLayout happens last, after every child is confirmed present. A
            // different root type throws ClassCastException here instead of the
            // NullPointerException below.
            return new LocationPickerBinding2((FrameLayout) rootView, addressFields, fullAddress,
                                             mapView, processButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing required view makes bind throw rather than return a binding with some fields
        // unset, so every public field is non-null once bind returns.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the browse_li_slider_value layout, a FrameLayout root holding a name label, a SeekBar and
 * a value label, to a holder with final typed fields. The inflate overloads feed the inflated root
 * into bind. bind checks the three children in order and throws a NullPointerException naming the
 * first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class BrowseSliderValueBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView rowName;

    @NonNull
    public final SeekBar rowSlider;

    @NonNull
    public final TextView rowValue;

    @NonNull
    public final FrameLayout rowContainer;

    private BrowseSliderValueBinding(
            @NonNull FrameLayout rootView,
            @NonNull TextView rowName,
            @NonNull SeekBar rowSlider,
            @NonNull TextView rowValue,
            @NonNull FrameLayout rowContainer
    ) {
        this.rootView = rootView;
        this.rowName = rowName;
        this.rowSlider = rowSlider;
        this.rowValue = rowValue;
        this.rowContainer = rowContainer;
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
    public static BrowseSliderValueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BrowseSliderValueBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent is used here only for layout params. When attachToParent is true it must be
        // non-null, because the root is added to it directly afterwards.
        View root = inflater.inflate(R.layout.browse_li_slider_value, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BrowseSliderValueBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Lookups run in the order rowName, rowSlider, rowValue, and id is updated before each
        // one, so the exception reports the first of these that is missing.
        missingId: {
            id = R.id.rowName;
            TextView rowName = ViewBindings.findChildViewById(rootView, id);
            if (rowName == null) {
                break missingId;
            }

            id = R.id.rowSlider;
            SeekBar rowSlider = ViewBindings.findChildViewById(rootView, id);
            if (rowSlider == null) {
                break missingId;
            }

            id = R.id.rowValue;
            TextView rowValue = ViewBindings.findChildViewById(rootView, id);
            if (rowValue == null) {
                break missingId;
            }

            // rowContainer is not looked up; it is the root itself, so it and getRoot return the
            // same FrameLayout. A root of any other type fails this cast with ClassCastException.
            FrameLayout rowContainer = (FrameLayout) rootView;

            return new BrowseSliderValueBinding((FrameLayout) rootView, rowName, rowSlider,
                    rowValue, rowContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

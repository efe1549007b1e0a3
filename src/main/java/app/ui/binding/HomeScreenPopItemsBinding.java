/*
 * Binds the home_sreen_pop_items layout, a LinearLayout root containing a SquareImageView, a
 * RelativeLayout and a TextView, to a holder with final typed fields. The inflate overloads
 * inflate the layout detached and pass it to bind, which looks up the three children by id in
 * order. The holder is built only when all three are present; otherwise bind throws a
 * NullPointerException with the resource name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.mirotra.customer.core.common.views.SquareImageView;
import com.yumasoft.ypos.itsushi.customer.R;

public final class HomeScreenPopItemsBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SquareImageView homescreenPopItemImage;

    @NonNull
    public final RelativeLayout homescreenPopItemLayout;

    @NonNull
    public final TextView homescreenPopItemText;

    /**
     * This is not a separate child: bind fills it with the root cast to LinearLayout, so it is the
     * same object getRoot returns.
     */
    @NonNull
    public final LinearLayout container;

    private HomeScreenPopItemsBinding(
            @NonNull LinearLayout rootView,
            @NonNull SquareImageView homescreenPopItemImage,
            @NonNull RelativeLayout homescreenPopItemLayout,
            @NonNull TextView homescreenPopItemText,
            @NonNull LinearLayout container
    ) {
        this.rootView = rootView;
        this.homescreenPopItemImage = homescreenPopItemImage;
        this.homescreenPopItemLayout = homescreenPopItemLayout;
        this.homescreenPopItemText = homescreenPopItemText;
        this.container = container;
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
    public static HomeScreenPopItemsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeScreenPopItemsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // When attachToParent is true, parent must be non-null, as addView is called on it.
        View root = inflater.inflate(R.layout.home_sreen_pop_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeScreenPopItemsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // id tracks the lookup in progress. For example, if homescreen_pop_item_text is missing,
        // the image and layout lookups pass and the break leaves id on
        // R.id.homescreen_pop_item_text.
        missingId: {
            id = R.id.homescreen_pop_item_image;
            SquareImageView homescreenPopItemImage = ViewBindings.findChildViewById(rootView, id);
            if (homescreenPopItemImage == null) {
                break missingId;
            }

            id = R.id.homescreen_pop_item_layout;
            RelativeLayout homescreenPopItemLayout = ViewBindings.findChildViewById(rootView, id);
            if (homescreenPopItemLayout == null) {
                break missingId;
            }

            id = R.id.homescreen_pop_item_text;
            TextView homescreenPopItemText = ViewBindings.findChildViewById(rootView, id);
            if (homescreenPopItemText == null) {
                break missingId;
            }

            LinearLayout container = (LinearLayout) rootView;

            return new HomeScreenPopItemsBinding((LinearLayout) rootView, homescreenPopItemImage,
                    homescreenPopItemLayout, homescreenPopItemText, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

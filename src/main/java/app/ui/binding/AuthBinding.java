/*
 * Holds typed references to the root DrawerLayout of the auth_a layout and to five views inside
 * it. Both inflate overloads inflate the layout detached, optionally add it to a parent, and then
 * hand the root to bind. bind can also be called directly on a view inflated elsewhere. It looks
 * up each required child by id in a fixed order and builds the holder only if every one is found;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.yumasoft.ypos.itsushi.customer.R;

public final class AuthBinding {
    /**
     * getRoot returns this as a DrawerLayout and getRootView returns it as a plain View; both give
     * the same object.
     */
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final AppCompatButton authBottomButton;

    @NonNull
    public final FrameLayout authContent;

    @NonNull
    public final ScrollView authContentScrollView;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final FrameLayout loadingUi;

    private AuthBinding(
            @NonNull DrawerLayout rootView,
            @NonNull AppCompatButton authBottomButton,
            @NonNull FrameLayout authContent,
            @NonNull ScrollView authContentScrollView,
            @NonNull FrameLayout fragmentContainer,
            @NonNull FrameLayout loadingUi
    ) {
        this.rootView = rootView;
        this.authBottomButton = authBottomButton;
        this.authContent = authContent;
        this.authContentScrollView = authContentScrollView;
        this.fragmentContainer = fragmentContainer;
        this.loadingUi = loadingUi;
    }

    @NonNull
    public View getRootView() {
        return getRoot();
    }

    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AuthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuthBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The layout is inflated with attach set to false, so parent only supplies layout params,
        // and attaching is done below instead. If attachToParent is true, parent must be non-null,
        // since addView is called on it.
        View root = inflater.inflate(R.layout.auth_a, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AuthBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // id is set before each lookup, so a break leaves it on the failing one. For example, if
        // auth_content is missing, the first lookup passes and id still holds R.id.auth_content
        // when the block is left.
        missingId: {
            id = R.id.auth_bottomButton;
            AppCompatButton authBottomButton = ViewBindings.findChildViewById(rootView, id);
            if (authBottomButton == null) {
                break missingId;
            }

            id = R.id.auth_content;
            FrameLayout authContent = ViewBindings.findChildViewById(rootView, id);
            if (authContent == null) {
                break missingId;
            }

            id = R.id.auth_contentScrollview;
            ScrollView authContentScrollView = ViewBindings.findChildViewById(rootView, id);
            if (authContentScrollView == null) {
                break missingId;
            }

            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.loading_ui;
            FrameLayout loadingUi = ViewBindings.findChildViewById(rootView, id);
            if (loadingUi == null) {
                break missingId;
            }

            // This line is reached only when all five lookups succeed; the cast throws
            // ClassCastException if the root is not a DrawerLayout.
            return new AuthBinding((DrawerLayout) rootView, authBottomButton, authContent,
                    authContentScrollView, fragmentContainer, loadingUi);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

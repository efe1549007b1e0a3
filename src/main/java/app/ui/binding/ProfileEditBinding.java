/*
 * Binds the profile editing screen: a RelativeLayout root with a scrolling content area, three
 * text inputs for birthday, first and last name, a square avatar image and a save button. inflate
 * builds the hierarchy and passes it to bind. bind checks all six children in a fixed order before
 * constructing the binding, so a binding never exists with an unset field. If any child is absent,
 * bind throws with the resource name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.mirotra.customer.core.common.views.SquareImageView;
import com.yumasoft.ypos.itsushi.customer.R;

public final class ProfileEditBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText birthdayEdit;

    /**
     * Found through content_ui. The categories menu binding also looks up content_ui, but as a
     * RelativeLayout, so the type checked here depends only on this layout.
     */
    @NonNull
    public final ScrollView contentScroll;

    @NonNull
    public final EditText firstNameEdit;

    @NonNull
    public final EditText lastNameEdit;

    /**
     * SquareImageView found through profile_avatarHolder. Its type is inferred at assignment, so a
     * view of another class with this ID throws ClassCastException.
     */
    @NonNull
    public final SquareImageView avatarHolder;

    @NonNull
    public final AppCompatButton saveButton;

    private ProfileEditBinding(@NonNull RelativeLayout rootView, @NonNull EditText birthdayEdit,
            @NonNull ScrollView contentScroll, @NonNull EditText firstNameEdit,
            @NonNull EditText lastNameEdit, @NonNull SquareImageView avatarHolder,
            @NonNull AppCompatButton saveButton) {
        this.rootView = rootView;
        this.birthdayEdit = birthdayEdit;
        this.contentScroll = contentScroll;
        this.firstNameEdit = firstNameEdit;
        this.lastNameEdit = lastNameEdit;
        this.avatarHolder = avatarHolder;
        this.saveButton = saveButton;
    }

    @NonNull
    public View getRootView() {
        return getRoot();
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while attachToRoot is false gives the root proper layout params but
        // leaves attaching to the line below. The parent must be non-null if attachToParent is
        // true.
        View root = inflater.inflate(R.layout.profile_f_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileEditBinding bind(@NonNull View rootView) {
        // The six lookups run in order: birthday_edit, content_ui, first_name_edit,
        // last_name_edit, profile_avatarHolder, then profile_save. If both the first-name and save
        // views were missing, for example, the message would name first_name_edit.
        int id;
        missingId:
        {
            id = R.id.birthday_edit;
            EditText birthdayEdit = ViewBindings.findChildViewById(rootView, id);
            if (birthdayEdit == null) {
                break missingId;
            }

            id = R.id.content_ui;
            ScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
            if (contentScroll == null) {
                break missingId;
            }

            id = R.id.first_name_edit;
            EditText firstNameEdit = ViewBindings.findChildViewById(rootView, id);
            if (firstNameEdit == null) {
                break missingId;
            }

            id = R.id.last_name_edit;
            EditText lastNameEdit = ViewBindings.findChildViewById(rootView, id);
            if (lastNameEdit == null) {
                break missingId;
            }

            id = R.id.profile_avatarHolder;
            SquareImageView avatarHolder = ViewBindings.findChildViewById(rootView, id);
            if (avatarHolder == null) {
                break missingId;
            }

            id = R.id.profile_save;
            AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            // All six children are confirmed non-null by now. The only remaining failure is the
            // cast, if the layout root is not a RelativeLayout.
            return new ProfileEditBinding((RelativeLayout) rootView, birthdayEdit, contentScroll,
                                          firstNameEdit, lastNameEdit, avatarHolder, saveButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown when the layout lacks a required view, with a message built from the resource
        // name of the failing ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

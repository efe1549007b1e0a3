/*
 * Shows a notes field that is either read-only or editable, and in the editable case reports the
 * entered text to the host activity's order presenter together with the id it was opened for.
 * newInstance stores the notes, the editable flag and the associated id as arguments; onCreate
 * keeps the id, onViewReady looks up the views, and onViewCreated applies the flag and the text.
 * The host activity must implement PresenterProvider of OrderPresenterContract.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.order.presenters.OrderPresenterContract;
import com.yumasoft.ypos.itsushi.customer.R;
import analytics.AnalyticsEvents;
import app.host.PresenterProvider;

/**
 * Shows the Edit Note Layout for customer app
 */
public class EditNotesFragment extends BaseFragment {

    public static final String TAG = "EditNotesFragment";

    /**
     * Passed back unchanged with the edited notes; null when the arguments lack it.
     */
    private String associatedId;

    private AppCompatButton doneButton;
    private EditText notesInput;

    private OrderPresenterContract getNotesPresenter(){
        return ((PresenterProvider<OrderPresenterContract>)getActivity()).getPresenter();
    }


    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View view) {
        notesInput = view.findViewById(R.id.user_notes);
        doneButton = view.findViewById(R.id.note_edit_done);
    }

    private void onDoneClicked(View view) {
        // The popup is dismissed first, then the current text, which may be empty but is never
        // null, goes to the presenter with associatedId.
        dismissPopup();
        getNotesPresenter().onNotesEditionDone(notesInput.getText().toString(), associatedId);
    }

    public static EditNotesFragment newInstance(String notes, boolean isEditable, String associatedId) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_edit_notes);
        args.putString("notes", notes);
        args.putString("associated_id", associatedId);
        args.putBoolean("is_editable", isEditable);
        EditNotesFragment fragmentToShow = new EditNotesFragment();
        fragmentToShow.setArguments(args);
        return fragmentToShow;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if ( args != null) {
            associatedId = args.getString("associated_id");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving the screen by any route, not only the done button, also dismisses the popup.
        dismissPopup();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsEvents.logScreenOpened("mirotra.customer.common.note");
        Bundle args = getArguments();
        getActivity().setTitle(R.string.notes);
        String notes = null;
        boolean isEditable = false;
        if (args != null) {
            isEditable = args.getBoolean("is_editable", false);
            notes = args.getString("notes");
        }
        // In read-only mode the done button is gone and the field is disabled, so onDoneClicked
        // only fires for editable notes. The keyboard is raised only when editing.
        doneButton.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        doneButton.setOnClickListener(this::onDoneClicked);
        notesInput.setEnabled(isEditable);
        if (isEditable) {
            requestKeyboard(notesInput);
        }
        // A null notes value leaves the field empty.
        notesInput.setText(notes);
        notesInput.requestFocus();
    }
}

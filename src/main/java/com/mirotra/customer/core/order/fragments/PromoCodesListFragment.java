/*
 * Shows an order's promo codes in a list and, when opened as editable, lets the customer remove
 * codes, add new ones and save the result. newInstance puts the codes and the editable flag in the
 * arguments, and onCreate reads them back. onViewCreated builds the confirm button, a toolbar edit
 * button and the list adapter over the shared promoCodes list, and each change to that list is
 * pushed to the adapter with setTitles. The order presenter acts as a PromoCodesHost: Edit
 * registers this fragment with it as the listener whose applyPromoCode appends a code, and Confirm
 * hands it the list.
 */
package com.mirotra.customer.core.order.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsEvents;

import app.host.PresenterProvider;
import com.mirotra.customer.core.order.presenters.OrderPresenterContract;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.adapters.PositionClickListener;
import com.mirotra.customer.core.common.helpers.Dialogs;
import com.mirotra.customer.core.common.misc.ItemRecord;
import com.mirotra.customer.core.order.adapters.PromoCodesAdapter;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PromoCodesListFragment extends BaseFragment implements PositionClickListener, AddPromoCodeFragment.PromoCodeListener {

    public static final String TAG = "PromoCodesListFragment";


    private static final String LAYOUT_ID_ARG = "layoutIdArg";
    private static final String IS_EDITABLE = "is_editable";

    RecyclerView recyclerView;

    private PromoCodesAdapter adapter;

    /**
     * Working list of codes. Null stands for no codes, both when none were passed in and after the
     * last one is removed; the first add creates a new list.
     */
    private List<String> promoCodes;

    /**
     * Inflated without a parent in onViewCreated and attached to the activity toolbar only when
     * the screen is editable.
     */
    ImageView editButton;

    private boolean editable;

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void applyPromoCode(String promoCode) {
        // Null or empty codes are ignored, but duplicates are not checked, so the same code can be
        // added twice.
        if (TextUtils.isEmpty(promoCode)) return;
        // Reconfigures the toolbar, which re-adds the edit button if it has been detached.
        configureToolbar(Objects.requireNonNull(getBaseActivity()));

        if (promoCodes == null) promoCodes = new ArrayList<>();
        promoCodes.add(promoCode);

        adapter.setTitles(promoCodes);
    }

    @Override
    public boolean hasToolbar() {
        // Sets the title and edit button as a side effect, then returns false.
        configureToolbar(getBaseActivity());
        return false;
    }


    /**
     * Supplied by the activity's presenter; see getPromoCodesHost.
     */
    public interface PromoCodesHost {
        void savePromoCodes(List<String> promoCodes);

        void registerListener(AddPromoCodeFragment.PromoCodeListener listener);
    }


    private void onConfirmClicked(final View view) {
        savePromoCodes();
    }

    private void onEditClicked(final View view) {
        registerSelf();
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return Instance of the created Fragment
     */
    public static PromoCodesListFragment newInstance(List<String> promoCodes, boolean editable) {
        Bundle args = new Bundle();
        args.putInt(LAYOUT_ID_ARG, R.layout.order_f_promo_codes);
        args.putBoolean(IS_EDITABLE, editable);
        if (promoCodes != null) {
            // A Bundle stores only an ArrayList, so the list is copied. With null codes the key is
            // left out and onCreate reads null.
            args.putStringArrayList("promo_codes", new ArrayList<String>(promoCodes));
        }
        PromoCodesListFragment fragment = new PromoCodesListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsEvents.logScreenOpened("mirotra.customer.order.promoCodes");

        // Extract arguments here.
        Bundle args = getArguments();
        if (args != null) {
            promoCodes = args.getStringArrayList("promo_codes");
            // Without arguments the list stays null and the flag stays false, so the screen is
            // read-only.
            editable = args.getBoolean(IS_EDITABLE, false);
        }
    }

    private void configureToolbar(BaseActivity activity) {
        activity.setTitle(R.string.promo_codes_title);
        // A View can have only one parent, so the button is added only while it is detached. This
        // lets configureToolbar run from onViewCreated, hasToolbar and applyPromoCode without
        // adding the button twice.
        if (editable && editButton.getParent() == null) {
            activity.addToolbarButton(editButton);
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final BaseActivity activity = Objects.requireNonNull(getBaseActivity());
        Button confirmButton = view.findViewById(R.id.promo_codes_confirm_button);
        confirmButton.setOnClickListener(this::onConfirmClicked);
        // Confirm is shown only on editable screens; savePromoCodes checks the flag again.
        confirmButton.setVisibility(editable ? View.VISIBLE : View.GONE);

        // Inflated with a null root so it can be attached to the toolbar later.
        editButton = (ImageView) LayoutInflater.from(activity).inflate(R.layout.common_ui_edit_button, null);
        editButton.setOnClickListener(this::onEditClicked);

        configureToolbar(activity);

        recyclerView = view.findViewById(R.id.promo_codes_recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        adapter = new PromoCodesAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setTitles(promoCodes);
    }



    @Override
    public void onPositionClick(int vhClickedPosition) {
        // Read-only screens ignore taps. On editable ones a tapped row opens a one-item dialog
        // whose single action removes that code.
        if(!editable) return;

        Context context = getContext();
        String promoCode = adapter.getTitle(vhClickedPosition);
        if (context == null || promoCode == null) return;

        List<ItemRecord> actions = new ArrayList<>();
        actions.add(new ItemRecord(context.getString(R.string.promo_code_remove_label), dialogInterface -> removePromoCode(promoCode, (DialogInterface) dialogInterface)));
        showDialog(Dialogs.createSelectDialog(actions, getContext()));
    }

    private void removePromoCode(String promoCode, DialogInterface dialogInterface) {
        if(promoCodes == null || promoCodes.isEmpty()) return;
        // List.remove drops only the first equal entry, so a code added twice needs one removal
        // per copy.
        promoCodes.remove(promoCode);
        // An empty list is kept as null.
        if(promoCodes.isEmpty()) {
            promoCodes = null;
        }
        adapter.setTitles(promoCodes);
    }

    private void savePromoCodes() {
        PromoCodesHost host = getPromoCodesHost();
        if(editable && host != null) {
            // The list passed here is null once every code has been removed.
            host.savePromoCodes(promoCodes);
        }
    }

    private void registerSelf() {
        PromoCodesHost host = getPromoCodesHost();
        if(editable && host != null) {
            host.registerListener(this);
        }
    }

    /**
     * When the activity implements PresenterProvider, its presenter serves as the host. Any other
     * activity yields null, and then saving and registering do nothing.
     */
    private PromoCodesHost getPromoCodesHost() {
        FragmentActivity activity = getActivity();
        if (activity instanceof PresenterProvider) {
            return ((PresenterProvider<OrderPresenterContract>) activity).getPresenter();
        }
        return null;
    }
}

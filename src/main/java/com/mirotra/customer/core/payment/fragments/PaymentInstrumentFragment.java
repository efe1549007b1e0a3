/*
 * Shows the payment instruments a host supplies and forwards the user's choice back to it. On view
 * creation it logs the screen, sets up a LoadingStateManager over the list and calls
 * loadInstruments, which shows the spinner and subscribes to the host's Single. On success a fresh
 * adapter fills the list: a tap chooses an instrument and a long press opens its details. On
 * failure the error is logged and an error dialog is shown. The host is the PaymentActivity when
 * hosted there, otherwise the presenter of the parent OrderHolderFragment.
 */
package com.mirotra.customer.core.payment.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsEvents;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.order.fragments.OrderHolderFragment;
import com.mirotra.customer.core.payment.activities.PaymentActivity;
import com.mirotra.customer.core.payment.adapters.PaymentInstrumentAdapter;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.List;

import rx.Single;

public class PaymentInstrumentFragment extends BaseFragment {
    public static final String TAG = "PaymentInstrumentFragment";

    private PaymentInstrumentAdapter mAdapter;
    private RecyclerView recyclerView;
    private LoadingStateManager loadingHelper;

    /**
     * Under any other activity the parent must be an OrderHolderFragment. Another parent type
     * throws ClassCastException, and no parent throws NullPointerException.
     */
    private PaymentInstrumentFragment.Host getInstrumentHost() {
        return getActivity() instanceof PaymentActivity
                ? (PaymentActivity) getActivity()
                : ((OrderHolderFragment) getParentFragment()).getPresenter();
    }

    public static PaymentInstrumentFragment newInstance() {
        Bundle args = new Bundle();
        // Stores the layout resource in the arguments under layoutIdArg.
        args.putInt("layoutIdArg", R.layout.payment_f_payment_instrument);
        PaymentInstrumentFragment fragment = new PaymentInstrumentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View view) {
        recyclerView  = (RecyclerView) findView(R.id.payment_instrumentList);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsEvents.logScreenOpened("mirotra.customer.order.paymentTypes");
        loadingHelper = new LoadingStateManager.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.payment_instrumentList))
                .setFadeInAnimation(R.anim.new_fade_in).setFadeOutAnimation(R.anim.new_fade_out)
                .build();
        getActivity().setTitle(R.string.payment_instrument);
        // recyclerView must already be set by onViewReady, otherwise this call throws
        // NullPointerException.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadInstruments();
    }

    public void loadInstruments() {
        loadingHelper.showLoading();
        // No scheduler is set here, so the callbacks run on whatever thread the host's Single
        // emits on.
        getInstrumentHost().getInstruments().subscribe(instruments -> showInstruments((List) instruments),
                e -> showLoadError((Throwable) e));
    }

    private void showInstruments(List<PaymentInstrument> instruments) {
        // Results that arrive after the view is gone are dropped, since the adapter needs a
        // context and the list view.
        if (!isViewAttached())
            return;

        mAdapter = new PaymentInstrumentAdapter(instruments, getContext());
        mAdapter.setItemClickListener(item -> onInstrumentChosen((PaymentInstrument) item));
        mAdapter.setItemLongClickListener(item -> onInstrumentDetails((PaymentInstrument) item));
        recyclerView.setAdapter(mAdapter);
        loadingHelper.showContent();
    }

    private void showLoadError(Throwable e) {
        // Errors are logged even when the view is gone. showContent then hides the spinner, so the
        // list, which may be empty, shows behind the dialog.
        Logger.logException(e);
        if (!isViewAttached())
            return;

        showDialog(ApiHelper.showErrorDialogForFragment(e, this));
        loadingHelper.showContent();
    }

    private void onInstrumentDetails(PaymentInstrument instrument) {
        getInstrumentHost().openInstrumentDetails(instrument, true);
    }

    private void onInstrumentChosen(PaymentInstrument instrument) {
        getInstrumentHost().chooseInstrument(instrument, true);
    }


    public interface Host {
        Single getInstruments();
        void chooseInstrument(PaymentInstrument instrument, boolean needReviewState);
        void openInstrumentDetails(PaymentInstrument instrument, boolean needReviewState);
    }
}

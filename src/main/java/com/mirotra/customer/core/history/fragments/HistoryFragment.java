/*
 * Shows the customer's order history as a paged list with pull-to-refresh. It switches among
 * loading, content, empty, error and contact-verification screens. loadFirstPage fetches rows from
 * offset 0 and replaces the list. Scrolling to the end makes PagedScrollListener advance its
 * offset and call fetchNextPage, whose results are appended. Both paths share the listener's
 * loading and last-page flags, and a page counts as the last when it holds fewer than PAGE_SIZE
 * orders. Order-status pushes, a canceled order and a closed verification dialog each start a
 * fresh first-page load.
 */
package com.mirotra.customer.core.history.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import analytics.AnalyticsEvents;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.misc.FadeLeftItemAnimator;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.push.PushListenerRegistry;
import com.mirotra.customer.core.history.adapters.OrderHistoryAdapter;
import com.mirotra.customer.core.history.misc.PagedScrollListener;
import com.mirotra.customer.core.order.fragments.VerifyContactFragment;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.push.payloads.OrderStatusChangedPayload;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BaseFragment implements PushListenerRegistry.OrderStatusListener, VerifyContactFragment.VerifyResultListener {

    private static final String TAG = "HistoryFragment";

    /**
     * Holds the list from the last first-page load; appended pages go only to the adapter.
     */
    private List<OrderDto> orders;

    /**
     * Switches the screen among its loading, content, empty, error and additional views; built in
     * onViewCreated.
     */
    private LoadingStateManager stateController;

    @Override
    protected String getLogTag() {
        return TAG;
    }

    RecyclerView recyclerView;

    SwipeRefreshLayout refreshLayout;

    TextView errorLabel;

    private OrderHistoryAdapter adapter;

    private PagedScrollListener scrollListener;

    private Toolbar toolbar;

    private TextView additionalLabel;

    private AppCompatButton additionalButton;

    /**
     * Counts first-page loads. fetchNextPage captures the value and ignores its reply if the value
     * has changed, so a stale page is not appended to a list that a refresh has just replaced.
     */
    private int requestGeneration;

    /**
     * Handed to the adapter as its load-more callback. It clears the loading flag; loadMore then
     * advances the offset by PAGE_SIZE and calls fetchNextPage, which sets the flag again.
     */
    private void onLoadMoreRequested() {
        scrollListener.setLoading(false);
        scrollListener.loadMore();
    }

    /**
     * The dialog is added under the tag that onActivityResult later uses to find it when passing
     * results on.
     */
    private void showVerifyContact() {
        VerifyContactFragment fragment = VerifyContactFragment.newInstance(false, true);
        fragment.show(getChildFragmentManager(), "VerifyContactFragment");
        showChildDialog(fragment);
    }

    /**
     * Returns early when the view is gone, since the reply can arrive after it is destroyed.
     * Example: a page of 10 keeps paging on and the loader row visible; a page of 7 marks the last
     * page and hides the loader.
     */
    private void onMoreOrdersLoaded(List<OrderDto> loaded) {
        if (getView() ==null) {
            return;
        }

        adapter.setLoaderVisible(false);
        adapter.appendOrders(loaded);
        scrollListener.setLoading(false);
        boolean isLastPage = loaded.size() < PagedScrollListener.PAGE_SIZE;
        scrollListener.setLastPage(isLastPage);
        adapter.setLoading(false);
        adapter.setLoaderVisible(!isLastPage);
    }

    /**
     * Undoes the offset step that loadMore made before the request, so the next attempt asks for
     * the same rows again. The listener's loading flag stays set, so scrolling alone does not
     * retry.
     */
    private void onMoreOrdersFailed(Throwable errors) {
        scrollListener.decrementOffset();
        adapter.setLoading(true);
    }

    /**
     * Caches the views that onViewCreated and the result callbacks use, and wires the three
     * buttons.
     */
    @Override
    protected void onViewReady(View view) {
        toolbar = findView(R.id.app_toolbar);
        recyclerView = findView(R.id.list);
        refreshLayout = findView(R.id.refresh);
        errorLabel = findView(R.id.error_label);
        additionalLabel = findView(R.id.additional_label);
        additionalButton = findView(R.id.additional_button);


        setClickListener(R.id.try_again_button,this::onTryAgainClicked);
        setClickListener(R.id.additional_button, this::onAdditionalButtonClicked);
        setClickListener(R.id.empty_button, this::onEmptyButtonClicked);

        // Fills the shared empty-state layout with history text, an icon and a button that opens
        // the main screen.
        TextView empty_label = findView(R.id.empty_label);
        empty_label.setText(R.string.history_empty);
        ImageView empty_icon = findView(R.id.empty_icon);
        empty_icon.setImageResource(R.drawable.ic_history_empty);
        Button empty_button = findView(R.id.empty_button);
        empty_button.setText(R.string.start_shopping);
    }

    private void onTryAgainClicked(View v) {
        reload();
    }

    private void onAdditionalButtonClicked(View v) {
        showVerifyContact();
    }

    private void onEmptyButtonClicked(View v) {
        openMainScreen();
    }

    /**
     * Replaces the whole list and picks the screen. Examples: 0 orders gives the empty state; 10
     * gives content with the loader row and more paging; 4 gives content marked as the last page.
     */
    private void onOrdersLoaded(List<OrderDto> loaded) {
        if (getView() ==null) {
            return;
        }
        scrollListener.setLoading(false);
        refreshLayout.setRefreshing(false);
        orders = loaded;
        adapter.replaceOrders(orders);
        boolean isLastPage = loaded.size() < PagedScrollListener.PAGE_SIZE;
        scrollListener.setLastPage(isLastPage);
        adapter.setLoaderVisible(!isLastPage);
        if (orders.isEmpty()) {
            stateController.showEmpty();
        } else {
            stateController.showContent();
        }
    }

    /**
     * A PosErrorContainer carrying CONTACT_NOT_VERIFIED shows the additional view, whose button
     * opens contact verification. Any other failure shows the error view with a message built from
     * the error, and its try-again button reloads.
     */
    private void onOrdersFailed(Throwable errors) {
        if(getView() ==null) {
            return;
        }
        refreshLayout.setRefreshing(false);
        if (errors instanceof PosErrorContainer && ((PosErrorContainer) errors).hasError(ApiErrorCode.CONTACT_NOT_VERIFIED)) {
            stateController.showAdditionalUi();
        } else {
            stateController.showError();
            errorLabel.setText(ApiHelper.buildErrorInfoForFragment(errors, this).getMessage());
        }
    }

    /**
     * Requests the page at the offset that loadMore has already advanced; after the first page the
     * offset is 10, so rows from 10 are requested. The loading flag keeps the scroll listener from
     * asking again while this request runs.
     */
    private void fetchNextPage() {
        adapter.setLoading(false);
        scrollListener.setLoading(true);
        final int generation = requestGeneration;
        viewDisposables.add(Application.getComponent()
                                     .getOrderService()
                                     .getOrderHistory(
                                             scrollListener.getOffset(),
                                             PagedScrollListener.PAGE_SIZE)
                                     .subscribe(loaded -> {
                                         // A refresh started after this request changes the
                                         // generation, and then both reply paths are ignored.
                                         if (generation == requestGeneration) {
                                             onMoreOrdersLoaded(loaded);
                                         }
                                     }, errors -> {
                                         if (generation == requestGeneration) {
                                             onMoreOrdersFailed(errors);
                                         }
                                     }));

    }

    /**
     * The layout id travels in the fragment arguments, which the system keeps when it recreates
     * the fragment.
     */
    public static Fragment newInstance() {
        Fragment fr = new HistoryFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.history_f);
        fr.setArguments(args);
        return fr;
    }

    private void openMainScreen() {
        ActivityNavigator.restartMain(requireContext());
    }

    /**
     * Uses the toolbar, labels and list looked up in onViewReady, so those fields must already be
     * set. loadFirstPage comes last because it needs the state manager, adapter, scroll listener
     * and refresh layout built here.
     */
    @Override
    public void onViewCreated(View v, final Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        AnalyticsEvents.logScreenOpened("mirotra.customer.order.list");

        getMainActivity().setToolbar(toolbar);
        requireActivity().setTitle(R.string.historyTitle);
        additionalLabel.setText(R.string.history_contact_not_confirmed);
        additionalButton.setText(R.string.history_confirm_pohne);
        stateController = new LoadingStateManager.Builder()
                .setLoadingView(v.findViewById(R.id.loading_ui))
                .setContentView(v.findViewById(R.id.list))
                .setErrorView(v.findViewById(R.id.error_ui))
                .setEmptyView(v.findViewById(R.id.empty_ui))
                .setAdditionalView(v.findViewById(R.id.additional_ui_with_button))
                .setFadeInAnimation(com.yumasoft.ypos.itsushi.customer.R.anim.new_fade_in)
                .setFadeOutAnimation(com.yumasoft.ypos.itsushi.customer.R.anim.new_fade_out)
                .build();

        ((LinearLayout) toolbar.findViewById(R.id.toolbarArea)).removeAllViews();

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setItemAnimator(new FadeLeftItemAnimator());
        // The activity is cast to the adapter's click listener, so the hosting activity must
        // implement OnOrderClickListener or this throws ClassCastException.
        adapter = new OrderHistoryAdapter(getContext(), new ArrayList<>(), (OrderHistoryAdapter.OnOrderClickListener) getActivity(), this::onLoadMoreRequested);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The listener calls fetchNextPage through loadMore once the list end is reached.
        scrollListener = new PagedScrollListener(linearLayoutManager, this::fetchNextPage);
        recyclerView.addOnScrollListener(scrollListener);
        refreshLayout.setOnRefreshListener(this::loadFirstPage);
        // Each order-status push then reloads the list through onOrderStatusChanged.
        PushListenerRegistry.getInstance().addOrderStatusListener(this);
        loadFirstPage();
    }

    @Override
    public void onVerifyResult(VerifyContactFragment fragment, boolean canceled) {
        View v = getView();
        if (v != null) {
            v.post(this::loadFirstPage);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 reloads only when the returned intent has order_canceled set to true.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            if (data.getBooleanExtra("order_canceled", false)) {
                loadFirstPage();
            }
        } else if (requestCode == 4000 && resultCode == Activity.RESULT_OK){
            // forward the contact verification result to the child dialog
            Fragment frg = getChildFragmentManager().findFragmentByTag("VerifyContactFragment");
            if(frg!=null) {
                frg.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Bumping the generation makes any next-page reply still in flight be ignored. Setting loading
     * before the request keeps scroll events from calling loadMore while the first page is
     * pending.
     */
    public void loadFirstPage() {
        requestGeneration++;
        stateController.showLoading();
        // The adapter is emptied first, so the loading view is shown over an empty list.
        adapter.replaceOrders(new ArrayList<>());
        scrollListener.reset();
        scrollListener.setLoading(true);
        refreshLayout.setRefreshing(true);

        viewDisposables.add(Application.getComponent()
                                     .getOrderService()
                                     .getOrderHistory(0,
                                             PagedScrollListener.PAGE_SIZE)
                                     .subscribe(this::onOrdersLoaded, this::onOrdersFailed));
    }

    /**
     * Called by the error view's try-again button.
     */
    void reload() {
        loadFirstPage();
    }

    @Override
    public void onOrderStatusChanged(OrderStatusChangedPayload payload) {
        View v = getView();
        if (v != null) {
            v.post(this::loadFirstPage);
        }
    }
}

/*
 * Shows one order in a RecyclerView, either a current draft order (OrderVo) with a checkout pay
 * button, or a past order (HistoryOrderVo) with pay, cancel, repeat or review actions. The
 * presenter comes from the hosting activity through PresenterProvider. onViewCreated builds the
 * LoadingStateManager and then calls loadOrder. loadOrder fetches the order off the main thread
 * and binds it on the main thread by its runtime type. The presenter then pushes changes back
 * through onOrderUpdated, onHistoryOrderChanged, setProgressVisible and bindProceedButton, and the
 * loading flag holds some of these back until the first load finishes. An error carrying
 * INVALID_ORDER_STATUS first tries to open the store's recent draft order before showing the error
 * view.
 */
package com.mirotra.customer.core.order.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.host.PresenterProvider;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.Dialogs;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.misc.ViewUtils;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.order.adapters.HistoryOrderAdapter;
import com.mirotra.customer.core.order.adapters.OrderRowAdapter;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.presenters.OrderPresenterContract;
import com.mirotra.customer.core.order.vo.HistoryOrderVo;
import com.mirotra.customer.core.order.vo.OrderBase;
import com.mirotra.customer.core.order.vo.OrderVo;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.mirotra.customer.core.store.network.dtos.TermsAgreementType;

import analytics.AnalyticsEvents;

import com.yumasoft.ypos.itsushi.customer.R;

import java.math.BigDecimal;
import java.util.List;

import rx.Single;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

/**
 * Implements VerifyResultListener so the contact verification dialog, shown as a child fragment,
 * reports back through onVerifyResult.
 */
public final class OrderFragment extends BaseFragment implements VerifyContactFragment.VerifyResultListener {
    public static final String TAG = "OrderFragment";
    /**
     * Holds the static factories; newStoreInstance and newInstance only delegate to it.
     */
    public static final Companion Companion = new Companion();

    private RecyclerView itemsList;
    private Button payButton, cancelButton, repeatOrderButton, proceedToHistoryButton;
    private TextView totalLabel, emptyLabel, errorLabel;
    private LoadingStateManager stateView;
    private OrderRowAdapter itemsAdapter;
    private View buttonLayout;
    private HistoryOrderAdapter historyAdapter;
    /**
     * Set true when loadOrder starts and cleared on error or on a result that arrives while the
     * view is attached. onHistoryOrderChanged and bindProceedButton do nothing while it is true.
     * If the view is detached when the result arrives, it stays true.
     */
    private boolean loading;
    /**
     * Bound to the main looper so the delayed show in setProgressVisible touches views on the UI
     * thread; no other code posts to it.
     */
    private final Handler progressHandler = new Handler(Looper.getMainLooper());

    public static final class Companion {
        private Companion() {}

        /**
         * Chooses the layout resource by useOldLayout and stores it under "layoutIdArg". It also
         * stores storeId under "store_id", which loadOrder reads so that error recovery can look
         * up a draft order for that store.
         */
        public final Fragment createForStore(String storeId, boolean useOldLayout) {
            final Fragment fragment = new OrderFragment();
            final Bundle args = new Bundle();
            if (useOldLayout) {
                args.putInt("layoutIdArg", R.layout.order_f);
            } else {
                args.putInt("layoutIdArg", R.layout.order_f_new);
            }
            args.putString("store_id", storeId);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Sets only the layout argument, so the storeId that loadOrder reads is null and
         * tryOpenExistingOrder has no store to search.
         */
        public final Fragment createDefault(boolean useOldLayout) {
            final Fragment fragment = new OrderFragment();
            final Bundle args = new Bundle();
            if (useOldLayout) {
                args.putInt("layoutIdArg", R.layout.order_f);
            } else {
                args.putInt("layoutIdArg", R.layout.order_f_new);
            }
            fragment.setArguments(args);
            return fragment;
        }
    }

    public final RecyclerView getItemsList() {
        return this.itemsList;
    }

    /**
     * Bound to try_again_button in onViewReady; the presenter decides what reloading means.
     */
    private final void retryLoad() {
        final OrderPresenterContract presenter = this.getPresenter();
        presenter.onRetry();
    }

    public final OrderRowAdapter getItemsAdapter() {
        return this.itemsAdapter;
    }

    public final TextView getTotalLabel() {
        return this.totalLabel;
    }

    public final LoadingStateManager getStateView() {
        return this.stateView;
    }

    /**
     * Casts the parent fragment, so a parent of another type throws ClassCastException; no parent
     * gives null, which setupTitle checks.
     */
    private final OrderHolderFragment getParentHost() {
        return (OrderHolderFragment) this.getParentFragment();
    }

    /**
     * Yields null when the activity is missing or is not a PresenterProvider, since instanceof is
     * false for null. Only onVerifyResult checks for that null; the other callers dereference the
     * result directly.
     */
    private final OrderPresenterContract getPresenter() {
        OrderPresenterContract presenter;
        if (this.getActivity() instanceof PresenterProvider) {
            final PresenterProvider provider = (PresenterProvider) this.getActivity();
            presenter = (OrderPresenterContract) provider.getPresenter();
        } else {
            presenter = null;
        }

        return presenter;
    }

    public final void loadOrder() {
        if (!this.isViewAttached()) {
            // Logged rather than thrown, so a call with no view silently does nothing.
            Logger.logException(new Exception("view load order called without view"));
        } else {
            final Bundle arguments = this.getArguments();
            // Empty when there are no arguments at all; null when arguments exist without
            // "store_id", as with createDefault.
            final String storeId = arguments != null ? arguments.getString("store_id") : "";
            this.loading = true;
            // stateView must already be built, which is why onViewCreated builds it before calling
            // this method.
            this.stateView.showLoading();
            final OrderPresenterContract presenter = this.getPresenter();
            // The work runs on the computation scheduler and results are delivered on the main
            // thread, so the subscriber can touch views directly.
            final Single orderSingle = presenter.loadOrderDetails()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread());
            orderSingle.subscribe(result -> {
                final OrderBase item = (OrderBase) result;
                // The result can arrive after the view is destroyed; returning here skips binding
                // and leaves loading set.
                if (!OrderFragment.this.isViewAttached()) {
                    return;
                }

                OrderFragment.this.loading = false;
                // Dispatches on the runtime type; a null result or another OrderBase subtype binds
                // nothing and leaves the loading view showing.
                if (item != null && item instanceof OrderVo) {
                    OrderFragment.this.bindOrder((OrderVo) item);
                } else if (item != null && item instanceof HistoryOrderVo) {
                    OrderFragment.this.bindHistoryOrder((HistoryOrderVo) item);
                }
            }, error -> OrderFragment.this.onOrderError(storeId, (Throwable) error));
        }
    }

    /**
     * Returns true only when a recent draft order with a non-null orderId exists for the store. In
     * that case it clears the repository's current order and starts the order activity for that id
     * with flag-top navigation, so the caller skips the error UI. An empty storeId returns false
     * without a lookup.
     */
    private final boolean tryOpenExistingOrder(String storeId) {
        if (!CodecUtils.isNullOrEmpty(storeId)) {
            final OrderDto order = Application.getComponent().getOrderModel().findRecentDraftOrder(storeId, true);
            final boolean opened;
            if ((order != null ? order.orderId : null) != null) {
                Application.getComponent().orderRepository().clearCurrentOrder();
                ActivityNavigator.startOrderForResultFlagTop(this.requireActivity(), order.orderId, storeId, null);
                opened = true;
            } else {
                opened = false;
            }

            return opened;
        } else {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4000 with RESULT_OK (-1) is forwarded, and only to the child found
        // under the same tag showVerifyContactDialog uses. Other results stop at super.
        if (requestCode == 4000 && resultCode == -1) {
            final Fragment verifyFragment = this.getChildFragmentManager().findFragmentByTag("VerifyContactFragment");
            if (verifyFragment != null) {
                verifyFragment.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is shown again, the popup is dismissed and the activity title and
        // toolbar extras are rebuilt, because another fragment may have changed them while this
        // one was hidden.
        if (!hidden) {
            this.dismissPopup();
            this.setupTitle(this.getView());
        }

    }

    private final void showCancelDialog() {
        // Only the positive answer acts, by calling onDetailsLinkClicked; the negative answer does
        // nothing here.
        Dialogs.createYesNoDialog(this.getContext(), this.getString(R.string.cancel_order), "", (dialog, which) -> {
            final OrderPresenterContract presenter = OrderFragment.this.getPresenter();
            presenter.onDetailsLinkClicked();
        });
    }

    private final void onPayClicked(final View view) {
        // Re-arms the delayed click listener on the same view before forwarding the click
        ViewUtils.setDelayedClickListener(view, clicked -> OrderFragment.this.onPayClicked(clicked));
        final OrderPresenterContract presenter = this.getPresenter();
        // This is the same presenter call onVerifyResult makes after verification succeeds, so a
        // pay click and a completed verification enter the same path.
        presenter.onDetailsRequested();
    }

    private final void reorder(final HistoryOrderVo historyOrder) {
        final OrderPresenterContract presenter = this.getPresenter();
        presenter.onRepeatOrder(historyOrder);
    }

    /**
     * Only caches views and binds the retry button. totalLabel is not looked up here but in
     * setupTitle, depending on the intent extras.
     */
    @Override
    protected void onViewReady(View view) {
        this.setClickListener(R.id.try_again_button, new OnClickListener() {
            public final void onClick(View view) {
                OrderFragment.this.retryLoad();
            }
        });
        this.itemsList = (RecyclerView) this.findView(R.id.orderItemsList);
        this.payButton = (Button) this.findView(R.id.payButton);
        this.repeatOrderButton = (Button) this.findView(R.id.repeat_order_button);
        this.cancelButton = (Button) this.findView(R.id.cancelButton);
        this.emptyLabel = (TextView) this.findView(R.id.empty_ui);
        this.errorLabel = (TextView) this.findView(R.id.error_label);
        this.proceedToHistoryButton = (Button) this.findView(R.id.order_proceedToHistory);
        this.buttonLayout = this.findView(R.id.buttonLayout);
    }

    @Override
    public void onVerifyResult(VerifyContactFragment fragment, boolean visible) {
        final OrderPresenterContract presenter = this.getPresenter();
        if (presenter != null) {
            // A successful verification resumes the details request, the same call a pay click
            // makes; a dismissed dialog is reported separately.
            if (visible) {
                presenter.onDetailsRequested();
            } else {
                presenter.onVerificationDismissed();
            }

        }
    }

    /**
     * Attaches a fresh vertical layout manager and a new HistoryOrderAdapter on every bind. The
     * pay button's role is chosen first: it pays when the store accepts MOBILE payment, the order
     * is payable and no payment is in progress. Otherwise it leaves a review or is hidden. Both
     * paths then apply the same cancel and repeat rules, add the paid label and show content.
     */
    private final void bindHistoryOrder(final HistoryOrderVo historyOrder) {
        this.itemsList.setHasFixedSize(true);
        final DefaultItemAnimator animator = new DefaultItemAnimator();
        this.itemsList.setItemAnimator(animator);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        // Orientation 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        this.itemsList.setLayoutManager(layoutManager);
        this.historyAdapter = new HistoryOrderAdapter(historyOrder, this.getContext(), this.getPresenter());
        this.itemsList.setAdapter(this.historyAdapter);
        if (historyOrder.store.supportsPaymentType(OrderDto.PaymentType.MOBILE) && historyOrder.isPayable()) {
            final OrderPresenterContract presenter = this.getPresenter();
            if (!presenter.isPaymentInProgress()) {
                this.payButton.setText(R.string.pay);
                this.payButton.setOnClickListener(new OnClickListener() {
                    public final void onClick(View view) {
                        OrderFragment.this.onPayClicked(view);
                    }
                });
                // Cancel is offered only for a NEW and UNPAID order, and the repeat button is
                // hidden in that case.
                if (historyOrder.orderStatus == OrderDto.OrderStatuses.NEW && historyOrder.paymentStatus == OrderDto.PaymentStatus.UNPAID) {
                    this.repeatOrderButton.setVisibility(View.GONE);
                    this.cancelButton.setVisibility(0);
                    this.cancelButton.setOnClickListener(new OnClickListener() {
                        public final void onClick(View view) {
                            OrderFragment.this.showCancelDialog();
                        }
                    });
                } else {
                    this.cancelButton.setVisibility(View.GONE);
                }

                final OrderDto.OrderStatuses status = historyOrder.orderStatus;
                // Repeat is offered only for CLOSED or VOID orders; for other statuses the repeat
                // button's visibility is left as it was.
                if (status == OrderDto.OrderStatuses.CLOSED || status == OrderDto.OrderStatuses.VOID) {
                    this.repeatOrderButton.setText(R.string.repeat_order);
                    this.repeatOrderButton.setOnClickListener(new OnClickListener() {
                        public final void onClick(View view) {
                            OrderFragment.this.reorder(historyOrder);
                        }
                    });
                    this.repeatOrderButton.setVisibility(0);
                }

                this.addPaidStatus(historyOrder);
                this.stateView.showContent();
                // Returning here skips the review branch below, so the pay button keeps its pay
                // label and listener.
                return;
            }
        }

        // Reached when mobile payment does not apply or a payment is already in progress. The
        // button is relabelled for a review, and its click calls onFavoriteChanged(true).
        if (historyOrder.canLeaveFeedback()) {
            this.payButton.setText(R.string.leave_order_review);
            this.payButton.setOnClickListener(new OnClickListener() {
                public final void onClick(View view) {
                    final OrderPresenterContract presenter = OrderFragment.this.getPresenter();
                    presenter.onFavoriteChanged(true);
                }
            });
        } else {
            this.payButton.setVisibility(View.GONE);
        }

        if (historyOrder.orderStatus == OrderDto.OrderStatuses.NEW && historyOrder.paymentStatus == OrderDto.PaymentStatus.UNPAID) {
            this.repeatOrderButton.setVisibility(View.GONE);
            this.cancelButton.setVisibility(0);
            this.cancelButton.setOnClickListener(new OnClickListener() {
                public final void onClick(View view) {
                    OrderFragment.this.showCancelDialog();
                }
            });
        } else {
            this.cancelButton.setVisibility(View.GONE);
        }

        final OrderDto.OrderStatuses orderStatus = historyOrder.orderStatus;
        if (orderStatus == OrderDto.OrderStatuses.CLOSED || orderStatus == OrderDto.OrderStatuses.VOID) {
            this.repeatOrderButton.setText(R.string.repeat_order);
            this.repeatOrderButton.setOnClickListener(new OnClickListener() {
                public final void onClick(View view) {
                    OrderFragment.this.reorder(historyOrder);
                }
            });
            this.repeatOrderButton.setVisibility(0);
        }

        this.addPaidStatus(historyOrder);
        this.stateView.showContent();
    }

    public final void onHistoryOrderChanged(HistoryOrderVo historyOrder) {
        // Pushes during a load, or before any history order has been bound, are dropped; the next
        // bindHistoryOrder builds a new adapter anyway.
        if (!this.loading && this.historyAdapter != null) {
            this.historyAdapter.setOrder(historyOrder);
        }

    }

    /**
     * An empty or null item list reports onLoadFailed to the presenter but does not return, so
     * binding continues. The adapter is created only after the tenant resolves, because
     * OrderRowAdapter needs the tenant's checkout legal agreement type.
     */
    private final void bindOrder(final OrderVo orderVo) {
        final List<OrderItem> orderItems = orderVo.orderItems;
        if (orderItems == null || orderItems.isEmpty()) {
            final OrderPresenterContract presenter = this.getPresenter();
            presenter.onLoadFailed();
        }

        this.itemsList.setHasFixedSize(true);
        final SimpleItemAnimator animator = new DefaultItemAnimator();
        // With change animations off, setOrder updates from onOrderUpdated redraw rows in place
        // instead of cross-fading them.
        animator.setSupportsChangeAnimations(false);
        this.itemsList.setItemAnimator(animator);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        layoutManager.setOrientation(1);
        this.itemsList.setLayoutManager(layoutManager);
        final Single tenantSingle = Application.getComponent().getTenantRepository().getTenant();
        this.transform(tenantSingle.subscribe(result -> {
            final TenantFullDto it = (TenantFullDto) result;
            final TermsAgreementType agreementType;
            if (it != null) {
                // A null tenant passes a null agreement type on to the adapter.
                agreementType = it.getLegalAgreementCheckout();
            } else {
                agreementType = null;
            }

            OrderFragment.this.itemsAdapter = new OrderRowAdapter(orderVo, OrderFragment.this.requireActivity(), OrderFragment.this.getPresenter(), agreementType);
            OrderFragment.this.itemsList.setAdapter(OrderFragment.this.itemsAdapter);
            OrderFragment.this.updatePayButton(orderVo);
            OrderFragment.this.payButton.setOnClickListener(new OnClickListener() {
                public final void onClick(View view) {
                    OrderFragment.this.onPayClicked(view);
                }
            });
            // A draft order never offers cancel or repeat, whatever a previous bind left visible.
            OrderFragment.this.cancelButton.setVisibility(View.GONE);
            OrderFragment.this.repeatOrderButton.setVisibility(View.GONE);
            final TextView total = OrderFragment.this.totalLabel;
            if (total != null) {
                final BigDecimal amount = orderVo.amount;
                // A null amount is formatted as zero; totalLabel can be null when setupTitle took
                // the history branch, and then no total is written.
                total.setText(OrderFragment.this.getResources().getString(R.string.total, new Object[]{DisplayFormatHelper.formatPriceForStore(amount == null ? BigDecimal.ZERO : amount, orderVo.store)}));
            }

            OrderFragment.this.stateView.showContent();
        }, error -> {
            OrderFragment.this.stateView.showError();
            // A tenant failure shows the error view with a message built from the throwable, the
            // same way onOrderError does.
            OrderFragment.this.errorLabel.setText(ApiHelper.buildErrorInfoForFragment((Throwable) error, (BaseFragment) OrderFragment.this).getMessage());
        }));
    }

    /**
     * Adds a label only for PAID orders: a TextView with 24 dp horizontal padding placed in the
     * activity toolbar, which requires the activity to be a BaseActivity. setupTitle calls it
     * again when the view is reshown.
     */
    private final void addPaidStatus(final HistoryOrderVo historyOrder) {
        if (historyOrder.paymentStatus == OrderDto.PaymentStatus.PAID) {
            final TextView paidLabel = new TextView(this.getContext());
            paidLabel.setTextAppearance(this.getContext(), R.style.TextAppearance_Default_Regular_Small);
            paidLabel.setText(R.string.order_status_paid);
            paidLabel.setPadding((int) ApiClients.dpToPx(this.getContext(), 24), 0, (int) ApiClients.dpToPx(this.getContext(), 24), 0);
            final BaseActivity activity = (BaseActivity) this.getActivity();
            activity.addToolbarButton(paidLabel);
        }

    }

    @Override
    protected String getLogTag() {
        return "OrderFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The steps run in a fixed order: the title step sets totalLabel first, then stateView is
        // built, and only then does loadOrder call stateView.showLoading.
        super.onViewCreated(view, savedInstanceState);
        AnalyticsEvents.logScreenOpened("mirotra.customer.order.details");
        this.dismissPopup();
        this.setupTitle(view);
        this.stateView = (new LoadingStateManager.Builder())
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setErrorView(view.findViewById(R.id.error_ui))
                .setEmptyView(view.findViewById(R.id.empty_ui))
                .setProgressOverlayView(view.findViewById(R.id.order_detailsCheckout))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();
        loadOrder();
    }

    /**
     * The order's next checkout step decides both whether the button is enabled and its label.
     */
    private final void updatePayButton(OrderVo order) {
        final OrderVo.CheckoutStep step = order.getNextStep();
        this.payButton.setEnabled(step.isEnabled);
        this.payButton.setText(step.getButtonLabel(this.getContext(), order));
    }

    public final void onOrderUpdated(final OrderVo orderVo) {
        // Does nothing when itemsList is null. Otherwise the pay button and adapter updates are
        // posted to run on the list's next message loop pass, while the total text below is set at
        // once.
        final RecyclerView list = this.itemsList;
        if (list != null) {
            list.post(new Runnable() {
                public final void run() {
                    OrderFragment.this.updatePayButton(orderVo);
                    final OrderRowAdapter adapter = OrderFragment.this.itemsAdapter;
                    if (adapter != null) {
                        adapter.setOrder(orderVo);
                    }

                }
            });
        }

        final TextView total = this.totalLabel;
        if (total != null) {
            final BigDecimal amount = orderVo.amount;
            total.setText(this.getResources().getString(R.string.total, new Object[]{DisplayFormatHelper.formatPriceForStore(amount == null ? BigDecimal.ZERO : amount, orderVo.store)}));
        }

    }

    /**
     * A null totalLabel makes both branches a no-op.
     */
    public final void setTotalVisible(boolean visible) {
        if (visible) {
            final TextView total = this.totalLabel;
            if (total != null) {
                total.setVisibility(0);
            }
        } else {
            final TextView total = this.totalLabel;
            if (total != null) {
                total.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Reads the "orderViewType" extra, where a missing key also gives 0. For 0, the history view,
     * it re-adds the paid label from the bound history order and, when "order_number" is present
     * (-1 means absent), builds a numbered title. For example, 42 gives order_details_with_number
     * formatted with 42. Any other value binds the totalPrice label and keeps the plain title.
     */
    private final void setupTitle(View parentView) {
        final OrderHolderFragment host = this.getParentHost();
        if (host != null) {
            host.clearToolbarView();
        }

        final Bundle extras = this.requireActivity().getIntent().getExtras();
        if (extras != null) {
            final boolean viewType = extras.getInt("orderViewType") == 0;
            String title = this.getString(R.string.orderDetailsTitle);
            final long orderNumber = extras.getLong("order_number", -1L);
            if (!viewType) {
                // Called with a null view, this sets totalLabel to null.
                this.totalLabel = parentView != null ? (TextView) parentView.findViewById(R.id.totalPrice) : null;
            } else {
                // On the first call no history order is bound yet, so the paid label comes later
                // from bindHistoryOrder.
                if (this.historyAdapter != null) {
                    final HistoryOrderVo historyOrder = this.historyAdapter.getOrder();
                    this.addPaidStatus(historyOrder);
                }
                if (orderNumber != -1L) {
                    title = this.getString(R.string.order_details_with_number, new Object[]{orderNumber});
                }
            }

            this.requireActivity().setTitle(title);
        } else {
            // Without extras the plain title is used and the total label is bound, as for a
            // non-history view type.
            this.requireActivity().setTitle(R.string.orderDetailsTitle);
            this.totalLabel = parentView != null ? (TextView) parentView.findViewById(R.id.totalPrice) : null;
        }

    }

    /**
     * Ignored while a load is running. Otherwise it switches to the empty state and binds the
     * proceed button to presenter.onStart.
     */
    public final void bindProceedButton() {
        if (!this.loading) {
            this.stateView.showEmpty();
            this.proceedToHistoryButton.setOnClickListener(new OnClickListener() {
                public final void onClick(View view) {
                    OrderFragment.this.getPresenter().onStart();
                }
            });
        }
    }

    public final void showVerifyContactDialog() {
        // The tag passed to show must stay equal to the one onActivityResult looks up, or
        // verification results are not forwarded.
        final VerifyContactFragment verifyFragment = VerifyContactFragment.newInstance(false, true);
        verifyFragment.show(this.getChildFragmentManager(), "VerifyContactFragment");
        this.showChildDialog(verifyFragment);
    }

    /**
     * Replaces the adapter that onOrderUpdated forwards order changes to.
     */
    public final void setItemsAdapter(OrderRowAdapter adapter) {
        this.itemsAdapter = adapter;
    }

    /**
     * Replaces the list that onOrderUpdated posts to and that both bind methods configure.
     */
    public final void setItemsList(RecyclerView list) {
        this.itemsList = list;
    }

    /**
     * Showing is delayed by 300 ms on the main looper, while hiding happens at once. A hide called
     * within 300 ms of a show cancels the pending delayed show.
     */
    public final void setProgressVisible(boolean visible) {
        if (visible) {
            this.progressHandler.postDelayed(new Runnable() {
                public final void run() {
                    final View layout = OrderFragment.this.buttonLayout;
                    if (layout != null) {
                        layout.setVisibility(View.VISIBLE);
                    }

                }
            }, 300L);
        } else {
            // Passing null clears every pending message on progressHandler; since only this method
            // posts to it, that drops any queued show.
            this.progressHandler.removeCallbacksAndMessages(null);
            final View layout = this.buttonLayout;
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Unlike onHistoryOrderChanged, this has no loading or null check, so bindHistoryOrder must
     * already have created historyAdapter.
     */
    public final void updateHistoryOrder(HistoryOrderVo historyOrder) {
        this.historyAdapter.setOrder(historyOrder);
    }

    /**
     * Replaces the label that onOrderUpdated, setTotalVisible and bindOrder write the total to.
     */
    public final void setTotalLabel(TextView label) {
        this.totalLabel = label;
    }

    /**
     * Replaces the state manager that every show call in this class goes through.
     */
    public final void setStateView(LoadingStateManager controller) {
        this.stateView = controller;
    }

    private final void onOrderError(String storeId, Throwable throwable) {
        // The loading flag is cleared first so bindProceedButton and onHistoryOrderChanged are no
        // longer held back after a failed load.
        this.loading = false;
        if (throwable instanceof PosErrorContainer && ((PosErrorContainer) throwable).hasError(ApiErrorCode.INVALID_ORDER_STATUS)) {
            // The order may already exist; open it instead of showing the error
            if (!this.tryOpenExistingOrder(storeId)) {
                this.stateView.showError();
                this.errorLabel.setText(ApiHelper.buildErrorInfoForFragment(throwable, (BaseFragment) this).getMessage());
            }

        } else {
            // Errors without INVALID_ORDER_STATUS always show the error view with the message
            // ApiHelper builds for this fragment.
            this.stateView.showError();
            this.errorLabel.setText(ApiHelper.buildErrorInfoForFragment(throwable, (BaseFragment) this).getMessage());
        }
    }

    /**
     * Builds the fragment with a store id.
     */
    public static final Fragment newStoreInstance(String storeId, boolean useOldLayout) {
        return Companion.createForStore(storeId, useOldLayout);
    }

    /**
     * Builds the fragment without a store id.
     */
    public static final Fragment newInstance(boolean useOldLayout) {
        return Companion.createDefault(useOldLayout);
    }
}

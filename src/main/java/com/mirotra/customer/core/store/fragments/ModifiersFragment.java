/*
 * Shows the modifier groups of one menu item as a list, where the user picks options before the
 * item goes into the order, and then hands the choice back to the parent fragment. The factories
 * pack the item JSON, the currency, an optional measure amount and an optional saved order item
 * into the arguments, and onViewCreated unpacks them into a ModifierListAdapter. The adapter asks
 * for delayed scrolls through a lambda and drives the Done and Next buttons through the public
 * setters. The two buttons are kept mutually exclusive. Done ends in submitSelection, which builds
 * a PriceInfo from the adapter's state and calls ModifiersCallback on the parent fragment.
 */
package com.mirotra.customer.core.store.fragments;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsEvents;

import app.menu.modifier.PriceInfo;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.AnimationHelper;
import com.mirotra.customer.core.common.misc.SlideModifierItemAnimator;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.store.adapters.ModifierListAdapter;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;
import com.mirotra.customer.core.store.misc.ModifierListItem;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierGroupResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;
import com.yumasoft.ypos.itsushi.customer.R;

import app.host.PresenterProvider;

import java.math.BigDecimal;
import java.util.List;

import rx.functions.Action2;
import rx.functions.Action0;

public class ModifiersFragment extends BaseFragment {

    public static final String TAG = "ModifiersFragment";
    /**
     * Bound in onViewReady; the layout manager, animator and adapter are attached to it in
     * onViewCreated.
     */
    RecyclerView groupsList;
    MenuItemDto menuItem;
    /**
     * Both lists come from the parsed menu item and are passed straight to the adapter.
     */
    List<MenuRelatedModifierResponseDto> relatedModifiers;
    List<MenuCommonModifierGroupResponseDto> modifierGroups;

    private Button doneButton;
    private Button nextButton;
    /**
     * Last requested state of each button, compared with the new state so an animation runs only
     * on an actual change.
     */
    private boolean doneShown;
    private boolean nextShown;

    private ModifierListAdapter adapter;

    public interface ModifiersCallback {

        /**
         * @param orderItem     может быть = null.
         */
        void onModifiersChosen(MenuItemVo menuItem, BigDecimal measureAmount, PriceInfo priceInfo, String measureStr, String orderItem);
    }

    private void scrollGroupsTo(Integer position) {
        groupsList.smoothScrollToPosition(position);
    }

    /**
     * The adapter calls this through the lambda built in onViewCreated; the scroll waits 200 ms on
     * a Handler bound to the calling thread's looper.
     */
    private void scrollGroupsDelayed(Integer position, Integer offset) {

        new Handler().postDelayed(() -> {
            scrollGroupsTo(position);
        }, 200);

    }

    /**
     * Linear layout manager whose smooth scroll is slowed down and stops a row just below the top
     * edge instead of flush with it.
     */
    class ModifiersLayoutManager extends LinearLayoutManager {

        /**
         * Divided by the screen density in calculateSpeedPerPixel; at 480 dpi this gives 150 / 480
         * = 0.3125 ms per pixel, so a 1000 px scroll takes about 312 ms.
         */
        private static final float SPEED_NUMERATOR = 150f;
        LinearSmoothScroller scroller;
        private Context context;

        public ModifiersLayoutManager(Context context) {

            super(context);
            this.context = context;
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }

        @Override
        public void smoothScrollToPosition(final RecyclerView recyclerView, RecyclerView.State state, final int position) {

            // A new scroller is built for each request and kept in the field, replacing the
            // previous one.
            scroller = new LinearSmoothScroller(context) {
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return ModifiersLayoutManager.this
                            .computeScrollVectorForPosition(targetPosition);
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {

                    // milliseconds per pixel of scrolling
                    return SPEED_NUMERATOR / (float) displayMetrics.densityDpi;
                }

                // Aligns the target with the top of the list, minus a third of a modifier row, so
                // part of the row above stays visible.
                @Override
                public int calculateDyToMakeVisible(View view, int snapPreference) {

                    int left = 0;
                    int right = 0;
                    int start = 0;
                    int end = 0;

                    // isAdded and getResources belong to the enclosing fragment; when it is
                    // detached all four bounds stay 0 and the fit result is 0, so no snap
                    // correction is made.
                    if (isAdded()) {
                        RecyclerView.LayoutManager layoutManager = getLayoutManager();

                        if (!layoutManager.canScrollVertically()) {
                            return 0;
                        }

                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view
                                .getLayoutParams();
                        // The view's start is moved up by a third of R.dimen.modifier_height; e.g.
                        // with a decorated top of 600, no margin and a 90 px row, left is 570.
                        left = layoutManager.getDecoratedTop(view)
                                - params.topMargin
                                - (getResources().getDimensionPixelSize(
                                        R.dimen.modifier_height) / 3);
                        right = layoutManager.getDecoratedBottom(view)
                                + params.bottomMargin;

                        start = layoutManager.getPaddingTop();
                        end = layoutManager.getHeight()
                                - layoutManager.getPaddingBottom();
                    }

                    // -1 is SNAP_TO_START, so the result is start - left; with a top padding of 0
                    // and left = 570 the view settles with its top 30 px below the list's top.
                    int solution = calculateDtToFit(left, right, start, end, -1);

                    return solution;
                }
            };
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }

    }

    /**
     * Stores the menu item JSON and the currency as JSON, and the measure amount as a plain string
     * (10, not 1E+1) so new BigDecimal can read it back in submitSelection; with no amount the key
     * is left out.
     */
    public static Fragment newInstance(String jsonForItem, AvailableCurrency currency, BigDecimal measureAmount) {

        Fragment fragment = new ModifiersFragment();

        Bundle args = new Bundle();

        args.putInt("layoutIdArg",
                com.yumasoft.ypos.itsushi.customer.R.layout.restaurant_f_modifiers);
        args.putString("menuItem", jsonForItem);
        args.putString("currency", JsonUtils.getGson()
                .toJson(currency));
        if (measureAmount != null) {
            args.putString("measure_amount",
                    measureAmount.toPlainString());
        }

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Same as newInstance but also stores the saved order item, which the adapter uses to
     * preselect options and submitSelection uses for the order item id.
     */
    public static Fragment newInstanceWithItem(String jsonForItem, AvailableCurrency currency, @Nullable BigDecimal measureAmount, OrderItem savedOrderItem) {

        Fragment fragment = new ModifiersFragment();

        Bundle args = new Bundle();

        args.putInt("layoutIdArg",
                com.yumasoft.ypos.itsushi.customer.R.layout.restaurant_f_modifiers);
        args.putString("menuItem", jsonForItem);

        args.putString("order_item", JsonUtils.getGson().toJson(savedOrderItem));
        args.putString("currency", JsonUtils.getGson().toJson(currency));

        if (measureAmount != null) {
            args.putString("measure_amount",
                    measureAmount.toPlainString());
        }

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View view) {
        groupsList = (RecyclerView) findView(R.id.modifiersGroupsList);
        doneButton = (Button) findView(R.id.doneModifiersChoiceButton);
        nextButton = (Button) findView(R.id.nextModifiersChoiceButton);
    }

    /**
     * Hides the cart counter while this screen is shown; the call is skipped when the activity
     * provides no StoreMenuPresenter.
     */
    @Override
    public void onResume() {
        super.onResume();
        StoreMenuPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.showCartCount(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        AnalyticsEvents.logScreenOpened("mirotra.customer.menuModifiers.list");
        getActivity().setTitle(getString(R.string.modifiers_title));

        Bundle args = getArguments();

        // Layout manager and item animator are set before the adapter, so the first scroll request
        // already uses the custom scroller.
        ModifiersLayoutManager layoutManager = new ModifiersLayoutManager(
                getContext());
        groupsList.setLayoutManager(layoutManager);

        groupsList.setItemAnimator(new SlideModifierItemAnimator());

        if (args != null) {

            String jsonForItem = args.getString("menuItem");
            String jsonForCurrency = args.getString("currency");
            String jsonForOrderItem = args.getString("order_item");

            // "order_item" is absent when created with newInstance; Gson returns null for a null
            // string, so orderItem is then null.
            OrderItem orderItem = JsonUtils.getGson().fromJson(jsonForOrderItem, OrderItem.class);
            AvailableCurrency currency = JsonUtils.getGson().fromJson(jsonForCurrency, AvailableCurrency.class);
            if (jsonForItem != null) {
                menuItem = JsonUtils.getGson().fromJson(jsonForItem,
                        MenuItemDto.class);

                if (menuItem != null) {

                    Logger.info(getClass(), "itemId=" + menuItem.menuItemId);

                    relatedModifiers = menuItem.relatedModifiers;
                    modifierGroups = menuItem.modifierGroups;

                    // The adapter is created only when the item has modifier groups;
                    // submitSelection and goToNext read it, so they need this branch to have run.
                    if (modifierGroups != null) {
                        adapter = new ModifierListAdapter(getActivity(),
                                relatedModifiers,
                                modifierGroups,
                                (group, offset) -> scrollGroupsDelayed((Integer) group, (Integer) offset),
                                ModifiersFragment.this,
                                currency,
                                orderItem,
                                menuItem.awardsInfo);

                        groupsList.setAdapter(adapter);
                    }

                }
            }
        }

    }

    /**
     * Called from the Done button; the parent fragment must implement ModifiersCallback for the
     * cast below to succeed.
     */
    void submitSelection() {

        Bundle args = getArguments();

        BigDecimal measureAmount = null;
        // The measure amount is used only for weightable items and only when the factory stored
        // one; otherwise it stays null.
        if (menuItem.weightable && !TextUtils.isEmpty(args
                .getString("measure_amount"))) {
            measureAmount = new BigDecimal(args
                    .getString("measure_amount"));
        }

        // Prices and selection come from the adapter's current state at the moment Done is
        // pressed.
        PriceInfo priceInfo = new PriceInfo(adapter.getOrderItemJson(),
                adapter.calculateTotalPrice(), adapter
                .getSelectionJson());

        // The saved order item is read again from the arguments; its id tells the parent which
        // existing order line is being edited, or null for a new one.
        String jsonForOrderItem = args.getString("order_item");
        OrderItem orderItem = JsonUtils.getGson().fromJson(jsonForOrderItem, OrderItem.class);

        ((ModifiersCallback) getParentFragment()).onModifiersChosen(
                new MenuItemVo(menuItem),
                measureAmount,
                priceInfo,
                menuItem.weightable ? DisplayFormatHelper.formatQuantityWithUnit(getContext(), measureAmount, menuItem.uom) : null,
                orderItem != null ? orderItem.orderItemId : null);

    }

    /**
     * Forwards a modifier item, a cart controller and a flag to the presenter's showItemModifiers;
     * does nothing when there is no presenter.
     */
    public void notifyPresenter(ModifierListItem modifierItem, Action2 cartController, boolean b) {
        if (getPresenter() != null) {
            getPresenter().showItemModifiers(modifierItem, cartController, b);
        }
    }

    /**
     * Next only asks the adapter to refresh its selection; any later button changes come back
     * through the setters below.
     */
    void goToNext() {
        adapter.refreshSelection();
    }

    /**
     * Returns the presenter only when the activity implements PresenterProvider; the generic cast
     * is unchecked.
     */
    @Nullable
    private StoreMenuPresenter getPresenter() {
        if (getActivity() instanceof PresenterProvider) {
            return ((PresenterProvider<StoreMenuPresenter>) getActivity()).getPresenter();
        }
        return null;
    }

    private void onDoneClicked(View v) {
        submitSelection();
    }

    public void setDoneVisible(boolean visible) {
        setDoneVisibleAnimated(visible, null);
    }

    /**
     * The listener is cleared on every state change so a button that is fading out can't be
     * tapped; showing Done first hides Next, whose hide branch does not call back here, so there
     * is no recursion.
     */
    public void setDoneVisibleAnimated(boolean visible, Action0 callback) {

        if (doneShown != visible) {
            doneButton.setOnClickListener(null);
            if (visible) {
                setNextVisible(false);
                AnimationHelper.fadeInWithAnimation(doneButton, callback, R.anim.slide_from_bottom);

            } else {
                AnimationHelper.fadeOutWithAnimation(doneButton, callback, R.anim.slide_to_bottom);
            }
        }
        // The flag is updated even without a change; while visible, the text and listener are set
        // again on each call.
        this.doneShown = visible;
        if (visible) {
            doneButton.setText(getString(R.string.done));
            doneButton.setOnClickListener(this::onDoneClicked);
        }
    }

    private void onNextClicked(View v) {
        goToNext();
    }

    public void setNextVisible(boolean visible) {
        setNextVisibleAnimated(visible, null);
    }

    /**
     * Mirror of setDoneVisibleAnimated for the Next button: showing it hides Done, and the
     * callback runs when its animation ends.
     */
    public void setNextVisibleAnimated(boolean visible, Action0 callback) {

        if (nextShown != visible) {
            nextButton.setOnClickListener(null);
            if (visible) {
                setDoneVisible(false);
                AnimationHelper.fadeInWithAnimation(nextButton, callback, R.anim.slide_from_bottom);

            } else {
                AnimationHelper.fadeOutWithAnimation(nextButton, callback, R.anim.slide_to_bottom);
            }
        }
        this.nextShown = visible;
        if (visible) {
            nextButton.setText(getString(R.string.next));

            nextButton.setOnClickListener(this::onNextClicked);
        }
    }
}

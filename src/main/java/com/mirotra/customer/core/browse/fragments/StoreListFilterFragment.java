/*
 * Lets the user edit a filter for either the store list or the promo list, and hands the result to
 * the hosting MainActivity. The two factory methods serialize the StoreQuery to JSON under
 * different argument keys. onViewCreated decodes whichever key is present, picks the matching item
 * builder for a FilterAdapter, and keeps the decoded object in the filter field. The toolbar check
 * button and the adapter's callback both pass that same object to applySearchFilter, while the
 * back arrow only pops. The onViewCreated body needs toolbar and recyclerView to have been found
 * by onViewReady before it uses them.
 */
package com.mirotra.customer.core.browse.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.browse.adapters.FilterAdapter;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.push.PushListenerRegistry;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.store.entity.StoreFilterEntity;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.yumasoft.ypos.itsushi.customer.R;

import analytics.AnalyticsEvents;

import storelist.StoreFilterItemBuilder;

import promo.filter.PromoFilterItemBuilder;
import promo.filter.PromoFilterList;

public class StoreListFilterFragment extends BaseFragment implements PushListenerRegistry.PaymentListener {

    private static final String TAG = "StoreListFilterFragment";
    /**
     * Looked up in onViewReady and used in onViewCreated after the super call.
     */
    RecyclerView recyclerView;
    Toolbar toolbar;
    private FilterAdapter adapter;
    /**
     * Decoded in onViewCreated; the same instance is given to the adapter and later sent by
     * applyFilter.
     */
    private StoreQuery filter;

    private void onBackClicked(View view) {
        requireActivity().onBackPressed();
    }

    private void onSubmitClicked(View view) {
        applyFilter();
    }

    /**
     * Uses the "promo_list_filter" key. onViewCreated checks the store key first, so a promo
     * instance is recognised only because its store key is absent and reads back as "".
     */
    public static StoreListFilterFragment newPromoInstance(StoreQuery filter) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.browse_f_filter);
        args.putString("promo_list_filter", JsonUtils.getGson().toJson(filter));

        StoreListFilterFragment fragment = new StoreListFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static StoreListFilterFragment newStoreInstance(StoreQuery filter) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.browse_f_filter);
        args.putString("store_list_filter", JsonUtils.getGson().toJson(filter));

        StoreListFilterFragment fragment = new StoreListFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requires the fragment to be attached to a MainActivity; any other host fails the cast, and a
     * detached fragment gets a null activity.
     */
    private void applyFilter() {
        ((MainActivity) getActivity()).applySearchFilter(filter);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onPaymentCompleted() {
        // The adapter is null until onViewCreated has built it, and stays null if the fragment had
        // no arguments.
        if (adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    protected void onViewReady(View view) {
        recyclerView = (RecyclerView) findView(R.id.filter_filterList);
        toolbar = (Toolbar) findView(R.id.app_toolbar);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsEvents.logScreenOpened("mirotra.customer.storeFilters");
        Bundle arguments = getArguments();

        toolbar.setNavigationIcon(DrawableUtils.getTintedDrawable(R.drawable.arrow_back, R.color.icon_color_primary));
        toolbar.setTitle(R.string.filters_label);
        toolbar.setNavigationOnClickListener(this::onBackClicked);

        // Empties the toolbar area first so it holds only the single submit button added below.
        ViewGroup container = toolbar.findViewById(R.id.toolbarArea);
        container.removeAllViews();
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.TOP);
        container.setLayoutParams(layoutParams);

        // Inflated with no parent, so the layout_* attributes on the button layout's root are not
        // applied; the container assigns its own default params in addView.
        View submitButtonView = LayoutInflater.from(getContext()).inflate(R.layout.common_ui_submit_button, null);
        submitButtonView.setOnClickListener(this::onSubmitClicked);
        ImageView submitIconView = submitButtonView.findViewById(R.id.submit);
        submitIconView.setImageDrawable(DrawableUtils.getTintedDrawable(R.drawable.check, R.color.icon_color_primary));
        container.addView(submitButtonView);

        if (arguments != null) {
            // A store filter takes precedence; otherwise the promo filter is shown
            String json = arguments.getString("store_list_filter", "");
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // TextUtils.isEmpty also catches the "" default returned when the store key is
            // missing.
            if (!TextUtils.isEmpty(json)) {
                this.filter = JsonUtils.getGson().fromJson(json, StoreFilterEntity.class);
                adapter = new FilterAdapter(filter, this::applyFilter, new StoreFilterItemBuilder());
            } else {
                String promoFilterJson = arguments.getString("promo_list_filter", "");
                // If the promo key is missing as well, Gson returns null for the empty string, so
                // filter and the adapter's filter are null.
                this.filter = JsonUtils.getGson().fromJson(promoFilterJson, PromoFilterList.class);
                adapter = new FilterAdapter(filter, this::applyFilter, new PromoFilterItemBuilder());
            }
            recyclerView.setAdapter(adapter);
        }
        // This registration is never removed by this fragment; the registry holds it weakly and
        // only once.
        PushListenerRegistry.getInstance().addPaymentListener(this);
    }
}

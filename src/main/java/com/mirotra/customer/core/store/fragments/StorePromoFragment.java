/*
 * Shows the store's promotional campaigns taken from the StoreFullDto that the parent fragment
 * emits. A null or empty campaign list shows the empty state; otherwise the list is shown through
 * PromoAdapter2. The fragment itself is the adapter's PromoLessCallback, and onPromoLessLoaded
 * opens the chosen promo by its coupon id and name. onViewReady binds the list and sets up the
 * empty view. onViewCreated then builds the state manager with that list as its content view, so
 * the list must already be bound at that point.
 */
package com.mirotra.customer.core.store.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.promo.network.dto.PromoLessDto;
import com.mirotra.customer.core.store.adapters.PromoAdapter2;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.List;

import promo.filter.PromoLessCallback;
import app.cart.OrderObservableSource;

public class StorePromoFragment extends BaseFragment implements PromoLessCallback {

    private static final String TAG = "StorePromoFragment";

    private TextView errorLabel;
    private RecyclerView promoList;
    private LoadingStateManager stateLayout;

    private OrderObservableSource getStoreHost() {
        // The parent fragment must implement OrderObservableSource, otherwise this cast throws.
        return (OrderObservableSource) getParentFragment();
    }

    private void showError(Throwable ex) {
        errorLabel.setText(ApiHelper.buildErrorInfoForFragment(ex, this).getMessage());

        stateLayout.showError();
    }

    public static StorePromoFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.store_f_promo);

        StorePromoFragment instance = new StorePromoFragment();
        instance.setArguments(args);
        return instance;
    }

    private void showPromos(StoreFullDto detail) {
        List<PromoLessDto> promos = detail.promotionalCampaigns;
        // Null and empty lists both lead to the empty state, which onViewReady has filled with the
        // promo icon and message.
        if (promos == null || promos.isEmpty()) {
            stateLayout.showEmpty();
        } else {
            // Each emission builds a new adapter, replacing whatever list was shown before.
            PromoAdapter2 adapter = new PromoAdapter2(detail.promotionalCampaigns, this);
            promoList.setAdapter(adapter);
            stateLayout.showContent();
        }
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onPromoLessLoaded(PromoLessDto promo) {
        // Called through the adapter with this fragment as the callback; the host activity must be
        // a BaseActivity.
        ActivityNavigator.openPromo((BaseActivity) getActivity(), promo.couponId, promo.name);
    }

    @Override
    protected void onViewReady(View root) {
        errorLabel = (TextView) findView(R.id.error_label);
        promoList = (RecyclerView) findView(R.id.store_promoList);

        ImageView emptyIcon = (ImageView) findView(R.id.empty_icon);
        emptyIcon.setImageResource(R.drawable.ic_promos_empty);

        Button emptyBtn = (Button) findView(R.id.empty_button);
        // The empty state here has no action, so its button is hidden.
        emptyBtn.setVisibility(View.GONE);

        TextView emptyTitle = (TextView) findView(R.id.empty_label);
        emptyTitle.setText(R.string.promo_empty);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // promoList is the content view, so it has to be bound by onViewReady before this point.
        stateLayout = new LoadingStateManager.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(promoList)
                .setErrorView(view.findViewById(R.id.error_ui))
                .setEmptyView(view.findViewById(R.id.empty_ui))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();

        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());
        promoList.setLayoutManager(linearLayout);

        // No schedulers are set, so showPromos and showError run on whatever thread the source
        // emits on.
        getStoreHost().observe().subscribe(actionValue -> showPromos((StoreFullDto) actionValue),
                e -> showError((Throwable) e));
    }

}

/*
 * Shows promos as a list of short rows with name and description, and reports a tapped promo by
 * calling onPromoLessLoaded on the callback. The adapter reads the list passed to its constructor
 * on every count and bind, and each holder gets the same callback. There is one view type and one
 * layout.
 */
package com.mirotra.customer.core.store.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.promo.network.dto.PromoLessDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.List;

import promo.filter.PromoLessCallback;

public class PromoAdapter2 extends RecyclerView.Adapter {
    private final List<PromoLessDto> promos;
    private final PromoLessCallback cartController;

    public PromoAdapter2(List<PromoLessDto> promos, PromoLessCallback cartController) {
        // The list reference is kept as given, so later changes to it reach the screen only after
        // the owner notifies the adapter.
        this.promos = promos;
        this.cartController = cartController;
    }

    public void bindPromo(PromoBaseHolder holder, int position) {
        // position indexes the list directly, with no header offset.
        holder.bind(promos.get(position));
    }

    @Override
    public @NonNull
    PromoBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_li_promo_short, parent, false);
        return new PromoItemViewHolder(view, cartController);
    }

    @Override
    public int getItemCount() {
        return promos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates PromoItemViewHolder.
        bindPromo((PromoAdapter2.PromoBaseHolder) holder, position);
    }

    abstract static class PromoBaseHolder extends BaseViewHolder {
        PromoBaseHolder(@NonNull View v) {
            super(v);
        }

        abstract void bind(PromoLessDto promo);
    }

    static class PromoItemViewHolder extends PromoBaseHolder {
        TextView promoName;
        TextView promoDetails;
        private final PromoLessCallback cartController;

        PromoItemViewHolder(View v, PromoLessCallback cartController) {
            super(v);
            this.cartController = cartController;
        }

        private void onClick(PromoLessDto promo, View v) {
            cartController.onPromoLessLoaded(promo);
        }

        @Override
        protected void onInitViews() {
            promoName = (TextView) findView(R.id.store_promoName);
            promoDetails = (TextView) findView(R.id.store_promoDetails);
        }

        @Override
        void bind(PromoLessDto promo) {
            // The listener is replaced on every bind so a recycled row reports the promo it now
            // shows.
            itemView.setOnClickListener(v -> onClick(promo, v));
            promoName.setText(promo.name);
            promoDetails.setText(promo.description);
        }
    }
}

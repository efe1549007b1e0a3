/*
 * Shows personal promo cards with a title, progress text and a colour or grey picture; a tap opens
 * the promo by coupon id and name. Progress comes from one of two sources on the item: a non-empty
 * relevantSetCategories list, or else relevantSetItemsWithCommonQuantity. Either source is wrapped
 * in a new ContentPersonalPromoDto, whose fields supply the bought and required quantities.
 * bindPromoStatus chooses the picture and the status text. A card with neither source hides the
 * status line.
 */
package com.mirotra.customer.core.homescreen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.homescreen.network.dto.ContentPersonalPromoDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.List;

public class PersonalPromoAdapter extends RecyclerView.Adapter {

    private final List<ContentPersonalPromoDto> promos;

    public PersonalPromoAdapter(List<ContentPersonalPromoDto> promos) {
        this.promos = promos;
    }

    /**
     * Returns the status text and switches the pictures as a side effect. Once the bought amount
     * reaches the required amount, the gift-available text and the colour picture show. Otherwise
     * the remaining count is the difference of the truncated values: qty 5.0 with bought 3.0 gives
     * 2, and qty 5.9 with bought 2.5 gives 5 - 2 = 3.
     */
    private String bindPromoStatus(PersonalPromoViewHolder holder,double boughtQty, double qty) {
        if(boughtQty >= qty )
        {
            String needToBuyQty = ResourceUtils.getString(R.string.promo_label_giftAvailable);

            holder.colorImage.setVisibility(View.VISIBLE);
            holder.greyImage.setVisibility(View.GONE);
            return needToBuyQty;

         } else {
                // The remaining-count branch shows the grey image and hides the color one.
                holder.colorImage.setVisibility(View.GONE);
                holder.greyImage.setVisibility(View.VISIBLE);
                int NeedToBuy = (int) qty - (int) boughtQty;

                String needToBuyQty = ResourceUtils.getString(R.string.promo_label_needToBuy)
                + " " + NeedToBuy;

            return needToBuyQty;
        }
    }

    public void bindItem(PersonalPromoViewHolder holder, int position) {

        final ContentPersonalPromoDto dto = this.promos.get(position);

        if (dto != null&&dto.name!=null) {
            holder.titleView.setText(dto.name);
        }

        holder.promoView.setVisibility(View.VISIBLE);

        // An empty categories list falls through to the common-quantity source.
        if (dto != null&&dto.relevantSetCategories != null&&dto.relevantSetCategories.size() != 0) {
            ContentPersonalPromoDto promoQty = new ContentPersonalPromoDto(dto.relevantSetCategories);

            holder.promoView.setText(bindPromoStatus(holder, promoQty.boughQty, promoQty.qty));

            // The second line shows bought and required as truncated integers; bought 3.0 of 5.0
            // fills the format with 3 and 5.
            holder.promoView2.setText(ResourceUtils.getFormattedString(
                    R.string.promo_label_boughtFormat, (int) promoQty.boughQty, (int) promoQty.qty
            ));

        } else if (dto != null&&dto.relevantSetItemsWithCommonQuantity != null) {
            // Same display as the branch above, but read from the boughQtyPromo and qtyPromo
            // fields of the wrapped value.
            ContentPersonalPromoDto promoQty = new ContentPersonalPromoDto(dto.relevantSetItemsWithCommonQuantity);

            holder.promoView.setText(bindPromoStatus(holder, promoQty.boughQtyPromo, promoQty.qtyPromo));
            holder.promoView2.setText(ResourceUtils.getFormattedString(
                    R.string.promo_label_boughtFormat, (int) promoQty.boughQtyPromo, (int) promoQty.qtyPromo
            ));

        } else {
            // Hidden here; made visible again before the branches above for a recycled holder.
            holder.promoView.setVisibility(View.GONE);
            holder.colorImage.setVisibility(View.GONE);
            holder.greyImage.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Static, with the list passed in, so the click handler reads the same list the adapter binds.
     */
    public static class PersonalPromoViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView promoView;
        TextView promoView2;
        ImageView colorImage;
        ImageView greyImage;

        public PersonalPromoViewHolder(View v, List<ContentPersonalPromoDto> promo) {
            super(v);
            v.setOnClickListener((view) ->{
                onPromoClicked(promo, v, view);
            });

            titleView = v.findViewById(R.id.text_pers_title);
            promoView = v.findViewById(R.id.text_pers_promo);
            promoView2 = v.findViewById(R.id.text_pers_promo2);
            colorImage = v.findViewById(R.id.image_promo_pic_color);
            greyImage = v.findViewById(R.id.image_promo_pic_grey);
        }


        private void onPromoClicked(List<ContentPersonalPromoDto> promo, View container, View itemView) {

            // Position at tap time, used to pick the tapped promo from the list.
            int position = getAdapterPosition();

            ContentPersonalPromoDto dto = promo.get(position);

            ActivityNavigator.openPromo(container.getContext(), dto.couponId, dto.name);
        }
    }

    @Override
    public PersonalPromoAdapter.PersonalPromoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.home_screen_pers_promo_li, parent, false);
        return new PersonalPromoAdapter.PersonalPromoViewHolder(view, this.promos);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((PersonalPromoAdapter.PersonalPromoViewHolder)viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return promos.size();
    }
}

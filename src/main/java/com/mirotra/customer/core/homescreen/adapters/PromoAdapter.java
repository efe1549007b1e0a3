/*
 * Shows promo campaigns as pages that scroll round endlessly. With two or more promos the adapter
 * reports Integer.MAX_VALUE items, and both binding and click handling map an adapter position
 * back onto the list with a modulo. Binding fills the title (unless AppSettings hides it), a fixed
 * promo label and an image loaded through ImageUrlHelper. Tapping a holder opens the promo at its
 * current position through ActivityNavigator.
 */
package com.mirotra.customer.core.homescreen.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.mirotra.customer.core.homescreen.network.dto.ContentPromoCampDto;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.List;

public class PromoAdapter extends RecyclerView.Adapter {

    private final List<ContentPromoCampDto> promos;

    public PromoAdapter(List<ContentPromoCampDto> promos) {
        this.promos = promos;
    }

    @Override
    public PromoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.home_screen_promo_li, parent, false);
        return new PromoViewHolder(view);
    }

    public void bindPromo(PromoViewHolder holder, int position) {
        final int listSize = promos.size();
        // Maps an endless position onto the list: with 3 promos, position 7 gives 7 % 3 = 1.
        // RecyclerView binds only when getItemCount is above zero, so listSize is at least 1 here.
        final int cicledPosition = position % listSize;
        // With a single promo the raw position is used, which can only be 0 because the count is
        // then 1.
        final int inertId = listSize > 1 ? cicledPosition : position;

        final ContentPromoCampDto promo = promos.get(inertId);

        // When the promo or its name is null, the title, its layout and the label are not touched.
        if (promo != null && promo.name != null) {
            if (AppSettings.isHidePromoTitle()) {
                holder.titleLayout.setVisibility(View.GONE);
            } else {
                holder.titleText.setText(promo.name);
            }

            holder.promoText.setText(R.string.homescreen_promo);
        }

        if (promo != null && promo.imageDto != null) {
            // Requests a cropped version of the promo's image id (size argument 300), showing the
            // placeholder while loading and when loading fails.
            ImageUrlHelper.getCroppedImage(promo.imageDto.imageId, 300, true)
                    .placeholder(R.drawable.promo_placeholder)
                    .error(R.drawable.promo_placeholder)
                    .into(holder.image);
        } else {
            // Without an image the loader gets a null source and the placeholder, so the view does
            // not keep the image from the holder's earlier binding.
            ImageUrlHelper.getImageLoader().load((String) null)
                    .placeholder(R.drawable.promo_placeholder)
                    .into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        // One promo gives exactly one page, so it cannot scroll round, and an empty list gives none.
        // Any longer list reports Integer.MAX_VALUE to allow endless scrolling.
        if (promos != null && promos.size() <= 1) {
            return promos.size();
        } else if (promos != null) {
            return Integer.MAX_VALUE;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PromoViewHolder holder = (PromoViewHolder) viewHolder;
        bindPromo(holder, position);
    }

    /**
     * Declared as an inner class so the click handler can read the adapter's promos list.
     */
    public class PromoViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView titleText;
        TextView promoText;
        LinearLayout titleLayout;

        public PromoViewHolder(View itemView) {
            super(itemView);
            // The listener is attached once per holder. The promo is looked up at click time, so
            // it follows whatever position the holder is bound to then.
            itemView.setOnClickListener(view -> onPromoClicked(itemView, view));
            image = itemView.findViewById(R.id.homescreen_promo_image);
            promoText = itemView.findViewById(R.id.upr_promo_text);
            titleText = itemView.findViewById(R.id.homescreen_promo_title);
            titleLayout = itemView.findViewById(R.id.layout_homescreen_promo_title);
        }

        private void onPromoClicked(View parentView, View promo) {
            int listSize = promos.size();
            // Same modulo as in bindPromo, so a tap on position 7 with three promos opens promo 1.
            int position = getAdapterPosition() % listSize;
            ContentPromoCampDto promoDto = promos.get(position);
            ActivityNavigator.openPromo(parentView.getContext(), promoDto.itemId, promoDto.name);
        }
    }
}

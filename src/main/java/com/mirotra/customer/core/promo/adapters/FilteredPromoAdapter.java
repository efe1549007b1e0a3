/*
 * Binds a paged list of promo summaries into promo_li grid cells through one delegate that accepts
 * any PromoListDto. Promos count as the same item when their ids match. The delegate inflates each
 * cell and gives its holder a RegionSelectListener, so a tap reports the cell's adapter position
 * and the listener looks the promo up itself. In both branches of each bind, the holder resets the
 * image, store name, click handler and expiry views, so a recycled cell shows nothing from its
 * previous item.
 */
package com.mirotra.customer.core.promo.adapters;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.base.adapters.AdapterDelegate;
import com.mirotra.customer.core.base.adapters.BaseListAdapter;
import com.mirotra.customer.core.common.adapters.RegionSelectListener;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.mirotra.customer.core.promo.network.dto.PromoListDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class FilteredPromoAdapter extends BaseListAdapter<PromoListDto> {

    private static final String TAG = "FilteredPromoAdapter";

    /**
     * Objects.equals matches two null ids as the same item. Contents count as unchanged only for
     * the very same object, so a fresh copy of a promo with equal fields is still rebound.
     */
    public static final DiffUtil.ItemCallback<PromoListDto> diffCallback = new DiffUtil.ItemCallback<PromoListDto>() {
        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(PromoListDto oldItem, PromoListDto newItem) {
            return oldItem == newItem;
        }

        @Override
        public boolean areItemsTheSame(PromoListDto oldItem, PromoListDto newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId());
        }
    };

    /**
     * The parameter is the click listener despite its name; it goes to the base class together
     * with the diff callback.
     */
    public FilteredPromoAdapter(RegionSelectListener adapter) {
        super(diffCallback, adapter);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected List<AdapterDelegate> createDelegates() {
        // Only one delegate is registered, so every PromoListDto row is bound through
        // FilteredPromoDelegate.
        return Collections.singletonList(new FilteredPromoDelegate());
    }

    private class FilteredPromoDelegate extends AdapterDelegate<PromoListDto, FilteredPromoViewHolder> {

        @Override
        public boolean matchesItem(int item, Object object) {
            // The position is ignored; the item's type alone decides the match.
            return object instanceof PromoListDto;
        }

        @Override
        public int getLayoutId() {
            return R.layout.promo_li;
        }

        @Override
        public int getViewType() {
            // Reusing the layout resource id as the view type keeps it distinct from other
            // delegates that use their own layouts.
            return getLayoutId();
        }

        @Override
        public void bindItem(FilteredPromoViewHolder holder, PromoListDto item) {
            holder.bind(item);
        }

        @Override
        public FilteredPromoViewHolder createItemHolder(ViewGroup parent) {
            View view = inflateItem(parent);
            return new FilteredPromoViewHolder(view, adapter);
        }
    }

    /**
     * Finds its child views once at construction, so bind only updates them.
     */
    private static class FilteredPromoViewHolder extends RecyclerView.ViewHolder {

        private final TextView storeNameView;
        private final TextView titleView;
        private final TextView validToView;
        private final ImageView flierView;
        private final RegionSelectListener listener;
        private final LinearLayout titleLayout;

        public FilteredPromoViewHolder(View itemView, RegionSelectListener listener) {
            super(itemView);
            this.listener = listener;
            flierView = (ImageView) itemView.findViewById(R.id.promo_flier);
            storeNameView = (TextView) itemView.findViewById(R.id.promo_storeName);
            titleView = (TextView) itemView.findViewById(R.id.promo_title);
            validToView = (TextView) itemView.findViewById(R.id.promo_validTo);
            titleLayout = itemView.findViewById(R.id.layout_promo_title);
        }

        private void onItemClick(View view) {
            // The position is forwarded as is. It can be RecyclerView.NO_POSITION (-1) while the
            // row is being removed, so the listener has to cope with positions that have no item.
            listener.onPositionSelected(getAdapterPosition());
        }

        public void bind(PromoListDto item) {
            // With an image id, the flier is loaded through getCroppedImage(id, 300, true),
            // showing the placeholder while loading and on error. Otherwise a null load shows only
            // the placeholder, replacing any image a recycled cell still held.
            if (item != null && item.imageDto != null && item.imageDto.imageId != null) {
                ImageUrlHelper.getCroppedImage(item.imageDto.imageId, 300, true)
                    .placeholder(R.drawable.promo_placeholder)
                    .error(R.drawable.promo_placeholder)
                    .into(flierView);
            } else {
                ImageUrlHelper.getImageLoader().load((String) null)
                    .placeholder(R.drawable.promo_placeholder)
                    .into(flierView);
            }
            // The store name appears only when the app config has no fixed tenant. In that case
            // item.tenant is dereferenced, so it must be set.
            if (item != null && Application.getComponent().getAppConfig().getFixedTenant() == null) {
                storeNameView.setText(item.tenant.name);
                storeNameView.setVisibility(View.VISIBLE);
            } else {
                storeNameView.setVisibility(View.GONE);
            }
            // When the setting hides titles, the whole title layout is hidden. Otherwise the title
            // shows the item name, or null for a missing item.
            if (AppSettings.isHidePromoTitle()) {
                titleLayout.setVisibility(View.GONE);
            } else {
                titleView.setText(item != null ? item.name : null);
            }
            // A missing item or listener clears the click handler, so a recycled cell never
            // reports taps meant for an earlier row.
            if (item != null && listener != null) {
                itemView.setOnClickListener(
                    v -> onItemClick(v)
                );
            } else {
                itemView.setOnClickListener(null);
            }
            // Expiry is shown as the until_date string filled with the medium-formatted validTo
            // date, and hidden when there is no date.
            if (item != null && item.validTo != null) {
                String until = itemView.getContext().getString(R.string.until_date, DisplayFormatHelper.formatDateMedium(item.validTo, false));
                validToView.setText(until);
                validToView.setVisibility(View.VISIBLE);
            } else {
                validToView.setVisibility(View.GONE);
            }
        }

    }

}

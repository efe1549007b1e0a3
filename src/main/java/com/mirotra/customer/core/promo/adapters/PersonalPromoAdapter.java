/*
 * Renders personal promos as promo_li_personal cells. It uses the same single-delegate setup,
 * id-based diffing and tap-to-position wiring as the filtered list. bind also fills a gift section
 * that shows either that the gift is available or how far the buyer is from it, plus the purchases
 * still needed. Every text goes through setTextOrHide, so empty values collapse their views
 * instead of leaving blank space.
 */
package com.mirotra.customer.core.promo.adapters;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.base.adapters.AdapterDelegate;
import com.mirotra.customer.core.base.adapters.BaseListAdapter;
import com.mirotra.customer.core.common.adapters.RegionSelectListener;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.mirotra.customer.core.promo.network.dto.PromoDetailsDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class PersonalPromoAdapter extends BaseListAdapter<PromoDetailsDto> {

    private static final String TAG = "PersonalPromoAdapter";

    /**
     * Item identity comes from ids (two null ids match), and content equality means the same
     * instance, so any new object is rebound.
     */
    public static final DiffUtil.ItemCallback<PromoDetailsDto> diffCallback = new DiffUtil.ItemCallback<PromoDetailsDto>() {
        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(PromoDetailsDto oldItem, PromoDetailsDto newItem) {
            return oldItem == newItem;
        }

        @Override
        public boolean areItemsTheSame(PromoDetailsDto oldItem, PromoDetailsDto newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId());
        }
    };

    public PersonalPromoAdapter(RegionSelectListener adapter) {
        super(diffCallback, adapter);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected List<AdapterDelegate> createDelegates() {
        return Collections.singletonList(new PersonalPromoDelegate());
    }

    private class PersonalPromoDelegate extends AdapterDelegate<PromoDetailsDto, PersonalPromoViewHolder> {

        @Override
        public boolean matchesItem(int item, Object object) {
            // The position is ignored; any PromoDetailsDto matches.
            return object instanceof PromoDetailsDto;
        }

        @Override
        public int getLayoutId() {
            return R.layout.promo_li_personal;
        }

        @Override
        public int getViewType() {
            // The view type equals the layout id, keeping it distinct from delegates with other
            // layouts.
            return getLayoutId();
        }

        @Override
        public void bindItem(PersonalPromoViewHolder holder, PromoDetailsDto item) {
            holder.bind(item);
        }

        @Override
        public PersonalPromoViewHolder createItemHolder(ViewGroup parent) {
            View view = inflateItem(parent);
            return new PersonalPromoViewHolder(view, adapter);
        }

    }

    /**
     * Looks up every child view once, so bind only changes text, images, visibility and the click
     * handler.
     */
    private static class PersonalPromoViewHolder extends RecyclerView.ViewHolder {

        private final View giftContainer;
        private final ImageView flierView;
        private final ImageView giftIconView;
        private final TextView storeNameView;
        private final TextView giftLabelView;
        private final TextView titleView;
        private final TextView detailsView;
        private final TextView conditionsView;
        private final TextView validToView;
        private final RegionSelectListener listener;

        public PersonalPromoViewHolder(View itemView, RegionSelectListener listener) {
            super(itemView);

            this.listener = listener;

            flierView = (ImageView) itemView.findViewById(R.id.promo_flier);
            giftIconView = (ImageView) itemView.findViewById(R.id.promo_gift_icon);
            giftContainer = itemView.findViewById(R.id.promo_gift_container);
            storeNameView = (TextView) itemView.findViewById(R.id.promo_storeName);
            giftLabelView = (TextView) itemView.findViewById(R.id.promo_gift_label);
            titleView = (TextView) itemView.findViewById(R.id.promo_title);
            detailsView = (TextView) itemView.findViewById(R.id.promo_details);
            conditionsView = (TextView) itemView.findViewById(R.id.promo_conditions);
            validToView = (TextView) itemView.findViewById(R.id.promo_validTo);
        }

        private void setTextOrHide(TextView view, CharSequence text) {
            // The text is set before visibility is decided, so a hidden view also drops its old
            // text. Null or empty text gives GONE; anything else gives VISIBLE.
            view.setText(text);
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }

        private void onItemClick(View view) {
            // May pass RecyclerView.NO_POSITION (-1) while the row is being removed; the listener
            // must handle positions without an item.
            listener.onPositionSelected(getAdapterPosition());
        }

        public void bind(PromoDetailsDto item) {
            // Without an image id, a null load shows the placeholder, so a recycled cell never
            // keeps the previous promo's flier.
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
            // The store name appears only when no fixed tenant is configured; item.tenant must
            // then be non-null, because it is dereferenced.
            if (item != null && Application.getComponent().getAppConfig().getFixedTenant() == null) {
                storeNameView.setText(item.tenant.name);
                storeNameView.setVisibility(View.VISIBLE);
            } else {
                storeNameView.setVisibility(View.GONE);
            }
            // Both branches set visibility, so an item without validTo hides the date a recycled
            // cell showed before.
            if (item != null && item.validTo != null) {
                String until = itemView.getContext().getString(R.string.until_date, DisplayFormatHelper.formatDateMedium(item.validTo, false));
                validToView.setText(until);
                validToView.setVisibility(View.VISIBLE);
            } else {
                validToView.setVisibility(View.GONE);
            }
            // The click handler is cleared for a missing item or listener, so old taps cannot fire
            // for a reused cell.
            if (item != null && listener != null) {
                itemView.setOnClickListener(
                    v -> onItemClick(v)
                );
            } else {
                itemView.setOnClickListener(null);
            }
            // The container is shown first and only hidden again below when no progress figures
            // exist.
            if (item != null) {
                giftContainer.setVisibility(View.VISIBLE);
                String label;
                String conditions = null;
                // When the trigger is met, conditions stay null, so the gift-available label shows
                // and the conditions view is hidden.
                if (item.isTriggerMet()) {
                    label = itemView.getResources().getString(R.string.promo_label_giftAvailable);
                } else {
                    // Set-item progress wins over quantity sums. For example, boughtQty 2 and qty
                    // 5 become the two format arguments, in that order.
                    if (item.relevantSetItemsWithCommonQuantity != null) {
                        label =
                            itemView.getResources().getString(R.string.promo_label_boughtFormat,
                                item.relevantSetItemsWithCommonQuantity.boughtQty,
                                item.relevantSetItemsWithCommonQuantity.qty);
                    } else if (item.haveQuantitySum != null && item.qtySum != null) {
                        label = itemView.getResources().getString(R.string.promo_label_boughtFormat,
                            item.haveQuantitySum, item.qtySum);
                    } else {
                        // With no progress data the label is empty, so setTextOrHide below hides
                        // the label as well as the container.
                        label = "";
                        giftContainer.setVisibility(View.GONE);
                    }
                    // Builds the needToBuy heading, then one missing description per line; for
                    // example, ["A", "B"] yields the heading followed by "\nA\nB".
                    if (item.missingDescriptions != null && !item.missingDescriptions.isEmpty()) {
                        conditions = itemView.getResources().getString(R.string.promo_label_needToBuy) + "\n" +
                            TextUtils.join("\n", item.missingDescriptions);
                    }
                }

                // The icon's enabled state follows the trigger in both cases, so a met trigger
                // shows it enabled and an unmet one disabled.
                giftIconView.setEnabled(item.isTriggerMet());
                setTextOrHide(giftLabelView, label);

                setTextOrHide(titleView, item.name);
                setTextOrHide(detailsView, item.description);
                setTextOrHide(conditionsView, conditions);
            } else {
                // With no item, the gift section is hidden and every text view is emptied and
                // collapsed.
                giftContainer.setVisibility(View.GONE);
                setTextOrHide(giftLabelView, null);
                setTextOrHide(titleView, null);
                setTextOrHide(detailsView, null);
                setTextOrHide(conditionsView, null);
            }
        }

    }
}

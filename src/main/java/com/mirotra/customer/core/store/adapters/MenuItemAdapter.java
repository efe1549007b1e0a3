/*
 * Lists a store's menu items with a single view type, each row built from a MenuItemVo created
 * from the DTOs passed to setItems. Holders read the adapter's activity, presenter and public
 * tenant, so tenant must be set before rows bind, because prices use its currency. bind first
 * resets what a recycled row may carry. It then fills in the name, weight, allergen and attribute
 * icons, the price with an optional struck-through promo price, the image and the stop-list
 * quantity. Taps on the add button or the selection area go back to the presenter, which either
 * opens the item's options or handles the item directly.
 */
package com.mirotra.customer.core.store.adapters;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.mirotra.customer.core.common.misc.ImageTarget;
import com.mirotra.customer.core.common.network.Allergen;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.TenantLessDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;
import com.yumasoft.ypos.itsushi.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MenuItemAdapter extends RecyclerView.Adapter {

    /**
     * Set by the owner. bind reads its currency without a null check and its stop-list flag with
     * one.
     */
    public TenantLessDto tenant;
    /**
     * Owned by the adapter and rebuilt only in setItems, so the caller's list is never kept.
     */
    private final List<MenuItemVo> items = new ArrayList<>();
    Activity activity;
    private final StoreMenuPresenter presenter;

    public MenuItemAdapter(Activity activity, StoreMenuPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    public void bindItem(MenuItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public MenuItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the configured menu item layout, and viewType is ignored.
        View view = LayoutInflater.from(activity).inflate(Application.getComponent().getLayoutConfig().getMenuItemLayout(), parent, false);
        return new MenuItemViewHolder(view, this);
    }

    public void setItems(List<MenuItemDto> items) {
        this.items.clear();
        // A null list leaves the adapter empty instead of failing.
        if (items != null) {
            for (MenuItemDto menuItem : items) {
                this.items.add(new MenuItemVo(menuItem));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((MenuItemViewHolder) holder, position);
    }


    public static class MenuItemViewHolder extends BaseViewHolder {
        ImageView image;
        TextView priceWithPromo;
        AppCompatTextView price, description, name, weight;
        TextView placeholder;
        MenuItemVo item;
        View addToCartButton, selectionView;
        View pointsApplyable;
        ImageView hitBadge, newBadge;
        LinearLayout weightAllergensBlock;
        LinearLayout allergensBlock;
        private final MenuItemAdapter adapter;
        /**
         * Elapsed time of the last accepted selection tap. The initial 0 lets the first tap
         * through.
         */
        private long lastClickTime = 0;
        TextView quantityByStopList;
        ImageView nutritionInfo;

        public MenuItemViewHolder(View itemView, MenuItemAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        /**
         * Routes the add button: with inline weight and modifiers enabled it opens options for a
         * DTO built from the item, and otherwise the presenter handles the item itself.
         */
        private void onAddToCartClick(View v) {
            if (AppSettings.isInlineWeightAndModifiers()) {
                adapter.presenter.showItemOptions(new MenuItemDto(item));
            } else {
                adapter.presenter.onItemClick(item);
            }
        }

        // Ignores repeated taps within one second.
        private void onSelectionClick(View v) {
            // Example: taps at 5000 ms and 5600 ms of elapsed time open options once. Only
            // accepted taps move lastClickTime, so rapid repeats cannot extend the window.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            adapter.presenter.showItemOptions(new MenuItemDto(item));
        }

        @Override
        protected void onInitViews() {
            name = (AppCompatTextView) findView(R.id.item_label);
            weight = (AppCompatTextView) findView(R.id.item_weight);
            weightAllergensBlock = (LinearLayout) findView(R.id.weight_allergens_attr_block);
            allergensBlock = (LinearLayout) findView(R.id.allergens_and_attr_block);
            description = (AppCompatTextView) findView(R.id.item_description);
            placeholder = (TextView) findView(R.id.item_placeholder);
            price = (AppCompatTextView) findView(R.id.item_price);
            priceWithPromo = (TextView) findView(R.id.item_priceWithPromo);
            image = (ImageView) findView(R.id.item_image);
            addToCartButton = findView(R.id.item_addToCartButton);
            selectionView = findView(R.id.item_selectionView);
            pointsApplyable = findView(R.id.item_points_applyable);
            hitBadge = (ImageView) findView(R.id.attr_hit);
            newBadge = (ImageView) findView(R.id.attr_new);
            nutritionInfo = (ImageView) findView(R.id.nutrition_info);
            quantityByStopList = (TextView) findView(R.id.quantity_by_stop_list);
            // Listeners are set once per holder and read item when tapped, so they act on the
            // latest binding.
            addToCartButton.setOnClickListener(view -> onAddToCartClick(view));
            selectionView.setOnClickListener(view -> onSelectionClick(view));
        }

        public void bind(MenuItemVo item) {
            this.item = item;
            name.setText(item.getNameWithUom(adapter.activity));
            // A two-line name leaves one line for the description, and otherwise the description
            // gets two.
            description.setMaxLines(name.getLineCount() == 2 ? 1 : 2);
            // Badges start hidden because rows are recycled, and only matching attributes turn
            // them back on.
            hitBadge.setVisibility(View.GONE);
            newBadge.setVisibility(View.GONE);

            // compareTo treats 0 and 0.00 alike. The block shows for a non-zero weight, any
            // allergen or any attribute.
            if ((item.netWeight != null && item.netWeight.compareTo(BigDecimal.ZERO) != 0) || (!CodecUtils.isCollectionEmpty(item.allergens)) || !item.hasNoAttributes()) {
                weightAllergensBlock.setVisibility(View.VISIBLE);
                weight.setText(DisplayFormatHelper.formatWeightWithUnit(adapter.activity, item.netWeight, item.uom));
                // With only a weight, for example 250 g and no allergens or attributes, the icon
                // row is hidden.
                allergensBlock.setVisibility((CodecUtils.isCollectionEmpty(item.allergens) && item.hasNoAttributes()) ? View.GONE : View.VISIBLE);
                // Icons from the previous binding are removed before new ones are appended.
                allergensBlock.removeAllViews();
                if (!CodecUtils.isCollectionEmpty(item.allergens)) {
                    for (Allergen allergen : item.allergens) {
                        ImageView allergenView = new ImageView(adapter.activity);
                        // Each icon is 20 dp square. setPadding takes pixels, so the 4 px gaps do
                        // not scale with density.
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ResourceUtils.dpToPx(20f), ResourceUtils.dpToPx(20f));
                        allergenView.setLayoutParams(params);
                        allergenView.setPadding(4, 0, 4, 0);
                        // setTooltipText exists only from API 26, so older devices get the icon
                        // without a tooltip.
                        if (Build.VERSION.SDK_INT >= 26) {
                            allergenView.setTooltipText(allergen.tooltip);
                        }
                        allergenView.setImageResource(allergen.drawableRes);
                        allergensBlock.addView(allergenView);
                    }
                }
                if (!item.hasNoAttributes()) {
                    for (MenuItemVo.MenuItemAttribute attr : item.getAttributes()) {
                        // NEW and POPULAR map to the fixed badges, and every other attribute adds
                        // an icon after the allergens.
                        if (attr.getTypeBitSettings() == MenuItemVo.MenuItemAttribute.NEW.getTypeBitSettings()) {
                            newBadge.setVisibility(View.VISIBLE);
                        } else if (attr.getTypeBitSettings() == MenuItemVo.MenuItemAttribute.POPULAR.getTypeBitSettings()) {
                            hitBadge.setVisibility(View.VISIBLE);
                        } else {
                            ImageView image = new ImageView(adapter.activity);
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ResourceUtils.dpToPx(20f), ResourceUtils.dpToPx(20f));
                            image.setLayoutParams(params);
                            image.setPadding(4, 0, 4, 0);
                            if (Build.VERSION.SDK_INT >= 26) {
                                image.setTooltipText(attr.getTooltip());
                            }
                            image.setImageResource(attr.getDrawableRes());
                            allergensBlock.addView(image);
                        }
                    }
                }
            } else weightAllergensBlock.setVisibility(View.GONE);
            String firstLetter = TextUtils.isEmpty(item.name) ? "" : item.name.substring(0, 1);
            placeholder.setText(firstLetter);
            // Resets the disabled button and hidden price that the stop-list branch below may have
            // left on a recycled row.
            addToCartButton.setEnabled(true);
            price.setVisibility(View.VISIBLE);
            // The add button is hidden while the presenter reports the store closed.
            addToCartButton.setVisibility(adapter.presenter.isStoreOpen() ? View.VISIBLE : View.GONE);

            // A positive price, or any price when there are no related modifiers, is shown as is.
            // A zero price with modifiers shows the from text using getTotalPrice, and a negative
            // price with modifiers reaches the same text.
            if (item.price.compareTo(BigDecimal.ZERO) > 0 || item.relatedModifiers.isEmpty()) {
                price.setText(DisplayFormatHelper.formatPriceWithCurrency(item.price, adapter.tenant.currency, true));
            } else if (item.price.compareTo(BigDecimal.ZERO) == 0 && !item.relatedModifiers.isEmpty()) {
                price.setText(adapter.activity.getString(R.string.from_price_item, DisplayFormatHelper.formatPriceWithCurrency(item.getTotalPrice(), adapter.tenant.currency, true)));
            } else {
                price.setText(adapter.activity.getString(R.string.from_price_item, DisplayFormatHelper.formatPriceWithCurrency(item.getTotalPrice(), adapter.tenant.currency, true)));

            }
            // The points marker shows for a positive quota unless the setting hides it.
            if (item.pointsQuota != null && item.pointsQuota.compareTo(BigDecimal.ZERO) > 0 && !AppSettings.isHidePointsLabel()) {
                pointsApplyable.setVisibility(View.VISIBLE);
            } else pointsApplyable.setVisibility(View.GONE);
            // BigDecimal.equals also compares scale, so a price of 10.0 against a promo price of
            // 10.00 takes the promo branch.
            if (!item.price.equals(item.priceWithPromo)) {
                // The struck-through regular price auto-sizes between the 12 and 14 dimensions.
                // The final 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel sizes read
                // from resources.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(price, adapter.activity.getResources().getDimensionPixelSize(R.dimen.text_xxxsmall_12), adapter.activity.getResources().getDimensionPixelSize(R.dimen.text_xxsmall_14), adapter.activity.getResources().getDimensionPixelSize(R.dimen.text_autosize_granularity), 0);
                // OR adds the strike flag and the other branch masks it off, so a recycled row
                // never keeps a stale strike.
                price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                priceWithPromo.setVisibility(View.VISIBLE);
                // A positive promo price is shown directly, and zero or less shows the from text
                // with getMinimumPrice.
                if (item.priceWithPromo.compareTo(BigDecimal.ZERO) > 0) {
                    priceWithPromo.setText(DisplayFormatHelper.formatPriceWithCurrency(item.priceWithPromo, adapter.tenant.currency, true));
                } else {
                    priceWithPromo.setText(adapter.activity.getString(R.string.from_price_item, DisplayFormatHelper.formatPriceWithCurrency(item.getMinimumPrice(), adapter.tenant.currency, true)));
                }
            } else {
                // Without a promo the price may grow up to the 20 dimension.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(price, adapter.activity.getResources().getDimensionPixelSize(R.dimen.text_xxxsmall_12), adapter.activity.getResources().getDimensionPixelSize(R.dimen.text_medium_20), adapter.activity.getResources().getDimensionPixelSize(R.dimen.text_autosize_granularity), 0);
                priceWithPromo.setText("");
                price.setPaintFlags(price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // A bitmap from a previous binding brings the placeholder letter back before the new
            // load.
            if (image.getDrawable() != null) {
                if (image.getDrawable() instanceof BitmapDrawable)
                    placeholder.setVisibility(View.VISIBLE);
            }

            // Items use a 120 crop where categories use 160. Without an image id the old picture
            // is cleared.
            if (item.image != null && item.image.imageId != null) {
                ImageUrlHelper.getCroppedImage(item.image.imageId, 120, true)
                        .placeholder(R.color.transparent)
                        .error(R.color.transparent)
                        .into(image, new ImageTarget(placeholder));
            } else {
                image.setImageDrawable(null);
            }

            // The stop-list line appears only for a non-null tenant whose hasFlag0x2000 is true
            // and an item carrying stop-list info.
            if (adapter.tenant != null && adapter.tenant.hasFlag0x2000() && item.hasStopListInfo()) {
                quantityByStopList.setVisibility(View.VISIBLE);
                // Zero available stock disables adding, shows the out-of-stock text and makes the
                // price INVISIBLE, which keeps its space unlike GONE. Otherwise the text shows the
                // quantity with the item's unit abbreviation.
                if (item.hasStopListInfo() && item.getAvailableQuantity() == 0) {
                    addToCartButton.setEnabled(false);
                    quantityByStopList.setText(ResourceUtils.getString(R.string.out_of_stock));
                    price.setVisibility(View.INVISIBLE);
                } else {
                    quantityByStopList.setText(ResourceUtils.getFormattedString(R.string.stop_list_quantity, item.getAvailableQuantity(), ResourceUtils.getString(item.getUomAbbreviationRes())));
                }
            } else {
                // Hidden when the tenant check or the item's stop-list info fails.
                quantityByStopList.setVisibility(View.GONE);
            }
        }
    }
}

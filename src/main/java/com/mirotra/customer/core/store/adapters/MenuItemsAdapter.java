/*
 * Shows a store menu in a RecyclerView as one flat list that mixes category headers (String
 * entries) and menu items (MenuItemDto entries). getItemViewType picks the row type from the
 * entry's class and the column count given at construction, and ViewType turns that type into a
 * layout and a holder. Each holder's bind reads the shared list at its own position. Menu item
 * holders wrap the DTO in a MenuItemVo and fill in name, weight, allergen and badge icons, prices,
 * image, tags and stop-list stock, then pass taps to the StoreMenuPresenter. The public tenant
 * field must be set before menu items are bound, because price display and click checks read it
 * directly.
 */
package com.mirotra.customer.core.store.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.misc.ImageTarget;
import com.mirotra.customer.core.common.misc.NutritionViewFactory;
import com.mirotra.customer.core.common.network.Allergen;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.TagsDto;
import com.mirotra.customer.core.store.network.dtos.TenantLessDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;
import com.yumasoft.ypos.itsushi.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MenuItemsAdapter extends RecyclerView.Adapter {

    /**
     * Category names (String) and menu items (MenuItemDto) in display order; the contents change
     * only through setItems.
     */
    private final List<Object> items = new ArrayList<>();
    private final Context context;
    private final StoreMenuPresenter presenter;
    /**
     * Supplies the currency and the hasFlag0x2000 check used by menu item rows; it is read without
     * a null check in price display and in onItemClick.
     */
    public TenantLessDto tenant;
    /**
     * A value of 2 or 3 selects the multi-column layouts, and any other value falls back to one
     * column; it is also passed to menu item holders as their itemType.
     */
    private final int columnCount;

    public MenuItemsAdapter(Context context, StoreMenuPresenter presenter, int columnCount) {
        this.context = context;
        this.presenter = presenter;
        this.columnCount = columnCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Strings are category headers. Example: with columnCount 3, a MenuItemDto entry gets
        // ITEM_TREE_COLUMN.id, which is 3.
        if (items.get(position) instanceof String) {
            return ViewType.CATEGORY.id;
        } else {
            if (columnCount == 2) {
                return ViewType.ITEM_TWO_COLUMN.id;
            } else if (columnCount == 3) {
                return ViewType.ITEM_TREE_COLUMN.id;
            }

            return ViewType.ITEM_ONE_COLUMN.id;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter creates comes from ViewType.getViewHolder and extends
        // BaseMenuViewHolder, so the cast holds.
        bindViewHolder((BaseMenuViewHolder) holder, position);
    }

    public void bindViewHolder(BaseMenuViewHolder holder, int position) {
        holder.bind(items, position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public BaseMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewType id = ViewType.getById(viewType);
        // getById maps the int back to the enum. Inflating against parent without attaching gives
        // the row the parent's layout params, and RecyclerView attaches the row itself.
        return id.getViewHolder(LayoutInflater.from(context).inflate(id.layoutRes, parent, false), this, columnCount);
    }


    @Override
    public int getItemCount() {
        return CodecUtils.isCollectionEmpty(items) ? 0 : items.size();
    }


    /**
     * Copies the given entries instead of keeping the caller's list, and null leaves the adapter
     * empty. notifyDataSetChanged then rebinds every visible row.
     */
    public void setItems(List<?> items) {
        this.items.clear();

        if (items != null) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    enum ViewType {

        CATEGORY(R.layout.menu_li_category) {

            @Override
            BaseMenuViewHolder getViewHolder(View view, MenuItemsAdapter adapter, int columnCount) {
                return new CategoryViewHolder(view, adapter);
            }
        },
        ITEM_ONE_COLUMN(R.layout.restaurants_li_menu_item_one_column) {

            @Override
            MenuItemViewHolder getViewHolder(View view, MenuItemsAdapter adapter, int columnCount) {
                return new MenuItemViewHolder(view, adapter, columnCount);
            }
        },
        ITEM_TWO_COLUMN(R.layout.restaurants_li_menu_item_two_column) {

            @Override
            MenuItemViewHolder getViewHolder(View view, MenuItemsAdapter adapter, int columnCount) {
                return new MenuItemViewHolder(view, adapter, columnCount);
            }
        },
        ITEM_TREE_COLUMN(R.layout.restaurants_li_menu_item_three_column){
            @Override
            MenuItemViewHolder getViewHolder(View view, MenuItemsAdapter adapter, int columnCount) {
                return new MenuItemViewHolder(view, adapter, columnCount);
            }
        };

        // Hands out sequential ids to the view types in declaration order.
        private static class ViewTypeCounter {
            /**
             * Kept in a nested class because an enum constructor cannot read the enum's own
             * non-constant static fields; this holder class is initialised when the first constant
             * is built.
             */
            public static int nextId = 0;
        }

        private final int layoutRes;
        public int id;

        abstract BaseMenuViewHolder getViewHolder(View view, MenuItemsAdapter adapter, int columnCount);

        ViewType(int layoutRes) {
            this.layoutRes = layoutRes;
            // Ids follow declaration order: CATEGORY 0, ITEM_ONE_COLUMN 1, ITEM_TWO_COLUMN 2,
            // ITEM_TREE_COLUMN 3. Reordering the constants changes these ids.
            id = ViewTypeCounter.nextId++;
        }

        /**
         * Linear search over the constants; an id that no constant carries yields null.
         */
        public static ViewType getById(int byId) {
            for (ViewType v : values()) {
                if (byId == v.id) {
                    return v;
                }
            }

            return null;
        }

    }

    /**
     * Holds the owning adapter so rows can reach its context, presenter and tenant. bind receives
     * the whole list plus a position so a row can look at its neighbours.
     */
    abstract static class BaseMenuViewHolder extends com.mirotra.customer.core.common.adapters.BaseViewHolder {

        protected final MenuItemsAdapter adapter;


        BaseMenuViewHolder(View view, MenuItemsAdapter adapter) {
            super(view);

            this.adapter = adapter;
        }

        abstract void bind(List<Object> items, int position);
    }

    private static class CategoryViewHolder extends BaseMenuViewHolder {


        TextView nameView;

        CategoryViewHolder(View view, MenuItemsAdapter adapter) {
            super(view, adapter);
        }

        @Override
        protected void onInitViews() {
            nameView = findView(R.id.name);
        }

        @Override
        void bind(List<Object> items, int position) {
            // Binding a non-String entry leaves the previous header text in place.
            if (items.get(position) instanceof String) {
                String string = (String) items.get(position);
                nameView.setText(string);
            }

        }
    }

    private static class MenuItemViewHolder extends BaseMenuViewHolder {

        /**
         * Rebuilt from the DTO on every bind and read later by the click handlers and the
         * nutrition dialog, so they act on the item currently shown.
         */
        MenuItemVo item;

        AppCompatTextView label;
        AppCompatTextView weightView;
        AppCompatTextView priceView;
        AppCompatTextView descriptionView;
        TextView priceWithPromoView;
        ImageView imageView;
        TextView placeholderView;
        View addToCartButton;
        View selectionView;
        View pointsView;
        View separatorView;
        ImageView hitView;
        ImageView newView;
        LinearLayout allergensBlock;
        LinearLayout weightAllergensBlock;
        ImageView nutritionInfoView;
        GridLayout tagsLayout;
        MaterialCardView tagCard;
        ImageView tagImageView;
        TextView tagTextView;
        TextView stopListQuantityView;
        TextView outOfStockView;

        /**
         * Shared by onItemClick and onSelectionClick, so a tap on either button blocks the other
         * for one second.
         */
        private long lastClickTime = 0;

        /**
         * Equals the adapter's columnCount: 2 and 3 select the two- and three-column behaviour,
         * and anything else selects one column.
         */
        private final int itemType;


        MenuItemViewHolder(View view, MenuItemsAdapter adapter, int itemType) {
            super(view, adapter);
            this.itemType = itemType;
        }

        /**
         * Inflates one tag card into tagsLayout. A tag with an image id shows only the 21-size
         * image, with the tag name as its tooltip on API 26 and later; any other tag shows only
         * its name as text. The tagCard, tagImageView and tagTextView fields end up pointing at
         * the last tag added.
         */
        private void addTag(TagsDto tagsDto) {
            tagCard = (MaterialCardView) LayoutInflater.from(adapter.context).inflate(R.layout.tag_view, tagsLayout, false);
            tagImageView = tagCard.findViewById(R.id.tag_image);
            tagTextView = tagCard.findViewById(R.id.tag_text);


            if (tagsDto.image != null && tagsDto.image.imageId != null) {
                tagTextView.setVisibility(View.GONE);
                ImageUrlHelper.getCroppedImage(tagsDto.image.imageId, 21, true)
                        .placeholder(R.color.transparent)
                        .error(R.color.transparent).into(tagImageView);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    tagImageView.setTooltipText(tagsDto.name);
                }
            } else {
                tagImageView.setVisibility(View.GONE);
                tagTextView.setText(tagsDto.name);

                // A color value of 0 uses the tag_background resource instead.
                if (tagsDto.color == 0) {
                    tagCard.setCardBackgroundColor(adapter.context.getResources().getColor(R.color.tag_background));
                } else {
                    tagCard.setCardBackgroundColor(tagsDto.color);
                }
            }

            // The height is 21 dp converted to pixels, while the margins of 12 are passed as raw
            // pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ResourceUtils.dpToPx(21));
            layoutParams.setMargins(12, 12, 12, 12);

            tagCard.setLayoutParams(layoutParams);

            tagsLayout.addView(tagCard);
        }

        @Override
        protected void onInitViews() {
            label = findView(R.id.item_label);
            weightView = findView(R.id.item_weight);
            weightAllergensBlock = findView(R.id.weight_allergens_attr_block);
            allergensBlock = findView(R.id.allergens_and_attr_block);
            descriptionView = findView(R.id.item_description);
            placeholderView = findView(R.id.item_placeholder);
            priceView = findView(R.id.item_price);
            priceWithPromoView = findView(R.id.item_priceWithPromo);
            imageView = findView(R.id.item_image);
            addToCartButton = findView(R.id.item_addToCartButton);
            selectionView = findView(R.id.item_selectionView);
            pointsView = findView(R.id.item_points_applyable);
            separatorView = findView(R.id.separator);
            hitView = findView(R.id.attr_hit);
            newView = findView(R.id.attr_new);
            nutritionInfoView = findView(R.id.nutrition_info);
            tagsLayout = findView(R.id.tags_layout);
            stopListQuantityView = findView(R.id.quantity_by_stop_list);
            outOfStockView = findView(R.id.out_of_stock);

            // Listeners are set once per holder; they read the item field, which each bind
            // replaces.
            addToCartButton.setOnClickListener(this::onItemClick);
            selectionView.setOnClickListener(this::onSelectionClick);
        }

        /**
         * True only when the weight is missing or exactly zero, the item has no allergens and
         * item.hasNoAttributes() holds. compareTo is used so that a zero with any scale counts as
         * zero.
         */
        private boolean hasNoAttributes() {
            return (item.netWeight == null || item.netWeight.compareTo(BigDecimal.ZERO) == 0)
                    && CodecUtils.isCollectionEmpty(item.allergens)
                    && item.hasNoAttributes();
        }

        private void updateDescriptionVisibility() {
            // Hides the description when the item has a weight, allergen or attribute row and the
            // label wraps to exactly two lines; in every other case the description is shown.
            boolean oneLine = !hasNoAttributes() && label.getLineCount() == 2;
            int visibility = oneLine ? View.GONE : View.VISIBLE;
            descriptionView.setVisibility(visibility);
        }

        /**
         * With inline weight and modifiers enabled, an item without related modifiers or modifier
         * groups is added straight away, and an item that has them opens the options screen. With
         * the setting off, every tap goes straight to presenter.onItemClick.
         */
        private void onItemClick(View v) {
            if (AppSettings.isInlineWeightAndModifiers()) {
                if (CodecUtils.isCollectionEmpty(item.relatedModifiers) &&
                        CodecUtils.isCollectionEmpty(item.modifierGroups)) {
                    // Stock limits apply only when tenant.hasFlag0x2000() holds and the item has
                    // stop-list info. canAddItem decides, and a refusal shows a toast with the
                    // item name and its available quantity.
                    if (adapter.tenant.hasFlag0x2000() && item.hasStopListInfo()) {
                        if (adapter.presenter.canAddItem(item)) {
                            adapter.presenter.onItemClick(item);
                        } else {
                            ToastUtils.showShortToast(adapter.context,
                                    ResourceUtils.getFormattedString(R.string.item_quantity_available, item.name, item.getAvailableQuantity()));
                        }
                    } else {
                        adapter.presenter.onItemClick(item);
                    }
                } else {
                    // Ignore repeated taps within one second.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }

                    lastClickTime = SystemClock.elapsedRealtime();
                    // Builds a fresh MenuItemDto from the view object for the options screen.
                    adapter.presenter.showItemOptions(new MenuItemDto(item));
                }
            } else {
                adapter.presenter.onItemClick(item);
            }
        }

        /**
         * Example: a tap at 5000 ms elapsed proceeds, a tap at 5600 ms is dropped because 600 <
         * 1000, and a tap at 6100 ms proceeds.
         */
        private void onSelectionClick(View view) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }

            lastClickTime = SystemClock.elapsedRealtime();
            adapter.presenter.showItemOptions(new MenuItemDto(this.item));
        }

        private void showNutritionDialog(View view) {
            new MaterialAlertDialogBuilder(view.getContext(), R.style.ThemeOverlay_MyMaterialAlertDialogStyle)
                    .setTitle(R.string.nutrition_title_info)
                    .setBackground(DrawableUtils.getThemedDrawable(R.drawable.dialog_background, null))
                    .setView(NutritionViewFactory.inflateForMenuItem(view.getContext(), item))
                    .show();
        }

        /**
         * Shows the nutrition icon when a non-zero weight comes with extended nutrition, or
         * whenever hasNutritionInfo holds; otherwise the icon is hidden. The click listener is set
         * again on each bind.
         */
        private void updateNutritionInfo() {
            if (item.netWeight != null && item.netWeight.compareTo(BigDecimal.ZERO) != 0) {
                if (item.hasExtendedNutrition()) {
                    nutritionInfoView.setVisibility(View.VISIBLE);
                    nutritionInfoView.setOnClickListener(view -> showNutritionDialog(view));
                    return;
                }
            }

            if (item.hasNutritionInfo()) {
                nutritionInfoView.setVisibility(View.VISIBLE);
                nutritionInfoView.setOnClickListener(view -> showNutritionDialog(view));
                return;
            }

            nutritionInfoView.setVisibility(View.GONE);
        }

        @Override
        void bind(List<Object> items, int position) {
            // Only MenuItemDto entries are drawn; any other entry returns early and leaves the
            // views from the previous bind.
            if (!(items.get(position) instanceof MenuItemDto)) {
                return;
            }

            // Both badges start hidden because the attribute loop below can only turn them on, and
            // the holder may be recycled.
            hitView.setVisibility(View.GONE);
            newView.setVisibility(View.GONE);

            int nextPosition = position + 1;
            // A row right before a category header hides its separator line but keeps its space,
            // while the last row shows the line. Example: for entries ["Rolls", itemA, "Soups",
            // itemB], itemA gets an invisible separator and itemB a visible one.
            separatorView.setVisibility(nextPosition < items.size() && items.get(nextPosition) instanceof String ? View.INVISIBLE : View.VISIBLE);
            item = new MenuItemVo((MenuItemDto) items.get(position));
            label.setText(item.getNameWithUom(adapter.context));
            // Without weight, allergens or attributes, two- and three-column rows still set the
            // weight text and hide only the icon row, while one-column rows hide the whole weight
            // and icon block.
            if (hasNoAttributes()) {
                if (itemType == 2 || itemType == 3) {
                    weightView.setText(DisplayFormatHelper.formatWeightWithUnit(adapter.context, item.netWeight, item.uom));
                    allergensBlock.setVisibility(View.GONE);
                } else {
                    weightAllergensBlock.setVisibility(View.GONE);
                }
            } else {
                weightAllergensBlock.setVisibility(View.VISIBLE);

                weightView.setText(DisplayFormatHelper.formatWeightWithUnit(adapter.context, item.netWeight, item.uom));

                // The icon row is hidden when the weight is the only thing to show.
                allergensBlock.setVisibility(CodecUtils.isCollectionEmpty(item.allergens) && item.hasNoAttributes() ? View.GONE : View.VISIBLE);

                // Clears icons from a recycled holder, including badge icons of a previous item.
                allergensBlock.removeAllViews();

                if (!CodecUtils.isCollectionEmpty(item.allergens)) {

                    // Adds one 20 dp icon per allergen, with a tooltip only on API 26 and later,
                    // where setTooltipText exists; the padding is in raw pixels.
                    for (Allergen allergen : item.allergens) {

                        ImageView allergenImageView = new ImageView(adapter.context);
                        allergenImageView.setLayoutParams(new ViewGroup.LayoutParams(ResourceUtils.dpToPx(20), ResourceUtils.dpToPx(20)));
                        allergenImageView.setPadding(4, 0, 4, 0);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            allergenImageView.setTooltipText(allergen.tooltip);
                        }
                        allergenImageView.setImageResource(allergen.drawableRes);
                        allergensBlock.addView(allergenImageView);
                    }
                }

                if (!item.hasNoAttributes()) {
                    // NEW and POPULAR, matched by their type bits, turn on the dedicated badge
                    // views; every other attribute adds an icon after the allergen icons.
                    for (MenuItemVo.MenuItemAttribute badge : item.getAttributes()) {
                        if (badge.getTypeBitSettings() == MenuItemVo.MenuItemAttribute.NEW.getTypeBitSettings()) {
                            newView.setVisibility(View.VISIBLE);
                        } else if (badge.getTypeBitSettings() == MenuItemVo.MenuItemAttribute.POPULAR.getTypeBitSettings()) {
                            hitView.setVisibility(View.VISIBLE);
                        } else {
                            ImageView allergenImageView = new ImageView(adapter.context);
                            allergenImageView.setLayoutParams(new ViewGroup.LayoutParams(ResourceUtils.dpToPx(20), ResourceUtils.dpToPx(20)));
                            allergenImageView.setPadding(4, 0, 4, 0);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                allergenImageView.setTooltipText(badge.getTooltip());
                            }
                            allergenImageView.setImageResource(badge.getDrawableRes());
                            allergensBlock.addView(allergenImageView);
                        }
                    }
                }
            }

            updateNutritionInfo();

            // Only one-column rows set description visibility from the label. Posting waits until
            // the label is laid out, so getLineCount reports its real wrap; two- and three-column
            // rows hide the description further down.
            if (itemType != 2 && itemType != 3) {
                label.post(() -> updateDescriptionVisibility());
            }

            descriptionView.setText(item.description);

            // The placeholder shows the first character of the name, so "Salmon roll" gives "S";
            // an empty name gives an empty placeholder.
            String nameText = TextUtils.isEmpty(item.name) ? "" : item.name.substring(0, 1);
            placeholderView.setText(nameText);

            // Re-enabled on every bind because the stop-list check below can disable them for an
            // out-of-stock item in a recycled holder.
            addToCartButton.setEnabled(true);
            selectionView.setEnabled(true);
            addToCartButton.setVisibility(adapter.presenter.isStoreOpen() ? View.VISIBLE : View.GONE);

            // Shows the plain price when a currency is set and the price is positive or there are
            // no related modifiers. Otherwise it shows a "from" label with getTotalPrice; for
            // example, a price of 0 with modifiers present takes the "from" branch.
            if (adapter.tenant.currency != null && (item.price.compareTo(BigDecimal.ZERO) > 0 || item.relatedModifiers.isEmpty())) {
                priceView.setText(DisplayFormatHelper.formatPriceWithCurrency(item.price, adapter.tenant.currency, true));
            } else {
                priceView.setText(adapter.context.getString(R.string.from_price_item, DisplayFormatHelper.formatPriceWithCurrency(item.getTotalPrice(), adapter.tenant.currency, true)));
            }

            if (item.pointsQuota != null && item.pointsQuota.compareTo(BigDecimal.ZERO) > 0 && !AppSettings.isHidePointsLabel()) {
                pointsView.setVisibility(View.VISIBLE);
            } else {
                pointsView.setVisibility(View.GONE);
            }

            // Equal prices clear the promo text and remove the strike-through that a recycled row
            // may carry. Otherwise the regular price is struck through and the promo price is
            // shown, or a "from" minimum price when the promo price is not positive.
            if (item.price.equals(item.priceWithPromo)) {
                priceWithPromoView.setText("");
                priceView.setPaintFlags(priceView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                priceWithPromoView.setVisibility(View.VISIBLE);

                if (item.priceWithPromo.compareTo(BigDecimal.ZERO) > 0) {
                    priceWithPromoView.setText(DisplayFormatHelper.formatPriceWithCurrency(item.priceWithPromo, adapter.tenant.currency, true));
                } else {
                    priceWithPromoView.setText(adapter.context.getString(R.string.from_price_item, DisplayFormatHelper.formatPriceWithCurrency(item.getMinimumPrice(), adapter.tenant.currency, true)));
                }
            }

            // A bitmap left over from an earlier image brings the letter placeholder back before
            // the new load starts; ImageTarget receives the placeholder view for the result.
            if (imageView.getDrawable() != null && imageView.getDrawable() instanceof BitmapDrawable) {
                placeholderView.setVisibility(View.VISIBLE);
            }

            if (item.image != null && item.image.imageId != null) {
                ImageUrlHelper.getCroppedImage(item.image.imageId, 120, true)
                        .placeholder(R.color.transparent)
                        .error(R.color.transparent)
                        .into(imageView, new ImageTarget(placeholderView));
            } else {
                // Clearing the drawable keeps a recycled row from showing the previous item's
                // picture.
                imageView.setImageDrawable(null);
            }

            // Runs after the general setup so these layouts override earlier visibility choices.
            // Two columns hide the description, separator and icon row; three columns also hide
            // the add button and the points label.
            if (itemType == 2) {
                descriptionView.setVisibility(View.GONE);
                separatorView.setVisibility(View.GONE);
                allergensBlock.setVisibility(View.GONE);
            } else if (itemType == 3) {
                addToCartButton.setVisibility(View.GONE);
                descriptionView.setVisibility(View.GONE);
                separatorView.setVisibility(View.GONE);
                allergensBlock.setVisibility(View.GONE);
                pointsView.setVisibility(View.GONE);
            }

            // Old tag cards are removed first because addTag only appends.
            if (item.hasTags()) {
                tagsLayout.removeAllViews();
                tagsLayout.setVisibility(View.VISIBLE);

                // Example: six tags that all have images show the first four, and tags with no
                // images at all show only the first.
                if (item.allTagsHaveImages()) {
                    for (int i = 0; i < Math.min(item.tags.size(), 4); i++) {
                        addTag(item.tags.get(i));
                    }
                } else if (item.hasNoTagImages()) {
                    addTag(item.tags.get(0));
                } else {
                    // At most one image tag and one text tag.
                    int imageAdded = 0;
                    int typeAdded = 0;

                    // Keeps the first tag with an image and the first tag without one, in list
                    // order, and skips the rest.
                    for (TagsDto dto : item.tags) {
                        if (dto.image != null && imageAdded == 0) {
                            imageAdded = 1;
                            addTag(dto);
                        } else if (dto.image == null && typeAdded == 0) {
                            typeAdded = 1;
                            addTag(dto);
                        }
                    }
                }
            } else {
                tagsLayout.setVisibility(View.GONE);
            }

            // The quantity line shows only when tenant.hasFlag0x2000() holds and the item has
            // stop-list info; the tenant is null-checked here.
            if (adapter.tenant != null && adapter.tenant.hasFlag0x2000() && item.hasStopListInfo()) {
                stopListQuantityView.setVisibility(View.VISIBLE);

                // Zero stock disables both buttons and replaces the quantity text with the
                // out-of-stock label; INVISIBLE keeps the space of the quantity line.
                if (item.hasStopListInfo() && item.getAvailableQuantity() == 0) {
                    addToCartButton.setEnabled(false);
                    selectionView.setEnabled(false);
                    stopListQuantityView.setVisibility(View.INVISIBLE);
                    outOfStockView.setVisibility(View.VISIBLE);
                    outOfStockView.setText(R.string.out_of_stock);
                } else {
                    // Fills stop_list_quantity with the available quantity and the unit
                    // abbreviation resolved from the item's uom.
                    stopListQuantityView.setText(ResourceUtils.getFormattedString(R.string.stop_list_quantity, item.getAvailableQuantity(), ResourceUtils.getString(item.getUomAbbreviationRes())));
                    outOfStockView.setVisibility(View.GONE);
                }
            } else {
                // Without stop-list display, the out-of-stock label is removed and the quantity
                // line stays invisible but keeps its space.
                outOfStockView.setVisibility(View.GONE);
                stopListQuantityView.setVisibility(View.INVISIBLE);
            }
        }
    }


}

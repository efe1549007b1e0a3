/*
 * Shows one menu item in a bottom sheet, with its pictures, prices, allergens, tags, stock limits
 * and modifier choices, and hands the chosen item to the host presenter or to the parent fragment.
 * Arguments arrive as JSON through newInstance and are parsed in onCreate. onViewCreated builds
 * every view; when modifiers are shown it creates a ModifierCart, restores an edited order line
 * into it, and renders each group through addModifierViews. Each tap on a modifier goes through
 * changeModifierQuantity, whose callback re-renders the group, revalidates it and reprices through
 * updatePrices. onAddButtonClick checks draft-order stock, then addToOrder checks the measure
 * field and selections before dispatching.
 */
package com.mirotra.customer.core.store.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.cart.ModifierCart;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.misc.ImageTarget;
import com.mirotra.customer.core.common.misc.NutritionViewFactory;
import com.mirotra.customer.core.common.misc.ViewUtils;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.network.Allergen;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.common.views.CircleView;
import com.mirotra.customer.core.common.views.LayoutParamsFactory;
import com.mirotra.customer.core.order.fragments.OrderHolderFragment;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.network.dtos.OrderingModifierRequestDto;
import com.mirotra.customer.core.store.adapters.PictureAdapter;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierGroupResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.TagsDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;
import com.yumasoft.ypos.itsushi.customer.R;

import analytics.AnalyticsEvents;

import app.menu.modifier.ModifierItem;
import app.menu.modifier.ModifierViewGroupKey;
import app.menu.modifier.PriceAdjustment;
import app.menu.modifier.PriceInfo;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.host.PresenterProvider;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * The view fields are filled in onViewCreated and read later by click and layout callbacks, so
 * those callbacks assume the view exists; modifierManager stays null when no modifier section is
 * shown.
 */
public class MenuItemFragment extends BottomSheetDialogFragment {
    public static final String TAG = "MenuItemFragment";
    /**
     * Parsed from the menuItem argument in onCreate; it stays null when that argument is empty or
     * parses to null.
     */
    private MenuItemVo menuItem;
    /**
     * Non-null when the sheet edits a line already in an order. This switches the button text,
     * skips the measure field and takes the weight from the line.
     */
    private OrderItem orderItem;
    private StoreFullDto store;
    private LinearLayout quantityBlock;
    private AvailableCurrency currency;
    private Button addButton;
    private TextView priceText;
    private TextView promoPriceText;
    private EditText measureAmount;
    private TextView measureWarning;
    private NestedScrollView scrollView;
    private LinearLayout itemBody;
    private BottomSheetBehavior<FrameLayout> bottomSheetBehavior;
    /**
     * Height of the scroll viewport, measured after the sheet is shown. scrollToPosition subtracts
     * it, so it is 0 until measureSheet has run.
     */
    private int scrollHeight;
    /**
     * In pixels: the swipe-to-dismiss callback is added only when the item body is less than this
     * much taller than the viewport.
     */
    private final int sheetThreshold = 300;
    /**
     * Created in onViewCreated only when the modifier section is shown; its selectionCounts hold
     * per-group counts keyed by ModifierViewGroupKey.
     */
    private ModifierCart modifierManager;
    /**
     * Top-level modifiers of every rendered group, appended by addModifierGroup. Pricing,
     * validation and the order payload all read this list and reach children through recursion.
     */
    private final List<ModifierItem> selectedModifiers = new ArrayList<>();
    private AppCompatButton addItemButton;
    private TextView quantityText;
    private String unitAbbreviation;
    /**
     * Weight last stored by updatePrices for a weightable item; addToOrder sends this value to the
     * presenter.
     */
    private BigDecimal weight;

    /**
     * Replaces the single static listener shared by all instances. newInstance calls this, so the
     * most recently created sheet wins and a null argument clears it.
     */
    public static void setListener(ItemAddedListener listener) {
        MenuItemFragment.listener = listener;
    }

    /**
     * Static, so it outlives any one sheet. Whether it is null also selects the mode in
     * onViewCreated, addToOrder and updateQuantity.
     */
    public static ItemAddedListener listener;

    /**
     * Returns the quantity the stock check should count, starting from qty, which is taken from
     * the draft order. Under OrderHolderFragment it adjusts qty through sumQuantities on both
     * modifier lists of the line being edited. Under MenuHolderFragment it adds the whole current
     * selection. Any other parent returns qty unchanged.
     */
    private int countInOrder(OrderDto order, final ModifierItem modifier, int qty) {
        if (getParentFragment() instanceof OrderHolderFragment && order != null && order.orderItems != null) {
            for (OrderItem orderItem : order.orderItems) {
                // Only the draft line whose orderItemId equals the line open in this sheet is
                // counted.
                if (orderItem.orderItemId.equals(this.orderItem.orderItemId)) {
                    qty = sumQuantities(orderItem.commonModifiers, modifier, qty);
                    qty = sumQuantities(orderItem.relatedModifiers, modifier, qty);
                }
            }
            return qty;

        }
        if (getParentFragment() instanceof MenuHolderFragment) {
            qty += modifier.getQuantity();
        }
        return qty;

    }


    /**
     * Returns null when the hosting activity is not a PresenterProvider, so every caller checks
     * for null first; the cast is unchecked.
     */
    private StoreMenuPresenter getPresenter() {
        FragmentActivity activity = getActivity();
        if (activity instanceof PresenterProvider) {
            return ((PresenterProvider<StoreMenuPresenter>) activity).getPresenter();
        }
        return null;
    }

    /**
     * Runs only when store.tenant.hasFlag0x2000() is true and a recent draft order with lines
     * exists; otherwise it returns true. Quantities are summed per id across the draft's lines,
     * and a missing id counts as 0. Example: the draft holds 2 of this item, menuItem.quantity is
     * 1 and 2 are available, so 3 > 2 shows a toast, disables the add button and returns false.
     */
    private boolean validateStock() {
        if (store.tenant.hasFlag0x2000()) {
            OrderDto orderDto = Application.getComponent().getOrderModel().findRecentDraftOrder(store.id, true);
            if (orderDto != null && orderDto.orderItems != null) {
                Map<String, Integer> quantityMap = orderDto.countQuantitiesByMenuItem(orderDto.orderItems);
                // A missing item fails here only when the flag is on and a draft with lines
                // exists.
                if (menuItem == null) {
                    return false;
                }
                int qty = quantityMap.containsKey(menuItem.menuItemId) ? quantityMap.get(menuItem.menuItemId) : 0;
                int addedQty = qty + this.menuItem.quantity;
                if (menuItem.hasStopListInfo() && addedQty > menuItem.getAvailableQuantity()) {
                    ToastUtils.showShortToast(requireContext(), getString(R.string.item_quantity_available, menuItem.name, menuItem.getAvailableQuantity()));
                    addButton.setEnabled(false);
                    return false;
                }
                // Related and grouped modifiers fail only when the draft alone already holds more
                // than is available. Unlike the item, the current selection is not added, and the
                // add button stays enabled.
                if (menuItem.relatedModifiers != null) {
                    for (MenuRelatedModifierResponseDto relatedModifierResponseDto : menuItem.relatedModifiers) {
                        int relatedModifierQty = quantityMap.containsKey(relatedModifierResponseDto.relatedModifierId) ? quantityMap.get(relatedModifierResponseDto.relatedModifierId) : 0;

                        if (relatedModifierResponseDto.isInStopList() && quantityMap.containsKey(relatedModifierResponseDto.relatedModifierId) && relatedModifierQty > relatedModifierResponseDto.getAvailableQuantity()) {
                            ToastUtils.showShortToast(requireContext(), getString(R.string.item_quantity_available, relatedModifierResponseDto.name, relatedModifierResponseDto.getAvailableQuantity()));
                            return false;
                        }
                    }
                }
                if (menuItem.modifierGroups != null) {
                    for (int k = 0; k < menuItem.modifierGroups.size(); k++) {
                        for (int m = 0; m < menuItem.modifierGroups.get(k).children.size(); m++) {
                            int childQty = quantityMap.containsKey(menuItem.modifierGroups.get(k).children.get(m).modifierId) ? quantityMap.get(menuItem.modifierGroups.get(k).children.get(m).modifierId) : 0;
                            if (menuItem.modifierGroups.get(k).children.get(m).hasStopListInfo() && quantityMap.containsKey(menuItem.modifierGroups.get(k).children.get(m).modifierId)

                                    && childQty > menuItem.modifierGroups.get(k).children.get(m).getAvailableQuantity()) {
                                ToastUtils.showShortToast(requireContext(), getString(R.string.item_quantity_available, menuItem.modifierGroups.get(k).children.get(m).name, menuItem.modifierGroups.get(k).children.get(m).getAvailableQuantity()));
                                return false;
                            }

                        }
                    }
                }
            }
        }

        return true;

    }


    /**
     * Renders one list of modifiers into rowLayout row by row, wraps rowLayout with a separator in
     * a collapsible block inside container, then recurses for each modifier that has children.
     * Every modifier gets labelSpacing, which reruns applyModifierChanges on this list, and
     * labelStyle, which refreshes its own view. The first item may get valueSpacing to toggle the
     * selection hint, and parent gets valueStyle to show or hide this block.
     */
    @SuppressLint("StringFormatMatches")
    private void addModifierViews(
            LinearLayout container,
            LayoutInflater inflater,
            LinearLayout rowLayout,
            List<ModifierItem> modifierItems,
            boolean hiddenSeparator,
            ModifierItem parent
    ) {
        // Shared by all modifiers of this list: changeModifierQuantity calls it through
        // labelSpacing, so a tap on one item refreshes every sibling's view.
        Action0 refreshCallback = () -> applyModifierChanges(modifierItems);

        ModifierItem first = CodecUtils.isEmpty(modifierItems)
                ? null
                : modifierItems.get(0);

        // The header goes straight into container, outside the collapsible block built further
        // down.
        String headerText = first != null ? first.getGroupName() : "";
        if (!TextUtils.isEmpty(headerText)) {
            TextView header = new TextView(getContext());
            header.setText(headerText);
            header.setTextAppearance(getContext(), R.style.TextAppearance_Default_Bold_Medium_Dark);
            container.addView(header);
        }

        LinearLayout rowGroup = null;
        // Running width estimate for simple chips: each chip adds its name length plus 4.
        int inlineCount = 0;
        for (int index = 0; index < modifierItems.size(); index++) {
            final ModifierItem modifier = modifierItems.get(index);
            modifier.labelSpacing = refreshCallback;

            if (modifier.layout == ModifierItem.ModifierLayout.ITEM_MODIFIER_SIMPLE) {
                // Example: chips named Cheese, Bacon and Tomato add 10, 9 and 10. The total of 29
                // passes 25 at Tomato, which opens a new row and resets the count to 0, so
                // Tomato's own width is not carried into that row.
                inlineCount += modifier.getName().length() + 4;
            }

            // Start a new row every three cards, or once simple chips no longer fit on the line
            if (rowGroup == null
                    || (index % 3 == 0 && modifier.layout != ModifierItem.ModifierLayout.ITEM_MODIFIER_SIMPLE)
                    || (modifier.layout == ModifierItem.ModifierLayout.ITEM_MODIFIER_SIMPLE && inlineCount > 25)) {
                // A finished row is attached only when the next one starts; the last row is
                // attached after the loop.
                if (rowGroup != null) {
                    rowLayout.addView(rowGroup);
                }
                rowGroup = new LinearLayout(getContext());
                // Card rows get a weight sum of 3, matching three cards per row; chip rows have
                // none.
                if (modifier.layout != ModifierItem.ModifierLayout.ITEM_MODIFIER_SIMPLE) {
                    rowGroup.setWeightSum(3);
                }
                rowGroup.setOrientation(LinearLayout.HORIZONTAL);
                rowGroup.setPadding(4, 0, 4, 0);
                rowGroup.setGravity(Gravity.CENTER_HORIZONTAL);
                inlineCount = 0;
            }

            // Inflated against rowLayout only to get layout params and not attached; the view is
            // added to rowGroup at the end of the iteration.
            View view = inflater.inflate(modifier.layout.layoutId, rowLayout, false);

            String modifierName = modifier.getName();

            // Plural cards carry minus and plus buttons with a count, non-plural cards use a check
            // circle, and any other layout is cast to a Chip.
            if (modifier.layout == ModifierItem.ModifierLayout.ITEM_MODIFIER_PLURAL) {
                LayoutParamsFactory.setMargins(view, 8, 4, 8, 4);

                ImageView image = view.findViewById(R.id.modifier_image);
                TextView placeholder = view.findViewById(R.id.modifier_placeholder);
                Button decrement = view.findViewById(R.id.modifier_decrement);
                Button increment = view.findViewById(R.id.modifier_increment);
                TextView count = view.findViewById(R.id.modifier_count);
                TextView price = view.findViewById(R.id.modifier_price);
                ImageView nutritionInfo = view.findViewById(R.id.nutrition_info);
                TextView quantityStopList = view.findViewById(R.id.quantity_by_stop_list);
                TextView outOfStock = view.findViewById(R.id.out_of_stock);

                // Enabled modifiers show their price in the promo colour, disabled ones in the
                // plain text colour.
                int priceColor = getResources().getColor(modifier.isEnabled()
                        ? R.color.price_with_promo
                        : R.color.text_color);
                price.setTextColor(priceColor);
                if (!modifier.getGroupHideModifiersPrice()) {
                    price.setText(DisplayFormatHelper.formatPriceWithCurrency(modifier.getDisplayPrice(), currency, true));
                } else {
                    price.setVisibility(View.GONE);
                }

                // labelStyle holds a StaticCallAction built from this fragment, the card's buttons
                // and its count; applyModifierChanges calls it after every change in the group.
                modifier.labelStyle = new StaticCallAction(this, decrement, modifier, increment, count);

                decrement.setEnabled(modifier.getQuantity() > 0);

                // With stock limits, plus is allowed only while stock is above zero and above the
                // current quantity. For example, stock 3 with quantity 3 disables it.
                if (modifier.isStopListed()) {
                    increment.setEnabled(canIncrement(modifier) && modifier.getStopListQuantity() > 0 && modifier.getStopListQuantity() > modifier.getQuantity());
                } else {
                    increment.setEnabled(canIncrement(modifier));
                }

                decrement.setOnClickListener(v -> onDecrementClick(modifier, v));
                increment.setOnClickListener(v -> onIncrementClick(modifier, v));
                count.setText(modifier.getQuantityText());

                TextView nameView = view.findViewById(R.id.name);

                // The placeholder gets the name's first letter; an empty name gives an empty
                // string, so substring is never called on it.
                String firstLetter = TextUtils.isEmpty(modifierName) ? "" : modifierName.substring(0, 1);
                placeholder.setText(firstLetter);

                // Images appear only for selected modifiers; otherwise both the image and the
                // placeholder are hidden.
                if (modifier.selected) {
                    String imageId = modifier.getImageId();
                    if (imageId != null) {
                        ImageUrlHelper.getCroppedImage(imageId, 80, true)
                                .placeholder(R.color.transparent).error(R.color.transparent).into(image, new ImageTarget(placeholder));
                    } else {
                        image.setImageDrawable(null);
                    }
                } else {
                    image.setVisibility(View.GONE);
                    placeholder.setVisibility(View.GONE);
                }

                nameView.setText(modifierName);

                updateInfoIcon(modifier, nutritionInfo);

                // Zero stock locks the card and shows the out-of-stock label. INVISIBLE keeps the
                // stock line's space, while GONE in the other branch removes it.
                if (modifier.isStopListed()) {
                    if (modifier.getStopListQuantity() == 0) {
                        quantityStopList.setVisibility(View.INVISIBLE);
                        increment.setEnabled(false);
                        decrement.setEnabled(false);
                        count.setEnabled(false);
                        outOfStock.setVisibility(View.VISIBLE);
                    } else {
                        outOfStock.setVisibility(View.GONE);
                        quantityStopList.setText(getString(R.string.stop_list_quantity_modifiers, modifier.getStopListQuantity()
                                , getString(modifier.getUnitRes())));
                    }
                } else {
                    outOfStock.setVisibility(View.GONE);
                    quantityStopList.setVisibility(View.GONE);
                }

            } else if (modifier.layout == ModifierItem.ModifierLayout.ITEM_MODIFIER_NON_PLURAL) {
                LayoutParamsFactory.setMargins(view, 8, 4, 8, 4);

                ImageView image = view.findViewById(R.id.modifier_image);
                TextView placeholder = view.findViewById(R.id.modifier_placeholder);
                CircleView check = view.findViewById(R.id.modifier_check);
                TextView price = view.findViewById(R.id.modifier_price);
                TextView nameView = view.findViewById(R.id.name);
                ImageView nutritionInfo = view.findViewById(R.id.nutrition_info);
                TextView quantityStopList = view.findViewById(R.id.quantity_by_stop_list);
                TextView outOfStock = view.findViewById(R.id.out_of_stock);

                // When the group hides prices the price view is hidden, so the text set just below
                // is not seen.
                if (!modifier.getGroupHideModifiersPrice()) {
                    price.setTextColor(getResources().getColor(modifier.isEnabled()
                            ? R.color.price_with_promo
                            : R.color.text_color));
                } else {
                    price.setVisibility(View.GONE);
                }

                price.setText(DisplayFormatHelper.formatPriceWithCurrency(modifier.getDisplayPrice(), currency, true));

                final View container1 = view.findViewById(R.id.root_layout);
                // The check circle mirrors the cart: refreshCheckState re-reads the quantity after
                // each change in the group.
                modifier.labelStyle = () -> refreshCheckState(modifier, check);
                check.setChecked(modifier.getQuantity() > 0);

                // Shows or hides this modifier's child block to match its selection. Within this
                // method the modifier's valueStyle is assigned only in the recursive call further
                // down, so on the first build this finds it null and the block keeps the
                // visibility set when it is created.
                if (!CodecUtils.isEmpty(modifier.children)) {
                    notifyCheckChanged(modifier, modifier.getQuantity() > 0);
                }

                container1.setOnClickListener(v -> onCheckCircleClick(modifier, check, v));

                String firstLetter1 = TextUtils.isEmpty(modifierName) ? "" : modifierName.substring(0, 1);
                placeholder.setText(firstLetter1);

                if (modifier.selected) {
                    String imageId = modifier.getImageId();
                    if (imageId != null) {
                        ImageUrlHelper.getCroppedImage(imageId, 80, true)
                                .placeholder(R.color.transparent).error(R.color.transparent).into(image, new ImageTarget(placeholder));
                    } else {
                        image.setImageDrawable(null);
                    }
                } else {
                    // Without an image the name gets a 20 dp top margin instead; the cast needs
                    // nameView to sit in a ConstraintLayout.
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) nameView.getLayoutParams();
                    lp.setMargins(0, (int) ApiClients.dpToPx(placeholder.getContext(), 20), 0, 0);
                    nameView.setLayoutParams(lp);
                    image.setVisibility(View.GONE);
                    placeholder.setVisibility(View.GONE);
                }
                nameView.setText(modifierName);

                updateInfoIcon(modifier, nutritionInfo);

                if (modifier.isStopListed()) {
                    if (modifier.getStopListQuantity() == 0) {
                        quantityStopList.setVisibility(View.INVISIBLE);
                        check.setEnabled(false);
                        outOfStock.setVisibility(View.VISIBLE);
                        container1.setEnabled(false);
                    } else {
                        outOfStock.setVisibility(View.GONE);
                        quantityStopList.setText(getString(R.string.stop_list_quantity_modifiers, modifier.getStopListQuantity()
                                , getString(modifier.getUnitRes())));
                    }
                } else {
                    outOfStock.setVisibility(View.GONE);
                    quantityStopList.setVisibility(View.GONE);
                }
            } else {
                // Chips get tighter side margins than cards.
                LayoutParamsFactory.setMargins(view, 2, 4, 2, 4);

                // A checkable Chip toggles its own checked state before the click listener runs,
                // so onChipClick reads the state the user asked for.
                final Chip chip = (Chip) view;
                modifier.labelStyle = () -> refreshChipState(view, modifier);
                chip.setChecked(modifier.getQuantity() > 0);

                if (modifier.isStopListed()) {
                    // Stock-listed chips show the name with the remaining quantity and unit. Zero
                    // stock disables the chip and switches it to the unavailable background
                    // colour.
                    chip.setText(DisplayFormatHelper.formatStockLabel(modifierName, modifier.getStopListQuantity(), modifier.getUnitRes()));
                    if (modifier.getStopListQuantity() == 0) {
                        view.setEnabled(false);
                        ((Chip) view).setChipBackgroundColorResource(R.color.background_color_chip_unavaileble);
                    }
                } else {
                    chip.setText(modifierName);
                }
                if (!CodecUtils.isEmpty(modifier.children)) {
                    notifyCheckChanged(modifier, modifier.getQuantity() > 0);
                }

                view.setOnClickListener(v -> onChipClick(modifier, view, v));

            }

            rowGroup.addView(view);
        }

        if (rowGroup != null) {
            rowLayout.addView(rowGroup);
        }

        // The hint is built from the first item against the current cart and starts hidden.
        // validateSelections shows it through first.valueSpacing whenever that item's picked count
        // is invalid.
        String selectText = first != null ? first.getSelectionHint(modifierManager) : "";
        if (!TextUtils.isEmpty(selectText)) {
            TextView selectTextView = new TextView(getContext());
            selectTextView.setText(selectText);
            selectTextView.setVisibility(View.GONE);
            selectTextView.setTextColor(getResources().getColor(R.color.select_modifier));
            rowLayout.addView(selectTextView);
            if (first != null) {
                first.valueSpacing = selectVisible -> updateTextVisibility(selectTextView, (Boolean) selectVisible);
            }
        }

        // Each list gets its own block of rows plus a separator. With hiddenSeparator set, as it
        // is for children, the block starts visible only if parent already has a non-zero
        // quantity.
        LinearLayout nestedLayout = new LinearLayout(getContext());
        nestedLayout.setOrientation(LinearLayout.VERTICAL);
        nestedLayout.setId(View.generateViewId());
        nestedLayout.setVisibility(!hiddenSeparator || (parent != null && parent.getQuantity() != 0) ? View.VISIBLE : View.GONE);

        View separator = inflater.inflate(R.layout.separator, nestedLayout, false);
        nestedLayout.addView(rowLayout);
        nestedLayout.addView(separator);

        container.addView(nestedLayout);

        if (parent != null) {
            // Lets notifyCheckChanged on parent show or hide this block and scroll it into view
            // when it is shown.
            parent.valueStyle = visible -> setLayoutVisibility(nestedLayout, (Boolean) visible);
        }

        // Children are rendered after the whole list, each as its own block appended to container
        // below this one, so deeper levels follow in order.
        for (ModifierItem modifier : modifierItems) {
            if (!CodecUtils.isEmpty(modifier.children)) {
                LinearLayout nestedRow = new LinearLayout(getContext());
                nestedRow.setOrientation(LinearLayout.VERTICAL);
                addModifierViews(container, inflater, nestedRow, modifier.children, true, modifier);
            }
        }


    }

    /**
     * Adds the list to selectedModifiers before rendering so that pricing and validation include
     * it; top-level groups pass no parent and so are always visible.
     */
    private void addModifierGroup(
            LinearLayout wheel,
            LayoutInflater inflater,
            List<ModifierItem> childModifiers
    ) {
        selectedModifiers.addAll(childModifiers);
        LinearLayout relatedSection = new LinearLayout(getContext());
        relatedSection.setOrientation(LinearLayout.VERTICAL);
        addModifierViews(wheel, inflater, relatedSection, childModifiers, false, null);
    }

    /**
     * True when the item has no related modifiers and every group has an empty child list; both
     * lists must be non-null.
     */
    private boolean hasNoModifiers() {
        if (!menuItem.relatedModifiers.isEmpty()) {
            return false;
        }
        for (MenuCommonModifierGroupResponseDto rm : menuItem.modifierGroups) {
            if (!rm.children.isEmpty()) {
                return false;
            }
        }
        return true;
    }


    /**
     * Runs after any quantity change in a list: it refreshes each sibling view, updates the hints
     * of this list only (children are not validated here), then reprices from the whole of
     * selectedModifiers.
     */
    private void applyModifierChanges(List<ModifierItem> modifierItems) {
        for (ModifierItem m : modifierItems) {
            if (m.labelStyle != null) {
                m.labelStyle.call();
            }
        }

        validateSelections(modifierItems, false);
        updatePrices(menuItem, ModifierCart.computePrices(selectedModifiers, menuItem.awardsInfo), false);
    }

    /**
     * Decrement needs at least one selected; increment follows the same stock rule used when the
     * card is first built.
     */
    private void updateModifierButtons(
            Button decrement,
            ModifierItem modifier,
            Button increment,
            TextView count) {

        decrement.setEnabled(modifier.getQuantity() >= 1);

        if (modifier.isStopListed()) {
            increment.setEnabled(canIncrement(modifier) && modifier.getStopListQuantity() > 0 && modifier.getStopListQuantity() > modifier.getQuantity());
        } else {
            increment.setEnabled(canIncrement(modifier));
        }

        count.setText(modifier.getQuantityText());
    }

    private void onDecrementClick(ModifierItem modifier, View v) {
        changeModifierQuantity(modifier, false);
    }

    private void onIncrementClick(ModifierItem modifier, View v) {
        changeModifierQuantity(modifier, true);
    }

    /**
     * A stock-listed modifier with zero stock shows as unchecked even when the cart holds it.
     */
    private void refreshCheckState(ModifierItem modifier, CircleView check) {
        if (modifier.isStopListed()) {
            check.setChecked(modifier.getQuantity() > 0 && modifier.getStopListQuantity() > 0);
        } else {
            check.setChecked(modifier.getQuantity() > 0);
        }
        if (!CodecUtils.isEmpty(modifier.children)) {
            notifyCheckChanged(modifier, modifier.getQuantity() > 0);
        }
    }

    /**
     * The first branch covers every group except a required single choice, meaning minimum 1 with
     * maximum 0 or 1. There, tapping an unchecked circle adds one if canIncrement allows;
     * otherwise one unit is removed if held and the circle is cleared. In a required single
     * choice, tapping selects, and a checked mandatory item stays as the cart says instead of
     * being removed.
     */
    private void onCheckCircleClick(
            ModifierItem modifier,
            CircleView check,
            View v
    ) {
        if (modifier.getGroupMaxQuantity() != 0 && modifier.getGroupMaxQuantity() != 1 || modifier.getGroupMinQuantity() != 1) {
            if (!check.isChecked() && canIncrement(modifier)) {
                // !check.isChecked() is true here, so this call always increments.
                changeModifierQuantity(modifier, !check.isChecked());
            } else {
                if (modifier.getQuantity() > 0) {
                    changeModifierQuantity(modifier, false);
                }
                // Reached both for a tap on a checked circle and for a blocked add; the circle is
                // cleared either way.
                check.setChecked(false);
            }
        } else {
            if (!check.isChecked()) {
                changeModifierQuantity(modifier, !check.isChecked());
            } else if (modifier.isMandatory()) {
                // The check stays on only when the item is held and the group maximum is 1, so
                // with maximum 0 it turns off without changing the cart.
                check.setChecked(modifier.getQuantity() > 0 && modifier.getGroupMaxQuantity() == 1);
            } else {
                changeModifierQuantity(modifier, !check.isChecked());
            }
        }
    }

    private void refreshChipState(View view, ModifierItem modifier) {
        Chip chip = (Chip) view;

        chip.setChecked(modifier.getQuantity() > 0);

        if (!CodecUtils.isEmpty(modifier.children)) {
            notifyCheckChanged(modifier, modifier.getQuantity() > 0);
        }
    }

    /**
     * Uses the same group rules as onCheckCircleClick, but the Chip has already toggled, so
     * checked means add and unchecked means remove. If adding is blocked, the chip is unchecked
     * again and one unit is removed if held.
     */
    private void onChipClick(
            ModifierItem modifier,
            View view,
            View holder
    ) {
        if (modifier.getGroupMaxQuantity() != 0 && modifier.getGroupMaxQuantity() != 1 || modifier.getGroupMinQuantity() != 1) {
            Chip historyChip = (Chip) view;
            if (historyChip.isChecked() && canIncrement(modifier)) {

                changeModifierQuantity(modifier, historyChip.isChecked());
            } else {
                if (modifier.getQuantity() > 0) {
                    changeModifierQuantity(modifier, false);
                }

                historyChip.setChecked(false);
            }
        } else {
            Chip chip = (Chip) view;
            if (chip.isChecked()) {
                changeModifierQuantity(modifier, chip.isChecked());
            } else if (modifier.isMandatory()) {
                // A mandatory chip cannot be cleared by tapping; its state is reset from the cart
                // instead.
                chip.setChecked(modifier.getQuantity() > 0 && modifier.getGroupMaxQuantity() == 1);
            } else {
                changeModifierQuantity(modifier, chip.isChecked());
            }
        }
    }

    private void onTextLayoutVisible(TextView text) {

        scrollIntoView(text);
    }

    /**
     * Posting waits for the layout pass, so the label has a real position before it is scrolled
     * to.
     */
    private void updateTextVisibility(TextView label, Boolean visibleLabel) {
        label.setVisibility(visibleLabel ? View.VISIBLE : View.GONE);
        if (visibleLabel) {
            label.post(() -> onTextLayoutVisible(label));
        }
    }

    private void onLayoutLayoutVisible(LinearLayout childContainer) {
        scrollIntoView(childContainer);
    }

    /**
     * As with the hint label, the scroll is posted so that it runs after the newly shown block is
     * laid out.
     */
    private void setLayoutVisibility(LinearLayout childContainer, Boolean visible) {
        childContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            childContainer.post(() -> onLayoutLayoutVisible(childContainer));
        }
    }


    /**
     * Public static entry that lets code outside the fragment rerun updateModifierButtons for one
     * plural card.
     */
    public static void refreshModifierControls(
            MenuItemFragment fragment,
            Button decrement,
            ModifierItem modifier,
            Button increment,
            TextView count) {

        fragment.updateModifierButtons(decrement, modifier, increment, count);
    }

    /**
     * Runs after itemBody has been laid out and adds SheetSlideCallback only when the body exceeds
     * the viewport by less than sheetThreshold. Example: a 1200 px body in a 1000 px viewport
     * differs by 200, which is below 300, so dragging down dismisses the sheet.
     */
    private void onSheetLayoutReady() {

        int sheetHeight = itemBody.getHeight();
        SheetSlideCallback bottomSheetCallback = new SheetSlideCallback(this);
        if (bottomSheetBehavior != null && sheetHeight - scrollHeight < sheetThreshold) {
            bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
        }
    }

    /**
     * Records the viewport height once scrollView has a size, then waits one more layout pass for
     * itemBody.
     */
    private void measureSheet() {
        scrollHeight = scrollView.getHeight();
        itemBody.post(() -> onSheetLayoutReady());
    }

    /**
     * Takes the behavior from the Material sheet container; if that container is missing,
     * scrollHeight is never measured. The peek height is set to the full display height, so the
     * collapsed state shows as much of the sheet as fits.
     */
    private void onSheetShown(DialogInterface dialog) {
        BottomSheetDialog layout = (BottomSheetDialog) dialog;
        FrameLayout bottomSheet = layout.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            bottomSheetBehavior.setPeekHeight(metrics.heightPixels);

            scrollView.post(() -> measureSheet());
        }
    }

    /**
     * Called on each layout of the description. With two or more lines and a two-line limit it
     * shows a down arrow and a click that calls ViewUtils.animateMaxLines; once the limit has
     * changed it shows an up arrow; a single line shows no arrow.
     */
    private static void updateDescriptionArrow(TextView itemDescriptionText, View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (itemDescriptionText.getLineCount() >= 2) {
            if (itemDescriptionText.getMaxLines() == 2) {
                itemDescriptionText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, DrawableUtils.getTintedDrawable(R.drawable.ic_arrow_down, R.color.accent));
                itemDescriptionText.setOnClickListener(itemDescriptionText1 -> toggleDescription(itemDescriptionText, itemDescriptionText1));
            } else {
                itemDescriptionText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, DrawableUtils.getTintedDrawable(R.drawable.ic_arrow_up, R.color.accent_disabled_translucent));
            }
        } else {
            itemDescriptionText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Posted 200 ms after the view is built; asks the presenter to update this item's quantity by
     * its id.
     */
    private void notifyItemViewed() {
        StoreMenuPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.updateItemQuantity(menuItem.menuItemId);
        }
    }

    /**
     * Stock is checked only for this button; the quantity block's add button goes straight to
     * addToOrder.
     */
    private void onAddButtonClick(View view) {
        if (validateStock()) addToOrder();
    }

    private void onRemoveButtonClick(View view) {
        StoreMenuPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.removeItemFromCart(menuItem);
        }
    }

    private void onMenuItemAddClick(View view) {
        addToOrder();
    }

    /**
     * Parameters arrive as (y, x) and x is compared to y, which gives descending viewNumber order:
     * 1, 3, 2 sorts to 3, 2, 1.
     */
    private static int compareByViewNumber(
            MenuRelatedModifierResponseDto y,
            MenuRelatedModifierResponseDto x) {
        return x.viewNumber.compareTo(y.viewNumber);
    }

    private void addRelatedModifiers(
            LinearLayout wheel,
            LayoutInflater inflater,
            List<ModifierItem> relatedGroups
    ) {
        addModifierGroup(wheel, inflater, relatedGroups);
    }

    private void addCommonModifiers(
            LinearLayout wheel,
            LayoutInflater inflater,
            List<ModifierItem> commonGroups
    ) {
        addModifierGroup(wheel, inflater, commonGroups);
    }


    public interface ItemAddedListener {
        void onItemAdded(MenuItemVo item);
    }

    private static void toggleDescription(
            TextView descriptionTextView,
            View v
    ) {
        ViewUtils.animateMaxLines(descriptionTextView, 2);
    }

    /**
     * location is the target's screen position taken before posting. 61 px is subtracted from its
     * top, the current scroll is added, the viewport height is taken off and the view height is
     * added back. Example: top 1500, scrollY 200, viewport 1000 and height 50 give 1439 + 200 -
     * 1000 + 50 = 689.
     */
    private void scrollToPosition(int[] location, View v) {
        int labelTop = location[1] - 61;
        int scrollOffset = labelTop + scrollView.getScrollY();
        scrollView.scrollTo(0, scrollOffset - scrollHeight + v.getHeight());
    }

    /**
     * The dialog body comes from NutritionViewFactory for this modifier, with its name as the
     * title.
     */
    private void showModifierDescription(ModifierItem modifier, View v) {
        new MaterialAlertDialogBuilder(requireActivity(), R.style.ThemeOverlay_MyMaterialAlertDialogStyle)
                .setTitle(modifier.getName())
                .setBackground(
                        DrawableUtils.getThemedDrawable(R.drawable.dialog_background, null))
                .setView(NutritionViewFactory.inflateForModifier(requireContext(), modifier))
                .show();
    }

    /**
     * The store and the order item are stored as Gson JSON; a null order item becomes "null",
     * which onCreate parses back to null. The listener goes into the static field rather than the
     * arguments.
     */
    public static MenuItemFragment newInstance(String menuItem, StoreFullDto store, OrderItem orderItem, @Nullable ItemAddedListener listener) {
        setListener(listener);
        MenuItemFragment fragment = new MenuItemFragment();
        Bundle args = new Bundle();
        args.putString("menuItem", menuItem);
        args.putString("store_dto", JsonUtils.getGson().toJson(store));
        args.putString("order_item", JsonUtils.getGson().toJson(orderItem));
        fragment.setArguments(args);
        return fragment;
    }

    private void showNutritionInfo(View view) {
        new MaterialAlertDialogBuilder(view.getContext(), R.style.ThemeOverlay_MyMaterialAlertDialogStyle)
                .setTitle(R.string.nutrition_title_info)
                .setBackground(DrawableUtils.getThemedDrawable(R.drawable.dialog_background, null))
                .setView(NutritionViewFactory.inflateForMenuItem(view.getContext(), menuItem))
                .show();

    }

    /**
     * Uses add_item for a new item and done when an existing order line is being edited.
     */
    private void updateAddButtonText() {
        addButton.setText(orderItem == null ? R.string.add_item : R.string.done);
    }

    /**
     * The position is read now, while the scroll itself runs in a later post.
     */
    private void scrollIntoView(View target) {
        final int[] location = new int[2];
        target.getLocationOnScreen(location);
        target.post(() -> scrollToPosition(location, target));
    }

    /**
     * The info icon is hidden when the modifier has no description, nutrition, extended nutrition or
     * weight; otherwise it opens the detail dialog.
     */
    private void updateInfoIcon(ModifierItem modifier, ImageView nutritionInfo) {
        if (!modifier.hasDescription() && !modifier.hasNutrition() && !modifier.hasNutritionInfo() && !modifier.hasNetWeight()) {
            nutritionInfo.setVisibility(View.GONE);
        } else {
            nutritionInfo.setOnClickListener(v -> showModifierDescription(modifier, v));
        }
    }

    /**
     * Increment path: a selection type of 1 first clears the whole group through
     * propagateSelection. A stock-listed modifier is then checked against the draft order: qty is
     * that modifier's total in the draft, countInOrder adds this sheet's selection, and one more
     * is allowed only while the result stays below the stock. Decrement has no checks. Either way,
     * labelSpacing reruns applyModifierChanges for the item's list.
     */
    private void changeModifierQuantity(ModifierItem item, boolean increment) {
        if (increment) {
            if (item.getSelectionType() == 1) {
                propagateSelection(item, selectedModifiers);
            }
            if (item.isStopListed()) {
                OrderDto orderDto = Application.getComponent().getOrderModel().findRecentDraftOrder(store.id, true);
                int qty = 0;
                if (orderDto != null && orderDto.orderItems != null) {
                    Map<String, Integer> quantityMap = orderDto.countQuantitiesByMenuItem(orderDto.orderItems);
                    if (quantityMap.containsKey(item.getModifierId())) {
                        qty = quantityMap.get(item.getModifierId());
                    }
                }
                int addedQty = countInOrder(orderDto, item, qty);
                if (addedQty < item.getStopListQuantity()) {
                    item.increment(modifierManager);
                } else {
                    ToastUtils.showShortToast(getContext(), getString(R.string.item_quantity_available, item.getName(), item.getStopListQuantity()));
                }
            } else {
                item.increment(modifierManager);
            }
        } else {
            item.decrementQuantity(modifierManager);
        }
        // labelSpacing is assigned in addModifierViews before the click listeners are attached, so
        // it is set by the time any tap reaches here.
        item.labelSpacing.call();
    }


    /**
     * Seeds the cart's per-group selection counts from each related modifier's quantity, keyed by
     * id and view number, and descends into children.
     */
    private void registerRelatedQuantities(List<MenuRelatedModifierResponseDto> relatedModifiers) {
        for (MenuRelatedModifierResponseDto info : relatedModifiers) {
            ModifierViewGroupKey key = new ModifierViewGroupKey(info.relatedModifierId, info.viewNumber);
            modifierManager.addSelectionCount(key, info.quantity);
            if (!CodecUtils.isEmpty(info.children)) {
                registerRelatedQuantities(info.children);
            }
        }
    }

    /**
     * For a weightable item both prices are multiplied by weight, then the modifier deltas are
     * added. Weight is 1 on first render or on invalid input for a new item, the typed amount
     * otherwise, and the order line's weight when editing. Example: price 10, effective price 8,
     * weight 1.5 and deltas of 2 and 2 give 17 and 14, so 17 is struck through and 14 is shown as
     * the promo price.
     */
    private void updatePrices(MenuItemVo menuItem, PriceAdjustment totals, boolean isInit) {
        BigDecimal salePrice = menuItem.price;
        BigDecimal promoPrice = menuItem.getEffectivePrice();
        if (promoPrice != null && salePrice != null) {
            if (menuItem.weightable) {
                if (orderItem == null) {
                    // validateMeasureInput also shows or hides measureWarning, so each price
                    // update refreshes the warning.
                    if (isInit || !validateMeasureInput()) {
                        weight = BigDecimal.ONE;
                    } else
                        weight = new BigDecimal(measureAmount.getText().toString());

                } else {
                    weight = orderItem.weight;
                }
                promoPrice = promoPrice.multiply(weight);
                salePrice = salePrice.multiply(weight);
            }
            salePrice = salePrice.add(totals.priceDelta);
            promoPrice = promoPrice.add(totals.promoPriceDelta);
            // Strike-through applies only when the sale price exceeds the promo price, and the
            // promo label is shown in the same case.
            int newFlags = salePrice.compareTo(promoPrice) > 0
                    ? priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG
                    : priceText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG;

            priceText.setPaintFlags(newFlags);
            promoPriceText.setVisibility(salePrice.compareTo(promoPrice) > 0 ? View.VISIBLE : View.GONE);

            // A non-positive total falls back to a from-price text built from getTotalPrice; the
            // promo side falls back to getMinimumPrice.
            if (salePrice.compareTo(BigDecimal.ZERO) > 0) {
                priceText.setText(DisplayFormatHelper.formatPriceWithCurrency(salePrice, currency, true));
            } else {
                priceText.setText(getString(R.string.from_price_item, DisplayFormatHelper.formatPriceWithCurrency(menuItem.getTotalPrice(), currency, true)));
            }

            if (promoPrice.compareTo(BigDecimal.ZERO) > 0) {
                promoPriceText.setText(DisplayFormatHelper.formatPriceWithCurrency(promoPrice, currency, true));
            } else {
                promoPriceText.setText(getString(R.string.from_price_item, DisplayFormatHelper.formatPriceWithCurrency(menuItem.getMinimumPrice(), currency, true)));
            }
        }

    }

    /**
     * The show listener configures the sheet once the dialog window exists.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(this::onSheetShown);

        return dialog;
    }

    /**
     * Image tags show only the picture, cropped at 21, with the name as a tooltip on API 26 and
     * above. Text tags use the tag colour, or the default tag background when the colour is 0.
     */
    private void addTagView(TagsDto tag, FlexboxLayout tagsLayout) {
        MaterialCardView tagView = (MaterialCardView) LayoutInflater.from(tagsLayout.getContext())
                .inflate(R.layout.tag_view, tagsLayout, false);
        ImageView imageView = tagView.findViewById(R.id.tag_image);
        TextView textView = tagView.findViewById(R.id.tag_text);
        if (tag.image != null && tag.image.imageId != null) {
            textView.setVisibility(View.GONE);
            ImageUrlHelper.getCroppedImage(tag.image.imageId, 21, true)
                    .placeholder(R.color.transparent).error(R.color.transparent).into(imageView);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imageView.setTooltipText(tag.name);
            }
        } else {
            imageView.setVisibility(View.GONE);
            textView.setText(tag.name);
            if (tag.color == 0)
                tagView.setCardBackgroundColor(tagsLayout.getContext().getResources().getColor(R.color.tag_background));
            else {
                tagView.setCardBackgroundColor(tag.color);
            }
        }

        FlexboxLayoutManager.LayoutParams layoutParams = new FlexboxLayoutManager.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                ResourceUtils.dpToPx(21)
        );
        // The margins are raw pixels, unlike the height, which is converted from dp.
        layoutParams.setMargins(12, 12, 12, 12);
        tagView.setLayoutParams(layoutParams);
        tagsLayout.addView(tagView);

    }

    /**
     * Each field stays null when its JSON argument is empty; currency is set only when the store
     * has a tenant with a currency.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            String orderItemJson = bundle.getString("order_item");
            String menuItemJson = bundle.getString("menuItem");
            String storeDtoJson = bundle.getString("store_dto");
            if (!TextUtils.isEmpty(menuItemJson)) {
                MenuItemDto dto = JsonUtils.getGson().fromJson(menuItemJson, MenuItemDto.class);
                if (dto != null) {
                    menuItem = new MenuItemVo(dto);
                }
            }
            orderItem = JsonUtils.getGson().fromJson(orderItemJson, OrderItem.class);
            if (!TextUtils.isEmpty(storeDtoJson)) {
                store = JsonUtils.getGson().fromJson(storeDtoJson, StoreFullDto.class);
                if (store != null && store.tenant != null && store.tenant.currency != null) {
                    currency = store.tenant.currency;
                }
            }
        }
    }

    /**
     * A related modifier asks the cart whether its group key can take more under the group
     * maximum, and whether the modifier itself has quantity left. A common modifier needs its
     * quantity below maxNumberSelections, where 0 means no cap, plus room in its group. Any other
     * modifier can always be added.
     */
    private boolean canIncrement(ModifierItem modifier) {
        MenuRelatedModifierResponseDto groupInfo = modifier.relatedModifier;
        if (groupInfo != null) {
            ModifierViewGroupKey info = new ModifierViewGroupKey(groupInfo.relatedModifierId, groupInfo.viewNumber);
            return modifierManager.canSelectMore(info, modifier.relatedModifier.getGroupMaxQuantity()) && modifier.relatedModifier.hasRemainingQuantity();
        } else {
            MenuCommonModifierResponseDto groupInfo1 = modifier.commonModifier;
            if (groupInfo1 != null) {
                return (groupInfo1.quantity < groupInfo1.maxNumberSelections || groupInfo1.maxNumberSelections == 0) && modifier.commonModifierGroup.canAddQuantity();
            }
        }
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.restaurant_f_menu_item, container, false);
    }

    /**
     * Binds every view, then fills them only when menuItem was parsed. Order matters here: the
     * modifier cart and selectedModifiers are built before the first updatePrices call, and the
     * static listener together with the inline setting decides which sections appear.
     */
    @SuppressLint("StringFormatMatches")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsEvents.logScreenOpened("mirotra.customer.menuItem.details");

        TextView itemNameText = view.findViewById(R.id.itemName);
        TextView itemWeightText = view.findViewById(R.id.item_weight);
        LinearLayout itemWeightAndAllergensBlock = view.findViewById(R.id.weight_allergens_attr_block);
        FlexboxLayout allergens_attr_block = view.findViewById(R.id.allergens_and_attr_block);

        TextView itemPlaceholderText = view.findViewById(R.id.item_placeholderText);
        priceText = view.findViewById(R.id.item_price);
        promoPriceText = view.findViewById(R.id.item_priceWithPromo);

        TextView itemDescriptionText = view.findViewById(R.id.item_description);
        View pointsApplyable = view.findViewById(R.id.item_points_applyable);


        addButton = view.findViewById(R.id.add_button);
        addButton.setOnClickListener(this::onAddButtonClick);
        // The add button appears only when the store allows creating orders; a null store hides
        // it.
        addButton.setVisibility(store != null && store.canCreateOrder() ? View.VISIBLE : View.GONE);
        quantityBlock = view.findViewById(R.id.quantityBlock);
        LinearLayout modifiersThematicRows = view.findViewById(R.id.modifiers_block);


        LinearLayout measureBlock = view.findViewById(R.id.modifier_measure_block);
        measureAmount = view.findViewById(R.id.measureAmount);
        scrollView = view.findViewById(R.id.scroll_block);

        itemBody = view.findViewById(R.id.item_body);
        quantityText = view.findViewById(R.id.menuItemCount);
        measureWarning = view.findViewById(R.id.measure_warning);
        AppCompatButton removeItemButton = view.findViewById(R.id.menuItemRemove);
        ImageView hit = view.findViewById(R.id.attributes_hit);
        ImageView new_ = view.findViewById(R.id.attributes_new);
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        ImageView nutritionInfo = view.findViewById(R.id.nutrition_info);
        FlexboxLayout tagsLayout = view.findViewById(R.id.tags_layout);
        TextView quantityStopList = view.findViewById(R.id.quantity_by_stop_list);
        removeItemButton.setOnClickListener(this::onRemoveButtonClick);
        addItemButton = view.findViewById(R.id.menuItemAdd);

        hit.setVisibility(View.GONE);
        new_.setVisibility(View.GONE);


        addItemButton.setOnClickListener(this::onMenuItemAddClick);


        // Pictures load only when a main image exists, and the placeholder letter is hidden only
        // when the images list is non-empty.
        if (menuItem != null) {
            if (menuItem.image != null && menuItem.image.imageId != null) {
                List<String> arrayList = new ArrayList<>();
                if (menuItem.images != null && menuItem.images.size() > 0) {
                    for (int j = 0; j < menuItem.images.size(); j++) {

                        arrayList.add(menuItem.images.get(j).imageId);

                    }
                    itemPlaceholderText.setVisibility(View.GONE);

                }

                PictureAdapter pictureAdapter = new PictureAdapter(arrayList);
                viewPager.setAdapter(pictureAdapter);


            }
            itemNameText.setText(menuItem.getDisplayName(requireContext()));
            // The weight and allergens row shows for a non-zero net weight, any allergen or any
            // attribute. The NEW and POPULAR attributes switch on fixed icons; every other
            // attribute is added as a 32 dp icon next to the allergens.
            if ((menuItem.netWeight != null && menuItem.netWeight.compareTo(BigDecimal.ZERO) != 0) || (!CodecUtils.isEmpty(menuItem.allergens) || !menuItem.hasNoAttributes())) {
                itemWeightAndAllergensBlock.setVisibility(View.VISIBLE);
                String weight = DisplayFormatHelper.formatWeightWithUnit(requireContext(), menuItem.netWeight, menuItem.uom);
                if (!weight.equals(""))
                    itemWeightText.setText(weight);
                else itemWeightText.setVisibility(View.GONE);
                allergens_attr_block.setVisibility(CodecUtils.isEmpty(menuItem.allergens) && menuItem.hasNoAttributes() ? View.GONE : View.VISIBLE);
                if (!CodecUtils.isEmpty(menuItem.allergens)) {
                    allergens_attr_block.removeAllViews();
                    for (Allergen allergen : menuItem.allergens) {
                        ImageView imageView = new ImageView(requireContext());
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                                ResourceUtils.dpToPx(32), ResourceUtils.dpToPx(32)));
                        imageView.setPadding(4, 0, 4, 0);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            imageView.setTooltipText(allergen.tooltip);
                        }
                        imageView.setImageResource(allergen.drawableRes);
                        allergens_attr_block.addView(imageView);
                    }
                }
                if (!menuItem.hasNoAttributes()) {
                    for (MenuItemVo.MenuItemAttribute attrType : menuItem.getAttributes()) {
                        if (attrType.getTypeBitSettings() == MenuItemVo.MenuItemAttribute.NEW.getTypeBitSettings()) {
                            new_.setVisibility(View.VISIBLE);
                        } else if (attrType.getTypeBitSettings() == MenuItemVo.MenuItemAttribute.POPULAR.getTypeBitSettings()) {
                            hit.setVisibility(View.VISIBLE);
                        } else {
                            ImageView imageView = new ImageView(requireContext());
                            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                                    ResourceUtils.dpToPx(32), ResourceUtils.dpToPx(32)));
                            imageView.setPadding(4, 0, 4, 0);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                imageView.setTooltipText(attrType.getTooltip());
                            }
                            imageView.setImageResource(attrType.getDrawableRes());

                            allergens_attr_block.addView(imageView);
                        }
                    }
                }
            } else {
                itemWeightAndAllergensBlock.setVisibility(View.GONE);
                nutritionInfo.setVisibility(View.GONE);
            }
            // With Java precedence this reads as (a non-zero weight and extended nutrition) or
            // nutrition info.
            if (menuItem.netWeight != null && menuItem.netWeight.compareTo(BigDecimal.ZERO) != 0 && menuItem.hasExtendedNutrition() || menuItem.hasNutritionInfo()) {
                nutritionInfo.setVisibility(View.VISIBLE);
                nutritionInfo.setOnClickListener(this::showNutritionInfo);
            } else {
                nutritionInfo.setVisibility(View.GONE);
            }


            measureBlock.setVisibility(View.GONE);
            measureWarning.setVisibility(View.GONE);

            // The measure field is offered only in inline mode without a listener, for a
            // weightable item that is not an existing line; each edit reprices through
            // updatePrices.
            if (AppSettings.isInlineWeightAndModifiers() && listener == null) {
                measureBlock.setVisibility(menuItem.weightable && orderItem == null ? View.VISIBLE : View.GONE);
                if (menuItem.weightable && orderItem == null) {
                    // A missing unit falls back to a single space for both parts of the hint.
                    String measurementRes = menuItem.uom != null ? getString(menuItem.uom.measurementRes) : " ";
                    String abbreviationRes = menuItem.uom != null ? getString(menuItem.uom.abbreviationRes) : " ";

                    measureAmount.setHint(getString(R.string.measurement_title_holder, measurementRes, abbreviationRes));
                    measureAmount.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            updatePrices(menuItem, ModifierCart.computePrices(selectedModifiers, menuItem.awardsInfo), false);
                        }
                    });
                }
            }

            // The modifier section shows when the item has choices and either the inline setting
            // is on or a listener is set.
            if (!menuItem.hasNoModifierChoices() && AppSettings.isInlineWeightAndModifiers()
                    || !menuItem.hasNoModifierChoices() && listener != null) {

                // Sorting happens before the cart is built, so both the cart and the rendered rows
                // see related modifiers in descending viewNumber order.
                Collections.sort(menuItem.relatedModifiers, MenuItemFragment::compareByViewNumber);
                modifierManager = new ModifierCart(menuItem.relatedModifiers, menuItem.modifierGroups, menuItem.awardsInfo);

                // When editing, each ordered common modifier's quantity is copied onto the
                // matching child in each group, matched case-insensitively by id, and added to
                // that group's total.
                if (orderItem != null) {
                    if (!CodecUtils.isEmpty(orderItem.commonModifiers)) {
                        for (OrderingModifierRequestDto ordered : orderItem.commonModifiers) {
                            for (MenuCommonModifierGroupResponseDto group : menuItem.modifierGroups) {
                                for (MenuCommonModifierResponseDto child : group.children) {
                                    if (child.modifierId.equalsIgnoreCase(ordered.modifierId)) {
                                        child.quantity = ordered.quantity;
                                        group.quantity += ordered.quantity;
                                        // The break leaves this group after its first match; the
                                        // other groups are still searched.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Fall back to a fresh cart when the ordered modifiers can't be restored
                    if (!modifierManager.restoreOrderItem(orderItem, modifierManager.findKeyForGroup("rootKey"))) {
                        modifierManager = new ModifierCart(menuItem.relatedModifiers, menuItem.modifierGroups, menuItem.awardsInfo);
                    }
                }

                // Runs after any restore or rebuild, so the cart that is finally used receives the
                // related quantities from the dtos.
                registerRelatedQuantities(menuItem.relatedModifiers);

                modifiersThematicRows.setVisibility(View.VISIBLE);
                // Cleared because addModifierGroup appends each group as the builders call back.
                selectedModifiers.clear();
                final LayoutInflater inflater = getLayoutInflater();
                if (!CodecUtils.isEmpty(menuItem.relatedModifiers)) {
                    // The builder calls back with related groups built from the dtos and
                    // orderItem, and each callback renders into the modifiers block.
                    ModifierCart.buildRelatedGroups(
                            menuItem.relatedModifiers,
                            orderItem,
                            relatedGroups -> addRelatedModifiers(modifiersThematicRows, inflater, relatedGroups)
                    );
                }

                if (!CodecUtils.isEmpty(menuItem.modifierGroups)) {
                    ModifierCart.buildCommonGroups(
                            menuItem.modifierGroups,
                            orderItem,
                            commonGroups -> addCommonModifiers(modifiersThematicRows, inflater, commonGroups)
                    );
                }
            } else {
                modifiersThematicRows.setVisibility(View.GONE);
            }
            // Needs a non-empty name for substring(0, 1).
            itemPlaceholderText.setText(menuItem.name.substring(0, 1));
            unitAbbreviation = menuItem.weightable && menuItem.uom != null ? getString(menuItem.uom.abbreviationRes) : null;
            // store must be non-null by this point.
            menuItem.currency = store.tenant.currency;
            AnalyticsEvents.logItemDetails(menuItem);
            // The price text shrinks between the text_10 and text_22 sizes to fit its box.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    priceText,
                    requireContext().getResources().getDimensionPixelSize(R.dimen.text_10),
                    requireContext().getResources().getDimensionPixelSize(R.dimen.text_22),
                    requireContext().getResources().getDimensionPixelSize(R.dimen.text_autosize_granularity),
                    0
            );
            if (menuItem.pointsQuota != null && menuItem.pointsQuota.compareTo(BigDecimal.ZERO) > 0 && !AppSettings.isHidePointsLabel()) {
                pointsApplyable.setVisibility(View.VISIBLE);
            } else {
                pointsApplyable.setVisibility(View.GONE);
            }

            // Without a cart the deltas are zero, so the first prices shown are the item's own.
            PriceAdjustment initialTotals = modifierManager != null
                    ? ModifierCart.computePrices(selectedModifiers, menuItem.awardsInfo)
                    : new PriceAdjustment(BigDecimal.ZERO, BigDecimal.ZERO);

            // isInit makes a new weightable item price at weight 1 before anything is typed.
            updatePrices(menuItem, initialTotals, true);

            itemDescriptionText.setVisibility(!TextUtils.isEmpty(menuItem.description) ? View.VISIBLE : View.GONE);
            itemDescriptionText.setText(menuItem.description);
            // Starts collapsed at two lines with a down arrow; the layout listener then corrects
            // the arrow once the real line count is known.
            itemDescriptionText.setMaxLines(2);
            itemDescriptionText.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    DrawableUtils.getTintedDrawable(R.drawable.ic_arrow_down, R.color.accent));
            itemDescriptionText.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> updateDescriptionArrow(itemDescriptionText, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));

            updateAddButtonText();

            // Handler() with no looper binds to the current thread, here the main thread, and the
            // call runs 200 ms later.
            new Handler().postDelayed(this::notifyItemViewed, 200);
        }
        if (menuItem != null && menuItem.hasTags()) {
            for (TagsDto tag : menuItem.tags) {
                addTagView(tag, tagsLayout);
            }
        } else {
            tagsLayout.setVisibility(View.GONE);
        }

        // The stock label shows only when the flag is set and the item has stock-list data. Zero
        // stock disables the add button and shows out_of_stock; otherwise it shows the remaining
        // quantity with its unit.
        if (store != null && store.tenant != null && store.tenant.hasFlag0x2000() && menuItem.hasStopListInfo()) {
            quantityStopList.setVisibility(View.VISIBLE);
            if (menuItem.hasStopListInfo() && menuItem.getAvailableQuantity() == 0) {
                addButton.setEnabled(false);
                quantityStopList.setText(getString(R.string.out_of_stock));
            } else {
                quantityStopList.setText(getString(R.string.stop_list_quantity, menuItem.getAvailableQuantity(), getString(menuItem.getUomAbbreviationRes())));
            }
        } else {
            quantityStopList.setVisibility(View.GONE);
        }

    }

    /**
     * Adds this modifier's selection to qty. If the list holds the modifier, only the current
     * quantity minus the ordered quantity is added, which can be negative; if the modifier is not
     * found, the full current quantity is added; an empty list leaves qty unchanged. Example: qty
     * 2, selected 3 and ordered 1 give 4.
     */
    private int sumQuantities(List<OrderingModifierRequestDto> list, ModifierItem modifier, int qty) {
        if (CodecUtils.isEmpty(list))
            return qty;

        for (OrderingModifierRequestDto requestDto : list) {
            if (requestDto.modifierId.equals(modifier.getModifierId())) {
                qty += modifier.getQuantity() - requestDto.quantity;
                return qty;
            }
        }
        qty += modifier.getQuantity();
        return qty;

    }

    /**
     * valueStyle is set only on modifiers whose child block has been built, and it shows or hides
     * that block.
     */
    private void notifyCheckChanged(ModifierItem modifier, boolean on) {
        if (modifier.valueStyle != null) {
            modifier.valueStyle.call(on);
        }
    }

    /**
     * An existing order line is always valid. For a new item, empty text or a lone "." is invalid
     * and shows measureWarning, and addToOrder later reads that warning's visibility.
     */
    private boolean validateMeasureInput() {
        boolean valid = orderItem != null;
        if (orderItem == null) {
            String userInput = measureAmount.getText().toString();
            valid = !(TextUtils.isEmpty(userInput) || userInput.equals("."));
            measureWarning.setVisibility(valid ? View.GONE : View.VISIBLE);
        }

        return valid;
    }

    /**
     * Walks the items in order and stops at the first invalid one, so hints further on keep their
     * old state. With skipDeselected, children of selected items are checked first, recursively.
     * The picked count comes from the cart's selectionCounts for related items and from the group
     * quantity otherwise, with a missing count taken as 0. Each item that has a hint callback is
     * told whether its count is invalid.
     */
    private boolean validateSelections(List<ModifierItem> items, boolean skipDeselected) {
        boolean valid = true;
        for (ModifierItem item : items) {
            if (skipDeselected && item.getQuantity() > 0 && !CodecUtils.isEmpty(item.children)) {
                valid = validateSelections(item.children, true);
                if (!valid) {
                    break;
                }
            }

            Integer picked;
            if (item.isRelated()) {
                Integer qty = modifierManager.selectionCounts.get(item.toKey(modifierManager));

                picked = qty;
            } else {
                picked = item.getGroupQuantity();
            }

            Integer actual = picked == null ? 0 : picked;
            if (item.valueSpacing != null) {
                item.valueSpacing.call(item.isQuantityInvalid(actual));
            }

            if (item.isQuantityInvalid(actual)) {
                valid = false;
                break;
            }
        }

        return valid;
    }

    /**
     * Removes from the cart every item in the changed item's group, the changed one included, and
     * repeats inside the children of items still selected. changeModifierQuantity then adds the
     * new choice, so only that choice remains in the group.
     */
    private void propagateSelection(ModifierItem changed, List<ModifierItem> items) {
        for (ModifierItem item : items) {
            if (item.getGroupId().equalsIgnoreCase(changed.getGroupId())) {
                item.remove(modifierManager);
            }

            if (!CodecUtils.isEmpty(item.children) && item.getQuantity() > 0) {
                propagateSelection(changed, item.children);
            }
        }
    }


    /**
     * Shared final step for both add buttons. It validates the measure field and stops to scroll
     * to the warning if that is shown in inline or listener mode, then requires valid selections
     * whenever inline mode is on or a listener is set. An item without modifiers goes to
     * presenter.addItemToOrder and the sheet stays open; otherwise the choice goes to
     * openModifiers or to the parent's ModifiersCallback, the listener is told, and the sheet
     * closes.
     */
    void addToOrder() {
        StoreMenuPresenter presenter = getPresenter();

        // This call only refreshes measureWarning; its result is read back through the warning's
        // visibility.
        if (menuItem.weightable) {
            validateMeasureInput();
        }

        if ((AppSettings.isInlineWeightAndModifiers() && measureWarning.getVisibility() != View.GONE)
                || (listener != null && measureWarning.getVisibility() != View.GONE)
        ) {
            // When the warning is shown, nothing is sent; the view just scrolls to it.
            scrollIntoView(measureWarning);
        } else if ((!AppSettings.isInlineWeightAndModifiers()
                || menuItem.hasNoModifierChoices()
                || validateSelections(selectedModifiers, true)
        )
                && (listener == null
                || menuItem.hasNoModifierChoices()
                || validateSelections(selectedModifiers, true)
        )
        ) {
            // Reached once selections pass; each clause above skips validation when its mode is
            // off or the item has no choices. This branch proceeds unless the item is weightable
            // with no positive amount outside inline and listener modes.
            if (!menuItem.weightable || (menuItem.amount != null && menuItem.amount.compareTo(BigDecimal.ZERO) > 0) || AppSettings.isInlineWeightAndModifiers() || listener != null) {

                if (hasNoModifiers() && presenter != null) {
                    // weight is the value updatePrices last stored, and the quantity text is
                    // formatted from it with the item's unit.
                    presenter.addItemToOrder(
                            menuItem,
                            menuItem.weightable ? weight : null,
                            null,
                            menuItem.weightable ? DisplayFormatHelper.formatQuantityWithUnit(getContext(), weight, menuItem.uom) : null
                    );
                } else {
                    if (!AppSettings.isInlineWeightAndModifiers()) {
                        if (presenter != null) {
                            presenter.openModifiers(new MenuItemDto(menuItem), menuItem.amount);
                        }
                    } else {
                        // The prices and the JSON payload come from selectedModifiers. The parent
                        // must implement ModifiersFragment.ModifiersCallback or nothing is sent,
                        // though the sheet still closes.
                        PriceAdjustment totals = ModifierCart.computePrices(selectedModifiers, menuItem.awardsInfo);
                        PriceInfo pricing = new PriceInfo(
                                modifierManager.toJson(selectedModifiers),
                                totals.getTotal(),
                                modifierManager.describeSelection(selectedModifiers)
                        );
                        Fragment parent = getParentFragment();
                        if (parent instanceof ModifiersFragment.ModifiersCallback) {
                            ((ModifiersFragment.ModifiersCallback) parent).onModifiersChosen(
                                    menuItem,
                                    menuItem.weightable ? (orderItem == null ? new BigDecimal(measureAmount.getText().toString() != null ? measureAmount.getText().toString() : "0") : orderItem.weight) : null,
                                    pricing,
                                    null,
                                    orderItem != null ? orderItem.orderItemId : null
                            );
                        }
                    }
                    if (listener != null) {
                        listener.onItemAdded(menuItem);
                    }

                    dismiss();
                }

            } else {
                // A weightable item without an amount: the presenter opens the weight input and
                // the sheet closes.
                if (!AppSettings.isInlineWeightAndModifiers()) {
                    if (presenter != null)
                        presenter.openWeightInput(menuItem, menuItem.amount);
                    dismiss();
                }

            }
        }
    }

    /**
     * Takes a quantity, with null read as 0. With the flag, stock-list data and a visible count,
     * the quantity is clamped to the available stock and the plus button is disabled at the cap.
     * Without modifiers, the add button shows at 0 and the quantity block otherwise; with
     * modifiers in inline mode the block stays hidden. Example: no modifiers and quantity 2 show
     * the block with 2.
     */
    @SuppressLint("StringFormatMatches")
    public void updateQuantity(Integer quantity) {
        int qty = quantity == null ? 0 : quantity;
        if (store.tenant.hasFlag0x2000() && menuItem.hasStopListInfo() && quantityText.getVisibility() == View.VISIBLE) {
            if (qty >= menuItem.getAvailableQuantity()) {
                qty = menuItem.getAvailableQuantity();
                addItemButton.setEnabled(false);
                ToastUtils.showShortToast(requireContext(), getString(R.string.stop_list_quantity, menuItem.getAvailableQuantity(), getString(menuItem.getUomAbbreviationRes())));
            } else {
                addItemButton.setEnabled(true);
            }
        }
        addButton.setVisibility((hasNoModifiers() ?
                qty == 0 : AppSettings.isInlineWeightAndModifiers() && listener == null || !AppSettings.isInlineWeightAndModifiers() && qty == 0) ? View.VISIBLE : View.GONE);

        quantityBlock.setVisibility((hasNoModifiers() ?
                qty == 0 : AppSettings.isInlineWeightAndModifiers() || !AppSettings.isInlineWeightAndModifiers() && qty == 0) ? View.GONE : View.VISIBLE);

        quantityText.setText(String.valueOf(qty));
    }
}

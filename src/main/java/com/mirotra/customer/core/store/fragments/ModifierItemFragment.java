/*
 * Shows one menu modifier in a bottom-sheet dialog and lets the user select it or change its
 * quantity. newInstance serializes the modifier and the store to JSON in the arguments and keeps
 * the cart action in a field. onCreate parses the JSON back, onViewCreated binds it to the layout,
 * and onCreateDialog arranges for setupBottomSheet to run once the dialog shows. Each click passes
 * the cart an add-or-remove flag plus a handler that refreshes the controls from the returned
 * quantity and flags, and closes the dialog when the limit is reached. Tapping a loaded image
 * opens the shared PhotoViewer, which this fragment serves as its PhotoListener.
 */
package com.mirotra.customer.core.store.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.mirotra.customer.core.common.misc.ImageTarget;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.views.ImageReceiver;
import com.mirotra.customer.core.common.views.PhotoViewer;
import com.mirotra.customer.core.store.misc.ModifierListItem;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.vo.ModifierItemVo;
import com.yumasoft.ypos.itsushi.customer.R;

import analytics.AnalyticsEvents;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action2;
import rx.functions.Action3;

/**
 * Модальное окно с информацией о модификаторе. Также позволяет изменить количество данного модификатора.
 */
public class ModifierItemFragment extends BottomSheetDialogFragment implements PhotoViewer.PhotoListener {

    public static final String TAG = "ModifierItemFragment";

    /**
     * Argument keys. The JSON under MENU_MODIFIER is parsed as a related or a common DTO,
     * depending on the IS_RELATED_MODIFIER flag.
     */
    private static final String MENU_MODIFIER = "menuModifier";
    private static final String IS_RELATED_MODIFIER = "is_related_modifier";
    private static final String KEY_PLURALITY = "is_plural";
    private static final String STORE_DTO = "store_dto";

    /**
     * Null when the arguments carry no modifier JSON or it parses to null. onViewCreated then
     * binds nothing but the click listeners.
     */
    private ModifierItemVo modifierItem;

    private ImageView itemImage;
    private View imageLayout;
    private TextView nameView;
    private TextView weightView;
    private LinearLayout energyBlock;
    private TextView kilocaloriesView;
    private TextView proteinView;
    private TextView fatView;
    private TextView carbohydrateView;
    private TextView placeholderView;
    private TextView priceView;
    private TextView descriptionView;
    private View selectedIndicator;
    private LinearLayout quantityBlock;
    private TextView countView;
    private AppCompatButton removeButton;
    private AppCompatButton addButton;

    private StoreFullDto storeDto;

    /**
     * Built anew on each openPhotoViewer call and returned by getPlaceForPhoto, so the viewer
     * knows where itemImage sits and what it shows.
     */
    private PhotoViewer.PhotoPlace photoPlace;
    /**
     * Stays null until openPhotoViewer wraps the modifier's single image in a one-element list.
     * imageIndex is 0 unless loadImage records another position.
     */
    private List<ImageDto> images;
    private int imageIndex;

    /**
     * The first argument is true for add or select and false for remove, and the second receives
     * the resulting quantity and two flags. It is kept only in this field and not in the
     * arguments, so a fragment re-created from its arguments has null here, and every click
     * handler then just dismisses.
     */
    private Action2<Boolean, Action3<Integer, Boolean, Boolean>> cart;

    /**
     * True shows the quantity stepper; false shows the single selected indicator instead.
     */
    private boolean isPlural = false;

    /**
     * Runs from the dialog's show listener, when the sheet view exists. Setting the peek height to
     * the full display height lets the collapsed state show the whole content, and the added
     * callback dismisses the dialog on any drag.
     */
    private void setupBottomSheet(DialogInterface dialogInterface) {
        BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
        FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior.BottomSheetCallback callback = new BottomSheetCallback(this);

        if (bottomSheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            // Height comes from the system resources' display metrics, not from this fragment's
            // context.
            final int displayHeightPx = Resources.getSystem().getDisplayMetrics().heightPixels;
            behavior.setPeekHeight(displayHeightPx);
            behavior.addBottomSheetCallback(callback);
        }
    }

    /**
     * Result handler for the single-choice mode: the indicator is shown selected for any quantity
     * above zero. isFull is not used here. When the cart reports the max limit, dismiss() is called on
     * the fragment.
     */
    private void updateSelectedIndicator(Integer quantity, Boolean isFull, Boolean isMaxLimitReached) {
        selectedIndicator.setSelected(quantity > 0);
        if(isMaxLimitReached) {
            dismiss();
        }
    }

    /**
     * Single-choice mode: a click always asks the cart to add, and updateSelectedIndicator shows
     * the outcome.
     */
    private void onIndicatorClick(View view) {
        if (cart == null) {
            dismiss();
            return;
        }
        cart.call(true, this::updateSelectedIndicator);
    }

    /**
     * Remove is enabled only while the quantity is non-zero, and add only while isFull is true.
     * For example, quantity 0 with isFull true turns remove off and add on.
     */
    private void updateQuantityControls (Integer quantity, Boolean isFull, Boolean isMaxLimitReached) {
        removeButton.setEnabled(quantity != 0);
        countView.setText(String.valueOf(quantity));
        addButton.setEnabled(isFull);
        if(isMaxLimitReached) {
            dismiss();
        }
    }

    /**
     * Asks the cart to remove, then refreshes the stepper through updateQuantityControls.
     */
    private void onRemoveClick(View view) {
        if (cart == null) {
            dismiss();
            return;
        }
        cart.call(false, this::updateQuantityControls);
    }

    /**
     * Applies the same rules as updateQuantityControls after an add: remove follows a non-zero
     * quantity, add follows isFull, and the limit flag closes the dialog.
     */
    private void updateQuantityViews(Integer quantity, Boolean isFull, Boolean isMaxLimitReached) {
        removeButton.setEnabled(quantity != 0);
        addButton.setEnabled(isFull);
        countView.setText(String.valueOf(quantity));
        if(isMaxLimitReached) {
            dismiss();
        }
    }

    private void onAddClick(View view) {
        if (cart == null) {
            dismiss();
            return;
        }
        cart.call(true, this::updateQuantityViews);
    }

    private void onImageClick(View view) {
        // Only a BitmapDrawable can give the viewer its thumbnail, so a tap is ignored while the
        // drawable is missing or still the colour placeholder.
        if (itemImage.getDrawable() == null || !(itemImage.getDrawable() instanceof BitmapDrawable)) {
            return;
        }
        openPhotoViewer();
    }

    /**
     * Called when the viewer closes, with the photo it ended on. It records that photo's index in
     * images, falling back to 0 when the photo is not found. It then reloads the photo and makes
     * itemImage visible again after showPlaceholder hid it.
     */
    private void loadImage(ImageDto image) {
        imageIndex = images.indexOf(image);
        if (imageIndex < 0) {
            imageIndex = 0;
        }
        ImageUrlHelper.getCroppedImage(image.imageId, 223, true)
                .placeholder(R.color.transparent)
                .error(R.color.transparent)
                .noFade()
                .into(itemImage, new ImageTarget(placeholderView));
        itemImage.setVisibility(View.VISIBLE);
    }

    private void showPlaceholder() {
        placeholderView.setVisibility(View.VISIBLE);
        itemImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Only one DTO is serialized: relatedModifier when present, otherwise commonModifier. The
     * boolean records which class onCreate must parse the JSON back into.
     */
    public static ModifierItemFragment newInstance(@NonNull ModifierListItem itemVo, @NonNull Action2 cart, @NonNull StoreFullDto forStoreDto, boolean isPlural) {
        ModifierItemFragment f = new ModifierItemFragment();
        Bundle args = new Bundle();
        args.putString(MENU_MODIFIER, JsonUtils.getGson().toJson(itemVo.relatedModifier == null ? itemVo.commonModifier : itemVo.relatedModifier));
        args.putBoolean(IS_RELATED_MODIFIER, itemVo.relatedModifier != null);
        args.putBoolean(KEY_PLURALITY, isPlural);
        args.putString(STORE_DTO, JsonUtils.getGson().toJson(forStoreDto));
        f.setArguments(args);
        f.cart = cart;
        return f;
    }

    private void openPhotoViewer() {
        View view = getView();
        if (view == null) {
            return;
        }
        // Builds the one-item list on the first open. Later opens reuse it.
        if (images == null && modifierItem.image != null) {
            images = new ArrayList<>();
            images.add(0, modifierItem.image);
        }
        // Captures the window position, parent, receiver and current bitmap of itemImage, so the
        // viewer can animate out of and back into this spot.
        photoPlace = new PhotoViewer.PhotoPlace();
        int[] viewPosition = new int[2];
        itemImage.getLocationInWindow(viewPosition);
        photoPlace.viewX = viewPosition[0];
        photoPlace.viewY = viewPosition[1];
        photoPlace.parentView = imageLayout;
        photoPlace.imageReceiver = new ImageReceiver(itemImage, false);
        photoPlace.thumb = ((BitmapDrawable) itemImage.getDrawable()).getBitmap();
        photoPlace.radius = 0;

        // drawRegion starts as the view's visible rectangle. It is then widened on the axis where
        // the image, scaled to fill the view, would overflow, and the overflow on each side
        // becomes the clip additions.
        Rect drawRegion = new Rect();
        itemImage.getDrawingRect(drawRegion);
        Drawable itemImageDrawable = itemImage.getDrawable();
        float imageHeight = itemImageDrawable.getBounds().height();
        float imageWidth = itemImageDrawable.getBounds().width();
        float imageRatio = imageHeight / imageWidth;
        float viewRatio = (float) drawRegion.height() / (float) drawRegion.width();

        int clipVerticalAddition = 0;
        int clipHorizontalAddition = 0;
        // Example: a 200x100 view (ratio 0.5) with a 100x100 image (ratio 1.0) takes this branch,
        // giving (1.0*200-100)/2 = 50 extra pixels at top and bottom. A 100x200 view with the same
        // image takes the other branch, giving (200/1.0-100)/2 = 50 at left and right.
        if (imageRatio > viewRatio) {
            clipVerticalAddition = Math.max((int) (imageRatio * drawRegion.width() - drawRegion.height()) / 2, 0);
        } else {
            clipHorizontalAddition = Math.max((int) (((float) drawRegion.height() / imageRatio) - (float) drawRegion.width()) / 2, 0);
        }
        drawRegion.set(
                drawRegion.left - clipHorizontalAddition,
                drawRegion.top - clipVerticalAddition,
                drawRegion.right + clipHorizontalAddition,
                drawRegion.bottom + clipVerticalAddition
        );

        photoPlace.setDrawRegion(drawRegion);
        photoPlace.clipTopAddition = clipVerticalAddition;
        photoPlace.clipBottomAddition = clipVerticalAddition;
        photoPlace.clipLeftAddition = clipHorizontalAddition;
        photoPlace.clipRightAddition = clipHorizontalAddition;
        photoPlace.scaleX = itemImage.getScaleX();
        photoPlace.scaleY = itemImage.getScaleY();
        // When the viewer closes, the photo it ends on goes back into itemImage through loadImage.
        photoPlace.onCloseAction = photoItem -> loadImage((ImageDto) photoItem);
        // Hides itemImage 140 ms later, so the placeholder shows in its place while the viewer
        // displays the photo.
        itemImage.postDelayed(() -> showPlaceholder(), 140);
        // Requests the full image at the width of the fragment's view for the receiver the viewer
        // animates from.
        photoPlace.imageReceiver.setImage(modifierItem.image.imageId, false, view.getWidth(), false);
        PhotoViewer.getInstance().setParentActivity(getActivity());
        PhotoViewer.getInstance().setTitle(modifierItem.name);
        // Opens at imageIndex, which is 0 on the first open and otherwise the index loadImage last
        // recorded.
        PhotoViewer.getInstance().openPhoto(ModifierItemFragment.this, imageIndex, images, false);
    }

    @Override
    public PhotoViewer.PhotoPlace getPlaceForPhoto(int index) {
        // Only index 0 is valid, and only when the modifier has an image, because images holds at
        // most that one entry. Any other index gets null.
        if (index >= (modifierItem.image != null ? 1 : 0) || index <= -1) {
            return null;
        }
        return photoPlace;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments come from newInstance. Without them, modifierItem and storeDto stay null.
        Bundle args = getArguments();
        if (args != null) {
            String modifierJson = args.getString(MENU_MODIFIER);
            boolean isRelated = args.getBoolean(IS_RELATED_MODIFIER);
            isPlural = args.getBoolean(KEY_PLURALITY);
            String storeDtoJson = args.getString(STORE_DTO);

            // Empty or missing JSON leaves modifierItem null, and onViewCreated then skips all
            // binding.
            if (!TextUtils.isEmpty(modifierJson)) {
                if (isRelated) {
                    MenuRelatedModifierResponseDto dto = JsonUtils.getGson().fromJson(modifierJson, MenuRelatedModifierResponseDto.class);
                    if (dto != null) {
                        modifierItem = new ModifierItemVo(dto);
                    }
                } else {
                    MenuCommonModifierResponseDto dto = JsonUtils.getGson().fromJson(modifierJson, MenuCommonModifierResponseDto.class);
                    if (dto != null) {
                        modifierItem = new ModifierItemVo(dto);
                    }
                }
            }

            if(!TextUtils.isEmpty(storeDtoJson)) {
                // only used to get the currency
                storeDto = JsonUtils.getGson().fromJson(storeDtoJson, StoreFullDto.class);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.restaurant_f_modifier_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsEvents.logScreenOpened("mirotra.customer.menuItem.details");

        itemImage = view.findViewById(R.id.itemImage);
        imageLayout = view.findViewById(R.id.imageLayout);
        nameView = view.findViewById(R.id.itemName);
        weightView = view.findViewById(R.id.item_weight);
        energyBlock = view.findViewById(R.id.energy_value_block);
        kilocaloriesView = view.findViewById(R.id.kilocalories);
        proteinView = view.findViewById(R.id.protein);
        fatView = view.findViewById(R.id.fat);
        carbohydrateView = view.findViewById(R.id.carbohydrate);
        placeholderView = view.findViewById(R.id.item_placeholderText);
        priceView = view.findViewById(R.id.item_price);
        descriptionView = view.findViewById(R.id.item_description);
        selectedIndicator = view.findViewById(R.id.modifier_selectedIndicator);
        // Listeners are attached before the null check, so the controls respond even when
        // modifierItem is null.
        selectedIndicator.setOnClickListener(this::onIndicatorClick);
        quantityBlock = view.findViewById(R.id.quantityBlock);
        countView = view.findViewById(R.id.menuItemCount);
        removeButton = view.findViewById(R.id.menuItemRemove);
        removeButton.setOnClickListener(this::onRemoveClick);
        addButton = view.findViewById(R.id.menuItemAdd);
        addButton.setOnClickListener(this::onAddClick);

        if(modifierItem != null) {
            // The image is requested only when an id exists, and the click listener is attached
            // only then. Without an id, a tap on the empty image does nothing.
            if (modifierItem.image != null && modifierItem.image.imageId != null) {
                ImageUrlHelper.getCroppedImage(modifierItem.image.imageId, 223, true)
                        .placeholder(R.color.transparent)
                        .error(R.color.transparent)
                        .into(itemImage, new ImageTarget(placeholderView));
                itemImage.setOnClickListener(this::onImageClick);
            } else {
                itemImage.setImageDrawable(null);
            }
            nameView.setText(modifierItem.name);
            final String weightString = modifierItem.getNetWeightText(requireContext());
            // An empty weight string hides the weight line instead of showing blank text.
            if (!weightString.equals("")) {
                weightView.setText(weightString);
            } else {
                weightView.setVisibility(View.GONE);
            }
            // Without nutrition values, the whole energy block is hidden rather than showing empty
            // numbers.
            if (modifierItem.hasNutritionValues()) {
                kilocaloriesView.setText(DisplayFormatHelper.formatWholeNumber(modifierItem.multipliedKiloCalories));
                proteinView.setText(DisplayFormatHelper.formatWholeNumber(modifierItem.multipliedProtein));
                fatView.setText(DisplayFormatHelper.formatWholeNumber(modifierItem.multipliedFat));
                carbohydrateView.setText(DisplayFormatHelper.formatWholeNumber(modifierItem.multipliedCarbohydrate));
            } else {
                energyBlock.setVisibility(View.GONE);
            }
            // The placeholder shows the first character of the name and stays visible while no
            // image covers it.
            placeholderView.setText(modifierItem.name.substring(0, 1));
            priceView.setText(DisplayFormatHelper.formatCurrency(modifierItem.price, storeDto.tenant.currency, true));
            descriptionView.setText(modifierItem.description);
            // The initial state follows the same rules as the handlers: remove is enabled for a
            // non-zero quantity, and the indicator is selected above zero.
            removeButton.setEnabled(modifierItem.quantity != 0);
            countView.setText(String.valueOf(modifierItem.quantity));
            selectedIndicator.setSelected(modifierItem.quantity > 0);
            // isPlural picks the control, so exactly one of the stepper and the indicator is
            // visible.
            quantityBlock.setVisibility(isPlural ? View.VISIBLE : View.GONE);
            selectedIndicator.setVisibility(isPlural ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The show listener defers setupBottomSheet until the sheet view exists inside the dialog.
        Dialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(this::setupBottomSheet);
        return dialog;
    }
}

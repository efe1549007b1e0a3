/*
 * Holds the state of a modifier picker for one menu item and turns each user step into a fresh
 * copy of the displayed list. The constructor splits related modifiers into pages keyed by group
 * name and view number, with nested children as their own groups, and registers common modifier
 * groups and an empty history group. Selections are rendered as rows into the history group and
 * also saved per group. Visited keys, the pending key and the one-shot insertIndex steer where the
 * next rows go. Static helpers build ModifierItem trees from the DTOs, price them with free
 * quantities and percent awards, and serialize the chosen modifiers.
 */
package app.cart;

import android.text.TextUtils;

import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.ResourceHelper;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.network.dtos.OrderingModifierRequestDto;
import com.mirotra.customer.core.promo.model.AwardType;
import com.mirotra.customer.core.store.adapters.ModifierListAdapter;
import com.mirotra.customer.core.store.misc.ModifierListItem;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierGroupResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemAwardInfoDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import app.menu.modifier.ModifierItem;
import app.menu.modifier.ModifierSelection;
import app.menu.modifier.ModifierViewGroupKey;
import app.menu.modifier.PriceAdjustment;

import rx.functions.Action1;
import rx.functions.Action0;

public class ModifierCart {

    /**
     * Group name of the top-level related modifiers. The constructor builds the root key with a
     * null view number, and groupRelatedModifiers fills that in from the first item.
     */
    public static final String ROOT_KEY_NAME = "rootKey";
    public static final int DEFAULT_LEVEL = 1;
    /**
     * Key that collects every rendered selection row. allGroupsValid skips it, and isOrderable
     * leaves it out of its group count.
     */
    public static final ModifierViewGroupKey HISTORY_KEY = new ModifierViewGroupKey("history", 0);
    /**
     * Set by openGroup. onModifierSelected reads it to skip clearing a group that is being edited
     * again, then resets it to false.
     */
    public boolean modified = false;
    /**
     * Group most recently shown through showGroup or showGroupById. openGroup removes that group's
     * option entries from the list before it shows another group.
     */
    private ModifierViewGroupKey pendingKey;
    private final List<Action0> refreshListeners = new ArrayList<>();
    private final List<Action0> finishListeners = new ArrayList<>();
    /**
     * One-shot list position for the next rendered rows. -1 means the position comes from
     * getHistoryInsertIndex. Each render method that reads it sets it back to -1.
     */
    public int insertIndex = -1;
    /**
     * Index into keyOrder of the next common group to open. It can run past the end:
     * restoreEntries sets it to size + 1, and showNextCommonGroup only counts upward once it is
     * past the end.
     */
    public int traversalIndex = 0;

    //used to store the current entries, that were added, removed
    private final Map<ModifierViewGroupKey, List<ModifierListItem>> groupEntries = new HashMap<>();
    /**
     * Selection rows rendered for each group, keyed like groupEntries. These are the rows that
     * removeSavedFromList takes out of the list and out of the history again.
     */
    private final Map<ModifierViewGroupKey, List<ModifierListItem>> savedEntries = new HashMap<>();
    /**
     * For each group name, the smallest view number registered so far. findKeyForGroup and
     * getEntriesForGroup use it to reach the first page of a group.
     */
    private final Map<String, Integer> minViewNumbers = new HashMap<>();
    /**
     * Sorted view numbers per group name. nextViewKey, previousViewKey and findLastKey step
     * through a group's pages with this set.
     */
    private final Map<String, TreeSet<Integer>> viewNumbers = new HashMap<>();
    /**
     * Keyed by the child's group name only, so a later registration for the same name replaces the
     * earlier parent.
     */
    private final Map<String, ModifierViewGroupKey> parentKeys = new HashMap<>();
    private final Set<ModifierViewGroupKey> visitedKeys = new HashSet<>();
    private final List<ModifierViewGroupKey> keyOrder = new ArrayList<>();

    /**
     * Running counts stored under the parent key of the group that was counted, not under the
     * group's own key.
     */
    public final Map<ModifierViewGroupKey, Integer> selectionCounts = new HashMap<>();
    private final List<MenuItemAwardInfoDto> awards;

    /**
     * Related groups are registered before common ones, and history last with an empty list, so
     * getEntries(HISTORY_KEY) is non-null for the later addAll calls. With no related modifiers
     * the root group is never registered, and findKeyForGroup(ROOT_KEY_NAME) then returns null.
     */
    public ModifierCart(List<MenuRelatedModifierResponseDto> relatedModifiers,
                        List<MenuCommonModifierGroupResponseDto> commonModifiers,
                        List<MenuItemAwardInfoDto> awards) {
        this.awards = awards;
        ModifierViewGroupKey rootKey = new ModifierViewGroupKey(ROOT_KEY_NAME, null);
        Map<ModifierViewGroupKey, List<ModifierListItem>> related = groupRelatedModifiers(relatedModifiers, rootKey);
        Map<ModifierViewGroupKey, List<ModifierListItem>> common = groupCommonModifiers(commonModifiers);
        registerAll(related);
        registerAll(common);
        registerKey(HISTORY_KEY, new ArrayList<>());
    }

    /**
     * Builds a label such as "Cheese (2 x <price>)" for quantity 2, or "Cheese (<price>)" for
     * quantity 1 or less. The price is formatted without a currency sign. quantity is unboxed for
     * the comparison, so it must not be null.
     */
    private String formatLabel(String name, Integer quantity, BigDecimal price) {
        StringBuilder sb = new StringBuilder(name);
        sb.append(" (");
        if (quantity > 1) {
            sb.append(quantity).append(" x ");
        }
        sb.append(DisplayFormatHelper.formatPriceNoCurrency(price));
        sb.append(")");
        return sb.toString();
    }

    /**
     * Purpose: calculation of total price after discounts
     */
    public static BigDecimal applyPercentDiscounts(BigDecimal basePrice, boolean related, List<MenuItemAwardInfoDto> awards) {
        // Zero or negative prices, and an empty or null award list, come back unchanged. Otherwise
        // each matching award subtracts a share in turn. Example with base 10 and two 10% awards,
        // if applyPercent(10, 10) yields 1: with applyOnIntermediatePrice the steps are 10 − 1 =
        // 9, then 9 − 0.9 = 8.1. Without it, both shares are taken from the base: 10 − 1 − 1 = 8.
        BigDecimal result;
        if (basePrice.compareTo(BigDecimal.ZERO) <= 0 || CodecUtils.isCollectionEmpty(awards)) {
            result = basePrice;
        } else {
            result = basePrice;
            for (MenuItemAwardInfoDto award : awards) {
                // Only percent awards count. The related flag picks which exclusion switch of the
                // award applies, so an award can skip related modifiers, common modifiers, or
                // neither.
                if (award.type == AwardType.PERCENT_REDUCTION
                        && ((related && !award.excludeRelatedModifiers) || (!related && !award.excludeCommonModifiers))) {
                    result = result.subtract(award.applyOnIntermediatePrice ? DisplayFormatHelper.applyPercent(result, award.awardValue)
                            : DisplayFormatHelper.applyPercent(basePrice, award.awardValue));
                }
            }
        }
        return result;
    }

    /**
     * Depth-first, case-insensitive search that returns the first match. It descends only into
     * children of modifiers whose quantity is positive, so a child under an unselected parent is
     * not found and the method returns null for it.
     */
    private static ModifierItem findModifier(List<ModifierItem> modifiers, String id) {
        ModifierItem result = null;
        for (ModifierItem modifier : modifiers) {
            if (modifier.getModifierId().equalsIgnoreCase(id)) {
                result = modifier;
                break;
            } else if (modifier.getQuantity() > 0 && !CodecUtils.isCollectionEmpty(modifier.children)) {
                result = findModifier(modifier.children, id);
                if (result != null) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Appends to an existing list when the key is already present, which merges a later run of the
     * same view number into its page. Otherwise it stores the passed list object itself.
     */
    private void addToMap(ModifierViewGroupKey key, List<ModifierListItem> entries, Map<ModifierViewGroupKey, List<ModifierListItem>> map) {
        if (map.containsKey(key)) {
            map.get(key).addAll(entries);
        } else {
            map.put(key, entries);
        }
    }

    /**
     * Before choosing a layout, each DTO's quantity is overwritten in place from
     * previousSelection. A group limited to one selection gets SIMPLE for a zero-priced, imageless
     * modifier and NON_PLURAL otherwise; a null price also gives NON_PLURAL. In other groups a
     * positive price gives NON_PLURAL when the modifier's own max is 1, else PLURAL. A
     * non-positive or null price gives NON_PLURAL for max 1 with an image id, SIMPLE for max 1
     * without one, and PLURAL otherwise.
     */
    public static List<ModifierItem> buildCommonModifiers(MenuCommonModifierGroupResponseDto modifierGroup, Map<String, Integer> previousSelection) {
        List<ModifierItem> result = new ArrayList<>();
        boolean showImage = false;
        boolean showBoxes = false;
        for (MenuCommonModifierResponseDto commonModifier : modifierGroup.children) {
            Integer quantity = previousSelection.get(commonModifier.modifierId);
            if (quantity != null) {
                commonModifier.quantity = quantity;
            }
            ModifierItem arrangedModifier;
            if (modifierGroup.getMaxSelections() != null && modifierGroup.getMaxSelections().intValue() == 1) { // use radio button, if only one selection is allowed
                if (commonModifier.price != null && commonModifier.price.compareTo(BigDecimal.ZERO) == 0 && commonModifier.image == null) {
                    arrangedModifier = new ModifierItem(ModifierItem.ModifierLayout.ITEM_MODIFIER_SIMPLE, commonModifier, modifierGroup);
                } else {
                    arrangedModifier = new ModifierItem(ModifierItem.ModifierLayout.ITEM_MODIFIER_NON_PLURAL, commonModifier, modifierGroup);
                }
            } else { // use quantity field
                if (commonModifier.price != null && commonModifier.price.compareTo(BigDecimal.ZERO) > 0) {
                    if (commonModifier.maxNumberSelections != null && commonModifier.maxNumberSelections == 1) {
                        arrangedModifier = new ModifierItem(ModifierItem.ModifierLayout.ITEM_MODIFIER_NON_PLURAL, commonModifier, modifierGroup);
                    } else {
                        arrangedModifier = new ModifierItem(ModifierItem.ModifierLayout.ITEM_MODIFIER_PLURAL, commonModifier, modifierGroup);
                    }
                } else {
                    if (commonModifier.maxNumberSelections != null && commonModifier.maxNumberSelections == 1 && (commonModifier.image != null && commonModifier.image.imageId != null)) {
                        arrangedModifier = new ModifierItem(ModifierItem.ModifierLayout.ITEM_MODIFIER_NON_PLURAL, commonModifier, modifierGroup);
                    } else if (commonModifier.maxNumberSelections != null && commonModifier.maxNumberSelections == 1) {
                        arrangedModifier = new ModifierItem(ModifierItem.ModifierLayout.ITEM_MODIFIER_SIMPLE, commonModifier, modifierGroup);
                    } else {
                        arrangedModifier = new ModifierItem(ModifierItem.ModifierLayout.ITEM_MODIFIER_PLURAL, commonModifier, modifierGroup);
                    }
                }
            }
            if (arrangedModifier.layout == ModifierItem.ModifierLayout.ITEM_MODIFIER_PLURAL || arrangedModifier.layout == ModifierItem.ModifierLayout.ITEM_MODIFIER_NON_PLURAL) {
                showBoxes = true;
            }
            if (commonModifier.image != null && commonModifier.image.imageId != null) {
                showImage = true;
            }
            result.add(arrangedModifier);
        }

        // Makes the group look uniform: once any item uses a box layout, SIMPLE items become
        // NON_PLURAL. Example: a single-choice group with A (price 0, no image) and B (price 2)
        // gives SIMPLE and NON_PLURAL, and then A is switched to NON_PLURAL.
        if (showBoxes) {
            for (ModifierItem arrangedModifier : result) {
                if (arrangedModifier.layout == ModifierItem.ModifierLayout.ITEM_MODIFIER_SIMPLE) {
                    arrangedModifier.layout = ModifierItem.ModifierLayout.ITEM_MODIFIER_NON_PLURAL;
                }
            }
        }
        // The image flag is shared by the group: one modifier with an image id turns images on for
        // every item built in this call.
        for (ModifierItem arrangedModifier : result) {
            arrangedModifier.showImage = showImage;
        }
        return result;
    }

    /**
     * Purpose: transform MenuRelatedModifierResponseDto to ModifierItem list
     */
    public static List<ModifierItem> buildRelatedModifiers(List<MenuRelatedModifierResponseDto> modifierGroup, Map<String, Integer> previousSelection) {
        List<ModifierItem> result = new ArrayList<>();
        boolean showImage = false;
        boolean showBoxes = false;
        for (MenuRelatedModifierResponseDto relatedModifier : modifierGroup) {
            Integer quantity = previousSelection.get(relatedModifier.relatedModifierId);
            if (quantity != null) {
                relatedModifier.quantity = quantity;
            }
            ModifierItem arrangedModifier;
            if (relatedModifier.getMaxSelections() != null && relatedModifier.getMaxSelections() == 1) { // use radio button, if only one selection is allowed
                if ((relatedModifier.price != null && relatedModifier.price.compareTo(BigDecimal.ZERO) > 0) ||
                        (relatedModifier.image != null && relatedModifier.image.imageId != null)) {
                    arrangedModifier = new ModifierItem(ModifierItem.ModifierLayout.ITEM_MODIFIER_NON_PLURAL, relatedModifier);
                } else {
                    arrangedModifier = new ModifierItem(ModifierItem.ModifierLayout.ITEM_MODIFIER_SIMPLE, relatedModifier);
                }
            } else { // use quantity field
                if (relatedModifier.price != null && relatedModifier.price.compareTo(BigDecimal.ZERO) > 0) {
                    if (relatedModifier.maxQuantity != null && relatedModifier.maxQuantity == 1) {
                        arrangedModifier = new ModifierItem(ModifierItem.ModifierLayout.ITEM_MODIFIER_NON_PLURAL, relatedModifier);
                    } else {
                        arrangedModifier = new ModifierItem(ModifierItem.ModifierLayout.ITEM_MODIFIER_PLURAL, relatedModifier);
                    }
                } else {
                    if (relatedModifier.maxQuantity != null && relatedModifier.maxQuantity == 1 && (relatedModifier.image != null && relatedModifier.image.imageId != null)) {
                        arrangedModifier = new ModifierItem(ModifierItem.ModifierLayout.ITEM_MODIFIER_NON_PLURAL, relatedModifier);
                    } else if (relatedModifier.maxQuantity != null && relatedModifier.maxQuantity == 1) {
                        arrangedModifier = new ModifierItem(ModifierItem.ModifierLayout.ITEM_MODIFIER_SIMPLE, relatedModifier);
                    } else {
                        arrangedModifier = new ModifierItem(ModifierItem.ModifierLayout.ITEM_MODIFIER_PLURAL, relatedModifier);
                    }
                }
            }
            if (arrangedModifier.layout == ModifierItem.ModifierLayout.ITEM_MODIFIER_PLURAL || arrangedModifier.layout == ModifierItem.ModifierLayout.ITEM_MODIFIER_NON_PLURAL) {
                showBoxes = true;
            }
            if (!CodecUtils.isCollectionEmpty(relatedModifier.children)) {
                arrangedModifier.children = buildRelatedModifiers(relatedModifier.children, previousSelection);
            }
            if (relatedModifier.image != null && relatedModifier.image.imageId != null) {
                showImage = true;
            }
            result.add(arrangedModifier);
        }

        if (showBoxes) {
            for (ModifierItem arrangedModifier : result) {
                if (arrangedModifier.layout == ModifierItem.ModifierLayout.ITEM_MODIFIER_SIMPLE) {
                    arrangedModifier.layout = ModifierItem.ModifierLayout.ITEM_MODIFIER_NON_PLURAL;
                }
            }
        }
        for (ModifierItem arrangedModifier : result) {
            arrangedModifier.showImage = showImage;
        }
        return result;
    }

    /**
     * Purpose: free quantity available for this selection and free quantity left for the group
     */
    private static FreeQuantityResult computeFreeQuantity(Integer freeTotal, Integer defaultFree, Integer alreadyUsed) {
        int available = defaultFree;
        int remainingFree = 0;
        if (freeTotal != null) {
            available = freeTotal;
            if (alreadyUsed < available) {
                remainingFree = freeTotal - alreadyUsed;
            }
        }
        return new FreeQuantityResult(remainingFree, available);
    }

    /**
     * Depth-first: each item with a positive quantity adds its display label, followed by the
     * labels of its selected descendants, so parents come before their children.
     */
    private List<String> collectNames(List<ModifierItem> modifierItemList) {
        List<String> result = new ArrayList<>();
        for (ModifierItem modifierItem : modifierItemList) {
            if (modifierItem.getQuantity() > 0) {
                result.add(modifierItem.getDisplayLabel());
            }
            if (modifierItem.getQuantity() > 0 && !CodecUtils.isCollectionEmpty(modifierItem.children)) {
                result.addAll(collectNames(modifierItem.children));
            }
        }
        return result;
    }

    /**
     * Keeps items with a positive quantity whose related flag matches. In the related pass it also
     * descends into the children of selected items, so each parent DTO is followed by its
     * children. The common pass stays on the given level.
     */
    private static List<OrderingModifierRequestDto> toJson2(List<ModifierItem> modifierItemList, boolean isRelated) {
        List<OrderingModifierRequestDto> result = new ArrayList<>();
        for (ModifierItem modifierItem : modifierItemList) {
            if (modifierItem.isRelated() == isRelated && modifierItem.getQuantity() > 0) {
                result.add(modifierItem.toOrderingDto());
            }
            if (isRelated && modifierItem.getQuantity() > 0 && !CodecUtils.isCollectionEmpty(modifierItem.children)) {
                result.addAll(toJson2(modifierItem.children, true));
            }
        }
        return result;
    }

    /**
     * Purpose: calculation of default and total price after discounts
     */
    public static PriceAdjustment computePrices(List<ModifierItem> modifierItems, List<MenuItemAwardInfoDto> awards) {
        BigDecimal defaultPrice = BigDecimal.ZERO;
        BigDecimal totalPrice = BigDecimal.ZERO;
        if (!CodecUtils.isCollectionEmpty(modifierItems)) {
            Map<String, Integer> mapFreeQuantity = new HashMap<>();
            List<OrderingModifierRequestDto> newItemModifiers = new ArrayList<>();
            newItemModifiers.addAll(toJson2(modifierItems, true));
            newItemModifiers.addAll(toJson2(modifierItems, false));
            for (OrderingModifierRequestDto selectedModifier : newItemModifiers) {
                ModifierItem arrangedModifier = findModifier(modifierItems, selectedModifier.modifierId);
                if (arrangedModifier != null) {
                    Integer freeTotal = mapFreeQuantity.get(arrangedModifier.getGroupId()); // this is here to group related modifiers
                    if (freeTotal == null) {
                        mapFreeQuantity.put(arrangedModifier.getGroupId(), arrangedModifier.getGroupFreeQuantity());
                        freeTotal = arrangedModifier.getGroupFreeQuantity();
                    }

                    FreeQuantityResult freeQuantityResult = computeFreeQuantity(freeTotal, arrangedModifier.getFirstFreeQuantity(), selectedModifier.quantity);
                    // Charged units are the quantity minus the free units available, and only a
                    // positive price is charged. defaultPrice collects the undiscounted amounts
                    // and totalPrice the amounts after applyPercentDiscounts.
                    if (selectedModifier.quantity - freeQuantityResult.available > 0) {
                        if (arrangedModifier.getPrice().compareTo(BigDecimal.ZERO) > 0) {
                            BigDecimal currentPrice = arrangedModifier.getPrice().multiply(new BigDecimal(selectedModifier.quantity - freeQuantityResult.available));
                            defaultPrice = defaultPrice.add(currentPrice);
                            BigDecimal discountedPrice = applyPercentDiscounts(currentPrice, selectedModifier.related, awards);
                            totalPrice = totalPrice.add(discountedPrice);
                        }
                    }
                    mapFreeQuantity.put(arrangedModifier.getGroupId(), freeQuantityResult.remainingFree);
                }
            }
        }
        return new PriceAdjustment(defaultPrice, totalPrice);
    }

    /**
     * Every registered group except history must pass isKeyValid, common groups included.
     */
    private boolean allGroupsValid() {
        for (ModifierViewGroupKey key : groupEntries.keySet()) {
            if (!key.equals(HISTORY_KEY) && !isKeyValid(key)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Walks the pages of a group from firstKey through nextViewKey. On each page it marks the page
     * visited, selects the entries whose ids match the order's related modifiers
     * (case-insensitive), builds one history row per match and collects the matched modifiers'
     * child groups. The page's rows are saved before recursing depth-first into the children. A
     * false from any page or child stops the whole restore. A null key ends the loop at once and
     * yields true.
     */
    private boolean applyRelatedModifiers(OrderItem orderItem, ModifierViewGroupKey firstKey) {
        ModifierViewGroupKey currentKey = firstKey;
        while (currentKey != null) {
            List<ModifierListItem> entries = getEntries(currentKey);
            List<ModifierListItem> newEntries = new ArrayList<>();
            List<ModifierViewGroupKey> children = new ArrayList<>();
            markVisited(currentKey);
            for (ModifierListItem entryForLoop : entries) {
                if (entryForLoop.relatedModifier != null && orderItem.relatedModifiers != null) {
                    for (OrderingModifierRequestDto relatedRequest : orderItem.relatedModifiers) {
                        if (entryForLoop.relatedModifier.relatedModifierId.equalsIgnoreCase(relatedRequest.modifierId)) {
                            entryForLoop.setSelected(true);
                            entryForLoop.setQuantity(relatedRequest.quantity);
                            ModifierSelection modifierSelection = new ModifierSelection(entryForLoop.relatedModifier, currentKey, true);
                            ModifierListItem newEntry = new ModifierListItem(modifierSelection);
                            // findKeyForGroup yields null for a modifier without a child group.
                            // The recursive call with that null key returns true without work.
                            children.add(findKeyForGroup(entryForLoop.relatedModifier.relatedModifierId));
                            newEntries.add(newEntry);
                        }
                    }
                }
            }

            // A page with no match gets a single empty-selection row when hasRequiredEntry reports
            // true. Otherwise the restore fails at this page.
            if (newEntries.isEmpty()) {
                if (hasRequiredEntry(currentKey)) {
                    newEntries.add(new ModifierListItem(new ModifierSelection(currentKey)));
                } else {
                    return false;
                }
            }
            registerParentKey(ModifierListAdapter.HISTORY_ITEM, HISTORY_KEY);
            getEntries(HISTORY_KEY).addAll(newEntries);
            // This local shadows the savedEntries field. When the page already has saved rows, the
            // new ones are appended to that list rather than replacing it.
            List<ModifierListItem> savedEntries = getSavedEntries(currentKey);
            if (savedEntries != null) {
                savedEntries.addAll(newEntries);
            } else {
                saveEntries(currentKey, newEntries);
            }
            for (ModifierViewGroupKey nextKey : children) {
                if (!applyRelatedModifiers(orderItem, nextKey)) {
                    return false;
                }
            }
            currentKey = nextViewKey(currentKey);
        }

        return true;
    }

    /**
     * Purpose: check for min/max quantity
     */
    private boolean isWithinLimits(List<ModifierListItem> entries, boolean isRadioButton, int min, Integer max) {
        int quantity = 0;
        for (ModifierListItem entry : entries) {
            if (entry.relatedModifier != null) {
                if (entry.isSelected()) {
                    quantity += entry.relatedModifier.quantity;
                }
            }
            if (entry.commonModifierGroup != null) {
                if (entry.isSelected()) {
                    quantity += entry.commonModifier.quantity;
                }
            }
        }
        if ((isRadioButton && quantity == 0 || (max == null || max == 0)) && quantity >= min) {
            return true;
        }
        if (isRadioButton && (quantity >= min || quantity == 0)) {
            return true;
        }
        return quantity >= min && quantity <= max;
    }

    /**
     * Stores the list object under the key, replacing any earlier list. It lowers the group's
     * minimum view number when needed and adds the view number to the group's sorted set, so a
     * key's pages can be found by group name alone.
     */
    private void registerKey(ModifierViewGroupKey current, List<ModifierListItem> list) {
        groupEntries.put(current, list);
        Integer minViewNumber = minViewNumbers.get(current.groupKey);
        if (minViewNumber == null || current.viewNumber < minViewNumber) {
            minViewNumbers.put(current.groupKey, current.viewNumber);
        }

        TreeSet<Integer> nums = new TreeSet<>();
        nums.add(current.viewNumber);
        if (viewNumbers.get(current.groupKey) == null) {
            viewNumbers.put(current.groupKey, nums);
        } else {
            viewNumbers.get(current.groupKey).addAll(nums);
        }
    }

    /**
     * Purpose: Build common modifiers for each group and pass them to the callback
     */
    public static void buildCommonGroups(List<MenuCommonModifierGroupResponseDto> commonModifierGroups, OrderItem orderItem, Action1<List<ModifierItem>> callback) {

        for (MenuCommonModifierGroupResponseDto modifierGroup : commonModifierGroups) {
            Map<String, Integer> previousSelection = new HashMap<>();
            if (orderItem != null && !CodecUtils.isCollectionEmpty(orderItem.commonModifiers)) {
                for (OrderingModifierRequestDto modifierSelection : orderItem.commonModifiers) {
                    previousSelection.put(modifierSelection.modifierId, modifierSelection.quantity);
                }
            }
            List<ModifierItem> modifierItems = buildCommonModifiers(modifierGroup, previousSelection);
            if (callback != null) {
                callback.call(modifierItems);
            }
        }
    }

    /**
     * Iterates a HashMap, so the order of registration is unspecified. The result does not depend
     * on it, because registerKey keeps minimums and sets.
     */
    private void registerAll(Map<ModifierViewGroupKey, List<ModifierListItem>> keyListMap) {
        for (Map.Entry<ModifierViewGroupKey, List<ModifierListItem>> keyListEntry : keyListMap.entrySet()) {
            registerKey(keyListEntry.getKey(), keyListEntry.getValue());
        }
    }

    /**
     * Purpose: Build related modifiers for each view number group and pass them to the callback
     */
    public static void buildRelatedGroups(List<MenuRelatedModifierResponseDto> relatedModifierGroups, OrderItem orderItem, Action1<List<ModifierItem>> callback) {
        Map<Integer, List<MenuRelatedModifierResponseDto>> mapModifierGroups = new HashMap<>();
        for (MenuRelatedModifierResponseDto relatedModifier : relatedModifierGroups) {
            Integer viewNumber = relatedModifier.viewNumber;
            if (mapModifierGroups.get(viewNumber) != null) {
                List<MenuRelatedModifierResponseDto> modifierGroup = mapModifierGroups.get(viewNumber);
                Objects.requireNonNull(modifierGroup).add(relatedModifier);
            } else {
                List<MenuRelatedModifierResponseDto> modifierGroup = new ArrayList<>();
                modifierGroup.add(relatedModifier);
                mapModifierGroups.put(viewNumber, modifierGroup);
            }
        }
        for (Map.Entry<Integer, List<MenuRelatedModifierResponseDto>> oneGroup : mapModifierGroups.entrySet()) {
            Map<String, Integer> mapPreviousSelection = new HashMap<>();
            if (orderItem != null && !CodecUtils.isCollectionEmpty(orderItem.relatedModifiers)) {
                for (OrderingModifierRequestDto modifierSelection : orderItem.relatedModifiers) {
                    mapPreviousSelection.put(modifierSelection.modifierId, modifierSelection.quantity);
                }
            }
            List<ModifierItem> modifierItems = buildRelatedModifiers(oneGroup.getValue(), mapPreviousSelection);
            if (callback != null) {
                callback.call(modifierItems);
            }
        }
    }

    /**
     * Walks the pages of startKey forward. After each saved row it inserts that row's child group
     * subtree, so rows come in display order: page 1 rows [A, B] with A owning a child group give
     * A, A's child rows, B, then the rows of page 2. Only the first row of each page is marked
     * enabled. A null startKey gives an empty list.
     */
    private List<ModifierListItem> collectSubtree(ModifierViewGroupKey startKey) {
        List<ModifierListItem> result = new ArrayList<>();
        ModifierViewGroupKey currentKey = startKey;
        while (currentKey != null) {
            List<ModifierListItem> currentEntries = getSavedEntries(currentKey);
            if (currentEntries != null) {
                boolean isFirst = true;
                for (ModifierListItem currentEntry : currentEntries) {
                    currentEntry.orderItemModifier.enabled = isFirst;
                    result.add(currentEntry);
                    result.addAll(collectSubtree(findKeyForGroup(currentEntry.orderItemModifier.relatedModifierId)));
                    isFirst = false;
                }
            }
            currentKey = nextViewKey(currentKey);
        }
        return result;
    }

    /**
     * From the saved rows of a page, follows each row's child group to its last page and recurses
     * there. The last row with a child group decides the result. It returns startingKey itself
     * when the page has no saved rows or none of its rows has a child group.
     */
    private ModifierViewGroupKey findDeepestKey(ModifierViewGroupKey startingKey) {
        ModifierViewGroupKey finalKey = startingKey;
        List<ModifierListItem> currentEntries = getSavedEntries(startingKey);
        if (currentEntries != null) {
            for (ModifierListItem currentEntry : currentEntries) {
                ModifierViewGroupKey key = findLastKey(currentEntry.orderItemModifier.relatedModifierId);
                if (key != null) {
                    finalKey = findDeepestKey(key);
                }
            }
        }
        return finalKey;
    }

    /**
     * Expects the key to have saved entries, since it iterates the saved list directly. It returns
     * the first saved row whose selection is enabled, or null.
     */
    private ModifierListItem findSelectedEntry(ModifierViewGroupKey key) {
        for (ModifierListItem entry : getSavedEntries(key)) {
            if (entry.orderItemModifier != null && entry.orderItemModifier.enabled) {
                return entry;
            }
        }
        return null;
    }

    public void removeSavedEntries(ModifierViewGroupKey key) {
        savedEntries.remove(key);
    }

    /**
     * Purpose: remove the group's entries from the list, clear their selection and mark the group as not visited
     */
    public List<ModifierListItem> resetGroup(ModifierViewGroupKey key, List<ModifierListItem> entryList) {
        List<ModifierListItem> result = new ArrayList<>(entryList);
        List<ModifierListItem> entries = getEntries(key);
        if (entries != null && !entries.isEmpty()) {
            result.removeAll(entries);
            clearSelection(key);
        }
        unmarkVisited(key);
        return result;
    }

    public void setPendingKey(ModifierViewGroupKey key) {
        this.pendingKey = key;
    }

    /**
     * Advances traversalIndex in both branches. Within range it renders the next common group's
     * summary rows at the insert point, then reopens that group for editing through openGroup with
     * no item. If no enabled saved row is found, indexOf(null) gives -1, so the next render falls
     * back to the history point.
     */
    public List<ModifierListItem> showNextCommonGroup(List<ModifierListItem> entries) {
        List<ModifierListItem> result = new ArrayList<>(entries);

        if (traversalIndex >= getKeyOrder().size()) {
            traversalIndex++;
        } else {
            ModifierViewGroupKey newKey = getKeyOrder().get(traversalIndex);
            traversalIndex++;
            result = openGroup(newKey, null, renderCommonGroup(newKey, result));
        }
        return result;
    }

    /**
     * Purpose: serialize the selected modifiers as an order item
     */
    public String toJson(List<ModifierItem> modifierItemList) {
        final OrderItem addOrderItemRequest = new OrderItem();
        addOrderItemRequest.relatedModifiers = toJson2(modifierItemList, true);
        addOrderItemRequest.commonModifiers = toJson2(modifierItemList, false);
        return JsonUtils.getGson().toJson(addOrderItemRequest);
    }

    /**
     * Purpose: insert all saved selections from the root and render all common groups
     */
    public List<ModifierListItem> restoreEntries(List<ModifierListItem> entries) {
        List<ModifierListItem> result = new ArrayList<>(entries);
        List<ModifierListItem> subtree = collectSubtree(findKeyForGroup(ROOT_KEY_NAME));

        result.addAll(1, subtree);
        for (ModifierViewGroupKey key : getKeyOrder()) {
            result = renderCommonGroup(key, result);
        }
        traversalIndex = getKeyOrder().size() + 1;
        return result;
    }

    /**
     * Purpose: find the next group that has not been visited yet
     */
    public ModifierViewGroupKey findNextPending(ModifierViewGroupKey newKey) {
        ModifierViewGroupKey currentKey = newKey;
        ModifierViewGroupKey nextKey;
        do {
            List<ModifierListItem> entries = getEntries(currentKey);
            if (entries != null) {
                for (ModifierListItem entry : entries) {
                    if (!entry.isSelected()) {
                        continue;
                    }
                    nextKey = findKeyForGroup(entry.modifierId);
                    if (!hasEntries(nextKey)) {
                        continue;
                    }
                    if (!isVisited(nextKey)) {
                        return nextKey;
                    }
                    nextKey = findNextPending(nextKey);
                    if (!isVisited(nextKey)) {
                        return nextKey;
                    }
                    ModifierViewGroupKey parentKey = nextViewKey(nextKey);
                    if (parentKey != null) {
                        if (!isVisited(parentKey)) {
                            return parentKey;
                        }

                        parentKey = findNextPending(parentKey);
                        if (!isVisited(parentKey)) {
                            return parentKey;
                        }
                    }
                }
            }

            if (!isVisited(currentKey)) {
                break;

            }
            // The next page is looked up again for the assignment. The loop ends on the last page,
            // leaving currentKey there.
            nextKey = nextViewKey(currentKey);
            if (nextKey != null) {
                currentKey = nextViewKey(currentKey);
            }
        } while (nextKey != null);
        return currentKey;
    }

    /**
     * Inserts the first page of the named group just before the last element, so the list must not
     * be empty. That page becomes visited and pending. An unknown id leaves a plain copy of the
     * list.
     */
    public List<ModifierListItem> showGroupById(String relatedModifierId, List<ModifierListItem> entries) {
        List<ModifierListItem> result = new ArrayList<>(entries);
        List<ModifierListItem> entriesForChild = getEntriesForGroup(relatedModifierId);
        if (entriesForChild != null) {
            result.addAll(result.size() - 1, entriesForChild);
            markVisited(findKeyForGroup(relatedModifierId));
            setPendingKey(findKeyForGroup(relatedModifierId));
        }

        return result;
    }

    /**
     * Purpose: the key of the same group with the next higher view number
     */
    public ModifierViewGroupKey nextViewKey(ModifierViewGroupKey key) {
        Integer nextViewNumber = viewNumbers.get(key.groupKey).higher(key.viewNumber);
        if (nextViewNumber != null) {
            return new ModifierViewGroupKey(key.groupKey, nextViewNumber);
        } else {
            return null;
        }
    }

    /**
     * Purpose: insert the group's entries before the last list entry and mark the group as visited and pending
     */
    public List<ModifierListItem> showGroup(ModifierViewGroupKey key, List<ModifierListItem> entries) {
        List<ModifierListItem> result = new ArrayList<>(entries);
        List<ModifierListItem> entriesForChild = getEntries(key);
        if (entriesForChild != null) {
            result.addAll(result.size() - 1, entriesForChild);
            markVisited(key);
            setPendingKey(key);
        }

        return result;
    }

    /**
     * Purpose: get the parent group key of a modifier
     */
    public ModifierViewGroupKey findParentKey(String relatedModifierId) {
        return parentKeys.get(relatedModifierId);
    }

    /**
     * Adds the group's max quantity to the count stored under the key's parent. The first call
     * stores the value as given.
     */
    public void addSelectionCount(ModifierViewGroupKey key, Integer groupMaxQuantity) {
        ModifierViewGroupKey parentKey = getParentKey(key);
        if (selectionCounts.get(parentKey) == null) {
            selectionCounts.put(parentKey, groupMaxQuantity);
        } else {
            selectionCounts.put(parentKey, selectionCounts.get(parentKey) + groupMaxQuantity);
        }
    }

    /**
     * Only the group name of the key is used, so every page of a group shares one parent.
     */
    public ModifierViewGroupKey getParentKey(ModifierViewGroupKey key) {
        return parentKeys.get(key.groupKey);
    }

    /**
     * Live view of the map values, including the history list.
     */
    public Collection<List<ModifierListItem>> getAllGroupEntries() {
        return groupEntries.values();
    }

    /**
     * The position the next rendered group will be inserted at: the pending one-shot insertIndex,
     * or the history insert point when none is set. Unlike the render methods it does not reset it.
     */
    public int nextInsertIndex() {
        // Reading it here leaves insertIndex untouched, so a caller can learn where the next
        // render will insert without consuming the one-shot position.
        return this.insertIndex >= 0 ? this.insertIndex : getHistoryInsertIndex();
    }

    /**
     * Purpose: give index for the new entry insert point. It is like a pointer
     */
    public int getHistoryInsertIndex() {
        // Position just after the leading row and all history rows. Example: 2 history rows give
        // 3, and an empty history gives 1.
        List<ModifierListItem> entries = getEntries(HISTORY_KEY);
        if (entries != null && !entries.isEmpty()) {
            return entries.size() + 1;
        } else {
            return 1;
        }
    }

    /**
     * Purpose: check if the min/max  range required
     */
    public boolean areEntriesValid(List<ModifierListItem> entries) {
        if (entries != null) {
            for (ModifierListItem entry : entries) {
                int min;
                Integer max;
                if (entry.relatedModifier != null) {
                    min = entry.relatedModifier.getMinSelections();
                    max = entry.relatedModifier.getMaxSelections();
                    return isWithinLimits(entries, entry.relatedModifier.isGroupOptional(), min, max);
                } else if (entry.commonModifierGroup != null) {
                    min = entry.commonModifierGroup.getMinSelections();
                    max = entry.commonModifierGroup.getMaxSelections();
                    return isWithinLimits(entries, entry.commonModifierGroup.isOptional(), min, max);
                }
            }
            //here checks for simple modifiers
            for (ModifierListItem entry : entries) {
                if (entry.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Purpose: the deepest key of the previous view number, or the parent key for the first view number
     */
    public ModifierViewGroupKey findPreviousKey(ModifierViewGroupKey target) {
        ModifierViewGroupKey key = findKeyForGroup(target.groupKey);
        if (!key.equals(target)) {
            return findDeepestKey(previousViewKey(target));
        } else {
            return getParentKey(target);
        }
    }

    public boolean isKeyValid(ModifierViewGroupKey overserveKey) {
        return areEntriesValid(getEntries(overserveKey));
    }

    /**
     * Purpose: the key of the same group with the next lower view number
     */
    public ModifierViewGroupKey previousViewKey(ModifierViewGroupKey key) {
        Integer previousViewNumber = viewNumbers.get(key.groupKey).lower(key.viewNumber);
        if (previousViewNumber != null) {
            return new ModifierViewGroupKey(key.groupKey, previousViewNumber);
        } else {
            return null;
        }
    }

    /**
     * Purpose: return saved entries if there are any
     */
    public List<ModifierListItem> getSavedEntries(ModifierViewGroupKey key) {
        return savedEntries.get(key);
    }

    /**
     * For selected entries that carry a modifier id, this collects the first page of that
     * modifier's child group. It adds null for a modifier without a registered child group.
     */
    public List<ModifierViewGroupKey> getSelectedChildKeys(ModifierViewGroupKey key) {
        List<ModifierListItem> entries = getEntries(key);
        List<ModifierViewGroupKey> keys = new ArrayList<>();
        if (entries != null) {
            for (ModifierListItem entry : entries) {
                if (entry.isSelected()) {
                    if (entry.modifierId != null) {
                        ModifierViewGroupKey ModifierViewGroupKey = findKeyForGroup(entry.modifierId);
                        keys.add(ModifierViewGroupKey);
                    }
                }
            }
        }
        return keys;
    }

    /**
     * Visited related pages contribute the labels of their selected entries, in HashSet order.
     * Common groups follow in key order and contribute every entry with a positive quantity,
     * whether or not its selected flag is set.
     */
    public List<String> collectSelectedLabels() {
        List<String> lines = new ArrayList<>();
        for (ModifierViewGroupKey key : getVisitedKeys()) {
            if (isKeyOrdered(key)) {
                continue;
            }
            List<ModifierListItem> entries = getEntries(key);
            if (entries != null) {
                for (ModifierListItem entry : entries) {
                    if (entry.isSelected()) {
                        if (entry.relatedModifier != null) {
                            lines.add(formatLabel(entry.relatedModifier.name, entry.relatedModifier.quantity, entry.relatedModifier.price));
                        }
                    }
                }
            }
        }

        for (ModifierViewGroupKey key : getKeyOrder()) {
            for (ModifierListItem entry : getEntries(key)) {
                if (entry.type == ModifierListAdapter.ItemType.ITEM_COMMON_MODIFIER_PLURAL || entry.type == ModifierListAdapter.ItemType.ITEM_COMMON_MODIFIER) {
                    if (entry.commonModifier.quantity > 0) {
                        lines.add(formatLabel(entry.commonModifier.name, entry.commonModifier.quantity, entry.commonModifier.price));
                    }
                }
            }
        }
        return lines;
    }

    /**
     * Purpose: Create the selection hint header for a common modifier group
     */
    public ModifierListItem createCommonHeader(MenuCommonModifierGroupResponseDto category) {
        ModifierListItem ModifierListItem;
        if (category.getMinSelections() > 0 && category.getMaxSelections() != null && category.getMaxSelections() > 0) {
            if (category.getMinSelections().equals(category.getMaxSelections())) {
                ModifierListItem = new ModifierListItem(String.format(Locale.US, ResourceHelper.getString(R.string.modifier_choose_unlimited), category.getMinSelections()));
            } else {
                String title = String.format(Locale.US, ResourceHelper.getString(R.string.modifier_choose_from_to), category.getMinSelections(), category.getMaxSelections());
                ModifierListItem = new ModifierListItem(title);
            }
        } else if (category.getMinSelections() >= 0 && (category.getMaxSelections() == null || category.getMaxSelections() == 0)) {
            if (category.getMinSelections() == 0) {
                ModifierListItem = new ModifierListItem("");
            } else {
                ModifierListItem = new ModifierListItem(String.format(Locale.US, ResourceHelper.getString(R.string.modifier_choose_from), category.getMinSelections()));

            }
        } else {
            if (category.getMaxSelections() != null) {
                ModifierListItem = new ModifierListItem(String.format(Locale.US, ResourceHelper.getString(R.string.modifier_choose_to), category.getMaxSelections()));
            } else {
                ModifierListItem = new ModifierListItem(ResourceHelper.getString(R.string.modifier_choose_one));
            }

        }
        return ModifierListItem;
    }

    /**
     * Purpose: Create the selection hint header for a related modifier group
     */
    public ModifierListItem createRelatedHeader(MenuRelatedModifierResponseDto item) {
        ModifierListItem ModifierListItem;
        if (item.getMinSelections() > 0 && item.getMaxSelections() != null && item.getMaxSelections() > 0) {
            if (item.getMinSelections().equals(item.getMaxSelections())) {
                ModifierListItem = new ModifierListItem(String.format(Locale.US, ResourceHelper.getString(R.string.modifier_choose_unlimited), item.getMinSelections()));
            } else {
                String message = String.format(Locale.US, ResourceHelper.getString(R.string.modifier_choose_from_to), item.getMinSelections(), item.getMaxSelections());
                ModifierListItem = new ModifierListItem(message);
            }
        } else if (item.getMinSelections() >= 0 && (item.getMaxSelections() == null || item.getMaxSelections() == 0)) {
            if (item.getMinSelections() == 0) {
                ModifierListItem = new ModifierListItem("");
            } else {
                ModifierListItem = new ModifierListItem(String.format(Locale.US, ResourceHelper.getString(R.string.modifier_choose_from), item.getMinSelections()));
            }
        } else {
            if (item.getMaxSelections() != null) {
                ModifierListItem = new ModifierListItem(String.format(Locale.US, ResourceHelper.getString(R.string.modifier_choose_to), item.getMaxSelections()));
            } else {
                ModifierListItem = new ModifierListItem(ResourceHelper.getString(R.string.modifier_choose_one));
            }
        }
        return ModifierListItem;
    }

    /**
     * Each group's list starts with a row holding the group name, followed by one entry per child.
     * An entry is plural when the group's max quantity is not 1 and the child allows more than one
     * or unlimited (0). Each child id is mapped to the group key (groupId, 0). Groups without
     * children are logged and left out of both the result and keyOrder. keyOrder keeps the input
     * order.
     */
    public Map<ModifierViewGroupKey, List<ModifierListItem>> groupCommonModifiers(List<MenuCommonModifierGroupResponseDto> modifiers) {
        Map<ModifierViewGroupKey, List<ModifierListItem>> groupedModifiers = new HashMap<>();
        for (MenuCommonModifierGroupResponseDto categoryModifier : modifiers) {
            List<ModifierListItem> ModifierListItems = new LinkedList<>();
            ModifierListItems.add(new ModifierListItem(categoryModifier.name));
            for (MenuCommonModifierResponseDto child : categoryModifier.children) {
                ModifierListItems.add(new ModifierListItem(child, categoryModifier, (categoryModifier.groupMaxQuantity == null || categoryModifier.groupMaxQuantity != 1) && ((child.maxNumberSelections > 1) || (child.maxNumberSelections == 0))));
                ModifierViewGroupKey childviewKey = new ModifierViewGroupKey(child.modifierId, 0);
                ModifierViewGroupKey parentviewKey = new ModifierViewGroupKey(categoryModifier.modifierGroupId, 0);
                registerParentKey(childviewKey, parentviewKey);
            }
            if (!categoryModifier.children.isEmpty()) {
                groupedModifiers.put(new ModifierViewGroupKey(categoryModifier.modifierGroupId, 0), ModifierListItems);
                addKeyOrder(new ModifierViewGroupKey(categoryModifier.modifierGroupId, 0));
            } else {
                Logger.warn("EmptyGroup found");
            }
        }
        return groupedModifiers;
    }

    /**
     * Purpose: transform MenuRelatedModifierResponseDto to ModifierListItem lists grouped by view number
     */
    public Map<ModifierViewGroupKey, List<ModifierListItem>> groupRelatedModifiers(List<MenuRelatedModifierResponseDto> items, ModifierViewGroupKey key) {
        List<ModifierListItem> entries = new LinkedList<>();
        Map<ModifierViewGroupKey, List<ModifierListItem>> groupedModifiers = new HashMap<>();

        if (items != null && !items.isEmpty()) {
            ModifierListItem ModifierListItem = createRelatedHeader(items.get(0));
            if (!TextUtils.isEmpty(ModifierListItem.sectionLabel)) {
                entries.add(ModifierListItem);
            }
            for (MenuRelatedModifierResponseDto item : items) {
                if (key.viewNumber == null) {
                    key.viewNumber = item.viewNumber;
                } else if (!key.viewNumber.equals(item.viewNumber)) {
                    addToMap(key, entries, groupedModifiers);
                    key = new ModifierViewGroupKey(key.groupKey, item.viewNumber);
                    entries = new LinkedList<>();
                    if (!groupedModifiers.containsKey(key)) {
                        ModifierListItem = createRelatedHeader(item);
                        if (!TextUtils.isEmpty(ModifierListItem.sectionLabel)) {
                            entries.add(ModifierListItem);
                        }
                    }
                    key.viewNumber = item.viewNumber;
                }
                entries.add(new ModifierListItem(item, (item.groupMaxQuantity == null || item.groupMaxQuantity != 1) && (item.maxQuantity == null || item.maxQuantity != 1)));
                // Registers each item's id with its page key as the parent, which is how
                // getParentKey and findParentKey reach the page a child group belongs to.
                ModifierViewGroupKey parentViewKeyChild = new ModifierViewGroupKey(item.relatedModifierId, key.viewNumber);
                registerParentKey(parentViewKeyChild, key);
            }
            addToMap(key, entries, groupedModifiers);

            // Each item with children gets its own groups, named by its relatedModifierId and
            // starting from a null view number. They are merged into the result.
            for (MenuRelatedModifierResponseDto item : items) {
                if (item.children != null && !item.children.isEmpty()) {
                    groupedModifiers.putAll(groupRelatedModifiers(item.children, new ModifierViewGroupKey(item.relatedModifierId, null)));
                }
            }
        }
        return groupedModifiers;
    }


    /**
     * Purpose: remove the group's entries from the list
     */
    public List<ModifierListItem> removeGroupFromList(ModifierViewGroupKey key,
                                    List<ModifierListItem> entries) {
        clearRefreshListeners();
        List<ModifierListItem> result = new ArrayList<>(entries);
        result.removeAll(getEntries(key));
        return result;
    }

    /**
     * Purpose: render common modifiers grouped and with respective headers and separators
     */
    public List<ModifierListItem> renderCommonGroup(ModifierViewGroupKey key, List<ModifierListItem> entries) {
        List<ModifierListItem> result = new ArrayList<>(entries);
        List<ModifierSelection> builtListItems = new ArrayList<>();
        List<ModifierListItem> entriesForChild = getEntries(key);
        if (entriesForChild != null && !entriesForChild.isEmpty()) {
            for (ModifierListItem entry : entriesForChild) {
                if (entry.commonModifier != null) {
                    if (entry.commonModifier.quantity > 0) {
                        builtListItems.add(new ModifierSelection(entry.commonModifier, key, false));
                    }
                }
            }

            boolean nothingSelected = builtListItems.isEmpty();
            ModifierSelection modifierSelection = new ModifierSelection(key, entriesForChild.get(0).sectionLabel, nothingSelected);
            builtListItems.add(0, modifierSelection);

            int insertIndex = this.insertIndex >= 0 ? this.insertIndex : getHistoryInsertIndex();
            this.insertIndex = -1;
            List<ModifierListItem> selections = new ArrayList<>();
            for (ModifierSelection listItem : builtListItems) {
                ModifierListItem currentEntry = new ModifierListItem(listItem);
                selections.add(currentEntry);
                registerParentKey(ModifierListAdapter.HISTORY_ITEM, HISTORY_KEY);
            }

            result.addAll(insertIndex, selections);
            getEntries(HISTORY_KEY).addAll(selections);
            saveEntries(key, selections);
        }
        return result;
    }

    /**
     * Purpose: Check if orderable
     */
    public boolean isOrderable() {
        if (allGroupsValid()) {
            return true;
        }
        for (ModifierViewGroupKey visitedKey : visitedKeys) {
            if (!isKeyValid(visitedKey)) {
                return false;
            }
        }
        ModifierViewGroupKey rootKey = findKeyForGroup(ROOT_KEY_NAME);
        int groupCount = groupEntries.containsKey(HISTORY_KEY) ? groupEntries.size() - 1 : groupEntries.size();
        return visitedKeys.size() == groupCount
                || (rootKey != null && findNextPending(rootKey).groupKey.equals(ROOT_KEY_NAME));
    }

    /**
     * keyOrder holds only common group keys, so isKeyOrdered is how the class tells a common group
     * from a related page.
     */
    public void addKeyOrder(ModifierViewGroupKey key) {
        keyOrder.add(key);
    }

    public Boolean isKeyOrdered(ModifierViewGroupKey key) {
        return keyOrder.contains(key);
    }

    /**
     * Purpose: Render related groups from top to bottom
     * Checks for previous entries and also insert points for rendering
     */
    public List<ModifierListItem> renderRelatedGroup(ModifierViewGroupKey fullKey, List<ModifierListItem> intermediateEntries) {
        List<ModifierListItem> result = new ArrayList<>(intermediateEntries);
        List<ModifierSelection> newItems = new ArrayList<>();
        List<ModifierListItem> entries = getEntries(fullKey);
        boolean selected = true;
        for (ModifierListItem entry : entries) {
            if (entry.relatedModifier != null) {
                MenuRelatedModifierResponseDto item = entry.relatedModifier;
                if (item.selected) {
                    newItems.add(new ModifierSelection(item, fullKey, selected));
                    selected = false;
                }
            }
        }

        if (!newItems.isEmpty()) {
            int insertPoint;
            ModifierViewGroupKey previous = findPreviousKey(fullKey);

            if (previous != null) {
                List<ModifierListItem> previousList = getSavedEntries(previous);
                ModifierListItem lastEntry = previousList.get(previousList.size() - 1);
                insertPoint = result.indexOf(lastEntry) + 1;
                Logger.debug("used previous key");
            } else {
                insertPoint = this.insertIndex >= 0 ? this.insertIndex : getHistoryInsertIndex();
            }
            this.insertIndex = -1;
            List<ModifierListItem> additions = new ArrayList<>();
            for (ModifierSelection listItem : newItems) {

                ModifierListItem currentEntry = new ModifierListItem(listItem);
                registerParentKey(ModifierListAdapter.HISTORY_ITEM, HISTORY_KEY);
                additions.add(currentEntry);
            }
            result.addAll(insertPoint, additions);
            getEntries(HISTORY_KEY).addAll(additions);
            saveEntries(fullKey, additions);
        } else {
            result = renderEmptySelection(fullKey, result);
        }

        return result;
    }

    /**
     * True when any entry is a plural common modifier, or a related modifier whose group max is
     * unbounded (null or 0) or above 1. onModifierSelected uses it to decide whether to clear the
     * page before a new pick. The key must be registered.
     */
    public boolean hasQuantitativeEntry(ModifierViewGroupKey fullKey) {
        List<ModifierListItem> entries = getEntries(fullKey);
        for (ModifierListItem entry : entries) {
            if (entry.type == ModifierListAdapter.ItemType.ITEM_COMMON_MODIFIER_PLURAL
                    || (entry.relatedModifier != null && (entry.relatedModifier.getMaxSelections() == null
                    || entry.relatedModifier.getMaxSelections() == 0 || entry.relatedModifier.getMaxSelections() > 1))) {
                return true;
            }
        }
        return false;
    }

    public void markVisited(ModifierViewGroupKey key) {
        visitedKeys.add(key);
    }

    public boolean hasSavedEntries(ModifierViewGroupKey firstViewKey) {
        return savedEntries.containsKey(firstViewKey);
    }

    /**
     * Purpose: increase the selection count of the parent group
     */
    public void incrementSelectionCount(ModifierViewGroupKey key) {
        ModifierViewGroupKey parentKey = getParentKey(key);
        if (selectionCounts.get(parentKey) == null) {
            selectionCounts.put(parentKey, 1);
        } else {
            selectionCounts.put(parentKey, selectionCounts.get(parentKey) + 1);
        }
    }

    /**
     * Returns true at the first related entry whose group is optional, or at the first common
     * modifier entry. The key must be registered, since the entry list is iterated directly.
     */
    public boolean hasRequiredEntry(ModifierViewGroupKey key) {
        List<ModifierListItem> entries = getEntries(key);
        for (ModifierListItem entry : entries) {
            if (entry.relatedModifier != null && entry.relatedModifier.isGroupOptional()) {
                return true;
            }
            if (entry.commonModifier != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Purpose: add an empty selection entry for the group to the history
     */
    public List<ModifierListItem> renderEmptySelection(ModifierViewGroupKey fullKey, List<ModifierListItem> intermediateEntries) {
        List<ModifierListItem> result = new ArrayList<>(intermediateEntries);
        ModifierListItem selectedSibling = new ModifierListItem(new ModifierSelection(fullKey));
        List<ModifierListItem> selectedSiblings = new ArrayList<>();
        selectedSiblings.add(selectedSibling);
        int insertPoint = this.insertIndex >= 0 ? this.insertIndex : getHistoryInsertIndex();
        this.insertIndex = -1;
        result.add(insertPoint, selectedSibling);
        getEntries(HISTORY_KEY).add(selectedSibling);
        saveEntries(selectedSibling.orderItemModifier.modifier, selectedSiblings);
        registerParentKey(ModifierListAdapter.HISTORY_ITEM, HISTORY_KEY);
        return result;
    }

    /**
     * Uses the same test as hasRequiredEntry on the first page of the named group. The id must be
     * registered, since getEntriesForGroup returns null otherwise.
     */
    public boolean hasRequiredEntryForGroup(String relatedModifierId) {
        List<ModifierListItem> entries = getEntriesForGroup(relatedModifierId);
        boolean result = false;
        for (ModifierListItem entry : entries) {
            if (entry.relatedModifier != null && entry.relatedModifier.isGroupOptional()) {
                return true;
            }
            if (entry.commonModifier != null) {
                return true;
            }
        }
        return result;
    }

    public void addFinishListener(Action0 func) {
        finishListeners.add(func);
    }

    /**
     * Common groups are skipped. A related page that fails validation only makes the result false
     * when it has no saved rows, so a page already rendered, for instance with an empty-selection
     * row, still passes.
     */
    public boolean allVisitedGroupsValid() {
        boolean result = true;
        for (ModifierViewGroupKey key : getVisitedKeys()) {
            if (!isKeyOrdered(key) && !isKeyValid(key)) {
                if (getSavedEntries(key) == null || getSavedEntries(key).isEmpty()) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    public void addRefreshListener(Action0 func) {
        refreshListeners.add(func);
    }

    public Boolean isVisited(ModifierViewGroupKey newKey) {
        return visitedKeys.contains(newKey);
    }

    /**
     * Purpose: restore the selections of an existing order item
     */
    public boolean restoreOrderItem(OrderItem orderItem, ModifierViewGroupKey key) {
        boolean result;
        result = applyRelatedModifiers(orderItem, key);
        if (result && orderItem.commonModifiers != null) {
            for (OrderingModifierRequestDto selectedModifier : orderItem.commonModifiers) {
                ModifierViewGroupKey currentKey = findParentKey(selectedModifier.modifierId);
                if (currentKey == null) {
                    continue;
                }
                markVisited(currentKey);
                ModifierListItem child = null;
                List<ModifierListItem> entries = getEntries(currentKey);
                for (ModifierListItem entry : entries) {
                    if (entry.commonModifier != null) {
                        if (selectedModifier.modifierId.equalsIgnoreCase(entry.commonModifier.modifierId)) {
                            child = entry;
                            break;
                        }
                    }
                }

                if (child != null) {
                    child.setSelected(true);
                    child.commonModifier.quantity = selectedModifier.quantity;
                }
            }
        }
        return result;
    }

    /**
     * Listeners run in the order they were added.
     */
    public void notifyFinishListeners() {
        for (Action0 func : finishListeners) {
            func.call();
        }
    }

    /**
     * Purpose: reopen a group for editing and set the insert point to its selected entry
     */
    public List<ModifierListItem> openGroup(ModifierViewGroupKey key, ModifierListItem item, List<ModifierListItem> intermediateEntries) {
        List<ModifierListItem> result = new ArrayList<>(intermediateEntries);
        modified = true;
        clearSelection(HISTORY_KEY);
        ModifierViewGroupKey parentKey = getPendingKey();
        if (parentKey != null) {
            if (!hasSavedEntries(parentKey)) {
                clearSelection(parentKey);
                unmarkVisited(parentKey);
            }
            result = removeGroupFromList(parentKey, result);
        }

        unmarkVisited(key);
        result = showGroup(key, result);
        ModifierListItem selectedSibling = findSelectedEntry(key);
        if (selectedSibling != null) {
            selectedSibling.setSelected(true);
            this.insertIndex = result.indexOf(selectedSibling);
        } else {
            this.insertIndex = result.indexOf(item);
        }
        return result;
    }

    /**
     * True when the parent has no count yet, when no limit is given, when the limit is 0
     * (unlimited), or when the count is below the limit. Example with limit 3: count 2 gives true
     * and count 3 gives false.
     */
    public boolean canSelectMore(ModifierViewGroupKey key, Integer selectionCount) {
        ModifierViewGroupKey parent = getParentKey(key);
        return selectionCounts.get(parent) == null || selectionCount == null || selectionCount == 0 || selectionCounts.get(parent) < selectionCount;
    }

    /**
     * Purpose: find entry - next pending key - traverse from root
     */
    public List<ModifierListItem> onModifierSelected(ModifierListItem modifierListItem, ModifierViewGroupKey fullKey,
                                     List<ModifierListItem> fullEntries, Action1<Boolean> canHiddenGroupsCallback,
                                     Action1<ModifierViewGroupKey> newKey) {
        List<ModifierListItem> result = new ArrayList<>(fullEntries);
        setPendingKey(null);
        if (!isKeyOrdered(fullKey) && !hasQuantitativeEntry(fullKey) && !modified) {
            clearSelection(fullKey);
        }

        result = removeChildGroups(fullKey, getSelectedChildKeys(fullKey), result);
        if (modifierListItem != null) {
            modifierListItem.setSelected(true);
        }
        modified = false;
        ModifierViewGroupKey nextPendingKey = findNextPending(findKeyForGroup(ROOT_KEY_NAME));
        List<ModifierListItem> nextPendingEntries = getEntries(nextPendingKey);
        if (!isVisited(nextPendingKey) && nextPendingEntries != null) {
            result = renderRelatedGroup(fullKey, removeGroupFromList(fullKey, result));
            newKey.call(nextPendingKey);
            result = showGroup(nextPendingKey, result);
            canHiddenGroupsCallback.call(modified || hasRequiredEntry(nextPendingKey));
        } else {
            result = removeGroupFromList(fullKey, result);
            if (getKeyOrder().contains(fullKey)) {
                result = renderCommonGroup(fullKey, result);
            } else {
                result = renderRelatedGroup(fullKey, result);
            }

            boolean hasCommonEntries = allVisitedGroupsValid();
            if (hasCommonEntries) {
                // The hidden-group flag comes from the first entry, across all common groups in
                // key order, that carries a group. The reported key is the common group at
                // traversalIndex.
                List<ModifierListItem> renderedItems = new ArrayList<>();
                for (ModifierViewGroupKey key : getKeyOrder()) {
                    renderedItems.addAll(getEntries(key));
                }

                if (!renderedItems.isEmpty()) {
                    if (this.traversalIndex < getKeyOrder().size()) {
                        for (ModifierListItem renderedItem : renderedItems) {
                            if (renderedItem.commonModifierGroup != null) {
                                canHiddenGroupsCallback.call(renderedItem.commonModifierGroup.getMinSelections() == 0);
                                newKey.call(getKeyOrder().get(this.traversalIndex));
                                break;
                            }
                        }
                    }

                    result = showNextCommonGroup(result);
                } else {
                    traversalIndex++;
                }
            }
        }
        return result;
    }

    public void clearRefreshListeners() {
        //cancel all
        refreshListeners.clear();
    }

    public void notifyRefreshListeners() {
        for (Action0 func : refreshListeners) {
            func.call();
        }
    }

    /**
     * Deselects every entry and sets its quantity to 0. The count stored under this key is
     * removed, and since counts are stored under parent keys, that is the count this key holds as
     * a parent.
     */
    public void clearSelection(ModifierViewGroupKey key) {
        List<ModifierListItem> entries = getEntries(key);
        if (entries != null) {
            for (ModifierListItem entry : entries) {
                entry.setSelected(false);
                entry.setQuantity(0);
            }
            removeSelectionCount(key);
        }
    }

    /**
     * True for any registered key, including history with an empty list.
     */
    public Boolean hasEntries(ModifierViewGroupKey key) {
        return groupEntries.containsKey(key);
    }

    /**
     * Purpose: create child - parent keys, the group key and a parent relation
     */
    public void registerParentKey(ModifierViewGroupKey childViewKey, ModifierViewGroupKey parentKey) {
        parentKeys.put(childViewKey.groupKey, parentKey);
    }

    public List<ModifierListItem> getEntries(ModifierViewGroupKey key) {
        return groupEntries.get(key);
    }

    /**
     * Purpose: save the selection entries rendered for a group
     */
    public void saveEntries(ModifierViewGroupKey key, List<ModifierListItem> entries) {
        savedEntries.put(key, entries);
    }

    /** Purpose: get the entries of the group's lowest view number */
    public List<ModifierListItem> getEntriesForGroup(String relatedModifierId) {
        // Returns null for a group name that was never registered.
        if (minViewNumbers.get(relatedModifierId) != null) {
            Integer minViewNumber = minViewNumbers.get(relatedModifierId);
            ModifierViewGroupKey key = new ModifierViewGroupKey(relatedModifierId, minViewNumber);
            return groupEntries.get(key);
        } else {
            return null;
        }
    }

    /** Purpose: reset the group and remove its saved entries for this and all following view numbers
     */
    public List<ModifierListItem> removeGroupCascade(ModifierViewGroupKey targetViewKey, List<ModifierListItem> entries) {
        List<ModifierListItem> result = new ArrayList<>(entries);
        ModifierViewGroupKey key = targetViewKey;
        while (hasEntries(key)) {
            result = removeSavedFromList(key, resetGroup(key, result));
            key = nextViewKey(key);
        }
        return result;
    }

    public List<ModifierViewGroupKey> getKeyOrder() {
        return keyOrder;
    }

    /**
     * Purpose: remove the group's saved entries from the list and the history
     */
    public List<ModifierListItem> removeSavedFromList(ModifierViewGroupKey key, List<ModifierListItem> previous) {
        List<ModifierListItem> result = new ArrayList<>(previous);
        List<ModifierListItem> savedList = getSavedEntries(key);
        if (savedList != null && !savedList.isEmpty()) {
            result.removeAll(savedList);
            getEntries(HISTORY_KEY).removeAll(savedList);
            removeSavedEntries(key); // un-save the entries
        }

        return result;
    }

    public ModifierViewGroupKey getPendingKey() {
        return pendingKey;
    }

    public void unmarkVisited(ModifierViewGroupKey parentKey) {
        visitedKeys.remove(parentKey);
    }

    /**
     * Purpose: create the item print as a newline separated String
     */
    public String describeSelection(List<ModifierItem> modifierItemList) {
        String delimiter = "";
        List<String> modifiers = !CodecUtils.isCollectionEmpty(modifierItemList) ? collectNames(modifierItemList) : collectSelectedLabels();
        StringBuilder sb = new StringBuilder();
        for (String modifierName : modifiers) {
            sb.append(delimiter).append(modifierName);
            delimiter = "\n";
        }
        return sb.toString();

    }

    public void removeSelectionCount(ModifierViewGroupKey key) {
        selectionCounts.remove(key);
    }

    /**
     * Purpose: the key of the group with its minimum view number
     */
    public ModifierViewGroupKey findKeyForGroup(String groupName) {
        // Returns null for an unknown group name. Many callers pass this result straight on, and
        // hasEntries and isVisited treat null as absent.
        Integer minViewNumber = minViewNumbers.get(groupName);
        if (minViewNumber != null) {
            return new ModifierViewGroupKey(groupName, minViewNumber);
        } else {
            return null;
        }
    }

    /**
     * Lowers the parent's count by one, floored at 0. Example: 1 becomes 0 and 0 stays 0. A parent
     * without a count is left without one.
     */
    public void decrementSelectionCount(ModifierViewGroupKey key) {
        ModifierViewGroupKey parentKey = getParentKey(key);
        Integer value = selectionCounts.get(parentKey);
        if (value != null) {
            // decrease the maxSelection on each deselection
            int result = 0;
            if (value >= 1) {
                result = value - 1;
            }
            selectionCounts.put(parentKey, result);
        }
    }

    public void removeFinishListener(Action0 func) {
        finishListeners.remove(func);
    }

    /**
     * Live set, so callers see later visits and may change it.
     */
    public Collection<ModifierViewGroupKey> getVisitedKeys() {
        return visitedKeys;
    }

    public void removeRefreshListener(Action0 func) {
        refreshListeners.remove(func);
    }

    /**
     * Purpose: the key of the group with its maximum view number
     */
    public ModifierViewGroupKey findLastKey(String groupName) {
        // Example: for view numbers {1, 3, 7} the result is the key with 7. An unknown group gives
        // null.
        TreeSet<Integer> vn = viewNumbers.get(groupName);
        if (vn != null) {
            return new ModifierViewGroupKey(groupName, vn.last());
        } else {
            return null;
        }
    }

    /**
     * Purpose: remove the group's saved entries; a visited child group that is no longer selected is removed with its subgroups
     */
    public List<ModifierListItem> removeChildGroups(
            ModifierViewGroupKey fullKey, List<ModifierViewGroupKey> children,
            List<ModifierListItem> intermediateEntries) {
        List<ModifierListItem> result = new ArrayList<>(intermediateEntries);
        List<ModifierListItem> entries = getEntries(fullKey);
        result = removeSavedFromList(fullKey, result);
        if (entries != null) {
            for (ModifierListItem entry : entries) {
                if (entry.type != ModifierListAdapter.ItemType.ITEM_RELATED_MODIFIER && entry.type != ModifierListAdapter.ItemType.ITEM_RELATED_MODIFIER_PLURAL) {
                    continue;
                }
                ModifierViewGroupKey child = findKeyForGroup(entry.relatedModifier.relatedModifierId);
                if (isVisited(child) && !children.contains(child)) {
                    return removeGroupCascade(child, removeChildGroups(child, new ArrayList<>(), result));
                }
            }
            return result;
        }
        return result;
    }
}

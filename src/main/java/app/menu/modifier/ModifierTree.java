/*
 * Groups related modifiers by group id and summarises each group for pricing: the cheapest minimum
 * price over its nodes and whether it may be skipped. With ModifierNode this recursion prices a
 * nested modifier structure from the leaves up.
 */
package app.menu.modifier;

import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One modifier group: the modifiers to choose from. price is the cheapest choice; included is true
 * when the group may be left empty, so its price is not part of the item's least price.
 */
public class ModifierTree {

    public final List<ModifierNode> nodes;

    public final boolean included;

    public final BigDecimal price;

    public ModifierTree(List<ModifierNode> nodes) {
        this.nodes = nodes;
        boolean optional = true;
        BigDecimal cheapest = null;
        for (ModifierNode node : nodes) {
            // A single node with a positive group minimum quantity makes the whole group required.
            if (node.modifier.getEffectiveGroupMinQuantity() > 0) {
                optional = false;
            }
            BigDecimal nodePrice = node.getMinimumPrice();
            // compareTo treats 1.0 and 1.00 as equal; on a tie the first node's price is kept.
            if (cheapest == null || nodePrice.compareTo(cheapest) < 0) {
                cheapest = nodePrice;
            }
        }
        this.included = optional;
        // An empty group stays optional with price zero.
        this.price = cheapest != null ? cheapest : BigDecimal.ZERO;
    }

    /**
     * Splits a flat list of related modifiers into one tree per group, in the order the groups
     * first appear.
     */
    public static List<ModifierTree> fromRelatedModifiers(List<MenuRelatedModifierResponseDto> relatedModifiers) {
        Map<String, List<MenuRelatedModifierResponseDto>> groups = new LinkedHashMap<>();
        for (MenuRelatedModifierResponseDto modifier : relatedModifiers) {
            // LinkedHashMap accepts a null key, so modifiers with a null groupId gather into one
            // group of their own.
            List<MenuRelatedModifierResponseDto> group = groups.get(modifier.groupId);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(modifier.groupId, group);
            }
            group.add(modifier);
        }
        List<ModifierTree> trees = new ArrayList<>();
        for (List<MenuRelatedModifierResponseDto> group : groups.values()) {
            trees.add(new ModifierTree(ModifierNode.fromDtos(group)));
        }
        return trees;
    }
}

/*
 * Each node turns its DTO's children into nested ModifierTree groups, and ModifierTree builds
 * nodes in turn, so the whole nested structure is created eagerly by constructors.
 */
package app.menu.modifier;

import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * One related modifier in a modifier tree, with the modifier groups nested under it.
 */
public class ModifierNode {

    public final MenuRelatedModifierResponseDto modifier;

    public List<ModifierTree> children;

    public ModifierNode(MenuRelatedModifierResponseDto modifier) {
        this.modifier = modifier;
        // Null children make a leaf with no nested groups.
        this.children = modifier.children != null
                ? ModifierTree.fromRelatedModifiers(modifier.children)
                : new ArrayList<>();
    }

    public static List<ModifierNode> fromDtos(List<MenuRelatedModifierResponseDto> dtos) {
        List<ModifierNode> nodes = new ArrayList<>();
        for (MenuRelatedModifierResponseDto dto : dtos) {
            nodes.add(new ModifierNode(dto));
        }
        return nodes;
    }

    /**
     * The least this modifier costs when chosen: its own price plus the cheapest choice of every
     * nested group that must be chosen.
     */
    public BigDecimal getMinimumPrice() {
        // A null effective price counts as zero. Example: price 2.00 with a required nested group
        // whose cheapest choice is 0.50 and an optional group gives 2.50.
        BigDecimal total = modifier.getEffectivePrice() != null ? modifier.getEffectivePrice() : BigDecimal.ZERO;
        for (ModifierTree child : children) {
            if (!child.included) {
                total = total.add(child.price);
            }
        }
        return total;
    }
}

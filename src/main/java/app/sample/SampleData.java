/*
 * Builds fixed sample data for the payment card list and the menu modifier screens. Each static
 * method builds new collections on every call, so callers share no state and may change what they
 * get. Related modifiers come in several shapes that use the same ids: maps from a
 * ModifierViewGroupKey of parent id and integer to an item list that starts with a placeholder,
 * DTOs that nest their descendants in their last list argument, and ModifierTree structures made
 * from ModifierNode lists. The flat map and the flat DTO list group the same way: a node's
 * children whose second integer is n sit under the key of that node's id and n.
 */
package app.sample;

import card.MaskedCard;

import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.store.misc.ModifierListItem;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierGroupResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.menu.modifier.ModifierNode;
import app.menu.modifier.ModifierTree;
import app.menu.modifier.ModifierViewGroupKey;

/**
 * Hard-coded sample data for payment cards and menu modifiers.
 */
public class SampleData {

    /**
     * Returns three cards in a new ArrayList. They share one number string and one name and differ
     * in the first argument. Only the first card has "active" as its last argument; the other two
     * pass null, so code that reads these cards must accept null there.
     */
    public static List<MaskedCard> paymentCards() {
        List<MaskedCard> cards = new ArrayList<>();
        cards.add(new MaskedCard(2131231016, "1234123412346789", "Card Name", "active"));
        cards.add(new MaskedCard(2131231014, "1234123412346789", "Card Name", null));
        cards.add(new MaskedCard(2131231010, "1234123412346789", "Card Name", null));
        return cards;
    }


    /**
     * Builds the view form of the group that commonModifierGroups returns as DTOs: one entry whose
     * list starts with an item made from a string, followed by the same four modifier ids, names
     * and prices.
     */
    public static Map<ModifierViewGroupKey, List<ModifierListItem>> commonModifierMap() {
        // LinkedList is used here and for every item list in this class. Elements are only
        // appended, so the order of the add calls is the order callers iterate.
        List<ModifierListItem> cm = new LinkedList<>();
        cm.add(new ModifierListItem("CommonModifierGroup"));
        // new BigDecimal(1.0) is built from a double, but 1.0 is exactly representable, so the
        // price is exactly 1 with scale 0. The same holds for the 2.0, 4.0 and 5.0 used below.
        cm.add(new ModifierListItem(new MenuCommonModifierResponseDto("modifierId 1", "imageId", new BigDecimal(1.0), "commonModifier 1")));
        cm.add(new ModifierListItem(new MenuCommonModifierResponseDto("modifierId 2", "imageId", new BigDecimal(1.0), "commonModifier 2")));
        cm.add(new ModifierListItem(new MenuCommonModifierResponseDto("modifierId 3", "imageId", new BigDecimal(1.0), "commonModifier 3")));
        cm.add(new ModifierListItem(new MenuCommonModifierResponseDto("modifierId 4", "imageId", new BigDecimal(1.0), "commonModifier 4")));

        Map<ModifierViewGroupKey, List<ModifierListItem>> map = new HashMap<>();
        // The key's id matches the group id passed in commonModifierGroups, so both methods
        // describe one group. Finding this entry with a newly built key depends on
        // ModifierViewGroupKey comparing by value.
        map.put(new ModifierViewGroupKey("modifierGroupId", 0), cm);
        return map;
    }

    /**
     * Returns one group DTO that holds four common modifier DTOs, with ids modifierId 1 to 4, each
     * priced 1.
     */
    public static List<MenuCommonModifierGroupResponseDto> commonModifierGroups() {
        List<MenuCommonModifierGroupResponseDto> menuCommonModifiers = new ArrayList<>();
        List<MenuCommonModifierResponseDto> commonModifiersList = new ArrayList<>();

        // These are the same four ids, image ids, prices and names as the items in
        // commonModifierMap.
        commonModifiersList.add(new MenuCommonModifierResponseDto("modifierId 1", "imageId", new BigDecimal(1.0), "commonModifier 1"));
        commonModifiersList.add(new MenuCommonModifierResponseDto("modifierId 2", "imageId", new BigDecimal(1.0), "commonModifier 2"));
        commonModifiersList.add(new MenuCommonModifierResponseDto("modifierId 3", "imageId", new BigDecimal(1.0), "commonModifier 3"));
        commonModifiersList.add(new MenuCommonModifierResponseDto("modifierId 4", "imageId", new BigDecimal(1.0), "commonModifier 4"));

        // Every integer argument is zero; only the id, a name string, an image id and the list of
        // four modifiers carry content.
        menuCommonModifiers.add(new MenuCommonModifierGroupResponseDto("modifierGroupId", "MenuCommonModifierGroupResponseDto",
                 0, "imageId",commonModifiersList, 0, 0, 0));


        return menuCommonModifiers;
    }


    /**
     * Encodes a single nine-step chain as a lookup map. The rootKey entry lists modifier 11, and
     * every other entry, keyed by a modifier's id with integer 0, lists the one modifier that
     * follows it. Walking from rootKey therefore visits 11, 112, 113 and so on up to 119.
     */
    public static Map<ModifierViewGroupKey, List<ModifierListItem>> relatedModifierMap() {
        Map<ModifierViewGroupKey, List<ModifierListItem>> map = new HashMap<>();

        List<ModifierListItem> root = new LinkedList<>();
        // Every list here opens with a placeholder item ahead of its modifier items, so the real
        // modifiers start at index 1.
        root.add(new ModifierListItem(AppConstants.placeholderValue));
        // The last DTO argument is null in these map methods, while the DTO-only methods pass
        // lists there; here the nesting lives in the map keys instead.
        root.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 11", "Big Bowl1",
                        new BigDecimal(5.0), true, 0, 0, null), false));

        // Each following list repeats the pattern: the placeholder, then the single next modifier,
        // priced 5.
        List<ModifierListItem> l11 = new LinkedList<>();
        l11.add(new ModifierListItem(AppConstants.placeholderValue));
        l11.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 112", "Big Bowl1",
                        new BigDecimal(5.0), true, 0, 0, null), false));

        List<ModifierListItem> l112 = new LinkedList<>();
        l112.add(new ModifierListItem(AppConstants.placeholderValue));
        l112.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 113", "Big Bowl1",
                        new BigDecimal(5.0), true, 0, 0, null), false));

        List<ModifierListItem> l113 = new LinkedList<>();
        l113.add(new ModifierListItem(AppConstants.placeholderValue));
        l113.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 114", "Big Bowl1",
                        new BigDecimal(5.0), true, 0, 0, null), false));

        List<ModifierListItem> l114 = new LinkedList<>();
        l114.add(new ModifierListItem(AppConstants.placeholderValue));
        l114.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 115", "Big Bowl1",
                        new BigDecimal(5.0), true, 0, 0, null), false));

        List<ModifierListItem> l115 = new LinkedList<>();
        l115.add(new ModifierListItem(AppConstants.placeholderValue));
        l115.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 116", "Big Bowl1",
                        new BigDecimal(5.0), true, 0, 0, null), false));

        List<ModifierListItem> l116 = new LinkedList<>();
        l116.add(new ModifierListItem(AppConstants.placeholderValue));
        l116.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 117", "Big Bowl1",
                        new BigDecimal(5.0), true, 0, 0, null), false));

        List<ModifierListItem> l117 = new LinkedList<>();
        l117.add(new ModifierListItem(AppConstants.placeholderValue));
        l117.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 118", "Big Bowl1",
                        new BigDecimal(5.0), true, 0, 0, null), false));

        // Modifier 119 is listed under 118 but has no key of its own, so a lookup by its id finds
        // no entry and the chain ends there.
        List<ModifierListItem> l118 = new LinkedList<>();
        l118.add(new ModifierListItem(AppConstants.placeholderValue));
        l118.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 119", "Big Bowl1",
                        new BigDecimal(5.0), true, 0, 0, null), false));


        // Nine entries in all. Each key's id equals the id of the modifier listed in the previous
        // entry, which links one step to the next.
        map.put(new ModifierViewGroupKey("rootKey", 0), root);
        map.put(new ModifierViewGroupKey("relatedModifierId 11", 0), l11);
        map.put(new ModifierViewGroupKey("relatedModifierId 112", 0), l112);
        map.put(new ModifierViewGroupKey("relatedModifierId 113", 0), l113);
        map.put(new ModifierViewGroupKey("relatedModifierId 114", 0), l114);
        map.put(new ModifierViewGroupKey("relatedModifierId 115", 0), l115);
        map.put(new ModifierViewGroupKey("relatedModifierId 116", 0), l116);
        map.put(new ModifierViewGroupKey("relatedModifierId 117", 0), l117);
        map.put(new ModifierViewGroupKey("relatedModifierId 118", 0), l118);

        return map;
    }

    /**
     * Builds a chain by nesting: each new single-element list holds a DTO whose last argument is
     * the previous list, starting from modifier 11 with an empty list. The returned list holds
     * only 1118. Descending through the nested lists reaches 1117, 1116 and so on down to 11,
     * eighteen DTOs deep.
     */
    public static List<MenuRelatedModifierResponseDto> relatedModifierChain() {

        List<MenuRelatedModifierResponseDto> l1 = new ArrayList<>();

        // The innermost DTO gets an empty list rather than null, so a descent ends on an empty
        // list.
        l1.add(new MenuRelatedModifierResponseDto("relatedModifierId 11", "Big Bowl1",
                new BigDecimal(5.0), true, 0, 0, new ArrayList<>()));
        List<MenuRelatedModifierResponseDto> l2 = new ArrayList<>();
        l2.add(new MenuRelatedModifierResponseDto("relatedModifierId 112", "Big Bowl1",
                new BigDecimal(5.0), true, 0, 0,l1));

        List<MenuRelatedModifierResponseDto> l3 = new ArrayList<>();
        l3.add(new MenuRelatedModifierResponseDto("relatedModifierId 113", "Big Bowl1",
                new BigDecimal(5.0), true, 0, 0,l2));

        List<MenuRelatedModifierResponseDto> l4 = new ArrayList<>();
        l4.add(new MenuRelatedModifierResponseDto("relatedModifierId 114", "Big Bowl1",
                new BigDecimal(5.0), true, 0, 0,l3));

        List<MenuRelatedModifierResponseDto> l5 = new ArrayList<>();
        l5.add(new MenuRelatedModifierResponseDto("relatedModifierId 115", "Big Bowl1",
                new BigDecimal(5.0), true, 0, 0,l4));

        List<MenuRelatedModifierResponseDto> l6 = new ArrayList<>();
        l6.add(new MenuRelatedModifierResponseDto("relatedModifierId 116", "Big Bowl1",
                new BigDecimal(5.0), true, 0, 0, l5));

        List<MenuRelatedModifierResponseDto> l7 = new ArrayList<>();
        l7.add(new MenuRelatedModifierResponseDto("relatedModifierId 117", "Big Bowl1",
                new BigDecimal(5.0), true, 0, 0, l6));

        List<MenuRelatedModifierResponseDto> l8 = new ArrayList<>();
        l8.add(new MenuRelatedModifierResponseDto("relatedModifierId 118", "Big Bowl1",
                new BigDecimal(5.0), true, 0, 0, l7));

        List<MenuRelatedModifierResponseDto> l9 = new ArrayList<>();
        l9.add(new MenuRelatedModifierResponseDto("relatedModifierId 119", "Big Bowl1",
                new BigDecimal(5.0), true, 0, 0, l8));

        List<MenuRelatedModifierResponseDto> l10 = new ArrayList<>();
        l10.add(new MenuRelatedModifierResponseDto("relatedModifierId 1110", "Big Bowl1",
                new BigDecimal(5.0), true, 0, 0, l9));

        List<MenuRelatedModifierResponseDto> l11 = new ArrayList<>();
        l11.add(new MenuRelatedModifierResponseDto("relatedModifierId 1111", "Big Bowl1",
                new BigDecimal(5.0), true, 0, 0, l10));

        List<MenuRelatedModifierResponseDto> l12 = new ArrayList<>();
        l12.add(new MenuRelatedModifierResponseDto("relatedModifierId 1112", "Big Bowl1",
                new BigDecimal(5.0), true, 0, 0, l11));

        List<MenuRelatedModifierResponseDto> l13 = new ArrayList<>();
        l13.add(new MenuRelatedModifierResponseDto("relatedModifierId 1113", "Big Bowl1",
                new BigDecimal(5.0), true, 0, 0, l12));

        List<MenuRelatedModifierResponseDto> l14 = new ArrayList<>();
        l14.add(new MenuRelatedModifierResponseDto("relatedModifierId 1114", "Big Bowl1",
                new BigDecimal(5.0), true, 0, 0, l13));

        List<MenuRelatedModifierResponseDto> l15 = new ArrayList<>();
        l15.add(new MenuRelatedModifierResponseDto("relatedModifierId 1115", "Big Bowl1",
                new BigDecimal(5.0), true, 0, 0, l14));

        List<MenuRelatedModifierResponseDto> l16 = new ArrayList<>();
        l16.add(new MenuRelatedModifierResponseDto("relatedModifierId 1116", "Big Bowl1",
                new BigDecimal(5.0), true, 0, 0, l15));

        List<MenuRelatedModifierResponseDto> l17 = new ArrayList<>();
        l17.add(new MenuRelatedModifierResponseDto("relatedModifierId 1117", "Big Bowl1",
                new BigDecimal(5.0), true, 0, 0, l16));

        List<MenuRelatedModifierResponseDto> l18 = new ArrayList<>();
        l18.add(new MenuRelatedModifierResponseDto("relatedModifierId 1118", "Big Bowl1",
                new BigDecimal(5.0), true, 0, 0, l17));
        // Only the outermost list is returned; the other seventeen are reachable only through the
        // nesting.
        return l18;
    }

    /**
     * Builds three ModifierTree roots from DTOs whose own last arguments are empty; the hierarchy
     * is placed in ModifierNode children instead. The first tree holds 11 to 14, and node 11 gets
     * two subtrees: 112 to 114, where node 112 has a subtree of 1121 to 1123, then 11v2 to 11v4.
     * The second tree holds 21 to 24, with node 21 owning a subtree of 11vv2 to 11vv4, and the
     * third holds 31 to 34.
     */
    public static List<ModifierTree> modifierTrees() {

        // Variable names do not follow depth in the result: level21 becomes the first top-level
        // group, and level21v becomes a subtree under modifier 21.
        List<MenuRelatedModifierResponseDto> level21 = new ArrayList<>();
        List<MenuRelatedModifierResponseDto> level21v = new ArrayList<>();
        List<MenuRelatedModifierResponseDto> level31 = new ArrayList<>();
        List<MenuRelatedModifierResponseDto> level31v = new ArrayList<>();
        List<MenuRelatedModifierResponseDto> level41 = new ArrayList<>();

        level41.add(new MenuRelatedModifierResponseDto("relatedModifierId 1121", "name 121",
                new BigDecimal(5.0), true, 0, 0, new ArrayList<>()));
        level41.add(new MenuRelatedModifierResponseDto("relatedModifierId 1122", "name 122",
                new BigDecimal(5.0), true, 0, 0, new ArrayList<>()));
        level41.add(new MenuRelatedModifierResponseDto("relatedModifierId 1123", "name 123",
                new BigDecimal(5.0), true, 0, 0, new ArrayList<>()));

        level31.add(new MenuRelatedModifierResponseDto("relatedModifierId 112", "name 112",
                new BigDecimal(5.0), true, 0, 0, new ArrayList<>()));
        level31.add(new MenuRelatedModifierResponseDto("relatedModifierId 113", "name 113",
                new BigDecimal(5.0), true, 0, 0, new ArrayList<>()));
        level31.add(new MenuRelatedModifierResponseDto("relatedModifierId 114", "name 114",
                new BigDecimal(5.0), true, 0, 0, new ArrayList<>()));

        // The second integer differs by group: 0 for 112 to 114 and 1 for 11v2 to 11v4 under the
        // same parent, 1 for 11 to 14, 3 for 21 to 24 and 40 for 31 to 34. These match the integer
        // parts of the keys in relatedModifierMapFlat.
        level31v.add(new MenuRelatedModifierResponseDto("relatedModifierId 11v2", "name 11v2",
                new BigDecimal(5.0), true, 0, 1, new ArrayList<>()));
        level31v.add(new MenuRelatedModifierResponseDto("relatedModifierId 11v3", "name 11v3",
                new BigDecimal(5.0), true, 0, 1, new ArrayList<>()));
        level31v.add(new MenuRelatedModifierResponseDto("relatedModifierId 11v4", "name 11v4",
                new BigDecimal(5.0), true, 0, 1, new ArrayList<>()));


        level21v.add(new MenuRelatedModifierResponseDto("relatedModifierId 11vv2", "name 11v2",
                new BigDecimal(5.0), true, 0, 0, new ArrayList<>()));
        level21v.add(new MenuRelatedModifierResponseDto("relatedModifierId 11vv3", "name 11v3",
                new BigDecimal(5.0), true, 0, 0, new ArrayList<>()));
        level21v.add(new MenuRelatedModifierResponseDto("relatedModifierId 11vv4", "name 11v4",
                new BigDecimal(5.0), true, 0, 0, new ArrayList<>()));


        level21.add(new MenuRelatedModifierResponseDto("relatedModifierId 11", "Big Bowl1",
                new BigDecimal(5.0), true, 0, 1, new ArrayList<>()));
        level21.add(new MenuRelatedModifierResponseDto("relatedModifierId 12", "name 12",
                new BigDecimal(5.0), true, 0, 1, new ArrayList<>()));
        level21.add(new MenuRelatedModifierResponseDto("relatedModifierId 13", "name 13",
                new BigDecimal(5.0), true, 0, 1, new ArrayList<>()));
        level21.add(new MenuRelatedModifierResponseDto("relatedModifierId 14", "name 14",
                new BigDecimal(5.0), true, 0, 1, new ArrayList<>()));

        List<MenuRelatedModifierResponseDto> level11v = new ArrayList<>();
        level11v.add(new MenuRelatedModifierResponseDto("relatedModifierId 21", "Big Bowl2",
                new BigDecimal(5.0), true, 0, 3, new ArrayList<>()));
        level11v.add(new MenuRelatedModifierResponseDto("relatedModifierId 22", "name 22",
                new BigDecimal(5.0), true, 0, 3, new ArrayList<>()));
        level11v.add(new MenuRelatedModifierResponseDto("relatedModifierId 23", "name 23",
                new BigDecimal(5.0), true, 0, 3, new ArrayList<>()));
        // Modifier 24 is priced 4 here, and 33 and 34 below are priced 1 and 2; every other
        // modifier in this method costs 5.
        level11v.add(new MenuRelatedModifierResponseDto("relatedModifierId 24", "name 24",
                new BigDecimal(4.0), true, 0, 3, new ArrayList<>()));

        List<MenuRelatedModifierResponseDto> level21vv = new ArrayList<>();
        level21vv.add(new MenuRelatedModifierResponseDto("relatedModifierId 31", "Big Bowl2",
                new BigDecimal(5.0), true, 0, 40, new ArrayList<>()));
        level21vv.add(new MenuRelatedModifierResponseDto("relatedModifierId 32", "name 22",
                new BigDecimal(5.0), true, 0, 40, new ArrayList<>()));
        level21vv.add(new MenuRelatedModifierResponseDto("relatedModifierId 33", "name 23",
                new BigDecimal(1.0), true, 0, 40, new ArrayList<>()));
        level21vv.add(new MenuRelatedModifierResponseDto("relatedModifierId 34", "name 24",
                new BigDecimal(2.0), true, 0, 40, new ArrayList<>()));


        List<ModifierTree> trees = new ArrayList<>();

        // Each get(0) needs the fromDtos result to be non-empty. The first node of a group (11,
        // 112, 21) is the one that receives subtrees.
        List<ModifierNode> tree11 = ModifierNode.fromDtos(level21);
        // Assigns a new list to node 11's children, replacing whatever fromDtos left there, before
        // two subtrees are appended to it.
        tree11.get(0).children = new ArrayList<>();
        List<ModifierNode> node = ModifierNode.fromDtos(level31);
        // Calls add on the children of 112 without assigning them first, so this requires fromDtos
        // to leave a non-null, modifiable list in children; the same holds for node 21 below.
        node.get(0).children.add(new ModifierTree(ModifierNode.fromDtos(level41)));
        // These two adds fix the subtree order under node 11: the 112 group comes before the 11v
        // group.
        tree11.get(0).children.add(new ModifierTree(node));
        tree11.get(0).children.add(new ModifierTree(ModifierNode.fromDtos(level31v)));
        trees.add(new ModifierTree(tree11));


        List<ModifierNode> tree2 = ModifierNode.fromDtos(level11v);
        tree2.get(0).children.add(new ModifierTree(ModifierNode.fromDtos(level21v)));
        trees.add(new ModifierTree(tree2));

        // The third tree is added without any subtrees.
        trees.add(new ModifierTree(ModifierNode.fromDtos(level21vv)));

        return trees;

    }


    /**
     * Returns the same hierarchy as modifierTrees as plain DTOs: twelve top-level DTOs, with
     * descendants carried in each DTO's last list argument. The top-level order interleaves the
     * groups (11, 12, 21, 22, 13, 14, 31, 32, 23, 24, 33, 34), so grouping them by position fails;
     * the second integer is what separates them.
     */
    public static List<MenuRelatedModifierResponseDto> relatedModifierList() {

        List<MenuRelatedModifierResponseDto> roots = new ArrayList<>();
        List<MenuRelatedModifierResponseDto> level31 = new ArrayList<>();
        List<MenuRelatedModifierResponseDto> level41 = new ArrayList<>();


        level41.add(new MenuRelatedModifierResponseDto("relatedModifierId 1121", "name 121",
                new BigDecimal(5.0), true, 0, 0, new ArrayList<>()));
        level41.add(new MenuRelatedModifierResponseDto("relatedModifierId 1122", "name 122",
                new BigDecimal(5.0), true, 0, 0, new ArrayList<>()));
        level41.add(new MenuRelatedModifierResponseDto("relatedModifierId 1123", "name 123",
                new BigDecimal(5.0), true, 0, 0, new ArrayList<>()));

        // Only 112 gets a non-empty list, the three DTOs 1121 to 1123; the other DTOs at this
        // level get new empty lists.
        level31.add(new MenuRelatedModifierResponseDto("relatedModifierId 112", "name 112",
                new BigDecimal(5.0), true, 0, 0, level41));
        level31.add(new MenuRelatedModifierResponseDto("relatedModifierId 113", "name 113",
                new BigDecimal(5.0), true, 0, 0, new ArrayList<>()));
        level31.add(new MenuRelatedModifierResponseDto("relatedModifierId 114", "name 114",
                new BigDecimal(5.0), true, 0, 0, new ArrayList<>()));

        // These three go into the same level31 list as 112 to 114, unlike modifierTrees, where
        // they form a separate subtree. Their second integer of 1 rather than 0 is what still
        // tells the two groups apart.
        level31.add(new MenuRelatedModifierResponseDto("relatedModifierId 11v2", "name 11v2",
                new BigDecimal(5.0), true, 0, 1, new ArrayList<>()));
        level31.add(new MenuRelatedModifierResponseDto("relatedModifierId 11v3", "name 11v3",
                new BigDecimal(5.0), true, 0, 1, new ArrayList<>()));
        level31.add(new MenuRelatedModifierResponseDto("relatedModifierId 11v4", "name 11v4",
                new BigDecimal(5.0), true, 0, 1, new ArrayList<>()));

        List<MenuRelatedModifierResponseDto> level21v = new ArrayList<>();

        level21v.add(new MenuRelatedModifierResponseDto("relatedModifierId 11vv2", "name 11v2",
                new BigDecimal(5.0), true, 0, 0, new ArrayList<>()));
        level21v.add(new MenuRelatedModifierResponseDto("relatedModifierId 11vv3", "name 11v3",
                new BigDecimal(5.0), true, 0, 0, new ArrayList<>()));
        level21v.add(new MenuRelatedModifierResponseDto("relatedModifierId 11vv4", "name 11v4",
                new BigDecimal(5.0), true, 0, 0, new ArrayList<>()));

        // Modifier 11 carries level31 (six children) and 21 carries level21v (three children);
        // every other top-level DTO has an empty list.
        roots.add(new MenuRelatedModifierResponseDto("relatedModifierId 11", "Big Bowl1",
                new BigDecimal(5.0), true, 0, 1, level31));
        roots.add(new MenuRelatedModifierResponseDto("relatedModifierId 12", "name 12",
                new BigDecimal(5.0), true, 0, 1, new ArrayList<>()));

        roots.add(new MenuRelatedModifierResponseDto("relatedModifierId 21", "Big Bowl2",
                new BigDecimal(5.0), true, 0, 3, level21v));
        roots.add(new MenuRelatedModifierResponseDto("relatedModifierId 22", "name 22",
                new BigDecimal(5.0), true, 0, 3, new ArrayList<>()));
        roots.add(new MenuRelatedModifierResponseDto("relatedModifierId 13", "name 13",
                new BigDecimal(5.0), true, 0, 1, new ArrayList<>()));
        roots.add(new MenuRelatedModifierResponseDto("relatedModifierId 14", "name 14",
                new BigDecimal(5.0), true, 0, 1, new ArrayList<>()));
        roots.add(new MenuRelatedModifierResponseDto("relatedModifierId 31", "Big Bowl2",
                new BigDecimal(5.0), true, 0, 40, new ArrayList<>()));
        roots.add(new MenuRelatedModifierResponseDto("relatedModifierId 32", "name 22",
                new BigDecimal(5.0), true, 0, 40, new ArrayList<>()));
        roots.add(new MenuRelatedModifierResponseDto("relatedModifierId 23", "name 23",
                new BigDecimal(5.0), true, 0, 3, new ArrayList<>()));
        roots.add(new MenuRelatedModifierResponseDto("relatedModifierId 24", "name 24",
                new BigDecimal(4.0), true, 0, 3, new ArrayList<>()));
        roots.add(new MenuRelatedModifierResponseDto("relatedModifierId 33", "name 23",
                new BigDecimal(1.0), true, 0, 40, new ArrayList<>()));
        roots.add(new MenuRelatedModifierResponseDto("relatedModifierId 34", "name 24",
                new BigDecimal(2.0), true, 0, 40, new ArrayList<>()));

        return roots;
    }


    /**
     * Flattens the hierarchy of relatedModifierList into one map. Each key pairs a parent id, or
     * rootKey for the top level, with the group integer, and its value lists that group's children
     * after a placeholder. For example, the children of 11 with integer 0 (112 to 114) sit under
     * key (11, 0), and those with integer 1 (11v2 to 11v4) sit under (11, 1).
     */
    public static Map<ModifierViewGroupKey, List<ModifierListItem>> relatedModifierMapFlat() {
        Map<ModifierViewGroupKey, List<ModifierListItem>> map = new HashMap<>();

        // The list variable names do not follow the keys they are stored under; the put calls at
        // the end decide which list belongs to which key.
        List<ModifierListItem> l21 = new LinkedList<>();
        List<ModifierListItem> l311 = new LinkedList<>();
        List<ModifierListItem> l31 = new LinkedList<>();
        List<ModifierListItem> l1v = new LinkedList<>();
        List<ModifierListItem> l112v = new LinkedList<>();
        List<ModifierListItem> l112vv = new LinkedList<>();
        List<ModifierListItem> l4 = new LinkedList<>();

        // Modifiers 1121 to 1123 are the only children of 112 and end up under key (112, 0).
        l4.add(new ModifierListItem(AppConstants.placeholderValue));
        l4.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 1121", "name 121",
                        new BigDecimal(5.0), true, 0, 0, null), false));
        l4.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 1122", "name 122",
                        new BigDecimal(5.0), true, 0, 0, null), false));
        l4.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 1123", "name 123",
                        new BigDecimal(5.0), true, 0, 0, null), false));


        l31.add(new ModifierListItem(AppConstants.placeholderValue));
        l31.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 112", "name 112",
                        new BigDecimal(5.0), true, 0, 0, null), false));
        l31.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 113", "name 113",
                        new BigDecimal(5.0), true, 0, 0, null), false));
        l31.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 114", "name 114",
                        new BigDecimal(5.0), true, 0, 0, null), false));

        l1v.add(new ModifierListItem(AppConstants.placeholderValue));
        l1v.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 11v2", "name 11v2",
                        new BigDecimal(5.0), true, 0, 1, null), false));
        l1v.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 11v3", "name 11v3",
                        new BigDecimal(5.0), true, 0, 1, null), false));
        l1v.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 11v4", "name 11v4",
                        new BigDecimal(5.0), true, 0, 1, null), false));

        l112vv.add(new ModifierListItem(AppConstants.placeholderValue));
        l112vv.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 11vv2", "name 11v2",
                        new BigDecimal(5.0), true, 0, 0, null), false));
        l112vv.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 11vv3", "name 11v3",
                        new BigDecimal(5.0), true, 0, 0, null), false));
        l112vv.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 11vv4", "name 11v4",
                        new BigDecimal(5.0), true, 0, 0, null), false));


        // Modifiers 11 to 14 share integer 1, so this list is stored under (rootKey, 1), beside
        // the rootKey lists for integers 3 and 40.
        l21.add(new ModifierListItem(AppConstants.placeholderValue));
        l21.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 11", "Big Bowl1",
                        new BigDecimal(5.0), true, 0, 1, null), false));
        l21.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 12", "name 12",
                        new BigDecimal(5.0), true, 0, 1, null), false));
        l21.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 13", "name 13",
                        new BigDecimal(5.0), true, 0, 1, null), false));
        l21.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 14", "name 14",
                        new BigDecimal(5.0), true, 0, 1, null), false));

        l112v.add(new ModifierListItem(AppConstants.placeholderValue));
        l112v.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 21", "Big Bowl2",
                        new BigDecimal(5.0), true, 0, 3, null), false));
        l112v.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 22", "name 22",
                        new BigDecimal(5.0), true, 0, 3, null), false));
        l112v.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 23", "name 23",
                        new BigDecimal(5.0), true, 0, 3, null), false));
        l112v.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 24", "name 24",
                        new BigDecimal(5.0), true, 0, 3, null), false));

        l311.add(new ModifierListItem(AppConstants.placeholderValue));
        l311.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 31", "Big Bowl2",
                        new BigDecimal(5.0), true, 0, 40, null), false));
        l311.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 32", "name 22",
                        new BigDecimal(5.0), true, 0, 40, null), false));
        l311.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 33", "name 23",
                        new BigDecimal(5.0), true, 0, 40, null), false));
        l311.add(new ModifierListItem(
                new MenuRelatedModifierResponseDto("relatedModifierId 34", "name 24",
                        new BigDecimal(5.0), true, 0, 40, null), false));

        // Seven entries. The keys (11, 0) and (11, 1), and the three rootKey keys, stay separate
        // only if ModifierViewGroupKey equality includes the integer part; otherwise a later put
        // would replace an earlier one.
        map.put(new ModifierViewGroupKey("relatedModifierId 112", 0), l4);
        map.put(new ModifierViewGroupKey("relatedModifierId 11", 0), l31);
        map.put(new ModifierViewGroupKey("rootKey", 1), l21);
        map.put(new ModifierViewGroupKey("relatedModifierId 21", 0), l112vv);
        map.put(new ModifierViewGroupKey("relatedModifierId 11", 1), l1v);
        map.put(new ModifierViewGroupKey("rootKey", 40), l311);
        map.put(new ModifierViewGroupKey("rootKey", 3), l112v);

        return map;
    }
}

/*
 * Tests ModifierCart's price and quantity rules on one sauces group parsed from JSON. The group
 * allows at most 2 selections with 1 free, soy costs 0.5 and mayo 0.7, and the group minimum and
 * each sauce's quantity are passed in. The price expectations rely on soy, listed first, taking
 * the free slot before mayo does.
 */
package app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierGroupResponseDto;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import standin.backend.StandInServer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.menu.modifier.ModifierItem;

/** The modifier rules: a group's free quantity is used up in selection order; min and max selections. */
@RunWith(RobolectricTestRunner.class)
public class ModifierCartTest {
    private static StandInServer server;

    /** The app runs against the stand-in server on its Android host, as every test of it does. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class, shared by both tests, and stopped in stopServer.
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static List<ModifierItem> sauces(int min, int soy, int mayo) {
        // Only the group minimum and the two quantities vary; the maximum of 2 and the free
        // quantity of 1 stay fixed.
        MenuCommonModifierGroupResponseDto group = JsonUtils.getGson().fromJson("{modifierGroupId:'sauces', name:'Sauces',"
                + " groupMinQuantity:" + min + ", groupMaxQuantity:2, groupFreeQuantity:1, children:["
                + "{modifierId:'soy', name:'Soy', price:0.5, priceWithPromo:0.5, firstFreeQuantity:0, maxNumberSelections:2, quantity:" + soy + "},"
                + "{modifierId:'mayo', name:'Mayo', price:0.7, priceWithPromo:0.7, firstFreeQuantity:0, maxNumberSelections:2, quantity:" + mayo + "}]}",
                MenuCommonModifierGroupResponseDto.class);
        return ModifierCart.buildCommonModifiers(group, new HashMap<>());
    }

    @Test
    public void freeQuantityOfAGroupIsUsedUpInOrder() {
        // One free in the group: the first selection is free, the next is charged.
        assertEquals(0, new BigDecimal("0.7").compareTo(ModifierCart.computePrices(sauces(1, 1, 1), new ArrayList<>()).getTotal()));
        // Two soy: one is free, one charged, and mayo finds no free one left.
        assertEquals(0, new BigDecimal("1.2").compareTo(ModifierCart.computePrices(sauces(1, 2, 1), new ArrayList<>()).getTotal()));
        // Soy 1 and mayo 0: the only selection is the free one, so the total is zero. compareTo is
        // used because BigDecimal.equals also compares scale.
        assertEquals(0, BigDecimal.ZERO.compareTo(ModifierCart.computePrices(sauces(1, 1, 0), new ArrayList<>()).getTotal()));
    }

    @Test
    public void selectionsMustStayWithinTheGroupsMinAndMax() {
        // Soy from a group with minimum 1: a quantity of 0 falls below the minimum, 1 and 2 fit,
        // and 3 exceeds the group maximum of 2.
        ModifierItem required = sauces(1, 0, 0).get(0);
        assertTrue("none chosen in a required group", required.isQuantityInvalid(0));
        assertFalse(required.isQuantityInvalid(1));
        assertFalse(required.isQuantityInvalid(2));
        assertTrue("over the group's max", required.isQuantityInvalid(3));
        // With a minimum of 0, only the maximum still applies.
        ModifierItem optional = sauces(0, 0, 0).get(0);
        assertFalse("an optional group may stay empty", optional.isQuantityInvalid(0));
        assertTrue(optional.isQuantityInvalid(3));
    }
}

/*
 * Opens store menus the way the store list does and drives them by the text on screen. The public
 * static helpers here (openMenu, layOut, find, row, clickRow) are reused by the scanner and cart
 * tests. Rows in a RecyclerView exist only after a measure and layout pass, so the tests call
 * layOut after anything that changes the lists before looking for rows. Items are added plainly,
 * through their modifier groups and by weight. The resulting draft is then read from the order
 * model and priced through a server sync.
 */
package com.mirotra.customer.core.store.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.google.gson.JsonObject;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.fragments.EditTimeFragment;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.Date;

import app.menu2.MenuModel;
import start.AppHost;
import standin.backend.StandInServer;

/** MN1 and MN2: a store's menu opened as the store list opens it; items added plain, with modifiers and by weight. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StoreMenuActivityTest {
    /**
     * Shared by the class's tests and stopped once after them.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The menu screen as the store list's row tap starts it. */
    public static StoreMenuActivity openMenu(String storeId) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        ActivityNavigator.openStoreMenu(main, storeId);
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        StoreMenuActivity menu = Robolectric.buildActivity(StoreMenuActivity.class, intent).setup().get();
        AppHost.idle();
        layOut(menu);
        return menu;
    }

    @Test
    public void opensMenuWithNestedCategoriesAndFutureDate() throws Exception {
        // Both settings are written before the menu opens, because the screen is built from what
        // the server returns when it loads.
        server.getData().setStoreSetting("store-1", "showFutureMenu", true);
        server.getData().setStoreSetting("store-1", "subCategoriesEnabled", true);
        StoreMenuActivity menu = openMenu("store-1");
        // Searches start at the window's decor view, so rows in any fragment of the activity are
        // found.
        View root = menu.getWindow().getDecorView();
        assertNotNull(find(root, "Rolls"));
        // The grid shows the third category, which holds subcategories, when scrolled to it.
        ((RecyclerView) root.findViewById(R.id.restaurant_menu_categories_list)).scrollToPosition(2);
        AppHost.idle();
        // With no future date chosen yet, the date row shows the current_time string.
        assertEquals(menu.getString(R.string.current_time), ((TextView) root.findViewById(R.id.menu_futureDate)).getText().toString());

        // clickRow climbs from the label to its nearest clickable ancestor, so the tile's own
        // listener runs.
        clickRow(root, "Market");
        AppHost.idle();
        assertNotNull("subcategories of a category with subcategories", find(root, "Drinks"));
        // find skips views that are not VISIBLE, so a hidden category list does not count as
        // showing "Rolls".
        assertNull(find(root, "Rolls"));
        clickRow(root, "Drinks");
        AppHost.idle();
        assertNotNull(find(root, "Green tea"));
        // find matches by prefix, so this passes for any visible text starting with "$2".
        assertNotNull(find(root, "$2"));

        // The future menu date: the row opens the time screen, whose Done hands the date to the menu.
        menu.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().popBackStackImmediate();
        // 24 * 3600_000L = 86,400,000 ms, which is one day. The L keeps the product in long
        // arithmetic.
        Date tomorrow = new Date(System.currentTimeMillis() + 24 * 3600_000L);
        root.findViewById(R.id.menu_futureRow).performClick();
        AppHost.idle();
        assertNotNull(find(root, menu.getString(R.string.future_menu_date_label)));
        ((EditTimeFragment.TimeSelectionListenerProvider) menu).getTimeSelectionListener().onTimeSelected(tomorrow);
        AppHost.idle();
        // MenuModel keeps the chosen date per store id in its singleton, so it is read back by
        // "store-1".
        assertEquals(tomorrow, MenuModel.getInstance().getFutureMenuDate("store-1"));
    }

    /** On a screen short enough for the items list to scroll, a tile opens its category and the chips move the list. */
    @Test
    @Config(qualifiers = "w360dp-h300dp-xxhdpi")
    public void categoryTileAndChipsMoveTheItemsList() throws Exception {
        StoreMenuActivity menu = openMenu("store-3");
        // The method's qualifier h300dp at xxhdpi's 3× density gives 300 × 3 = 900 px, which is
        // why this test lays out at 900 rather than 1920. Its 360dp width likewise gives the 1080
        // px that layOut always uses.
        View root = layOut(menu, 900);
        clickRow(root, "Soups");
        AppHost.idle();
        // Laid out again after the click, so the list's new scroll position is reflected in the
        // visible positions.
        layOut(menu, 900);
        RecyclerView items = root.findViewById(R.id.restaurant_menu_items_and_categories_list);
        ChipGroup chips = root.findViewById(R.id.menu_categories_list);
        LinearLayoutManager rows = (LinearLayoutManager) items.getLayoutManager();
        // Position 0 is the Rolls header and 1–3 are the three rolls, so the Soups header is at 4.
        assertEquals("the Soups header after the three rolls", 4, rows.findFirstVisibleItemPosition());
        // The checked chip id here follows category order: 1 for Soups, and 0 for Rolls below.
        assertEquals(1, chips.getCheckedChipId());

        // A Chip is a TextView, so find returns the chip itself, and clicking it moves the list.
        find(chips, "Fish").performClick();
        layOut(menu, 900);
        // The Fish header (row 8, after the three soups) is in the last screenful, which the list scrolls to.
        assertTrue(rows.findFirstVisibleItemPosition() > 4);
        // findViewByPosition returns a view only for a row that is laid out, so a non-null result
        // means row 8 is on screen.
        assertNotNull(rows.findViewByPosition(8));
        find(chips, "Rolls").performClick();
        layOut(menu, 900);
        assertEquals(0, rows.findFirstVisibleItemPosition());
        assertEquals(0, chips.getCheckedChipId());
    }

    @Test
    public void addsItemsWithModifiersAndWeightToTheDraft() throws Exception {
        StoreMenuActivity menu = openMenu("store-2");
        View root = menu.getWindow().getDecorView();
        clickRow(root, "Rolls");
        AppHost.idle();

        // Plain add: the row's own button adds California roll without opening a sheet.
        row(root, "California roll").findViewById(R.id.item_addToCartButton).performClick();
        AppHost.idle();

        // Dragon roll: its sheet's Add opens the modifier groups; in the sauces group one is free.
        row(root, "Dragon roll").findViewById(R.id.item_selectionView).performClick();
        AppHost.idle();
        // The item and modifier sheets are DialogFragments in the first fragment's child manager,
        // looked up by tag.
        Fragment holder = menu.getSupportFragmentManager().getFragments().get(0);
        DialogFragment sheet = (DialogFragment) holder.getChildFragmentManager().findFragmentByTag("MenuItemFragment");
        // The sheet's dialog has its own window, so its button is found through getDialog rather
        // than the decor view.
        sheet.getDialog().findViewById(R.id.add_button).performClick();
        AppHost.idle();
        row(root, "Soy sauce").findViewById(R.id.commonModifierAdd).performClick();
        row(root, "Spicy mayo").findViewById(R.id.commonModifierAdd).performClick();
        AppHost.idle();
        // Next moves past the sauces group, and Done then closes the modifier choice, committing
        // the line.
        root.findViewById(R.id.nextModifiersChoiceButton).performClick();
        AppHost.idle();
        root.findViewById(R.id.doneModifiersChoiceButton).performClick();
        AppHost.idle();

        OrderDto draft = Application.getComponent().getOrderModel().findRecentDraftOrder("store-2", true);
        // Two sauces were added, so the Dragon roll line carries two common modifiers.
        assertEquals(2, draft.findOrderItemByMenuItemId("store-2-dragon").commonModifiers.size());

        // Tom yum: a size is chosen from its row, whose sheet selects that one size of the group.
        row(layOut(menu), "Tom yum").findViewById(R.id.item_selectionView).performClick();
        AppHost.idle();
        sheet = (DialogFragment) holder.getChildFragmentManager().findFragmentByTag("MenuItemFragment");
        sheet.getDialog().findViewById(R.id.add_button).performClick();
        AppHost.idle();
        row(layOut(menu), "Large").findViewById(R.id.item_selectionView).performClick();
        AppHost.idle();
        DialogFragment size = (DialogFragment) holder.getChildFragmentManager().findFragmentByTag("ModifierItemFragment");
        // The size sheet's selected indicator picks that size, and the sheet for it was found
        // under the "ModifierItemFragment" tag.
        size.getDialog().findViewById(R.id.modifier_selectedIndicator).performClick();
        AppHost.idle();
        layOut(menu).findViewById(R.id.doneModifiersChoiceButton).performClick();
        AppHost.idle();
        draft = Application.getComponent().getOrderModel().findRecentDraftOrder("store-2", true);
        // The chosen size is recorded as the line's first related modifier.
        assertEquals("store-2-large", draft.findOrderItemByMenuItemId("store-2-tomyum").relatedModifiers.get(0).modifierId);

        // Salmon is sold by weight: the weight screen takes 0.5 kg.
        row(root, "Salmon fillet").findViewById(R.id.item_addToCartButton).performClick();
        AppHost.idle();
        // Done stays off until the weight is above zero.
        ((EditText) root.findViewById(R.id.measureAmount)).setText("0");
        assertFalse(root.findViewById(R.id.measureDone).isEnabled());
        ((EditText) root.findViewById(R.id.measureAmount)).setText("0.5");
        assertTrue(root.findViewById(R.id.measureDone).isEnabled());
        root.findViewById(R.id.measureDone).performClick();
        AppHost.idle();

        draft = Application.getComponent().getOrderModel().findRecentDraftOrder("store-2", true);
        // compareTo is used because BigDecimal.equals also compares scale, so 0.5 and 0.50 would
        // not be equal.
        assertEquals(0, new BigDecimal("0.5").compareTo(draft.findOrderItemByMenuItemId("store-2-salmon").weight));
        // Four lines have been added: California roll, Dragon roll, Tom yum and Salmon fillet.
        assertEquals(4, draft.orderItems.size());

        // The cart's sync prices the draft on the server from its lines and modifiers: 8.5 + 11.7 + 11.5 + 10.
        OrderDto[] synced = new OrderDto[1];
        // loadOrder returns an observable whose result arrives only after idling, so a one-element
        // array collects it.
        Application.getComponent().getOrderModel().loadOrder(draft, false).subscribe(order -> synced[0] = order);
        AppHost.idle();
        // Dragon roll's 11.7 is the roll plus its paid sauce, and it is the second term of the sum
        // checked below.
        assertEquals(0, new BigDecimal("11.7").compareTo(synced[0].findOrderItemByMenuItemId("store-2-dragon").totalPrice));
        JsonObject stored = server.getOrders().get(draft.orderId);
        // The server's amount is 8.5 + 11.7 + 11.5 + 10 = 41.7.
        assertEquals(0, new BigDecimal("41.7").compareTo(stored.get("amount").getAsBigDecimal()));
        // The stored order keeps the app's line ids, in the same order.
        assertEquals(draft.orderItems.get(0).orderItemId, stored.getAsJsonArray("orderItems").get(0).getAsJsonObject().get("orderItemId").getAsString());
    }

    /** A layout pass of the activity's window at the phone's size, as the screen draws it. */
    public static View layOut(Activity activity) {
        return layOut(activity, 1920);
    }

    static View layOut(Activity activity, int height) {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the window to the given size, whatever the views ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, height);
        // Idles the main looper so work posted during layout, such as RecyclerView binding, runs
        // before the caller reads rows.
        ShadowLooper.idleMainLooper();
        return root;
    }

    /**
     * A depth-first search in child order that returns the first visible TextView whose text
     * starts with the given text, or null if none does. A view that is INVISIBLE or GONE is
     * skipped along with its whole subtree. String.valueOf turns null text into "null".
     */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE)
            return null;
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).startsWith(text))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The list row that shows the text. */
    public static View row(View root, String text) {
        // Fails with the searched text as its message when nothing matches.
        View view = find(root, text);
        assertNotNull(text, view);
        // Climbs from the matched label until the parent is a RecyclerView, which makes the view
        // the row's item view. This only works for text inside a list.
        while (!(view.getParent() instanceof RecyclerView))
            view = (View) view.getParent();
        return view;
    }

    public static void clickRow(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        // Climbs to the nearest ancestor with a click listener. performClick returns true only
        // when a listener ran, which the assertion checks.
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        assertTrue(view.performClick());
    }
}

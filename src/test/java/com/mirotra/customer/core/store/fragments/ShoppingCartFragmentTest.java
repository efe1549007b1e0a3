package com.mirotra.customer.core.store.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.order.activities.OrderActivity;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.store.activities.StoreMenuActivity;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import start.AppHost;
import standin.backend.StandInServer;

/** MN3: cart lines edited from the menu (plus, minus, a line at zero removed), then the order screen opened on the draft. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartFragmentTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void editsTheCartAndOpensTheOrder() throws Exception {
        StoreMenuActivity menu = com.mirotra.customer.core.store.activities.StoreMenuActivityTest.openMenu("store-2");
        View root = menu.getWindow().getDecorView();
        com.mirotra.customer.core.store.activities.StoreMenuActivityTest.clickRow(root, "Rolls");
        AppHost.idle();
        com.mirotra.customer.core.store.activities.StoreMenuActivityTest.row(root, "California roll").findViewById(R.id.item_addToCartButton).performClick();
        com.mirotra.customer.core.store.activities.StoreMenuActivityTest.row(root, "Philadelphia roll").findViewById(R.id.item_addToCartButton).performClick();
        AppHost.idle();

        // The item sheet's plus and minus change the line's quantity; at zero the line leaves the cart.
        com.mirotra.customer.core.store.activities.StoreMenuActivityTest.row(root, "California roll").findViewById(R.id.item_selectionView).performClick();
        AppHost.idle();
        Fragment holder = menu.getSupportFragmentManager().getFragments().get(0);
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment) holder.getChildFragmentManager().findFragmentByTag("MenuItemFragment");
        sheet.getDialog().findViewById(R.id.menuItemAdd).performClick();
        AppHost.idle();
        assertEquals(2, draft().findOrderItemByMenuItemId("store-2-california").quantity.intValue());
        sheet.getDialog().findViewById(R.id.menuItemRemove).performClick();
        sheet.getDialog().findViewById(R.id.menuItemRemove).performClick();
        AppHost.idle();
        assertNull(draft().findOrderItemByMenuItemId("store-2-california"));
        assertEquals(1, draft().orderItems.size());

        // The cart button opens the order screen on the store's draft.
        sheet.dismiss();
        AppHost.idle();
        root.findViewById(R.id.menu_cartButton).performClick();
        Intent intent = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("store-2", intent.getStringExtra("store_id"));
        assertEquals(1, intent.getIntExtra("orderViewType", -1));
    }

    private static OrderDto draft() {
        return Application.getComponent().getOrderModel().findRecentDraftOrder("store-2", true);
    }
}

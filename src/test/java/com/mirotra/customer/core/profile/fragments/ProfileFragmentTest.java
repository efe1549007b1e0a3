package com.mirotra.customer.core.profile.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import start.AppHost;
import standin.backend.Accounts;
import standin.backend.ProfileRoutes;
import standin.backend.StandInServer;

/** PR1: the drawer's profile screen shows the customer's card QR, points and details from the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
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
    public void showsLoyaltyCardPointsAndDetails() throws Exception {
        Accounts.Customer customer = AppHost.signIn(server, "+15551230001", "secret1");
        ProfileRoutes.Profile data = ProfileRoutes.of(server).profile(customer);
        // Set before the activity is built, so the profile the screen loads carries 120 points.
        data.points = 120;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        activity.navigateTo(ScreenType.PROFILE, false);
        AppHost.idle();

        View root = activity.getCurrentFragment().requireView().findViewById(R.id.container);
        TextView card = root.findViewById(R.id.profile_cardNumber);
        assertNotNull(card);
        // The failure message shows both the displayed text and the expected card number.
        assertTrue(card.getText() + " " + data.cardNo, card.getText().toString().contains(data.cardNo));
        ImageView qr = root.findViewById(R.id.profile_barcode);
        assertTrue(((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() > 0);
        List<String> texts = texts(root);
        // The expected points line is built from the same plural resource with count 120, so the
        // check follows the resource's wording.
        assertTrue(texts.toString(), texts.contains(activity.getResources().getQuantityString(R.plurals.point_with_digit, 120, 120)));
        assertTrue(texts.toString(), texts.contains("Anna Petrova"));
    }

    /**
     * Walks depth-first, parent before children. Only TextViews are checked for visibility, so the
     * children of a hidden ViewGroup are still visited.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }
}

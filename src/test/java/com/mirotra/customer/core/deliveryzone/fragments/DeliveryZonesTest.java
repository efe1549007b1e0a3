/*
 * Opens the delivery-zones screen from the drawer, obtains its map and taps it at three points:
 * two inside different zones and one outside all of them. Each tap recentres the camera on the
 * point and taps the centre of the map view. It then reads the zone name view the map shows.
 */
package com.mirotra.customer.core.deliveryzone.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.mirotra.customer.core.browse.fragments.StoreBrowseTest;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.yumasoft.ypos.itsushi.customer.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import standin.backend.StandInServer;

/** ST5: the delivery-zones screen; a tap inside a zone shows that zone, a tap outside every zone shows none. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryZonesTest {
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
    public void tapShowsTheZoneUnderIt() throws Exception {
        MainActivity activity = AppHost.startMainWithSettings().get();
        Fragment zones = AppHost.openFromDrawer(activity, ScreenType.ZONES);
        assertEquals(ScreenType.ZONES.tag, zones.getTag());
        SupportMapFragment mapFragment = (SupportMapFragment) zones.getChildFragmentManager().findFragmentById(R.id.mapContainer);
        // The callback cannot assign a local, so a one-element array holds the map. Idling
        // afterwards runs the callback before map[0] is read.
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(m -> map[0] = m);
        AppHost.idle();
        View mapView = mapFragment.getView();

        assertEquals("Central Sushi", tapAt(map[0], mapView, 55.750, 37.610).getText().toString());
        assertEquals("Park Noodles", tapAt(map[0], mapView, 55.770, 37.640).getText().toString());
        // With no zone under the point, no name view is shown and findViewById gives null.
        assertNull(tapAt(map[0], mapView, 55.800, 37.700));
    }

    /** Pans the map to the point, taps the middle of the map, and gives the zone name the map then shows. */
    private static TextView tapAt(GoogleMap map, View mapView, double latitude, double longitude) throws InterruptedException {
        // Moving the camera puts the target point at the centre of the view, so the centre tap
        // lands on it.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 14));
        mapView.dispatchTouchEvent(StoreBrowseTest.centreTap(mapView));
        // Idling lets the map handle the tap and show its result before the view is looked up.
        AppHost.idle();
        return mapView.findViewById(R.id.store_name);
    }
}

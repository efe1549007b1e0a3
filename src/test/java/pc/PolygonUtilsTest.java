/*
 * Checks PolygonUtils on two things. isPointInPolygon is tried through both overloads, with either
 * value of its boolean argument, on a one-degree square, on an empty polygon and on a square that
 * crosses the 180th meridian. The polyline encoder and decoder are checked by a round trip of the
 * square and against a known encoded string.
 */
package pc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PolygonUtilsTest {

    /**
     * Corners in order around the square, latitude first: 55 to 56 north, 37 to 38 east.
     */
    private static final List<LatLng> SQUARE = Arrays.asList(
            new LatLng(55.0, 37.0), new LatLng(55.0, 38.0), new LatLng(56.0, 38.0), new LatLng(56.0, 37.0));

    @Test
    public void pointInsideAndOutsidePolygon() {
        assertTrue(PolygonUtils.isPointInPolygon(new LatLng(55.5, 37.5), SQUARE, true));
        assertTrue(PolygonUtils.isPointInPolygon(55.5, 37.5, SQUARE, false));
        assertFalse(PolygonUtils.isPointInPolygon(new LatLng(54.5, 37.5), SQUARE, true));
        assertFalse(PolygonUtils.isPointInPolygon(55.5, 38.5, SQUARE, false));
        // An empty polygon holds no point and gives false rather than an error.
        assertFalse(PolygonUtils.isPointInPolygon(55.5, 37.5, Arrays.asList(), false));

        // Longitude runs from 179 across 180 to -179, a strip 2 degrees wide; -179.5 lies in it.
        // 0.0 lies between -179 and 179 by plain numbers but is far outside the strip.
        List<LatLng> acrossAntimeridian = Arrays.asList(
                new LatLng(10.0, 179.0), new LatLng(10.0, -179.0), new LatLng(11.0, -179.0), new LatLng(11.0, 179.0));
        assertTrue(PolygonUtils.isPointInPolygon(10.5, -179.5, acrossAntimeridian, true));
        assertFalse(PolygonUtils.isPointInPolygon(10.5, 0.0, acrossAntimeridian, false));
    }

    @Test
    public void polylineRoundTrip() {
        // decodePolyline gives an untyped list, so its items are cast to LatLng.
        List<?> path = PolygonUtils.decodePolyline(PolygonUtils.encodePolyline(SQUARE));
        assertEquals(SQUARE.size(), path.size());
        // The format keeps coordinates to five decimals, hence the 1e-5 tolerance.
        assertEquals(56.0, ((LatLng) path.get(2)).latitude, 1e-5);
        assertEquals(38.0, ((LatLng) path.get(2)).longitude, 1e-5);

        // The encoded-polyline format's own example path.
        List<LatLng> example = Arrays.asList(new LatLng(38.5, -120.2), new LatLng(40.7, -120.95), new LatLng(43.252, -126.453));
        String encoded = "_p~iF~ps|U_ulLnnqC_mqNvxq`@";
        assertEquals(encoded, PolygonUtils.encodePolyline(example));
        // -126.453 has no more than five decimals, so it decodes back to within 1e-9.
        assertEquals(-126.453, ((LatLng) PolygonUtils.decodePolyline(encoded).get(2)).longitude, 1e-9);
    }
}

/*
 * Checks BundleBytesMapper both ways: a map of byte arrays goes into a Bundle and back unchanged,
 * a String added to the Bundle is left out of the returned map, and a null Bundle gives an empty
 * map instead of failing. The Robolectric runner supplies a working android.os.Bundle.
 */
package pe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BundleBytesMapperTest {

    @Test
    public void keepsByteArraysOnly() {
        Map<String, byte[]> map = new HashMap<>();
        map.put("state", new byte[]{1, 2, 3});
        Bundle bundle = BundleBytesMapper.toBundle(map);
        // A value that is not a byte array, to show toByteArrayMap skips it.
        bundle.putString("title", "not bytes");

        Map<String, byte[]> back = BundleBytesMapper.toByteArrayMap(bundle);
        assertEquals(1, back.size());
        assertArrayEquals(new byte[]{1, 2, 3}, back.get("state"));
        assertTrue(BundleBytesMapper.toByteArrayMap(null).isEmpty());
    }
}

/*
 * Converts between an Android Bundle and a map from string keys to byte arrays. Only byte-array
 * entries survive the trip into the map. Both conversions are static, so INSTANCE and the private
 * constructor add no state.
 */
package pe;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Mapper for converting between {@link Bundle} and a <code>Map&lt;String, byte[]&gt;</code>.
 */
public final class BundleBytesMapper {
    public static final BundleBytesMapper INSTANCE = new BundleBytesMapper();

    public static final Map<String, byte[]> toByteArrayMap(Bundle input) {
        Map<String, byte[]> result = new HashMap<String, byte[]>();
        // A null Bundle yields an empty map, not null.
        if (input != null) {
            Set<String> keys = input.keySet();
            for (String key : keys) {
                byte[] value = input.getByteArray(key);
                // getByteArray returns null for keys holding another type or a null value, so
                // those keys are left out of the result.
                if (value != null) {
                    result.put(key, value);
                }
            }
        }

        return result;
    }

    public static final Bundle toBundle(Map<String, byte[]> input) {
        // input must not be null. Its size presizes the Bundle, and null values are passed to
        // putByteArray unchanged.
        Bundle result = new Bundle(input.size());
        Iterator<Map.Entry<String, byte[]>> entries = input.entrySet().iterator();

        while (entries.hasNext()) {
            Map.Entry<String, byte[]> entry = (Map.Entry<String, byte[]>) entries.next();
            result.putByteArray(entry.getKey(), entry.getValue());
        }
        return result;
    }

    private BundleBytesMapper() {
    }
}

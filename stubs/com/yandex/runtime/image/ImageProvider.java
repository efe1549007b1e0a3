// Stand-in for Yandex runtime's ImageProvider (MapKit is not served here): names a drawable resource for an icon.
package com.yandex.runtime.image;

import android.content.Context;

/**
 * Offers only fromResource, while MapKit's also builds images from bitmaps and assets.
 */
public class ImageProvider {
    private final Context context;
    private final int resourceId;

    private ImageProvider(Context context, int resourceId) {
        this.context = context;
        this.resourceId = resourceId;
    }

    public static ImageProvider fromResource(Context context, int resourceId) {
        return new ImageProvider(context, resourceId);
    }
}

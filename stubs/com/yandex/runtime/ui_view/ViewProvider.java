// Stand-in for Yandex runtime's ViewProvider (MapKit is not served here): holds the view shown as a placemark icon.
package com.yandex.runtime.ui_view;

import android.view.View;

public class ViewProvider {
    private final View view;

    public ViewProvider(View view) {
        this.view = view;
    }
}

// Stand-in for Google Play services maps' CameraUpdate (com.google.android.gms.maps, not served here): a camera move, worked out against the map's size when applied.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Move {
        CameraPosition apply(CameraPosition current, Viewport viewport);
    }

    private final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }

    CameraPosition apply(CameraPosition current, Viewport viewport) {
        return move.apply(current, viewport);
    }
}

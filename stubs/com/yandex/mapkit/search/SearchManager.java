// Stand-in for Yandex MapKit's search.SearchManager (MapKit search is not served here): a point is looked up with the
// platform geocoder (android.location.Geocoder) off the main thread; text searches, with no search service behind them,
// find nothing. Answers come on the main looper.
package com.yandex.mapkit.search;

import android.os.Handler;
import android.os.Looper;

import com.yandex.mapkit.GeoObject;
import com.yandex.mapkit.GeoObjectCollection;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.Geometry;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polygon;

import com.yandex.runtime.any.Collection;
import com.yandex.runtime.network.NetworkError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchManager {
    SearchManager() {
    }

    public SuggestSession createSuggestSession() {
        return new SuggestSession();
    }

    /**
     * Ignores zoom and searchOptions and asks the platform Geocoder for one address, where MapKit
     * queries its own search service. An IOException becomes a NetworkError, and a device without
     * a Geocoder gets an empty response.
     */
    public Session submit(Point point, int zoom, SearchOptions searchOptions, Session.SearchListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<GeoObjectCollection.Item> found = new ArrayList<>();
            try {
                List<android.location.Address> addresses = android.location.Geocoder.isPresent()
                        ? new android.location.Geocoder(MapKitFactory.getContext()).getFromLocation(point.getLatitude(), point.getLongitude(), 1)
                        : null;
                if (addresses != null && !addresses.isEmpty()) {
                    found.add(new GeoObjectCollection.Item(toponym(addresses.get(0), point)));
                }
            } catch (IOException e) {
                main.post(() -> listener.onSearchError(new NetworkError() {
                }));
                return;
            }
            main.post(() -> listener.onSearchResponse(new Response(new GeoObjectCollection(found))));
        }).start();
        return new Session();
    }

    private static GeoObject toponym(android.location.Address found, Point point) {
        List<Address.Component> components = new ArrayList<>();
        addComponent(components, found.getCountryName(), Address.Component.Kind.COUNTRY);
        addComponent(components, found.getLocality(), Address.Component.Kind.LOCALITY);
        addComponent(components, found.getThoroughfare(), Address.Component.Kind.STREET);
        addComponent(components, found.getSubThoroughfare(), Address.Component.Kind.HOUSE);
        Point position = found.hasLatitude() && found.hasLongitude() ? new Point(found.getLatitude(), found.getLongitude()) : point;
        return new GeoObject(Collections.singletonList(new Geometry(position)),
                new Collection(Collections.singletonList(new ToponymObjectMetadata(new Address(components)))));
    }

    private static void addComponent(List<Address.Component> components, String name, Address.Component.Kind kind) {
        if (name != null) {
            components.add(new Address.Component(name, Collections.singletonList(kind)));
        }
    }

    /**
     * Always answers with an empty collection and ignores the text, area and options, where MapKit
     * runs a text search.
     */
    public Session submit(String text, Polygon geometry, SearchOptions searchOptions, Session.SearchListener listener) {
        return answerNothingFound(listener);
    }

    private static Session answerNothingFound(Session.SearchListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSearchResponse(
                new Response(new GeoObjectCollection(Collections.<GeoObjectCollection.Item>emptyList()))));
        return new Session();
    }
}

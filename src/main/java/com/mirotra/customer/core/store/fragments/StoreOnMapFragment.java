/*
 * Shows one store on a Google map. newInstance packs the store as a JSON string, and onViewCreated
 * parses it with Gson, sets the activity title and attaches a SupportMapFragment whose onMapReady
 * receives the map. Drawing adds each delivery-zone polygon, a single store marker and an info
 * window adapter, then either fits the camera to the zones and the store or centres it on the
 * store. When the raw delivery-zone list is empty the map is drawn as soon as it is ready, and it
 * is drawn again from the map-loaded callback while the view is attached. storesByMarker links the
 * drawn marker back to its store for the info window.
 */
package com.mirotra.customer.core.store.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.network.dtos.DeliveryZoneDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreOnMapFragment extends BaseFragment implements OnMapReadyCallback {

    private static final String TAG = "StoreOnMapFragment";

    private StoreFullDto store;
    private SupportMapFragment mapFragment;
    /**
     * Created in onViewCreated before getMapAsync is called, so it exists whenever addStoreMarker
     * or the info window adapter runs.
     */
    private Map<Marker, StoreFullDto> storesByMarker;

    /**
     * Leaves the camera where it is when the store or its address gives no coordinates, even if
     * zone bounds were collected. With bounds, the store point is added and the camera animates to
     * fit them with 70 pixels of padding; without bounds it jumps to the store at zoom 13.
     */
    private void moveCamera(GoogleMap map, StoreFullDto store, LatLngBounds.Builder bounds) {
        LatLng storeLaLn = store != null && store.address != null ? store.address.toLatLng() : null;
        if (storeLaLn != null) {
            if (bounds != null) {
                bounds.include(storeLaLn);
                LatLngBounds latLngBounds = bounds.build();
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 70));
            } else {
                CameraPosition cameraPosition = new CameraPosition.Builder().target(storeLaLn).zoom(13f).build();
                map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        }
    }

    private void refreshDeliveryZones(GoogleMap map) {
        if(isViewAttached()) {
            drawMap(map);
        }
    }

    /**
     * The layout id goes in under layoutIdArg and the store JSON under store, which onViewCreated
     * reads back.
     */
    public static Fragment newInstance(String store) {
        Fragment f = new StoreOnMapFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.browse_f_restaurants_map);
        args.putString("store", store);
        f.setArguments(args);

        return f;
    }

    private void addStoreMarker(GoogleMap gMap, StoreFullDto store) {

        // Removing every earlier marker keeps the map at one store marker when drawMap runs a
        // second time from the load callback.
        for (Marker key : storesByMarker.keySet()) {
            key.remove();
        }
        storesByMarker.clear();

        LatLng coords = store.address != null ? store.address.toLatLng() : null;
        if (coords != null) {
            // A store with no type falls back to a fixed drawable id instead of
            // type.getMarkerResource().
            final int markerRes = store.type == null ? 2131231154 : store.type.getMarkerResource();
            Marker marker = gMap.addMarker(new MarkerOptions()
                            .position(coords)
                            .title(store.name)
                            .icon(BitmapDescriptorFactory.fromResource(markerRes)));

            storesByMarker.put(marker, store);
        }
    }

    private void drawMap(GoogleMap map) {
        if (store != null) {
            List<DeliveryZoneDto> deliveryZones = store.getDeliveryZonesOrDefault();

            // Stays null when there are no zones, which makes moveCamera use the fixed zoom
            // instead of fitting bounds.
            LatLngBounds.Builder builder = null;
            if (deliveryZones != null && !deliveryZones.isEmpty()) {
                builder = LatLngBounds.builder();
                for (int day = 0; day < deliveryZones.size(); day++) {
                    DeliveryZoneDto deliveryZone = deliveryZones.get(day);

                    List<List<LatLng>> polygons = deliveryZone.getCastedPolygons();
                    if (polygons != null && !polygons.isEmpty()) {
                        for (List<LatLng> latLngs : polygons) {
                            // Every vertex goes into the bounds, so the camera later fits all
                            // zones together with the store.
                            for (LatLng latLng : latLngs) {
                                builder.include(latLng);
                            }

                            PolygonOptions options = new PolygonOptions();
                            options.addAll(latLngs);
                            options.fillColor(deliveryZone.getColor());
                            options.strokeColor(deliveryZone.getColor());
                            map.addPolygon(options);
                        }
                    }
                }
            }

            addStoreMarker(map, store);
            // getInfoWindow returns null, so Google Maps keeps its default frame and asks
            // getInfoContents for the body; when getInfoContents returns null, for a marker not in
            // storesByMarker, the default contents are shown.
            map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoContents(Marker marker) {
                    View view = getActivity().getLayoutInflater().inflate(R.layout.browse_map_info_window, null);

                    TextView name = ((TextView)view.findViewById(R.id.map_storeName));
                    TextView address = ((TextView)view.findViewById(R.id.map_storeAddress));

                    final StoreLessDto s = storesByMarker.get(marker);
                    if (s != null) {
                        name.setText(s.name);
                        address.setText(DisplayFormatHelper.formatAddressLine(s.address));
                        return view;
                    }

                    return null;
                }

                @Override
                public View getInfoWindow(Marker marker) {
                    return null;
                }


            });


            moveCamera(map, store, builder);
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Does nothing once the view is gone or when no store was parsed.
        if (getView() != null && store != null) {
            map.getUiSettings().setZoomControlsEnabled(true);

            // Checks the raw deliveryZones field rather than getDeliveryZonesOrDefault; the early
            // draw happens only when that field is null or empty, and the load callback below
            // draws again in every case.
            List<DeliveryZoneDto> deliveryZones = store.deliveryZones;
            if (deliveryZones == null || deliveryZones.isEmpty()) {
                drawMap(map);
            }

            map.setOnMapLoadedCallback(() -> refreshDeliveryZones(map));
        }
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        storesByMarker = new HashMap<>();
        Bundle extras = getArguments();
        if (extras != null) {
            String storeStr = extras.getString("store");
            try {
                // Gson returns null for a null string, which leaves store null so onMapReady skips
                // drawing.
                store = JsonUtils.getGson().fromJson(storeStr, StoreFullDto.class);
            } catch (JsonSyntaxException e) {
                Logger.debug(storeStr);
                Logger.logException(e);
                // On malformed JSON the raw text and the exception are logged and
                // ActivityNavigator.restartMain is called; store stays null.
                ActivityNavigator.restartMain(getContext());
            }
        }

        if(store != null){
            getActivity().setTitle(store.name);
        }

        mapFragment = new SupportMapFragment();
        // commitAllowingStateLoss attaches the child map fragment even if the state has already
        // been saved; getMapAsync then calls onMapReady on the main thread once the map is ready.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.mapContainer, mapFragment, null)
                .commitAllowingStateLoss();
        mapFragment.getMapAsync(this);
    }
}

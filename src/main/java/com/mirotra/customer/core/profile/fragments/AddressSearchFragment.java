/*
 * Lets the user choose an address either by typing or by tapping a place on the map. Each text
 * change asks the MapKit suggest session for geographic suggestions, of which up to five are
 * listed. A chosen suggestion or a tapped map object is then searched, and the first result
 * becomes the current address model. onCreate loads the starting address, delivery zones and last
 * location, while onViewCreated picks the map's start point, draws the zones and wires the
 * listeners. onSearchResponse fills addressModel and re-evaluates the submit button against the
 * zones. Both the submit button and the activity's submit action lead to proceedWithAddress, which
 * hands the result to the host activity.
 */
package com.mirotra.customer.core.profile.fragments;

import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.yandex.mapkit.Animation;
import com.yandex.mapkit.GeoObjectCollection;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.LinearRing;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polygon;
import com.yandex.mapkit.layers.GeoObjectTapEvent;
import com.yandex.mapkit.layers.GeoObjectTapListener;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.GeoObjectSelectionMetadata;
import com.yandex.mapkit.map.InputListener;
import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.PolygonMapObject;
import com.yandex.mapkit.map.VisibleRegionUtils;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.mapkit.search.Address;
import com.yandex.mapkit.search.Response;
import com.yandex.mapkit.search.SearchFactory;
import com.yandex.mapkit.search.SearchManager;
import com.yandex.mapkit.search.SearchManagerType;
import com.yandex.mapkit.search.SearchOptions;
import com.yandex.mapkit.search.Session;
import com.yandex.mapkit.search.SuggestOptions;
import com.yandex.mapkit.search.SuggestResponse;
import com.yandex.mapkit.search.SuggestSession;
import com.yandex.mapkit.search.SuggestType;
import com.yandex.mapkit.search.ToponymObjectMetadata;
import com.yandex.runtime.Error;
import com.yandex.runtime.network.NetworkError;
import com.yandex.runtime.network.RemoteError;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.MapKitInitializer;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.mirotra.customer.core.profile.activities.AddAddressActivity;
import com.mirotra.customer.core.store.misc.AddNewAddressParams;
import com.mirotra.customer.core.store.network.dtos.DeliveryZoneDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.ArrayList;
import java.util.List;

import pf.GeoUtils;
import rx.functions.Action0;

/**
 * Lets the user pick an address on a Yandex map, with search suggestions for the typed text
 * and the delivery zones drawn on the map.
 */
public class AddressSearchFragment extends BaseFragment implements SuggestSession.SuggestListener, Session.SearchListener,
        GeoObjectTapListener, InputListener {

    private static final String TAG = "AddAddressFragmentOnYandexMap";

    /**
     * Throws ClassCastException if the host activity is of another type, and gives null while the
     * fragment is detached.
     */
    private AddAddressActivity getAddressActivity(){
        return (AddAddressActivity) getActivity();
    }

    /**
     * Address handed in by the activity; when null, proceedWithAddress passes the newly found
     * address on as is, otherwise it moves this one to the new place.
     */
    private @Nullable Address2 initialAddress;
    /**
     * Currently chosen address: it starts from initialAddress or the saved state, is replaced by
     * each successful search, and is set to null by a plain map tap.
     */
    private Address2 addressModel;
    private @Nullable PosLocation lastKnownLocation;
    /**
     * Taken from the activity's params; null or empty means nothing is drawn and no zone check is
     * made before submitting.
     */
    private @Nullable List<DeliveryZoneDto> deliveryZones;
    /**
     * Area around the start position that steers suggestion relevance; it is built in
     * onViewCreated, so suggestions are requested only after the view exists.
     */
    private @Nullable BoundingBox boundingBox;

    /**
     * Map showing the delivery zones and the selected address
     */
    private MapView mapView;

    /**
     * List that is revealed when suggestions request responds
     * {@link AddressSearchFragment#suggestAdapter}
     */
    private ListView suggestList;

    /**
     * Address input; every change of its text requests suggestions
     */
    private ClearableAutoCompleteTextView addressInput;

    /**
     * Apply chosen address from search field
     */
    private Button submitButton;

    /**
     * An ordered list of strings with the suggestions for an address
     * {@link AddressSearchFragment#suggestSession}
     */
    private List<String> suggestions;

    /**
     * An adapter that wraps the data from {@link AddressSearchFragment#suggestions} into {@link AddressSearchFragment#suggestList}
     */
    private ArrayAdapter suggestAdapter;

    /**
     * Searching addresses as user starts typing in the search input
     * {@link AddressSearchFragment#requestSuggestions(String)}
     */
    private SuggestSession suggestSession;
    private Session searchSession;

    /**
     * Entry point for searching chosen suggestions and tapped map objects
     * {@link AddressSearchFragment#submitSuggestion(int)}
     */
    private SearchManager searchManager;

    /**
     * The layout id travels in the arguments bundle under the key layoutIdArg.
     */
    public static Fragment newInstance(){
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.profile_f_add_address_yandex_map);
        Fragment fragment = new AddressSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLogTag(){
        return TAG;
    }

    /**
     * Collects the starting data from the host activity; the view-related work waits for
     * onViewCreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // MapKit is initialized before SearchFactory is used, because the search manager is
        // created right after.
        MapKitInitializer.initialize(requireContext());

        // The COMBINED manager serves the suggest session as well as the later searches by text
        // and by point.
        searchManager = SearchFactory.getInstance().createSearchManager(SearchManagerType.COMBINED);
        suggestSession = searchManager.createSuggestSession();

        initialAddress = getAddressActivity().getAddress();
        AddNewAddressParams params = getAddressActivity().getAddNewAddressParams();
        if (params != null) {
            this.deliveryZones = params.deliveryZones;
        }
        addressModel = initialAddress;

        // A saved state replaces the address from the activity, so a recreated fragment keeps the
        // last choice, which may be null after a map tap.
        if(savedInstanceState != null){
            addressModel = savedInstanceState.getParcelable("SAVED_STATE_ADDRESS");
            Logger.verbose(TAG, "addressModel in saved state is " + addressModel);
        }

        // May be null; it is used for the start position only when no address is present.
        lastKnownLocation = Application.getComponent().getGeoUtils().getLastLocation();
        suggestions = new ArrayList<>();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("SAVED_STATE_ADDRESS", addressModel);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The map view only exists once the layout is inflated, so the map listeners are set here
        mapView = (MapView) view.findViewById(R.id.mapview);

        // Plain taps on the map go to onMapTap and object taps go to onObjectTap, both on this
        // fragment.
        mapView.getMap().addTapListener(this);
        mapView.getMap().addInputListener(this);

        suggestList = (ListView) view.findViewById(R.id.suggest_result);
        // The adapter is backed by the suggestions list itself, so filling or clearing that list
        // and calling notifyDataSetChanged updates the rows; it is attached to the ListView only
        // once the text starts changing.
        suggestAdapter = new ArrayAdapter<>(
                getContext(),
                android.R.layout.simple_list_item_2,
                android.R.id.text1,
                suggestions);

        addressInput = (ClearableAutoCompleteTextView) view.findViewById(R.id.profile_fullAddress);

        submitButton = (Button) view.findViewById(R.id.profile_bottomButton);
        submitButton.setOnClickListener(this::onSubmitButtonClick);
        // Stays disabled until an address with coordinates is known.
        submitButton.setEnabled(false);

        // These stay 0,0 when no start position is found, and moveCamera then leaves the camera
        // where it is.
        double lat = 0;
        double lon = 0;
        boolean startOfSession = false;

        // The start point is chosen in this order: the address, then the last known location, then
        // the zones' center. An address without coordinates still takes this branch, so neither
        // the location nor the zones are consulted and the point stays 0,0.
        if (addressModel != null) {
            addressInput.setText(addressModel.fullAddress);

            if (addressModel.hasCoordinates()) {
                lat = addressModel.latitude;
                lon = addressModel.longitude;
                submitButton.setEnabled(true);
                // startOfSession selects the close zoom 17 in moveCamera instead of 14.
                startOfSession = true;
            }
        }
        else if (lastKnownLocation != null && lastKnownLocation.hasCoordinates()) {
            lat = lastKnownLocation.getLatitude();
            lon = lastKnownLocation.getLongitude();
            startOfSession = true;
        }
        else if (deliveryZones != null && getDeliveryZonesCenter(deliveryZones) != null) {
            lat = getDeliveryZonesCenter(deliveryZones).getLatitude();
            lon = getDeliveryZonesCenter(deliveryZones).getLongitude();
        }

        // Suggest search uses a bounding box to decide which results are relevant.
        // The box spans a small delta around the start position.
        double delta = 0.2;
        // Example: a start of 55.0, 37.0 gives a box from 54.8, 36.8 to 55.2, 37.2 degrees; with
        // no start position the box surrounds 0,0.
        boundingBox = new BoundingBox(new Point(lat-delta, lon-delta), new Point(lat+delta, lon+delta));

        moveCamera(GeoUtils.createLocation(lat, lon), startOfSession);
        addDeliveryZonesToMap(deliveryZones);

        suggestList.setOnItemClickListener(this::onSuggestionItemClick);

        addressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // clearSuggestions detaches the adapter, so the first text change after it empties
                // stale items and attaches the adapter again.
                if (suggestList.getAdapter() == null) {
                    suggestions.clear();
                    suggestList.setAdapter(suggestAdapter);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { /*NOP*/ }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, including programmatic setText calls, sends a new suggest request.
                requestSuggestions(s.toString());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, the suggestion list starts hidden, empty and detached.
        clearSuggestions();
    }

    private void onSubmitButtonClick(View view) {
        proceedWithAddress();
    }

    private void onSuggestionItemClick(AdapterView parent, View view, int position, long id) {
        submitSuggestion(position);
    }

    @Override
    public void onMapTap(Map map, Point point) {
        // A tap on empty map discards the current choice; setText("") also fires the watcher,
        // which requests suggestions for the empty text.
        suggestList.setVisibility(View.GONE);
        mapView.getMap().deselectGeoObject();
        addressInput.setText("");

        //Disable proceed button when user taps on map and clears search input
        submitButton.setEnabled(false);
        addressModel = null;
    }

    @Override
    public void onMapLongTap(Map map, Point point) { /* NOP */ }

    /**
     * Called after every change of the text in {@link AddressSearchFragment#addressInput}
     * Requests suggestions updates for {@link AddressSearchFragment#suggestSession}
     * Sends found geo objects to {@link AddressSearchFragment#onResponse(SuggestResponse)}
     * @param str the string to get suggestions for
     */
    private void requestSuggestions(String str) {
        // Hidden while the request is pending; onResponse shows it again.
        suggestList.setVisibility(View.INVISIBLE);
        // Only geographic suggestions are asked for; the answer arrives in onResponse and a
        // failure in onError.
        suggestSession.suggest(str, boundingBox, new SuggestOptions()
                        .setSuggestTypes(SuggestType.GEO.value),
                this);
    }

    /**
     * Callback for {@link AddressSearchFragment#suggestSession}
     * Updates list of choices that appears in {@link AddressSearchFragment#suggestList}
     * @param response SuggestResponse
     */
    @Override
    public void onResponse(SuggestResponse response) {
        suggestions.clear();
        // At most five items are kept: eight items give five rows, three give three.
        for (int i = 0; i < Math.min(5, response.getItems().size()); i++) {
            suggestions.add(response.getItems().get(i).getDisplayText());
        }
        suggestAdapter.notifyDataSetChanged();
        // Shown even when there are zero items, leaving an empty list.
        suggestList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(@NonNull Error error) {
        showSearchError(error);
    }

    /**
     * Callback for {@link AddressSearchFragment#onSuggestionItemClick(AdapterView, View, int, long)}
     * @param i index of clicked element
     */
    private void submitSuggestion(int i) {
        // Both submit and setText read suggestions.get(i) before clearSuggestions empties the
        // list. The search is limited to the visible map area and answers in onSearchResponse.
        searchSession = searchManager.submit(suggestions.get(i),
                VisibleRegionUtils.toPolygon(mapView.getMap().getVisibleRegion()),
                new SearchOptions(),
                this);

        // setText fires the watcher and another suggest request; clearSuggestions right after
        // detaches the adapter, so those results are not listed until the next text change.
        addressInput.setText(suggestions.get(i));
        clearSuggestions();
    }

    /**
     * Callback for {@link AddressSearchFragment#searchManager}
     * Moves map center to the object found
     * Updates submit button and address model with response received
     * @param response Response
     */
    @Override
    public void onSearchResponse(@NonNull Response response) {

        // Only the first result is used; an empty collection, or a first result without a toponym
        // address, leaves addressModel and the button as they were.
        GeoObjectCollection collection = response.getCollection();

        if(collection.getChildren().size() > 0) {
            ToponymObjectMetadata toponymObjectMetaData = ((GeoObjectCollection.Item)collection
                    .getChildren()
                    .get(0))
                    .getObj()
                    .getMetadataContainer()
                    .getItem(ToponymObjectMetadata.class);
            if(toponymObjectMetaData != null && toponymObjectMetaData.getAddress() != null) {
                List<Address.Component> components = toponymObjectMetaData.getAddress().getComponents();

                // The text comes from the address components and the coordinates from the first
                // geometry point of the same object.
                addressModel = new Address2(DisplayFormatHelper.toAddress(components));
                addressModel.latitude =  ((GeoObjectCollection.Item)response.getCollection()
                        .getChildren().get(0))
                        .getObj()
                        .getGeometry().get(0)
                        .getPoint()
                        .getLatitude();

                addressModel.longitude = ((GeoObjectCollection.Item)response.getCollection()
                        .getChildren()
                        .get(0))
                        .getObj()
                        .getGeometry().get(0)
                        .getPoint()
                        .getLongitude();

                addressInput.setText(addressModel.fullAddress);
                // Close zoom, since a concrete place was found.
                moveCamera(GeoUtils.createLocation(addressModel.latitude, addressModel.longitude), true);
                clearSuggestions();
                updateSubmitButton();
            }

        }
    }

    @Override
    public void onSearchError(@NonNull Error error) {
        showSearchError(error);
    }

    private void updateSubmitButton() {

        // Answers can arrive after the view is gone, and then nothing is touched.
        if (getView() == null || getActivity() == null) {
            return;
        }

        boolean enable = false;

        int proceedButtonTextResId;

        // Rules in order: a position outside every zone gives a disabled button with the zone
        // error text. An approximate address is enabled with the bad-address text, an incomplete
        // one is disabled with the same text, and any other is enabled with proceed. Without
        // coordinates the button is disabled and asks to select a building. The zone check is
        // skipped when the zone list is null or empty.
        if (addressModel != null && addressModel.hasCoordinates()) {
            if (deliveryZones != null && !deliveryZones.isEmpty() && DeliveryZoneDto
                    .findZoneContaining(addressModel.getLatLng(), deliveryZones) == null) {
                //Position is set and delivery zones exist:
                //click is allowed only if position is in a delivery zone
                proceedButtonTextResId = R.string.delivery_zone_error;
            } else if (addressModel.isApproximate()) {
                proceedButtonTextResId = R.string.address_label_proceedBadAddress;
                enable = true;
            } else if (addressModel.isIncomplete()) {
                proceedButtonTextResId = R.string.address_label_proceedBadAddress;
            } else {
                proceedButtonTextResId = R.string.proceed;
                enable = true;
            }
        } else {
            proceedButtonTextResId = R.string.address_title_selectBuilding;
        }

        AddAddressActivity activity = getAddressActivity();

        // The activity's submit action mirrors the button and is null when the button is disabled.
        Action0 callback = enable
                ? () -> AddressSearchFragment.this.proceedWithAddress()
                : null;
        activity.setSubmitAction(callback);

        submitButton.setText(proceedButtonTextResId);
        submitButton.setEnabled(enable);
    }

    private void clearSuggestions() {
        suggestions.clear();
        suggestList.setAdapter(null);
        suggestList.setVisibility(View.INVISIBLE);
    }

    private void proceedWithAddress() {
        if(getView() == null){
            return;
        }

        if(getActivity() == null){
            return;
        }

        // Otherwise the user gets a toast saying no address was given.
        if (addressModel != null && addressModel.hasCoordinates()) {
            Address2 addressToShow;
            if(initialAddress == null){
                addressToShow = addressModel;
            }
            else{
                // Keeps the id and the details of the address being edited while taking the newly
                // found place.
                addressToShow = initialAddress.movedTo(addressModel);
            }

            getAddressActivity().showAddressDetails(addressToShow);
        } else {
            ToastUtils.showLongToast(getContext(), getString(R.string.didnt_provide_address));
        }
    }

    private void moveCamera(Location l, boolean closeRange) {
        // A zero latitude or longitude is treated as no position, so the 0,0 default from
        // onViewCreated never moves the camera.
        if (l == null ||
                l.getLatitude() == 0 || l.getLongitude() == 0) {
            return;
        }

        int zoom = closeRange ? 17 : 14;
        // Smooth one-second animation with tilt and azimuth of 0.
        mapView.getMap().move(
                new CameraPosition(new Point(l.getLatitude(), l.getLongitude()), zoom, 0, 0),
                new Animation(Animation.Type.SMOOTH, 1),
                null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked; when it is granted, the user is asked to enable
        // location.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Application.getComponent().getGeoUtils().promptEnableLocation(getActivity(), false, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The map view and MapKit get matching start and stop calls; in onStop they are stopped
        // before super.onStop.
        mapView.onStart();
        MapKitFactory.getInstance().onStart();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        MapKitFactory.getInstance().onStop();
        super.onStop();
    }

    @Override
    public boolean onObjectTap(@NonNull GeoObjectTapEvent geoObjectTapEvent) {
        // Only objects that carry selection metadata are selected and searched, and the return
        // value reports whether the tap was handled.
        GeoObjectSelectionMetadata selectionMetadata =
                (GeoObjectSelectionMetadata) geoObjectTapEvent.getGeoObject()
                        .getMetadataContainer()
                        .getItem(GeoObjectSelectionMetadata.class);

        if (selectionMetadata != null) {
            mapView.getMap().selectGeoObject(selectionMetadata);
            if(geoObjectTapEvent.getGeoObject().getGeometry().get(0) != null
                    && geoObjectTapEvent.getGeoObject().getGeometry().get(0).getPoint() != null) {
                Point point = geoObjectTapEvent.getGeoObject().getGeometry().get(0).getPoint();
                // Reverse search for the tapped point at zoom 18; the answer goes to
                // onSearchResponse, the same as for a chosen suggestion.
                searchSession = searchManager.submit(point, 18, new SearchOptions(), this);
            }
        }
        return selectionMetadata != null;
    }

    /**
     * Visualize list of delivery zones with each zone filled with its own colour
     * @param deliveryZones list of existing delivery zones
     */
    private void addDeliveryZonesToMap(@Nullable List<DeliveryZoneDto> deliveryZones) {
        MapObjectCollection collection = mapView.getMap().getMapObjects();
        if (deliveryZones == null || deliveryZones.isEmpty()) {
            return;
        }

        ArrayList<PolygonMapObject> polygons = new ArrayList<>();
        // count indexes the polygon just added, since each ring adds exactly one entry to the
        // list.
        int count = 0;
        for (DeliveryZoneDto zone : deliveryZones) {
            // Zones without polygons are skipped; each ring becomes its own polygon without holes,
            // with outline and fill in the zone's color.
            List<List<com.google.android.gms.maps.model.LatLng>> coordinates = zone.getCastedPolygons();
            if (coordinates == null || coordinates.isEmpty()) {
                continue;
            }
            for (List<com.google.android.gms.maps.model.LatLng> latLngs : coordinates) {
                ArrayList<Point> points = new ArrayList<>();
                for (com.google.android.gms.maps.model.LatLng point : latLngs) {
                    points.add(new Point(point.latitude, point.longitude));
                }
                polygons.add(collection.addPolygon(new Polygon(new LinearRing(points), new ArrayList<>())));
                polygons.get(count).setStrokeColor(zone.getColor());
                polygons.get(count).setFillColor(zone.getColor());
                count++;
            }
        }
    }

    /**
     * Plain mean of every vertex of every ring of every zone: vertices (1,2) and (3,4) give (2,3).
     * Returns null for a null list or when there are no vertices.
     */
    private Location getDeliveryZonesCenter(@Nullable List<DeliveryZoneDto> deliveryZones) {
        if (deliveryZones == null) {
            return null;
        }
        int count = 0;
        double latCenter = 0.0;
        double lonCenter = 0.0;
        for (int i = 0; i < deliveryZones.size(); i++) {
            DeliveryZoneDto deliveryZone = deliveryZones.get(i);
            List<List<com.google.android.gms.maps.model.LatLng>> deliveryZoneCoordinates = deliveryZone.getCastedPolygons();
            if (deliveryZoneCoordinates == null || deliveryZoneCoordinates.isEmpty()) {
                continue;
            }
            for (List<com.google.android.gms.maps.model.LatLng> latLngs : deliveryZoneCoordinates) {
                for (com.google.android.gms.maps.model.LatLng point : latLngs) {
                    latCenter += point.latitude;
                    lonCenter += point.longitude;
                    count++;
                }
            }
        }
        if (count == 0) {
            return null;
        }
        return GeoUtils.createLocation(latCenter / count, lonCenter / count);
    }

    private void showSearchError(Error error) {
        // A search or suggest answer may come after the fragment left its activity.
        if (getContext() == null) {
            return;
        }
        // Remote and network errors get their own messages, and any other Error type falls back to
        // the unknown message.
        String errorMessage = getString(R.string.unknown_error_message);
        if (error instanceof RemoteError) {
            errorMessage = getString(R.string.remote_error_message);
        } else if (error instanceof NetworkError) {
            errorMessage = getString(R.string.network_error_message);
        }

        ToastUtils.showLongToast(getContext(), errorMessage);
    }

}

/*
 * Lets the user pick a point on a Yandex map, turns it into an address and returns it to the
 * calling activity. onCreate initializes MapKit, creates a combined search manager and reads the
 * last known location. onViewCreated parses a JSON default location from the activity intent,
 * wires the map listeners and the confirm button, and centers the camera on the default location
 * or, failing that, the last known one. Tapping a map object selects it and starts a
 * reverse-geocode search, whose response fills the address field and selectedLocation. A tap on
 * empty map clears the field and disables the button, and confirmLocation hands selectedLocation
 * back as JSON.
 */
package com.mirotra.customer.core.common.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonSyntaxException;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.GeoObjectCollection;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.layers.GeoObjectTapEvent;
import com.yandex.mapkit.layers.GeoObjectTapListener;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.GeoObjectSelectionMetadata;
import com.yandex.mapkit.map.InputListener;
import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.mapkit.search.Address;
import com.yandex.mapkit.search.Response;
import com.yandex.mapkit.search.SearchFactory;
import com.yandex.mapkit.search.SearchManager;
import com.yandex.mapkit.search.SearchManagerType;
import com.yandex.mapkit.search.SearchOptions;
import com.yandex.mapkit.search.Session;
import com.yandex.mapkit.search.ToponymObjectMetadata;
import com.yandex.runtime.network.NetworkError;
import com.yandex.runtime.network.RemoteError;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.MapKitInitializer;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.yumasoft.ypos.itsushi.customer.R;

import analytics.AnalyticsEvents;

import java.util.List;

public class LocationMapFragment extends BaseFragment implements Session.SearchListener, GeoObjectTapListener, InputListener  {

    private static final String FRAGMENT_TAG = "LocationPickerOnYandexMapFragment";

    private MapView mapView;
    private SearchManager searchManager;
    private Button confirmButton;
    private ClearableAutoCompleteTextView addressInput;

    /**
     * Built from the first result of the latest search response, and set back to null by a tap on
     * empty map.
     */
    private Address2 pickedAddress;

    private PosLocation lastKnownLocation;
    private PosLocation defaultLocation;
    /**
     * The value confirmLocation returns. It is set either from a default location that has
     * coordinates or from a successful search response, and it must carry an addressDescription to
     * be accepted.
     */
    private PosLocation selectedLocation;
    /**
     * Replaced by each object tap that submits a new search, so only the latest session is held
     * here.
     */
    private Session searchSession;


    @Override
    protected String getLogTag() {
        return FRAGMENT_TAG;
    }

    private void onConfirmClick(View view) {
        confirmLocation();
    }

    /**
     * Centers at zoom 16 with azimuth and tilt 0, using a smooth animation of 1 second and no
     * completion callback.
     */
    private void moveCameraTo(Location location) {
        mapView.getMap().move(
                new CameraPosition(new Point(location.getLatitude(),
                        location.getLongitude()), 16, 0, 0),
                new Animation(Animation.Type.SMOOTH, 1),
                null);
    }


    /**
     * The layout resource travels in the arguments under "layoutIdArg", so the view comes from
     * locationpicker_on_yandex_map_f.
     */
    public static Fragment newInstance() {
        final Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.locationpicker_on_yandex_map_f);
        Fragment fragment = new LocationMapFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Needs both a location and its address text. A default location without coordinates never
     * sets selectedLocation, so it stays unconfirmable until a search response arrives, and the
     * user gets a wait toast instead.
     */
    void confirmLocation() {
        if (selectedLocation != null && selectedLocation.addressDescription != null) {
            // The store filter is updated before the activity finishes, so the chosen location is
            // applied even if the caller ignores the result.
            Application.getComponent().getStoreFilterManager().applyLocation(selectedLocation);
            Intent returnIntent = new Intent();
            returnIntent.putExtra("extra_chosen_location", JsonUtils.getGson().toJson(selectedLocation));
            requireActivity().setResult(Activity.RESULT_OK, returnIntent);
            requireActivity().finish();
        } else {
            ToastUtils.showShortToast(this, R.string.please_wait_until_the_address_is_determined);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // MapKit is initialized before SearchFactory is asked for a search manager.
        MapKitInitializer.initialize(requireContext());
        searchManager = SearchFactory.getInstance().createSearchManager(SearchManagerType.COMBINED);

        // Read once at creation and used only as a camera fallback; it never becomes
        // selectedLocation.
        lastKnownLocation = Application.getComponent().getGeoUtils().getLastLocation();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsEvents.logScreenOpened("mirotra.customer.common.address.map");

        // A missing or empty extra skips parsing. Malformed JSON is logged and the main screen is
        // restarted, and defaultLocation stays null.
        final String initialLocation = getActivity().getIntent().getStringExtra("extra_default_location");
        if (!TextUtils.isEmpty(initialLocation)) {
            try {
                defaultLocation = JsonUtils.getGson().fromJson(initialLocation, PosLocation.class);
            } catch (JsonSyntaxException e) {
                Logger.debug(initialLocation);
                Logger.logException(e);
                ActivityNavigator.restartMain(getContext());
            }
        }


        getActivity().setTitle(R.string.choose_location);

        mapView = (MapView) view.findViewById(R.id.mapview);
        mapView.getMap().addTapListener(this);
        mapView.getMap().addInputListener(this);

        addressInput = (ClearableAutoCompleteTextView) view.findViewById(R.id.full_address);

        confirmButton = (Button) view.findViewById(R.id.process_button);
        confirmButton.setOnClickListener(this::onConfirmClick);
        confirmButton.setEnabled(false);


        // A default with address text wins: the text is shown and, only if it has coordinates, the
        // camera moves and it becomes confirmable. Otherwise the last known location just moves
        // the camera, and nothing is selected.
        if (defaultLocation != null && defaultLocation.addressDescription != null) {
            addressInput.setText(defaultLocation.addressDescription);
            if (defaultLocation.hasCoordinates()) {
                moveCameraTo(defaultLocation.toLocation());
                selectedLocation = defaultLocation;
                confirmButton.setEnabled(true);
            }
        }
        else if (lastKnownLocation != null && lastKnownLocation.hasCoordinates()) {
            moveCameraTo(lastKnownLocation.toLocation());
            confirmButton.setEnabled(false);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The map view and the shared MapKit instance are started and stopped together with the
        // fragment.
        mapView.onStart();
        MapKitFactory.getInstance().onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
        MapKitFactory.getInstance().onStop();
    }


    @Override
    public void onMapTap(Map map, Point point) {
        // Only a tap on empty map reaches here. It clears the selection, the field and
        // pickedAddress, but leaves selectedLocation as it was.
        mapView.getMap().deselectGeoObject();
        addressInput.setText("");
        confirmButton.setEnabled(false);
        pickedAddress = null;
    }


    @Override
    public void onMapLongTap(Map map, Point point) {
    }


    @Override
    public boolean onObjectTap(GeoObjectTapEvent event) {
        GeoObjectSelectionMetadata geoObjectSelectionMetadata =
                event.getGeoObject().getMetadataContainer().getItem(GeoObjectSelectionMetadata.class);

        if (geoObjectSelectionMetadata != null) {
            mapView.getMap().selectGeoObject(geoObjectSelectionMetadata);

            // The search point is the first geometry of the tapped object, reverse-geocoded at
            // zoom 18 with this fragment as listener.
            if (event.getGeoObject().getGeometry().get(0) != null && event.getGeoObject().getGeometry().get(0).getPoint() != null) {
                Point point = event.getGeoObject().getGeometry().get(0).getPoint();
                searchSession = searchManager.submit(
                        point,
                        /*zoom*/ 18,
                        new SearchOptions(),
                        this);
            }
        }

        return geoObjectSelectionMetadata != null;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is ignored, and only the first result decides whether location enabling
        // is prompted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Application.getComponent().getGeoUtils().promptEnableLocation(getActivity(), false, true);
        }
    }


    @Override
    public void onSearchResponse(Response response) {
        // Existing map objects are cleared before the response is parsed, even when it yields no
        // address.
        mapView.getMap().getMapObjects().clear();
        GeoObjectCollection collection = response.getCollection();

        // Only the first child is used. If it lacks toponym metadata the method returns and the
        // previous field text and selection remain.
        if (response.getCollection().getChildren() != null &&
                response.getCollection().getChildren().size() > 0 && response.getCollection().getChildren().get(0).getObj() != null){

            ToponymObjectMetadata toponymObjectMetadata = response.getCollection().getChildren().get(0).getObj().getMetadataContainer().getItem(ToponymObjectMetadata.class);
            if (toponymObjectMetadata == null) {
                return;
            }
            Address address = toponymObjectMetadata.getAddress();
            List<Address.Component> components = address.getComponents();

            // The address text comes from the address components, while the coordinates come from
            // the result's first geometry point rather than the tapped point.
            pickedAddress = new Address2(DisplayFormatHelper.toAddress(components));
            pickedAddress.latitude = response.getCollection().getChildren().get(0).getObj().getGeometry().get(0).getPoint().getLatitude();
            pickedAddress.longitude = response.getCollection().getChildren().get(0).getObj().getGeometry().get(0).getPoint().getLongitude();

            addressInput.setText(pickedAddress.fullAddress);
            confirmButton.setEnabled(true);

            // A new PosLocation is built each time, so earlier selections are replaced rather than
            // changed in place.
            selectedLocation = new PosLocation(pickedAddress.latitude, pickedAddress.longitude);
            selectedLocation.addressDescription = pickedAddress.fullAddress;
        }
    }


    @Override
    public void onSearchError(com.yandex.runtime.Error e) {
        // RemoteError and NetworkError get their own messages, and any other error type falls back
        // to the unknown-error text.
        String errorMessage = getString(R.string.unknown_error_message);
        if (e instanceof RemoteError) {
            errorMessage = getString(R.string.remote_error_message);
        } else if (e instanceof NetworkError) {
            errorMessage = getString(R.string.network_error_message);
        }

        ToastUtils.showLongToast(getContext(), errorMessage);
    }
}

/*
 * Lets the user pick a delivery address on a map or from place-autocomplete suggestions, check it
 * against the delivery zones, and hand it to the hosting AddAddressActivity. onCreate reads the
 * address being edited and the zone and country parameters from that activity. onViewCreated puts
 * in a fresh SupportMapFragment, and setupMap runs once the map arrives through onMapReady: it
 * draws the zones and picks the first camera target. Typing, tapping the map and choosing a
 * suggestion all write the shared address field, and then updateSubmitButton works out the button
 * state and the activity's submit action again. The text watcher is attached only between onResume
 * and onPause, and it is taken off around text the code sets itself.
 */
package com.mirotra.customer.core.profile.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.GooglePlacesHelper;
import com.mirotra.customer.core.common.helpers.ResourceHelper;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.misc.CountryInfo;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.mirotra.customer.core.profile.activities.AddAddressActivity;
import com.mirotra.customer.core.profile.adapters.PlaceAutocompleteAdapter;
import com.mirotra.customer.core.store.misc.AddNewAddressParams;
import com.mirotra.customer.core.store.network.dtos.DeliveryZoneDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.yumasoft.ypos.itsushi.customer.R;

import analytics.AnalyticsEvents;

import rx.functions.Action0;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import com.google.android.gms.maps.model.Marker;

import pf.LocationAddressResolver;
import pf.LocationCallback;

import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddAddressFragment extends BaseFragment implements OnMapReadyCallback {
    private static final String TAG = "AddAddressFragment";
    /**
     * Zoom level that moveCameraTo passes to newLatLngZoom whenever it centers on a single point.
     */
    public static final int defaultZoom = 13;
    private final AppComponent dependencies = Application.getComponent();
    private GoogleMap map;
    private Marker  marker;
    private PlaceAutocompleteAdapter suggestionAdapter;
    private ClearableAutoCompleteTextView addressField;
    private Button bottomButton;
    /**
     * Makes setupMap add polygons and listeners only once per created view; onViewCreated sets it
     * back to false along with the new map.
     */
    private boolean mapSetUp;
    private List<DeliveryZoneDto> deliveryZones;
    private String countryCode;
    private String countryName;
    /**
     * Currently chosen address; null means nothing usable is chosen. Written by showAddress and
     * onAddressResolved, cleared by typing and by map taps, and saved across recreation under
     * SAVED_STATE_ADDRESS.
     */
    private Address2 address;
    /**
     * Address handed in by the activity when an existing one is edited, or null when adding;
     * submitAddress uses it to decide between a new address and a moved one.
     */
    private Address2 initialAddress;
    private TextWatcher addressWatcher;
    /**
     * Set by the first camera move so that hideLoading is scheduled only once per view;
     * onViewCreated sets it back to false.
     */
    private boolean mapSetupPending;
    private LoadingStateManager loadingView;

    /**
     * Treats any user edit as dropping the chosen place: the address and marker go away and the
     * button turns disabled until a suggestion or map tap supplies a new one.
     */
    private class AddressTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            address = null;
            removeMarker();
            updateSubmitButton();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        setupMap();
    }

    /**
     * Keeps at most one marker, moving it if it exists and creating it otherwise; a null position
     * is ignored.
     */
    private void placeMarker(final LatLng latLng) {
        if (latLng == null) return;
        if (marker != null) {
            marker.setPosition(latLng);
        } else {
            com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions()
                    .position(latLng);
            marker = map.addMarker(markerOptions);
        }
    }

    private AddAddressActivity getAddressActivity() {
        return (AddAddressActivity) getActivity();
    }

    /**
     * Camera errors are logged and not propagated, because this runs from the map-loaded callback
     * where nothing could handle them.
     */
    private void moveCamera(com.google.android.gms.maps.CameraUpdate update) {
        try {
            map.moveCamera(update);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void animateToBounds(LatLngBounds bounds) {
        // The 70 is padding in pixels kept between the zone bounds and the map edges.
        final com.google.android.gms.maps.CameraUpdate update = com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, 70);
        map.animateCamera(update);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View view) {
        addressField = (ClearableAutoCompleteTextView) findView(R.id.profile_fullAddress);
        bottomButton = (Button) findView(R.id.profile_bottomButton);
        bottomButton.setOnClickListener(this::onSubmitClick);
    }

    /**
     * Matches countryCode against each entry's ccn3 and returns the translation keyed by the
     * device's ISO 639-2 language, falling back to the entry's plain name when that is empty;
     * returns null if no entry matches. countryCode must be non-null, which onActivityCreated
     * checks.
     */
    private String getCountryName(final List<CountryInfo> list) {
        String locale = Locale.getDefault().getISO3Language();
        for (CountryInfo country : list) {
            if (countryCode.equals(country.ccn3)) {
                String name = country.translations.get(locale);
                return TextUtils.isEmpty(name) ? country.name : name;
            }
        }
        return null;
    }

    private void setCountryName(String name) {
        countryName = name;
    }

    /**
     * Logs the failure and rethrows it unchecked, so a failed country lookup is not silently
     * ignored.
     */
    private static void rethrowError(Throwable throwable) {
        Logger.logException(throwable);
        throw new RuntimeException(throwable);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Context context = requireContext();
        suggestionAdapter = new PlaceAutocompleteAdapter(context, GooglePlacesHelper.createPlacesClient());
        // Suggestions are limited to the country reported by the app's country provider, not to
        // countryCode from the parameters.
        suggestionAdapter.country = dependencies.getCountryProvider().getCountryCode();
        addressField.setAdapter(suggestionAdapter);
        // The country list is loaded and searched on the IO scheduler, and the name is delivered
        // on the main thread; showAddress later copies it into approximate addresses.
        if (countryCode != null) {
            ResourceHelper.loadCountries(context)
                    .map(this::getCountryName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::setCountryName, AddAddressFragment::rethrowError);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The casts require the host to be AddAddressActivity; initialAddress and the parameters
        // may both be null.
        initialAddress = getAddressActivity().getAddress();
        AddNewAddressParams addressParams = getAddressActivity().getAddNewAddressParams();
        if (addressParams != null) {
            deliveryZones = addressParams.deliveryZones;
            countryCode = addressParams.countryCode;
        }
        address = initialAddress;
        // A saved state always wins over the initial address, even when the saved value is null
        // because the user had cleared the choice.
        if (savedInstanceState != null) {
            address = savedInstanceState.getParcelable("SAVED_STATE_ADDRESS");
            Logger.verbose(TAG, "addressModel in saved state is " + address);
        }
        // Created here but attached only in onResume, so text restored or set during view setup
        // does not clear the address.
        addressWatcher = new AddressTextWatcher();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume; a paused screen keeps its address, and the open suggestion list is
        // closed.
        addressField.removeTextChangedListener(addressWatcher);
        dismissPopup();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Only the first result is checked, which matches ACCESS_FINE_LOCATION as the first entry
        // of the request in onViewCreated; enableMyLocation does nothing if the map is not ready
        // yet.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            dependencies.getGeoUtils().promptEnableLocation(getActivity(), false, true);
            enableMyLocation(map);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        addressField.addTextChangedListener(addressWatcher);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.verbose(TAG,"onSaveInstanceState addressModel is " + address);
        outState.putParcelable("SAVED_STATE_ADDRESS", address);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both fine and coarse location are requested, through the app's current activity, only
        // when fine location is not granted yet.
        if (ContextCompat.checkSelfPermission(Application.getInstance().getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(Application.getInstance().getCurrentActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, AppConstants.code1415);
        }
        AnalyticsEvents.logScreenOpened("mirotra.customer.common.address.map");
        loadingView = new LoadingStateManager.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.addressFields))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();
        // The loading view stays until the first camera move (see onCameraMove) or until setupMap
        // finds the map already set up.
        loadingView.showLoading();
        updateSubmitButton();
        // With view state saving off, the field's text comes only from address, which
        // SAVED_STATE_ADDRESS restores; passing false to setText sets the text without filtering,
        // so no suggestion popup opens.
        addressField.setSaveEnabled(false);
        addressField.setText(address != null ? address.fullAddress : null, false);
        addressField.setOnItemClickListener(this::onSuggestionClick);
        addressField.setOnEditorActionListener(this::onEditorAction);
        dismissPopup();
        // Each view creation gets a new SupportMapFragment, so the old map, marker and setup flags
        // are reset here and rebuilt when onMapReady fires.
        map = null;
        marker = null;
        mapSetUp = false;
        mapSetupPending = false;
        SupportMapFragment mapFragment = new SupportMapFragment();
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.mapContainer, mapFragment, null)
                .commit();
        mapFragment.getMapAsync(this);
        setupMap();
    }

    private void onSubmitClick(@NonNull View view) {
        submitAddress();
    }

    private void onSuggestionClick(@NonNull AdapterView<?> adapter, @NonNull View view, int position, long id) {
        onSuggestionSelected(position);
    }

    /**
     * On Done while suggestions are visible, the first row is selected and committed as a
     * completion at position 0, which picks the top suggestion; returning true consumes the
     * action, otherwise the default editor handling runs.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (addressField.isPopupShowing()) {
                addressField.setListSelection(0);
                addressField.onCommitCompletion(new CompletionInfo(0, 0, null));
                dismissPopup();
                return true;
            }
        }
        return false;
    }

    private void onMapClicked(LatLng latLng) {
        // The watcher is taken off so that clearing the text does not run its reset and remove the
        // marker placed below; showAddress puts it back once reverse geocoding succeeds.
        addressField.removeTextChangedListener(addressWatcher);
        addressField.setHint(R.string.geocoder_loading_hint);
        addressField.setText("");
        address = null;
        placeMarker(latLng);
        updateSubmitButton();
        // Reverse geocoding of the tapped point fills the field through showAddress; failures are
        // only logged and leave the field empty with the loading hint.
        LocationAddressResolver.reverseGeocode(latLng.latitude, latLng.longitude)
                .subscribe(this::showAddress, AddAddressFragment::logAddressError);
    }

    /**
     * Centers the camera on the device location at defaultZoom; only the location is used.
     */
    private void onLocationResolved(Location location, TenantFullDto tenantDto) {
        PosLocation posLocation = new PosLocation(location);
        moveCameraToLocation(posLocation);
    }

    /**
     * The camera move waits for the tenant repository to emit; an error there is logged and the
     * camera is not moved.
     */
    private void fetchTenantForLocation(final Location location) {
        Application.getComponent().getTenantRepository().getTenant()
                .subscribe((tenant -> onLocationResolved(location, tenant)), Logger::logException);
    }


    /**
     * Runs from a delayed post, so the view may already be detached when it fires.
     */
    private void hideLoading() {
        if (!isViewAttached()) return;
        loadingView.showContent();
    }

    /**
     * Only the first camera move after a view is created schedules hideLoading, 100 ms later;
     * later moves and the move reason are ignored.
     */
    private void onCameraMove(final int reason) {
        if (!mapSetupPending) {
            mapSetupPending = true;
            Application.uiHandler.postDelayed(this::hideLoading, 100);
        }
    }

    /**
     * Approximate results get countryName copied in, which is null if the country lookup has not
     * finished or no countryCode was given, and get a warning hint.
     */
    private void showAddress(Address2 addressModel) {
        address = addressModel;
        if (address.isApproximate()) {
            address.country = countryName;
            addressField.setHint(R.string.address_label_selectedBadAddress);
        } else {
            addressField.setHint(R.string.address_label);
        }
        // The watcher is off while the text is set from code, so that text does not clear the
        // address just stored; attaching it again also restores the watcher that onMapClicked took
        // off.
        addressField.removeTextChangedListener(addressWatcher);
        addressField.setText(addressModel.fullAddress, false);
        addressField.addTextChangedListener(addressWatcher);
        updateSubmitButton();
    }

    private static void logAddressError(Throwable throwable) {
        Logger.error(TAG, "getNoErrorAddressModel returned error");
    }

    /**
     * The move is deferred to the map-loaded callback, which fitMapToPoints also sets, so the
     * camera moves only once the map can render.
     */
    private void moveCameraTo(LatLng latLng) {
        if (latLng == null) return;
        final com.google.android.gms.maps.CameraUpdate update = com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, defaultZoom);
        map.setOnMapLoadedCallback(() -> moveCamera(update));
    }

    private void fitMapToPoints(List<LatLng> points) {
        // The early return also keeps build() from being called with no points, which
        // LatLngBounds.Builder rejects.
        if (points == null || points.isEmpty()) return;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        final LatLngBounds bounds = builder.build();
        map.setOnMapLoadedCallback(() -> animateToBounds(bounds));

    }

    public static Fragment newInstance() {
        Fragment fragment = new AddAddressFragment();
        Bundle bundle = new Bundle();
        // The layout resource goes in under layoutIdArg, the same key SetPasscodeFragment uses for
        // its layout.
        bundle.putInt("layoutIdArg", R.layout.profile_f_add_address);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onSuggestionSelected(int position) {
        // The cursor moves to the end of the suggestion's primary text, and the session token is
        // consumed even when the item turns out null.
        addressField.setSelection(suggestionAdapter.getPrimaryTextLength());
        AutocompletePrediction item = suggestionAdapter.getItem(position);
        final AutocompleteSessionToken sessionToken = suggestionAdapter.consumeSessionToken();
        if (item != null) {
            // Details are fetched by place id under the consumed token; success goes to
            // onAddressResolved and failure to an error dialog.
            GooglePlacesHelper.fetchAddress(item.getPlaceId(), sessionToken)
                    .subscribe(this::onAddressResolved, this::onAddressLookupError);
        } else {
            Logger.error(TAG, "clicked item is null");
        }
    }

    private void moveCameraToLocation(PosLocation posLocation) {
        // Called from asynchronous callbacks, so the view may be gone by then.
        if (getView() == null) return;
        LatLng latLng = new LatLng(posLocation.getLatitude(), posLocation.getLongitude());
        moveCameraTo(latLng);
    }

    private void submitAddress() {
        if (getView() == null || getActivity() == null) return;
        // Same validity rule as updateSubmitButton but without the zone check, which the disabled
        // button enforces instead.
        if (address == null || !address.hasCoordinates() || address.isFullAddressEmpty()) {
            ToastUtils.showLongToast(getContext(), getString(R.string.didnt_provide_address));
        } else {
            final Address2 newAddressModel;
            if (initialAddress == null) {
                newAddressModel = address;
            } else {
                // Editing keeps the original id and the saved apartment, floor and other details,
                // and takes the place from the newly chosen address.
                newAddressModel = initialAddress.movedTo(address);
            }
            getAddressActivity().showAddressDetails(newAddressModel);
        }
    }


    /**
     * Result of a suggestion lookup; the marker and camera follow the place's coordinates, and it
     * is ignored if the view is gone.
     */
    private void onAddressResolved(@NonNull Address2 addressModel) {
        if (!isViewAttached()) return;
        address = addressModel;
        placeMarker(addressModel.getLatLng());
        moveCameraTo(address.getLatLng());
        updateSubmitButton();
    }

    private void onAddressLookupError(Throwable throwable) {
        if (!isViewAttached()) return;
        // The error dialog comes from ApiHelper and is shown through this fragment.
        showDialog(ApiHelper.showErrorDialogForFragment(throwable, this));
        Logger.error(TAG, throwable.getLocalizedMessage());
    }

    private void removeMarker() {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    /**
     * Either fine or coarse permission is enough; a null map leaves this as a no-op.
     */
    private void enableMyLocation(GoogleMap map) {
        if (map != null
                && (
                (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                        || (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED))) {
            map.setMyLocationEnabled(true);
            map.getUiSettings().setMyLocationButtonEnabled(true);
        }
    }

    private void setupMap() {
        if (map == null) {
            Logger.debug(TAG, "skip setupMap: map is null");
            return;
        }
        // Later calls, such as a second onMapReady, only end the loading state.
        if (mapSetUp) {
            loadingView.showContent();
            Logger.debug(TAG, "skip setupMap due map already setup");
            return;
        }
        mapSetUp = true;
        removeMarker();

        map.getUiSettings().setZoomControlsEnabled(true);
        enableMyLocation(map);
        map.setOnCameraMoveStartedListener(AddAddressFragment.this::onCameraMove);
        List<LatLng> points = null;
        // Each polygon of each zone is drawn with the zone's color as both fill and stroke, and
        // all its vertices are collected for the camera; zones without polygons are skipped.
        if (deliveryZones != null && !deliveryZones.isEmpty()) {
            points = new ArrayList<>();
            for (int i = 0; i < deliveryZones.size(); i++) {
                DeliveryZoneDto deliveryZone = deliveryZones.get(i);
                List<List<LatLng>> perimeter = deliveryZone.getCastedPolygons();
                if (perimeter == null || perimeter.isEmpty()) continue;
                for (List<LatLng> vertices : perimeter) {
                    points.addAll(vertices);
                    com.google.android.gms.maps.model.PolygonOptions polygonOptions = new com.google.android.gms.maps.model.PolygonOptions();
                    polygonOptions.addAll(vertices);
                    polygonOptions.fillColor(deliveryZone.getColor());
                    polygonOptions.strokeColor(deliveryZone.getColor());
                    map.addPolygon(polygonOptions);
                }
            }
        }
        map.setOnMapClickListener(this::onMapClicked);
        // The marker's info window shows the name of the zone holding it, and only for a non-world
        // zone with a non-empty name; returning null from both methods leaves the map's default
        // rendering.
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoContents(Marker marker) {
                DeliveryZoneDto zone = DeliveryZoneDto.findZoneContaining(marker.getPosition(), deliveryZones);
                String name = zone != null && !zone.isWorldZone() ? zone.name: null;
                TextView view = null;
                if (!TextUtils.isEmpty(name)) {
                    view = new TextView(getContext());
                    view.setTextColor(getResources().getColor(R.color.text_black));
                    view.setText(name);
                }
                return view;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }
        });
        // Start view in priority order: the chosen address with its marker, else the last known
        // device location, else the bounds of all zone vertices, else a live location request. For
        // example, with no address and no last location but one zone, the camera fits that zone.
        PosLocation currentLocation = dependencies.getGeoUtils().getLastLocation();
        if (address != null) {
            LatLng latLng = address.getLatLng();
            placeMarker(latLng);
            moveCameraTo(latLng);
            updateSubmitButton();
        } else if (currentLocation != null) {
            moveCameraToLocation(currentLocation);
            updateSubmitButton();
        } else if (points != null && !points.isEmpty()) {
            fitMapToPoints(points);
            if (address != null) placeMarker(address.getLatLng());
            updateSubmitButton();
        } else {
            LocationCallback locationCallback = (location -> fetchTenantForLocation(location));
            // In the last branch the content is shown at once instead of waiting for a camera
            // move.
            loadingView.showContent();
            transform(dependencies.getGeoUtils().observeLocation(getActivity(), locationCallback).subscribe());
        }
    }

    /**
     * Gives three outcomes. Without a usable address the button is disabled and asks for a
     * building. With a usable address outside every listed zone it is disabled with the zone
     * error. Otherwise it is enabled with proceed, or the approximate-address text. An empty or
     * null zone list skips the zone check, so any usable address is accepted.
     */
    private void updateSubmitButton() {
        if (getView() == null || getActivity() == null) return;

        // A place with coordinates and an address text can be saved; a saved address has no
        // separate street (ProfileAddressDto carries none), so the street is not asked for here.
        final boolean isValidToSave = address != null && address.hasCoordinates() && !address.isFullAddressEmpty();
        final int bottomButtonTextResId = isValidToSave ?
                (address.isApproximate() ? R.string.address_label_proceedBadAddress : R.string.proceed)
                : R.string.address_title_selectBuilding;

        final Action0 submitAction;
        if (!isValidToSave ||
                (deliveryZones != null
                        && !deliveryZones.isEmpty()
                        && DeliveryZoneDto.findZoneContaining(address.getLatLng(), deliveryZones) == null)) {
            int text = bottomButtonTextResId; // disable button and set text resource
            if (!isValidToSave) {
                text = R.string.address_title_selectBuilding;
            } else if (deliveryZones != null && !deliveryZones.isEmpty()) {
                DeliveryZoneDto deliveryZone = DeliveryZoneDto.findZoneContaining(address.getLatLng(), deliveryZones);
                if (deliveryZone == null) {
                    text = R.string.delivery_zone_error;
                }
            }
            bottomButton.setText(text);
            bottomButton.setEnabled(false);
            submitAction = null;
        } else {
            bottomButton.setText(bottomButtonTextResId);
            bottomButton.setEnabled(true);
            submitAction = this::submitAddress;
        }
        // The activity receives the same action as the button, or null whenever the button is
        // disabled.
        getAddressActivity().setSubmitAction(submitAction);
    }

}

/*
 * Lets the user pick a location on a Google map, either by tapping the map, which reverse-geocodes
 * the tap, or by choosing a Places autocomplete suggestion, which fetches the place's address and
 * coordinates. onViewCreated builds the submit button, the child map fragment and the listeners.
 * onMapReady then centres on a default location passed as JSON in the activity intent, or on the
 * first device location observed. Marker, chosenLocation and address text are kept in step: hand
 * edits remove the marker, while geocoding callbacks detach the watcher or set flags so their own
 * edits do not. Submitting returns chosenLocation as JSON and finishes the activity.
 */
package com.mirotra.customer.core.common.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import analytics.AnalyticsEvents;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.helpers.GooglePlacesHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.profile.adapters.PlaceAutocompleteAdapter;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.yumasoft.ypos.itsushi.customer.R;

import rx.subscriptions.CompositeSubscription;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import pf.LocationAddressResolver;
import pf.GeoUtils;
import pf.LocationCallback;

import rx.android.schedulers.AndroidSchedulers;

import java.util.Arrays;
import java.util.List;

import rx.schedulers.Schedulers;

/**
 * Implements OnMapReadyCallback so the map fragment created in onViewCreated hands the GoogleMap
 * back through onMapReady.
 */
public class LocationPickerFragment extends BaseFragment implements OnMapReadyCallback {

	private static final String TAG = "LocationPickerFragment";

	private SupportMapFragment mapFragment;
	/**
	 * Null until onMapReady runs; placeMarker, selectSuggestion and enableLocationLayer check for
	 * that, while moveCamera assumes it is already set.
	 */
	private GoogleMap googleMap;
	/**
	 * The single map marker, null when nothing is chosen; placeMarker moves it rather than adding
	 * a second one.
	 */
	private Marker marker;
	/**
	 * Holds the device-location subscription started in onMapReady so onDestroyView can cancel it;
	 * it is created in onViewCreated.
	 */
	private CompositeSubscription disposables;
	/**
	 * Parsed from the intent extra; stays null when the extra is missing, empty or not valid JSON.
	 */
	private PosLocation defaultLocation;
	private AutoCompleteTextView addressInput;
	private PlaceAutocompleteAdapter addressAdapter;
	private TextWatcher addressWatcher;
	/**
	 * Set when reverse geocoding fails; while true the text watcher leaves the marker in place, so
	 * typing over the cleared field does not drop the tapped point.
	 */
	private boolean geocodingFailed;
	/**
	 * True only while applyAddress writes the geocoded text, so removeMarker ignores that
	 * programmatic change.
	 */
	private boolean ignoreAddressChange;
	private GeoUtils placesClient;
	/**
	 * The value returned on submit, rebuilt from the marker's position in placeMarker and nulled
	 * with the marker in removeMarker; a null addressDescription means the address is still
	 * unknown.
	 */
	private PosLocation chosenLocation;
	private ImageView submitButton;

	/**
	 * Stores the layout resource under layoutIdArg in the arguments instead of inflating anything
	 * here.
	 */
	public static BaseFragment newInstance() {
		LocationPickerFragment fragment = new LocationPickerFragment();
		Bundle args = new Bundle();
		args.putInt("layoutIdArg", R.layout.locationpicker_f);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected String getLogTag() {
		return TAG;
	}

	@Override
	protected void onViewReady(View view) {
		addressInput = findView(R.id.picker_addressSearch);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Attaches Places suggestions to the address field; applyAddress later detaches and
		// reattaches this same adapter.
		addressAdapter = new PlaceAutocompleteAdapter(getContext(), GooglePlacesHelper.createPlacesClient());
		addressInput.setAdapter(addressAdapter);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels the location observation so a late fix cannot reach a destroyed view.
		disposables.unsubscribe();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The watcher is detached while paused and reattached in onResume, so only edits made
		// while visible can remove the marker.
		addressInput.removeTextChangedListener(addressWatcher);
		dismissPopup();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first result is checked; when granted, the user is prompted to switch location
		// on and the my-location layer is enabled, which does nothing if the map is not ready yet.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			// We have the needed permission
			Application.getComponent().getGeoUtils().promptEnableLocation(getActivity(), false, true);
			enableLocationLayer(googleMap);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// addressWatcher exists by now because onViewCreated creates it before the fragment
		// resumes.
		addressInput.addTextChangedListener(addressWatcher);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		AnalyticsEvents.logScreenOpened("mirotra.customer.common.address.map");

		disposables = new CompositeSubscription();

		String location = getActivity().getIntent().getStringExtra("extra_default_location");
		// A missing or empty extra leaves defaultLocation null, so onMapReady falls back to the
		// device location.
		if (!TextUtils.isEmpty(location)) {
			try {
				defaultLocation = JsonUtils.getGson().fromJson(location, PosLocation.class);
			} catch (JsonSyntaxException e) {
				// Malformed JSON is logged and the app is sent back to the main screen rather than
				// opening the picker with a broken default.
				Logger.debug(location);
				Logger.logException(e);
				ActivityNavigator.restartMain(getContext());
			}
		}

		getActivity().setTitle(R.string.choose_location);

		// Inflated without a parent because it goes into the activity toolbar, not this fragment's
		// layout; placeMarker makes it visible once a marker exists.
		submitButton = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.common_ui_submit_button, null);
		((BaseActivity) getActivity()).addToolbarButton(submitButton);
		submitButton.setOnClickListener(this::onSubmitClicked);

		submitButton.setImageDrawable(DrawableUtils.getTintedDrawable(2131231022, R.color.icon_color_primary));

		// The map lives in a child fragment in map_container; getMapAsync calls onMapReady later,
		// so googleMap stays null until then.
		mapFragment = new SupportMapFragment();
		getChildFragmentManager().beginTransaction().replace(R.id.map_container, mapFragment, null).commit();
		mapFragment.getMapAsync(this);

		if (defaultLocation != null && defaultLocation.addressDescription != null) {
			// The watcher is not attached yet, so prefilling the field removes no marker.
			addressInput.setText(defaultLocation.addressDescription);
		}

		addressWatcher = new AddressTextWatcher();
		addressInput.setOnItemClickListener(this::onSuggestionClicked);
		addressInput.setOnEditorActionListener(this::onEditorAction);

		placesClient = Application.getComponent().getGeoUtils();
	}

	@Override
	public void onMapReady(GoogleMap map) {
		googleMap = map;
		map.getUiSettings().setCompassEnabled(true);

		enableLocationLayer(map);

		// Each tap moves the marker to the tapped point and looks up its address.
		map.setOnMapClickListener(this::reverseGeocode);

		// With a default location, the marker and camera go there at once at zoom 13, and its
		// stored description becomes the marker's address, so it can be submitted straight away
		// when present.
		if (defaultLocation != null) {
			// Use default location
			LatLng latlng = new LatLng(defaultLocation.latitude, defaultLocation.longitude);
			placeMarker(latlng, defaultLocation.addressDescription);
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 13.0F));
		} else {
			// Default location not passed, show location on map
			LocationCallback geoUtilsLocationCallback = this::fetchTenantForLocation;

			// Takes only the first non-null location and centres on it on the main thread; the
			// LocationCallback passed in reaches showLocation separately, through the tenant
			// fetch.
			disposables.add(
				placesClient.observeLocation(getActivity(), geoUtilsLocationCallback)
				.filter(LocationPickerFragment::hasLocation)
				.take(1)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::showLocation, Logger::logException)
			);
		}
	}

	/**
	 * Fetches the tenant first and then centres on the given device location; errors are only
	 * logged.
	 */
	private void fetchTenantForLocation(Location userLocation) {
		Application.getComponent().getTenantRepository().getTenant().subscribe(tenant -> onTenantLocationReady(userLocation, tenant), Logger::logException);
	}

	/**
	 * Returns a boxed Boolean to match the RxJava 1 filter signature, dropping null location
	 * updates.
	 */
	private static Boolean hasLocation(PosLocation currentLocation) {
		return currentLocation != null;
	}

	/**
	 * Shows an API error dialog built for this fragment and logs the error; used when fetching a
	 * chosen place fails.
	 */
	private void showError(Throwable e) {
		showDialog(ApiHelper.showErrorDialogForFragment(e, LocationPickerFragment.this));
		Logger.logException(e);
	}

	private void onTenantLocationReady(Location userLocation, TenantFullDto tenant) {
		PosLocation currentLocation = new PosLocation(userLocation);
		showLocation(currentLocation);
	}

	/**
	 * Returns early when the map is not ready, as when permission arrives first. Either fine or
	 * coarse permission is enough to turn on the my-location dot and button; without either,
	 * nothing changes.
	 */
	private void enableLocationLayer(GoogleMap map) {
		if (map == null) {
			return;
		}
		if ((ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
			PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) ==
				PackageManager.PERMISSION_GRANTED)) {
			// Enable the my location layer if the permission has been granted.
			map.setMyLocationEnabled(true);
			map.getUiSettings().setMyLocationButtonEnabled(true);
		}
	}

	/**
	 * The place's formatted address becomes the marker description, so it can be submitted at
	 * once; the camera then animates to it.
	 */
	private void onPlaceSelected(Place place) {
		placeMarker(place.getLatLng(), place.getAddress());
		moveCameraToMarker();
	}

	/**
	 * Description may be null, as from reverseGeocode, meaning the address is still being
	 * resolved. With no marker and no map, it returns with no marker and chosenLocation unchanged;
	 * otherwise chosenLocation is rebuilt from the marker's actual position.
	 */
	private void placeMarker(LatLng latlng, String description) {
		if (submitButton.getVisibility() != View.VISIBLE) {
			submitButton.setVisibility(View.VISIBLE);
		}

		if (marker != null) {
			marker.setPosition(latlng);
		} else {
			MarkerOptions options = new MarkerOptions()
					.position(latlng);
			if (googleMap == null) {
				return;
			}
			marker = googleMap.addMarker(options);
		}
		chosenLocation = new PosLocation(marker.getPosition().latitude, marker.getPosition().longitude);
		chosenLocation.addressDescription = description;
	}

	/**
	 * The text is cleared before the watcher is detached, so when geocodingFailed is false the
	 * watcher's removeMarker drops any old marker and chosenLocation; placeMarker then adds a
	 * fresh marker at the tap.
	 */
	private void reverseGeocode(LatLng latlng) {
		addressInput.setHint(R.string.geocoder_loading_hint);
		addressInput.setText("");
		addressInput.removeTextChangedListener(addressWatcher);
		// A null description makes confirmLocation ask the user to wait until applyAddress fills
		// it in.
		placeMarker(latlng, null);


		// The lookup runs on the computation scheduler and either outcome returns on the main
		// thread, where applyAddress or onGeocodingFailed reattaches the watcher.
		LocationAddressResolver.reverseGeocode(marker.getPosition().latitude, marker.getPosition().longitude)
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::applyAddress, this::onGeocodingFailed);
	}

	/**
	 * Only afterTextChanged reacts: any text change removes the marker unless the last reverse
	 * geocoding failed.
	 */
	private class AddressTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Stub
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Stub
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (!geocodingFailed) {
				// text edited by hand, so the marker no longer matches it
				removeMarker();
			}
		}
	}

	/**
	 * With the adapter detached, the programmatic setText cannot open the suggestion popup, and
	 * ignoreAddressChange keeps removeMarker from dropping the marker. The address is copied into
	 * chosenLocation, which unblocks confirmLocation; the adapter and watcher are reattached last.
	 */
	private void applyAddress(Address2 address) {
		addressInput.setAdapter(null);
		addressInput.setHint(R.string.address_label);
		ignoreAddressChange = true;
		addressInput.setText(address.fullAddress);
		chosenLocation.addressDescription = address.fullAddress;
		ignoreAddressChange = false;
		addressInput.setAdapter(addressAdapter);
		addressInput.addTextChangedListener(addressWatcher);
		geocodingFailed = false;
	}

	/**
	 * Keeps the marker but leaves its description null, so confirmLocation keeps showing the wait
	 * message, and the flag stops later typing from removing that marker. The text is cleared
	 * before the watcher is reattached, so clearing it removes nothing.
	 */
	private void onGeocodingFailed(Throwable e) {
		geocodingFailed = true;
		addressInput.setHint(R.string.geocoder_error_hint);
		addressInput.setText("");
		addressInput.addTextChangedListener(addressWatcher);
	}

	/**
	 * Nulling chosenLocation along with the marker makes confirmLocation ask the user to choose a
	 * location again.
	 */
	private void removeMarker() {
		Logger.debug(TAG, "removeMarker");
		if (marker != null && !ignoreAddressChange) {
			chosenLocation = null;
			marker.remove();
			marker = null;
			Logger.debug(TAG, "removeMarker removed");
		}
	}

	/**
	 * Ignored until the map is ready, because placing the marker needs it.
	 */
	private void selectSuggestion(int position) {
		if (googleMap == null) {
			// Google map is not ready yet, abort
			return;
		}

		// Moves the cursor to the end of the suggestion's primary text.
		addressInput.setSelection(addressAdapter.getPrimaryTextLength());

		final AutocompletePrediction item = addressAdapter.getItem(position);

		// The token used by the adapter's autocomplete queries is passed to the place fetch, so
		// both fall in one Places session; it is consumed even when the item is null.
		final AutocompleteSessionToken sessionToken = addressAdapter.consumeSessionToken();

		if (item != null) {
			final String placeId = item.getPlaceId();
			// Only the address and coordinates are requested, which is all onPlaceSelected reads.
			final List<Place.Field> placeFields = Arrays.asList(Place.Field.ADDRESS, Place.Field.LAT_LNG);

			GooglePlacesHelper.fetchPlace2(placeId, placeFields, sessionToken)
				.subscribe(this::onPlaceSelected, this::showError);
		} else {
			Logger.error(getClass(), "clicked item is null");
		}
	}

	private void onSuggestionClicked(AdapterView<?> parent, View view, int position, long id) {
		selectSuggestion(position);
	}

	private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// On the Done key with suggestions open, it commits row 0, which the popup handles as a
		// click routed to onSuggestionClicked, then closes the list; returning true consumes the
		// key, false lets default handling run.
		if (actionId == EditorInfo.IME_ACTION_DONE && addressInput.isPopupShowing()) {
			addressInput.setListSelection(0);
			addressInput.onCommitCompletion(new CompletionInfo(0, 0, null));
			dismissPopup();
			return true;
		}
		return false;
	}

	private void moveCamera(LatLng latLng) {
		// Zoom 13, the same level onMapReady uses for a default location.
		final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 13.0F);
		googleMap.animateCamera(cameraUpdate);
	}

	private void showLocation(PosLocation userLocation) {
		// Location results can arrive after the view is destroyed, so a null view ends the call
		// before the map is touched.
		if (getView() == null) {
			// View is destroyed, bail
			return;
		}
		// Move camera to the current location
		LatLng latLng = new LatLng(userLocation.getLatitude(), userLocation.getLongitude());
		moveCamera(latLng);
	}

	private void moveCameraToMarker() {
		if (marker != null) {
			moveCamera(marker.getPosition());
		}
	}

	/**
	 * Three outcomes: no marker asks the user to choose one; a marker whose address is not yet
	 * known asks them to wait; otherwise the location goes to the store filter and back to the
	 * calling activity as JSON under extra_chosen_location with RESULT_OK, and the activity
	 * finishes.
	 */
	void confirmLocation() {
		if (marker == null) {
			ToastUtils.showShortToast(this, R.string.please_chose_location);
		} else if (chosenLocation == null || chosenLocation.addressDescription == null) {
			ToastUtils.showShortToast(this, R.string.please_wait_until_the_address_is_determined);
		} else {
			Application.getComponent().getStoreFilterManager().applyLocation(chosenLocation);

			Intent data = new Intent();
			String json = JsonUtils.getGson().toJson(chosenLocation);
			data.putExtra("extra_chosen_location", json);
			requireActivity().setResult(Activity.RESULT_OK, data);
			requireActivity().finish();
		}
	}

	private void onSubmitClicked(View view) {
		confirmLocation();
	}
}

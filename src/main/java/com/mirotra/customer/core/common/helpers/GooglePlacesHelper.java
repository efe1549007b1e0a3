/*
 * Connects an autocomplete address field to Google Places. The constructor gives the field an
 * adapter of predictions and a click handler. A click takes the adapter's session token and
 * fetches the place's address and coordinates through fetchPlace2. It maps the place to an
 * Address2 and passes it to the host. The static methods build a new PlacesClient from the
 * application each time and wrap the Places Task in an Rx Observable.
 */
package com.mirotra.customer.core.common.helpers;

import android.widget.AdapterView;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.mirotra.customer.core.profile.adapters.PlaceAutocompleteAdapter;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Google Places address search. The static part makes the Places client and looks up places; an
 * instance binds an address field to place suggestions and hands the chosen address to its host.
 */
public class GooglePlacesHelper {

    /**
     * Screen that receives the address the user picked from the suggestions.
     */
    public interface PlacesHost {
        void onAddressSelected(Address2 address);
    }

    /**
     * Tag for the error logged when a clicked suggestion is null.
     */
    private static final String TAG = "GooglePlacesHelper";

    private final PlacesHost host;
    private final ClearableAutoCompleteTextView addressField;
    private final PlaceAutocompleteAdapter adapter;

    public GooglePlacesHelper(PlacesHost host, ClearableAutoCompleteTextView addressField) {
        this.host = host;
        this.addressField = addressField;
        // The adapter gets its own PlacesClient, and every fetchPlace2 call makes another one.
        this.adapter = new PlaceAutocompleteAdapter(addressField.getContext(), createPlacesClient());
        addressField.setAdapter(adapter);
        // A suggestion click starts the place fetch that ends in host.onAddressSelected.
        addressField.setOnItemClickListener(this::onSuggestionClicked);
    }

    public static PlacesClient createPlacesClient() {
        return Places.createClient(Application.getInstance());
    }

    /**
     * Emits the place with the requested fields on the main thread, or the lookup error.
     */
    public static Observable<Place> fetchPlace2(String placeId, List<Place.Field> placeFields, AutocompleteSessionToken sessionToken) {
        FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, placeFields)
                .setSessionToken(sessionToken)
                .build();
        // The request is sent when a subscriber subscribes, so each subscription starts its own
        // fetch. Success emits exactly one Place and then completes, and a failed Task emits only
        // the error.
        return Observable.<Place>create(subscriber -> createPlacesClient().fetchPlace(request)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        subscriber.onNext(task.getResult().getPlace());
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(task.getException());
                    }
                }))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The address of a place: its formatted address and coordinates.
     */
    public static Observable<Address2> fetchAddress(String placeId, AutocompleteSessionToken sessionToken) {
        // Only ADDRESS and LAT_LNG are requested, so toAddress reads just these two fields of the
        // Place.
        return fetchPlace2(placeId, Arrays.asList(Place.Field.ADDRESS, Place.Field.LAT_LNG), sessionToken)
                .map(GooglePlacesHelper::toAddress);
    }

    private static Address2 toAddress(Place place) {
        // The location is built from the coordinates, and the formatted address text is set on it
        // afterwards.
        PosLocation location = new PosLocation(place.getLatLng());
        location.addressDescription = place.getAddress();
        return new Address2(location);
    }

    /**
     * Shows the address in the field without opening the suggestions for it.
     */
    public void setAddress(Address2 address) {
        // The false argument tells AutoCompleteTextView not to filter, so no suggestion list opens
        // for the new text. A null address clears the field.
        addressField.setText(address != null ? address.fullAddress : null, false);
    }

    private void onSuggestionClicked(AdapterView<?> parent, android.view.View view, int position, long id) {
        AutocompletePrediction item = adapter.getItem(position);
        // The token is taken before the null check, so it is taken on every click, including one
        // that finds no item.
        AutocompleteSessionToken sessionToken = adapter.consumeSessionToken();
        if (item == null) {
            Logger.error(TAG, "clicked item is null");
            return;
        }
        fetchAddress(item.getPlaceId(), sessionToken)
                .subscribe(host::onAddressSelected, Logger::logException);
    }
}

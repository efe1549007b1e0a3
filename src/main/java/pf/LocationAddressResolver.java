/*
 * Turns coordinates into an Address2 through a chain of fallbacks. It tries the platform Geocoder
 * on an io thread first, then the reverse-geocode request of locationApi with a timeout, and
 * finally an Address2 built from the bare coordinates. Results arrive on the Android main thread,
 * and each lookup logs its outcome. resolveAddress sits on top: it writes a formatted address
 * title into the given PosLocation, and if anything later fails it returns that location as it
 * stands.
 */
package pf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.mirotra.customer.core.base.errors.PosException;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.errors.NoGeocoderResultsError;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.location.network.responses.GooglePlacesDetailsResponse;
import com.mirotra.customer.core.common.location.network.responses.GoogleReverseGeocoderResponse;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.Address2;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

public class LocationAddressResolver {

    /**
     * Applies only to the locationApi request; the Geocoder lookup has no timeout.
     */
    private static final int timeoutSeconds = 15;
    private final static String logTag = "LocationHelper";

    public static Single<Address2> geocodeAddress(Context context, Double latitude, Double longitude) {
        // Null coordinates, or exactly (0, 0), fail at once without any lookup.
        if (latitude == null || longitude == null || (latitude == 0 && longitude == 0)) {
            return Single.error(new NoGeocoderResultsError());
        }
        // fromCallable defers the blocking Geocoder call until subscription and runs it on the io
        // scheduler. Mapping and logging then happen on the main thread.
        return Single.fromCallable(() -> geocodeBlocking(latitude, longitude, context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(Address2::new)
            .doOnSuccess(LocationAddressResolver::logGeocoderResult)
            .doOnError(LocationAddressResolver::logGeocoderError);
    }

    public static Observable<Address2> reverseGeocodeWithFallback(Double latitude, Double longitude) {
        // Any error from the Geocoder lookup switches to the locationApi lookup, and the error
        // itself is dropped.
        return geocodeAddress(Application.getInstance(), latitude, longitude)
            .toObservable()
            .onErrorResumeNext(throwable -> fallbackToPlaces(latitude, longitude, throwable));
    }

    public static Observable<Address2> reverseGeocodeViaPlaces(Double latitude, Double longitude) {
        if (latitude == null || longitude == null || (latitude == 0 && longitude == 0)) {
            return Observable.error(new NoGeocoderResultsError());
        }
        // execute() blocks inside fromCallable on the io thread, and the query is the two Doubles
        // joined by a comma, e.g. "55.75,37.62". The timeout sits after observeOn, so it also
        // counts time spent waiting for the main thread.
        return Observable.fromCallable(() -> Application.getComponent().locationApi()
                .reverseGeocode(latitude + "," + longitude, Application.getInstance().getGeoApiKey()).execute().body())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .timeout(timeoutSeconds, TimeUnit.SECONDS)
            .map(LocationAddressResolver::parsePlacesResponse)
            .doOnNext(LocationAddressResolver::logPlacesResult)
            .doOnError(LocationAddressResolver::logPlacesError);
    }

    public static Observable<Address2> reverseGeocode(Double latitude, Double longitude) {
        // onErrorReturn turns a failure of both lookups into a coordinates-only Address2 instead
        // of an error.
        return reverseGeocodeWithFallback(latitude, longitude)
            .onErrorReturn(throwable -> fallbackAddress(latitude, longitude, throwable));
    }

    public static Observable<PosLocation> resolveAddress(PosLocation location) {
        // A null location is rejected here; anything else is changed in place and emitted.
        if (location == null) {
            return Observable.error(new NoGeocoderResultsError());
        }
        return reverseGeocode(location.latitude, location.longitude)
            .map(address -> applyAddress(location, address))
            .onErrorReturn(throwable -> fallbackLocation(location, throwable));
    }

    //region Geocode location to address
    private static Address geocodeBlocking(Double latitude, Double longitude, Context context) throws Exception {
        Logger.info(logTag, "getAddressGeocoder with lat " + latitude + ", long " + longitude);
        // No Geocoder backend on the device, and a null or empty result list, both end in
        // NoGeocoderResultsError.
        if (Geocoder.isPresent()) {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            // Asks for at most one result. This call may block, and an exception it throws reaches
            // the Single as an error.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

            Address address = (addresses != null && !addresses.isEmpty()) ? addresses.get(0) : null;
            if (address != null) {
                return address;
            }
        }
        throw new NoGeocoderResultsError();
    }

    private static void logGeocoderResult(Address2 address) {
        Logger.verbose(logTag, "getAddressGeocoder result " + address);
    }

    private static void logGeocoderError(Throwable throwable) {
        // PosException is tested first, so it only gets a warning even if it is also a
        // RuntimeException. Other RuntimeExceptions go to logException, and any remaining
        // throwable gets a warning.
        if (throwable instanceof PosException) {
            Logger.warn(logTag, throwable.toString());
        } else if (throwable instanceof RuntimeException) {
            Logger.logException(throwable);
        } else {
            Logger.warn(logTag, throwable.toString());
        }
    }

    private static Observable<Address2> fallbackToPlaces(Double latitude, Double longitude, Throwable throwable) {
        // The incoming throwable is ignored, and reverseGeocodeViaPlaces checks the coordinates
        // again.
        return reverseGeocodeViaPlaces(latitude, longitude);
    }
    //endregion

    //region Places API
    private static Address2 parsePlacesResponse(GoogleReverseGeocoderResponse response) {
        Address2 address2 = null;
        // Only an OK status with at least one result gives an address; the first result is used
        // and the rest are ignored.
        if (response.status.equals(GooglePlacesDetailsResponse.Status.OK) && !response.results.isEmpty()) {
            address2 = new Address2(response.results.get(0));
        }

        if (address2 == null) {
            // Thrown inside map, this becomes an onError, which reverseGeocode then replaces with
            // a coordinates-only address.
            throw new NoGeocoderResultsError();
        }
        return address2;
    }

    private static void logPlacesResult(Address2 address) {
        Logger.verbose(logTag, "getAddressPlacesAPI result " + address);
    }

    private static void logPlacesError(Throwable throwable) {
        if (throwable instanceof PosException) {
            // Same split as the Geocoder error logging: PosException is warned first, other
            // runtime exceptions are logged in full.
            Logger.warn(logTag, throwable.toString());
        } else if (throwable instanceof RuntimeException) {
            Logger.logException(throwable);
        } else {
            Logger.warn(logTag, throwable.toString());
        }
    }
    //endregion

    //region Location with address filling
    private static Address2 fallbackAddress(Double latitude, Double longitude, Throwable throwable) {
        // Last fallback: the throwable is ignored and the address holds only the coordinates.
        return Address2.fromCoordinates(latitude, longitude);
    }

    private static PosLocation applyAddress(PosLocation location, Address2 address) {
        // Writes into the caller's PosLocation and returns that same object, not a copy.
        location.addressDescription = DisplayFormatHelper.formatAddressTitle(address);
        return location;
    }

    private static PosLocation fallbackLocation(PosLocation location, Throwable throwable) {
        // Returns the location as given, so addressDescription keeps whatever value it already
        // had.
        return location;
    }
    //endregion
}

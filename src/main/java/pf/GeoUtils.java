/*
 * Obtains the device location for an activity and keeps the latest fix in a static cache that
 * every instance shares. It also asks for location permission and for location services to be
 * turned on. observeLocation and fetchLocation lead to requestLocation, which either requests the
 * permission or asks the fused location client for one current fix. onLocationResult caches a
 * non-null fix and hands it to the callback. Each instance prompts for permission at most once,
 * because the flag is cleared after the first attempt.
 */
package pf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.yandex.mapkit.geometry.Point;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.helpers.Dialogs;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.yumasoft.ypos.itsushi.customer.R;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.FusedLocationProviderClient;

import com.google.android.gms.tasks.CancellationTokenSource;

import rx.Emitter;
import rx.Observable;

public class GeoUtils {
    /**
     * Static, so one cached fix is shared by every GeoUtils instance. In this code only a non-null
     * fix in onLocationResult replaces it.
     */
    private static PosLocation lastLocation;

    /**
     * Set by showEnableLocationDialog and dismissed, if showing, just before the settings screen
     * opens.
     */
    private Dialog settingsDialog;

    /**
     * Public, and cleared after the first requestLocationPermission call; setting it back to true
     * allows another prompt.
     */
    public boolean shouldRequestPermission = true;

    public GeoUtils() {
    }

    private void requestLocationPermission(Activity activity) {
        if (shouldRequestPermission) {
            // Prompts only when neither fine nor coarse permission is granted, since either one is
            // enough. The answer arrives in the activity's onRequestPermissionsResult under
            // request code AppConstants.code1415.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, AppConstants.code1415);
            }
        }
        // Cleared even when no prompt was needed, so a later call on this instance never prompts.
        shouldRequestPermission = false;
    }

    public static LatLng toLatLng(Point point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static Location createLocation(double latitude, double longitude) {
        // Only latitude and longitude are set; every other field keeps its Location default.
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    public static Boolean isLocationEnabled2(Context context) {
        // API 28 and later ask LocationManager directly. Older versions read the secure
        // LOCATION_MODE setting and treat a missing value as off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return locationManager.isLocationEnabled();
        } else {
            int mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
            return (mode != Settings.Secure.LOCATION_MODE_OFF);
        }
    }

    private void provideLastLocation(Activity activity, LocationCallback callback, Emitter emitter) {
        // With a cached fix, the callback gets it at once and no new fix is requested, so this
        // path never refreshes the cache.
        if (lastLocation == null) {
            requestLocation(activity, callback);
        } else {
            callback.onLocation(lastLocation.toLocation());
        }
    }

    private void goToLocationSettings(Activity activity) {
        openLocationSettingsScreen(activity);
    }

    private void onLocationResult(LocationCallback callback, Activity activity, Location location) {
        // Only non-null fixes are cached. A null fix falls back to the cached location, if any,
        // and requests no further location.
        if (location != null) {
            // Caching comes before the callback, so a callback that calls getLastLocation already
            // sees the new fix.
            lastLocation = new PosLocation(location);
            if (callback != null) {
                callback.onLocation(location);
            }
        } else if (lastLocation != null && callback != null) {
            callback.onLocation(lastLocation.toLocation());
        }
    }

    private void openLocationSettingsScreen(Activity activity) {
        if (settingsDialog != null && settingsDialog.isShowing()) {
            settingsDialog.dismiss();
        }

        // Starts the system location source settings screen and returns without waiting for the
        // user.
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private void showEnableLocationDialog(Activity activity, boolean isDealForRegions, boolean isRestaurantSelected) {
        // The permission prompt comes first. The dialog is built only when location services are
        // off and isRestaurantSelected is true.
        requestLocationPermission(activity);
        if (!isLocationEnabled2(activity) && isRestaurantSelected) {
            int messageId = isDealForRegions ? R.string.go_to_gps_settings_regions : R.string.go_to_gps_settings;

            // isDealForRegions picks the message string. The returned dialog is kept so
            // openLocationSettingsScreen can dismiss it, and its confirm action opens the settings
            // screen.
            settingsDialog = Dialogs.createGpsConfirmationDialog(activity, messageId,
                () -> goToLocationSettings(activity));
        }
    }

    /**
     * Requests the current location if a location permission is granted, otherwise asks for the permission.
     *
     * @param activity {@link Activity} used to obtain the location client.
     * @param callback {@link LocationCallback} invoked when a location is found; may be null.
     */
    private void requestLocation(Activity activity, LocationCallback callback) {
        // A null activity returns at once and the callback is never invoked.
        if (activity == null) return;
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(activity);
        // Without either permission, no fix is fetched. This callback is not invoked even if the
        // user later grants the permission, because it is not stored anywhere.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission(activity);
        } else {
            // Asks for one current fix at priority 100, with a fresh cancellation token whose
            // source is discarded. Only success is handled, so on failure the callback is not
            // called. Binding the listener to the activity removes it once the activity stops.
            client.getCurrentLocation(100, new CancellationTokenSource().getToken())
                .addOnSuccessListener(activity, location -> onLocationResult(callback, activity, (Location) location));
        }
    }

    public PosLocation getLastLocation() {
        // Null until some instance has received a non-null fix.
        return lastLocation;
    }

    /**
     * On subscription passes the cached location to the callback, or requests a new one if none is cached.
     */
    public Observable<PosLocation> observeLocation(Activity activity, LocationCallback callback) {
        // Nothing runs until subscription, and each subscription repeats the lookup; the location
        // goes to callback.
        return Observable.create(emitter -> {
            provideLastLocation(activity, callback, (Emitter) emitter);
        }, Emitter.BackpressureMode.BUFFER);
    }

    public void fetchLocation(Activity activity) {
        // Passing no callback means the fix only fills the shared cache.
        requestLocation(activity, null);
    }

    public void promptEnableLocation(Activity activity, boolean isDealForRegions, boolean isRestaurantSelected) {
        showEnableLocationDialog(activity, isDealForRegions, isRestaurantSelected);
    }
}

package geolocation;

/**
 * The app's location service.
 */
public class LocationServiceImpl implements LocationService {
}

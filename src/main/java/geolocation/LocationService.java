package geolocation;

/**
 * Location service the dependency component hands out; GeoUtils does the location work.
 */
public interface LocationService {
}

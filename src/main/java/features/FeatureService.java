package features;

/**
 * Feature service the dependency component hands out.
 */
public class FeatureService {
}

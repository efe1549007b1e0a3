package extras;

/**
 * Extras service the dependency component hands out.
 */
public class ExtrasService {
}

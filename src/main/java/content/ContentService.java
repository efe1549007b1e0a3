package content;

/**
 * Content service the dependency component hands out.
 */
public interface ContentService {
}

package logging;

/**
 * Logging service the dependency component hands out; callers log through Logger.
 */
public interface LogService {
}

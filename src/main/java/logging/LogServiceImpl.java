package logging;

/**
 * The app's logging service: Logger does the writing.
 */
public class LogServiceImpl implements LogService {
}

package analytics;

/**
 * The app's analytics service.
 */
public class AnalyticsServiceImpl implements AnalyticsService {
}

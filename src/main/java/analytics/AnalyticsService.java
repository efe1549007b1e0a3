package analytics;

/**
 * Analytics service the dependency component injects; events go through AnalyticsEvents.
 */
public interface AnalyticsService {
}

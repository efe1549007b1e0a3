package app.metrica.reporting;

/**
 * Configuration of the service-side reporter behind ServiceReporterAdapter; not read here.
 */
public interface ServiceReporterConfig {
}

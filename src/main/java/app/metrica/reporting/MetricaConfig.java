package app.metrica.reporting;

/**
 * AppMetrica configuration the rtm adapters are built from; none of its values are read here.
 */
public interface MetricaConfig {
}

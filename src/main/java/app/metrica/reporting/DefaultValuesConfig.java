package app.metrica.reporting;

/**
 * Default values for rtm events, bridged by DefaultValuesAdapter; not read here.
 */
public interface DefaultValuesConfig {
}

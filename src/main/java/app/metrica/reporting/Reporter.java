package app.metrica.reporting;

/**
 * A named rtm reporter (see ServiceDataReporter).
 */
public interface Reporter {
}

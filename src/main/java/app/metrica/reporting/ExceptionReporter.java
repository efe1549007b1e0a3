/*
 * Contract for reporting a Throwable together with a descriptive message.
 */
package app.metrica.reporting;

public interface ExceptionReporter {
    void reportException(String message, Throwable exception);
}

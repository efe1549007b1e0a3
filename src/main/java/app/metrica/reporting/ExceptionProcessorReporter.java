/*
 * Routes a message and Throwable to the library's ExceptionProcessor, which the public constructor
 * builds from the context and a crashes-directory adapter; the package-private constructor takes a
 * prepared processor.
 */
package app.metrica.reporting;

import android.content.Context;

import com.yandex.metrica.rtm.client.ExceptionProcessor;

public class ExceptionProcessorReporter implements ExceptionReporter {
    private final ExceptionProcessor exceptionProcessor;

    public ExceptionProcessorReporter(MetricaConfig config, Context context) {
        this(
                new ExceptionProcessor(context, new CrashesDirectoryAdapter(config))
        );
    }

    ExceptionProcessorReporter(ExceptionProcessor exceptionProcessor) {
        this.exceptionProcessor = exceptionProcessor;
    }

    @Override
    public void reportException(String message, Throwable exception) {
        // Failures inside the processor, Errors included, are swallowed, so reporting one
        // exception cannot raise another.
        try {
            exceptionProcessor.onException(message, exception);
        } catch (Throwable ignored) {
        }
    }
}

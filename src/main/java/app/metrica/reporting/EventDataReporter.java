/*
 * Forwards data Bundles to the library's EventToReporterProxy. The public constructor assembles
 * that proxy from a crashes-directory adapter, the context, the executor and a default-values
 * adapter, then delegates to the package-private constructor, which also accepts a ready-made
 * proxy.
 */
package app.metrica.reporting;

import android.content.Context;
import android.os.Bundle;

import com.yandex.metrica.rtm.service.EventToReporterProxy;

import java.util.concurrent.Executor;

public class EventDataReporter implements DataReporter {
    private final EventToReporterProxy eventProxy;

    public EventDataReporter(
            MetricaConfig config,
            Context context,
            Executor executor,
            DefaultValuesConfig defaultValuesConfig
    ) {
        this(
                new EventToReporterProxy(
                        new CrashesDirectoryAdapter(config),
                        context,
                        executor,
                        new DefaultValuesAdapter(defaultValuesConfig)
                )
        );
    }

    EventDataReporter(EventToReporterProxy eventProxy) {
        this.eventProxy = eventProxy;
    }

    @Override
    public void reportData(Bundle data) {
        // Any Throwable from the proxy, Errors included, is caught and dropped, so reportData
        // never throws to its caller.
        try {
            eventProxy.reportData(data);
        } catch (Throwable ignored) {
        }
    }
}

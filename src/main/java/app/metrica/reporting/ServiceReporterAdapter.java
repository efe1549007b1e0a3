/*
 * Implements the library's IServiceReporter; it is constructed from a ServiceReporterConfig and
 * passed to DataSender by ServiceDataReporter.
 */
package app.metrica.reporting;

import com.yandex.metrica.rtm.client.IServiceReporter;

public class ServiceReporterAdapter implements IServiceReporter {

    public ServiceReporterAdapter(ServiceReporterConfig serviceReporterConfig) {
    }
}

// Stand-in for Yandex AppMetrica's rtm.client.DataSender (AppMetrica is not served here): sends nothing.
package com.yandex.metrica.rtm.client;

public class DataSender {
    private final IServiceReporter serviceReporter;
    private final ReporterDescriptor reporterDescriptor;

    public DataSender(IServiceReporter serviceReporter, ReporterDescriptor reporterDescriptor) {
        this.serviceReporter = serviceReporter;
        this.reporterDescriptor = reporterDescriptor;
    }
}

/*
 * Builds a DataSender from a service-reporter adapter and a ReporterDescriptor carrying the given
 * name and snappy-compression flag, wraps it in a DataSenderHolder, and keeps the sender taken
 * back out of that holder. The package-private constructor accepts an existing holder instead.
 */
package app.metrica.reporting;

import com.yandex.metrica.rtm.client.DataSender;
import com.yandex.metrica.rtm.client.ReporterDescriptor;

public class ServiceDataReporter implements Reporter {
    private final DataSender sender;

    public ServiceDataReporter(ServiceReporterConfig config, String name, boolean snappyCompression) {
        this(
                new DataSenderHolder(
                        new DataSender(
                                new ServiceReporterAdapter(config),
                                new ReporterDescriptor(name, snappyCompression)
                        )
                )
        );
    }

    ServiceDataReporter(DataSenderHolder senderHolder) {
        sender = senderHolder.getSender();
    }
}

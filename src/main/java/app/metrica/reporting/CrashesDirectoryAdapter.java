/*
 * Implements the reporting library's crashes-directory provider, constructed from a MetricaConfig;
 * the event and exception reporters each create one.
 */
package app.metrica.reporting;

import com.yandex.metrica.rtm.client.CrashesDirectoryProvider;

public class CrashesDirectoryAdapter implements CrashesDirectoryProvider {

    public CrashesDirectoryAdapter(MetricaConfig config) {
    }
}

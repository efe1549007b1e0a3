/*
 * Supplies default values to EventToReporterProxy, constructed from a DefaultValuesConfig.
 */
package app.metrica.reporting;

import com.yandex.metrica.rtm.service.DefaultValuesProvider;

class DefaultValuesAdapter implements DefaultValuesProvider {
    DefaultValuesAdapter(DefaultValuesConfig defaultValuesConfig) {
    }
}

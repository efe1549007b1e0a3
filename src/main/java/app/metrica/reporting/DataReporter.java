/*
 * Contract for handing a Bundle of report data to an implementation such as EventDataReporter.
 */
package app.metrica.reporting;

import android.os.Bundle;

public interface DataReporter {
    void reportData(Bundle data);
}

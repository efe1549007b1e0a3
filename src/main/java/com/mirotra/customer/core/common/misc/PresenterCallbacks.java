package com.mirotra.customer.core.common.misc;

import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.common.views.floorplan.TableButton;

/**
 * Receives the table the user taps on a floor plan.
 */
public interface PresenterCallbacks {

    /**
     * @param tableButton the tapped button, or null when the table was picked another way (e.g. by
     *                    scanning its QR code)
     */
    void onTableSelected(TableButton tableButton, TableDto table);
}

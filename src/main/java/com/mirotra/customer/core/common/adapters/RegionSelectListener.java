/*
 * Callback receiving the adapter position of the region a user just tapped.
 */
package com.mirotra.customer.core.common.adapters;

public interface RegionSelectListener {
    void onPositionSelected(int position);
}

package com.mirotra.customer.core.common.adapters;

/**
 * abstraction of any click in recyclerView
 */
public interface PositionClickListener {
    /**
     * get position of performed click in recyclerView
     *
     * @param position position of clicked item
     */
    void onPositionClick(int position);
}

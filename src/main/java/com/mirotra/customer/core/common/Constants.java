/*
 * Holds one request code, taken from AppConstants, so both names share the same value.
 */
package com.mirotra.customer.core.common;

public class Constants {
    /**
     * Sent as the "requestCode" extra when an address is opened for editing; it is the request
     * code that edit is started with.
     */
    public static final int REQUEST_CODE_EDIT_ADDRESS = AppConstants.code1406;
}

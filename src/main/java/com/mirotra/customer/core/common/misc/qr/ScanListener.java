/*
 * Single-method interface, so a lambda or method reference can implement it.
 */
package com.mirotra.customer.core.common.misc.qr;

/**
 * A barcode scanner that opens its scanning UI on initScanner.
 */
public interface ScanListener {
    void initScanner();
}

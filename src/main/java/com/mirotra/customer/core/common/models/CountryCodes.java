/*
 * Constant names are the codes themselves, so they must match the server's three-letter values
 * exactly.
 */
package com.mirotra.customer.core.common.models;

/**
 * Country of a tenant by its ISO 3166-1 alpha-3 code, as the server sends it; the app treats these
 * as CIS countries (Yandex maps by default).
 */
public enum CountryCodes {
    RUS,
    BLR,
    KAZ,
    ARM,
    AZE
}

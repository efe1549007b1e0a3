/*
 * Contract for models that expose a string id through getId.
 */
package com.mirotra.customer.core.common.models;

public interface Identifiable {

    String getId();
}

/*
 * Carries no message and no cause; callers tell it apart only by its type.
 */
package com.mirotra.customer.core.common.network.errors;

/**
 * A response that should have carried a body came without one.
 */
public class EmptyResponseBody extends NetworkError {

    public EmptyResponseBody() {
        super();
    }
}

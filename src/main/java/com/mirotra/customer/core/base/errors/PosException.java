/*
 * Unchecked exception carrying two resource ids, one for a message and one for its details. The
 * ids are either given directly or copied from an API error code, and in the second case that code
 * is also kept for getNetworkError.
 */
package com.mirotra.customer.core.base.errors;

import com.mirotra.customer.core.common.network.errors.ApiErrorCode;

/**
 * Wraps general errors into a single entity;
 */
public class PosException extends RuntimeException {
    private final int messageResId;
    private final int detailsResId;
    /**
     * Stays null when the exception is built from the two resource ids.
     */
    private ApiErrorCode networkError = null;

    public PosException(int messageResId, int detailsResId) {
        this.messageResId = messageResId;
        this.detailsResId = detailsResId;
    }

    public int getDetailsResId() {
        return detailsResId;
    }

    public int getMessageResId() {
        return messageResId;
    }

    public ApiErrorCode getNetworkError() {  return networkError; }

    public PosException(final ApiErrorCode apiErrorCode) {
        this.networkError = apiErrorCode;
        this.messageResId = apiErrorCode.messageResId;
        this.detailsResId = apiErrorCode.detailsResId;
    }
}

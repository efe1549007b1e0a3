/*
 * Network error built from a server response that normalises its error list. A missing or empty
 * list becomes one BAD_SERVER_RESPONSE error, a single error is kept as is, and several are
 * grouped by code, with later duplicates merged into the first. The formatter is attached to each
 * kept error, while the query methods search the list by resolved code. toDialogContent joins
 * every title and description into one ErrorInfo, and getLocalizedMessage leaves its text to
 * ApiHelper.buildErrorInfo.
 */
package com.mirotra.customer.core.common.network.errors;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.ErrorInfo;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PosErrorContainer extends NetworkError {
    /**
     * Holds at least one entry after construction in every branch, which getFirstError relies on.
     */
    private final List<PosError> errors;

    public PosErrorContainer(PosBaseResponse response, PosError.MessageFormatter formatter) {
        List<PosError> responseErrors = response != null ? response.errors : null;
        if (responseErrors == null || responseErrors.isEmpty()) {
            errors = new ArrayList<>();
            errors.add(new PosError(ApiErrorCode.BAD_SERVER_RESPONSE));
        }
        else if (responseErrors.size() == 1) {
            // The response's own list is reused, not copied, and a lone error is kept even if its
            // code is null.
            errors = responseErrors;
            errors.get(0).formatter = formatter;
        }
        else {
            // errors with the same code are merged into one
            Map<Integer, PosError> errorMap = new HashMap<>();
            // A HashSet, so the resulting order follows hashing of the codes rather than the order
            // in the response.
            Set<Integer> errorCodes = new HashSet<>();

            for (PosError error: responseErrors) {
                // In the multi-error case, errors without a code are dropped.
                if (error.code == null)
                    continue;
                PosError re = errorMap.get(error.code);
                if (re == null) {
                    errorMap.put(error.code, error);
                    errorCodes.add(error.code);
                }
                else {
                    // For codes 5, 7, 5 the result has two errors, and the first 5 carries the
                    // second 5's extras.
                    re.merge(error);
                }
            }

            errors = new ArrayList<>();
            for (Integer code: errorCodes) {
                PosError posError = errorMap.get(code);
                posError.formatter = formatter;
                errors.add(posError);
            }
            // Reached when every error lacked a code.
            if (errors.isEmpty())
                errors.add(new PosError(ApiErrorCode.BAD_SERVER_RESPONSE));
        }
    }

    /**
     * Errors without a code, which a single deserialized error may have, are skipped.
     */
    public boolean hasRateLimitError() {
        if (errors != null) {
            for (PosError error : errors) {
                if (error.code == null)
                    continue;
                if (error.code.equals(ApiErrorCode.ACCOUNT_CAPTCHA_NOT_VALID.code) ||
                        error.code.equals(ApiErrorCode.EXTERNAL_ACCOUNT_TOO_MANY_ATTEMPTS_FOR_PHONE.code) ||
                        error.code.equals(ApiErrorCode.EXTERNAL_ACCOUNT_TOO_MANY_ATTEMPTS_IP.code)) {
                    return true;
                }
            }
        }
        return false;
    }

    public PosError findError(ApiErrorCode errorCode) {
        // Returns the first error whose resolved code matches; the argument must be non-null
        // because equals is called on it.
        for (PosError error: errors)
            if (errorCode.equals(error.getErrorCode()))
                return error;

        return null;
    }

    public List<PosError> getErrors() {
        return errors;
    }

    public PosError getFirstError() {
        return errors.get(0);
    }


    public boolean hasError(ApiErrorCode errorCode) {
        return findError(errorCode) != null;
    }

    public boolean isSingleError() {
        return errors.size() == 1;
    }

    public ErrorInfo toDialogContent() {
        StringBuilder title = new StringBuilder();
        StringBuilder description = new StringBuilder();

        for (PosError error: errors) {
            // Only the displayed entry is replaced; the stored list keeps the unresolved error.
            if (error.getErrorCode() == null)
                error = new PosError(ApiErrorCode.BAD_SERVER_RESPONSE);

            // A blank line separates consecutive errors in both texts, so their titles and
            // descriptions stay in the same order.
            if (title.length() > 0) {
                title.append("\n\n");
                description.append("\n\n");
            }
            title.append(error.getTitle());
            description.append(error.getDetails());
            // Every other code gets a line with its numeric code appended to the description.
            if (!(error.getErrorCode() == ApiErrorCode.INVENTORY_ITEM_ENDED ||
                    error.getErrorCode() == ApiErrorCode.STORE_IS_BUSY)) {
                description
                        .append("\n")
                        .append(ResourceUtils.getFormattedString(R.string.error_code_template, Integer.toString(error.getErrorCode().code)));
            }
        }

        return new ErrorInfo(title.toString(), description.toString());
    }

    @Override
    public String getLocalizedMessage() {
        return ApiHelper.buildErrorInfo(this, Application.getInstance()).getMessage();
    }
}

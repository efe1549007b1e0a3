/*
 * Server error record, filled by Gson, that turns a numeric code into a display title and
 * description. The code resolves lazily to an ApiErrorCode, and getTitle and getDetails each work
 * out their text once and then cache it. Validation codes join a details resource with the field's
 * display name from additionalInfo. An optional formatter, set by the container, may rewrite the
 * description using all extras: the error's own plus those merge collected from other errors with
 * the same code.
 */
package com.mirotra.customer.core.common.network.errors;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.application.Application;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PosError {

    public interface MessageFormatter {
        /**
         * Receives the resolved code, the description built so far (which may still be null), and
         * the combined extras, or null when there are none.
         */
        String format(ApiErrorCode errorCode, String details, List<BaseErrorExtrasDto> errorExtras);
    }

    /**
     * Left null when nothing assigns it, and then no formatting happens; it only affects
     * getDetails calls made before the description is cached.
     */
    public MessageFormatter formatter;

    @SerializedName("code")
    public Integer code;
    @SerializedName("message")
    public String message;
    @SerializedName("details")
    public String details;
    @SerializedName("errorExtras")
    public BaseErrorExtrasDto errorExtras;
    @SerializedName("additionalInfo")
    public ValidationErrorAdditionalInfo additionalInfo;
    /**
     * Filled only by merge, with the extras of other errors that share this code.
     */
    private List<BaseErrorExtrasDto> extraErrors;


    private ApiErrorCode errorCode;
    /**
     * Caches for getTitle and getDetails; once non-null they are never rebuilt, even if fields
     * change later.
     */
    private String title;
    private String description;

    /**
     * Builds a local error with no server text, so title and description come from the code's
     * resources or the generic fallbacks.
     */
    public PosError(ApiErrorCode errorCode) {
        this.errorCode = errorCode;
        this.code = errorCode.code;
    }

    private String getResourceString(int resourceId) {
        return Application.getInstance().getString(resourceId);
    }
    public List<BaseErrorExtrasDto> getAllErrorExtras() {
        // Own extras come first, then merged ones; an empty result is returned as null, e.g. no
        // own extras and an empty merged list gives null.
        if (errorExtras == null && extraErrors == null)
            return null;
        List<BaseErrorExtrasDto> temp = new ArrayList<>();
        if (errorExtras != null)
            temp.add(errorExtras);
        if (extraErrors != null && !extraErrors.isEmpty())
            temp.addAll(extraErrors);
        return temp.isEmpty() ? null : temp;
    }


    public ApiErrorCode getErrorCode() {
        // Looked up only while the cache is null, so a code that resolves to null is looked up
        // again on every call.
        if (errorCode == null)
            errorCode = ApiErrorCode.fromRawCode(code);

        return errorCode;
    }

    public String getDetails(){
        if (description == null) {
            ApiErrorCode errorCode = getErrorCode();
            if (errorCode != null) {
                if (errorCode.isValidationMessage) {
                    // A validation description is built only when the field has a name resource
                    // and the code has a details resource: details text, a space, then the field
                    // name; otherwise it stays null here.
                    if (additionalInfo != null && additionalInfo.fieldId != null && additionalInfo.fieldId.getNameRes() != 0) {

                        if (errorCode.detailsResId != 0)
                            description = getResourceString(errorCode.detailsResId) + " " + getResourceString(additionalInfo.fieldId.getNameRes());
                    }
                } else if (errorCode.detailsResId != 0 || errorCode.messageResId != 0) {
                    int resId;
                    if (errorCode.detailsResId != 0)
                        resId = errorCode.detailsResId;
                    else
                        resId = R.string.unexpected_error_details;
                    description = getResourceString(resId);
                }
                // Runs for every recognised code, even when description is still null, so the
                // formatter must handle a null details argument.
                if (formatter != null)
                    description = formatter.format(errorCode, description, getAllErrorExtras());
            } else {
                // Unrecognised codes show the server's raw details.
                description = details;
            }

            if (description == null) {
                description = getResourceString(R.string.unexpected_error_details);
            }
        }
        return description;
    }

    public String getTitle() {
        if (title == null) {
            // The server message is only the default; any resource on the code replaces it, so a
            // code with just a details resource shows the generic unexpected-error title.
            title = message;
            ApiErrorCode errorCode = getErrorCode();
            if (errorCode != null) {
                if (errorCode.detailsResId != 0 || errorCode.messageResId != 0) {
                    int resId;
                    if (errorCode.messageResId != 0)
                        resId = errorCode.messageResId;
                    else
                        resId = R.string.unexpected_error_title;
                    title = getResourceString(resId);
                }
            }

            if (title == null)
                title = getResourceString(R.string.unexpected_error_title);
        }
        return title;
    }

    /**
     * добавляет детали ошибки о ней
     */
    public void merge(PosError error) {
        // Codes are compared with Objects.equals, so two null codes also match; only the other
        // error's own errorExtras is taken, not the extras it merged itself.
        if (error != null && Objects.equals(code, error.code)) {
            if (error.errorExtras != null) {
                if (extraErrors == null)
                    extraErrors = new ArrayList<>();
                extraErrors.add(error.errorExtras);
            }
        }
    }
}

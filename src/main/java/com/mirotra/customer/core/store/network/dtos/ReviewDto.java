/*
 * Holds one review as parsed from JSON: its vote, text, author profile, title and creation date.
 */
package com.mirotra.customer.core.store.network.dtos;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;

import java.util.Date;

public class ReviewDto {

    @SerializedName("vote")
    public Float vote;

    @SerializedName("message")
    public String message;

    @SerializedName("customer")
    public ProfileDto customer;

    @SerializedName("created")
    public Date created;

    @SerializedName("title")
    public String title;

    @NonNull
    public Date getCreatedDate() {
        // A missing date is reported through Logger and replaced with the current time, so callers
        // always receive a non-null Date.
        if (created != null) {
            return created;
        }

        Logger.logException(new NullPointerException("Review created date is null"));
        return new Date();
    }
}

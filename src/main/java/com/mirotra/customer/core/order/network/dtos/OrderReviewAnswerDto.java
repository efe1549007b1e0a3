/*
 * Gson-mapped pair of a question id and a vote; vote is a boxed Integer, so it can be null.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * The customer's rating for one review question.
 */
public class OrderReviewAnswerDto {

    @SerializedName("questionId")
    public String questionId;

    @SerializedName("vote")
    public Integer vote;
}

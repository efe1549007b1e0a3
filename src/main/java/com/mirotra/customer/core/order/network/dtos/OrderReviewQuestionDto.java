/*
 * vote is a boxed Integer, so it is null when the JSON carries no rating; an OrderReviewAnswerDto
 * refers back to the question through questionId.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * A review question, with the customer's rating once given.
 */
public class OrderReviewQuestionDto {

    @SerializedName("questionId")
    public String questionId;

    @SerializedName("text")
    public String text;

    @SerializedName("vote")
    public Integer vote;
}

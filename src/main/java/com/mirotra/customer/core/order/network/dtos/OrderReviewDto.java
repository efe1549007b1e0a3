/*
 * Gson-mapped review body: vote and comment rate the whole order, and answers holds one
 * OrderReviewAnswerDto for each rated question, matched by questionId.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The customer's review of an order: overall rating, comment and per-question answers.
 */
public class OrderReviewDto {

    @SerializedName("orderId")
    public String orderId;

    @SerializedName("vote")
    public Integer vote;

    @SerializedName("comment")
    public String comment;

    @SerializedName("answers")
    public List<OrderReviewAnswerDto> answers;
}

/*
 * Gson fills both fields as sent, so either can be null; NewsPagingSource treats a null result or
 * a null results list as an empty list.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a list payload: the items and the total number available on the server.
 */
public class ListResponse<T> {

    @SerializedName("results")
    public List<T> results;

    @SerializedName("count")
    public Integer count;
}

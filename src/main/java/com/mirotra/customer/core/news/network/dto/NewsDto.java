/*
 * Gson-mapped news entry that NewsListViewModel pages through. It maps the same JSON keys as
 * NewsDetailsDto, with imageId stored in the field image. It reports newsId as its Identifiable
 * id.
 */
package com.mirotra.customer.core.news.network.dto;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.models.Identifiable;

import java.util.Date;

public class NewsDto implements Identifiable {

    @SerializedName("body")
    public String body;

    @SerializedName("description")
    public String description;

    @SerializedName("h1")
    public String h1;

    @SerializedName("imageId")
    public String image;

    @SerializedName("keywords")
    public String keywords;

    @SerializedName("newsId")
    public String newsId;

    @SerializedName("publishDate")
    public Date publishDate;

    @SerializedName("redirectUrl")
    public String redirectUrl;

    @SerializedName("title")
    public String title;

    @Override
    public String getId() {
        return newsId;
    }
}

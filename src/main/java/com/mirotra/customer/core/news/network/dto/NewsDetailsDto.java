/*
 * Gson-mapped news record whose public fields take the JSON keys named in their annotations. The
 * key imageId lands in the field image. getId exposes newsId as the Identifiable id. The fields
 * map exactly the same keys as NewsDto.
 */
package com.mirotra.customer.core.news.network.dto;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.models.Identifiable;

import java.util.Date;

public class NewsDetailsDto implements Identifiable {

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

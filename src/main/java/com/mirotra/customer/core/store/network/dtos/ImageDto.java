/*
 * Wraps an image id for JSON. Equality and hash depend only on that id, so two instances with the
 * same id, or with both ids null, are equal.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.google.gson.annotations.SerializedName;

public class ImageDto {
    @SerializedName("imageId")
    public String imageId;

    public ImageDto() {
    }

    public ImageDto(String imageId) {
        this.imageId = imageId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        ImageDto imageDto = (ImageDto) o;

        return this.imageId != null ? this.imageId.equals(imageDto.imageId)
                : (imageDto.imageId == null);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which matches equals treating two null ids as equal.
        return this.imageId != null ? this.imageId.hashCode() : 0;
    }
}

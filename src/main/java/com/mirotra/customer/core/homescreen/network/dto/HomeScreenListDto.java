/*
 * One home screen list entry; callers pick the matching Content*Dto by containerType, and two
 * containers of one type share an id.
 */
package com.mirotra.customer.core.homescreen.network.dto;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.models.Identifiable;

/**
 * One home screen container: its type and its raw content, parsed later by type. Its identity is
 * the container type.
 */
public class HomeScreenListDto implements Identifiable {

    @SerializedName("containerType")
    public Integer containerType;

    @SerializedName("content")
    public Object content;

    @Override
    public String getId() {
        // Type 3 gives the id "3", and a missing type gives "null".
        return String.valueOf(containerType);
    }

    public int getContainerType() {
        // A missing type reads as 0 here.
        return containerType != null ? containerType : 0;
    }

    public void setContainerType(int containerType) {
        this.containerType = containerType;
    }
}

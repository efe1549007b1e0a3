/*
 * Gson wrapper for a user response that pairs a UserData under "data" with a Meta under "meta".
 */
package io.zaldara.cqandroid_lib.network.responses.user;

import com.google.gson.annotations.SerializedName;

import io.zaldara.cqandroid_lib.network.responses.base.Meta;

import io.zaldara.cqandroid_lib.network.responses.base.BaseData;

public class UserResponse {

    @SerializedName("data")
    private UserData data;
    @SerializedName("meta")
    private Meta meta;

    /**
     *
     * @return
     * The data
     */
    public UserData getData() {
        return data;
    }

    /**
     *
     * @param data
     * The data
     */
    public void setData(BaseData data) {
        // Arguments that are not UserData, null included, are ignored, so any earlier data stays
        // in place.
        if(data instanceof UserData){
            this.data = (UserData) data;
        }
    }

    /**
     *
     * @param meta
     * The meta
     */
    public void setMeta(Meta meta) {
        this.meta = meta;
    }


}

/*
 * Gson model for user data that holds an id and a "props" map; only the map has a getter, and it
 * returns a raw Map.
 */
package io.zaldara.cqandroid_lib.network.responses.user;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import io.zaldara.cqandroid_lib.network.responses.base.BaseData;

public class UserData extends BaseData {

    @SerializedName("id")
    private String id;
    @SerializedName("props")
    private Map<String, Object> props;

    /**
     *
     * @return
     * The props
     */
    public Map getProps() {
        return props;
    }

}

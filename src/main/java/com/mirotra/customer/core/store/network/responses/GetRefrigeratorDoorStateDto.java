/*
 * Door state wrapped in the common response; open reads as false when absent, which looks the same
 * as a closed door.
 */
package com.mirotra.customer.core.store.network.responses;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.base.network.PosBaseResponse;

/**
 * Typed server response telling whether a vending refrigerator door is open.
 */
public class GetRefrigeratorDoorStateDto extends PosBaseResponse<GetRefrigeratorDoorStateDto.Inner> {

    public static class Inner {
        @SerializedName("open")
        public boolean open;
    }
}

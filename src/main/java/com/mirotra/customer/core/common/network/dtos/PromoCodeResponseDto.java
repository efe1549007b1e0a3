/*
 * Gson maps the promoCode key onto the one field. The helpers skip null entries and null codes, so
 * a converted list can shrink but never gains entries.
 */
package com.mirotra.customer.core.common.network.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A promo code applied to an order; the static helpers convert between these and plain code
 * strings, keeping null as null.
 */
public class PromoCodeResponseDto {

    @SerializedName("promoCode")
    public String promoCode;

    public PromoCodeResponseDto(String promoCode) {
        this.promoCode = promoCode;
    }

    /**
     * Returns a new list; for example, [A, null, an entry with a null code] becomes [A].
     */
    public static List<String> toCodeList(List<PromoCodeResponseDto> promoCodes) {
        if (promoCodes == null) {
            return null;
        }
        List<String> codes = new ArrayList<>();
        for (PromoCodeResponseDto dto : promoCodes) {
            if (dto != null && dto.promoCode != null) {
                codes.add(dto.promoCode);
            }
        }
        return codes;
    }

    /**
     * A null input gives null, but an empty list gives a new empty list.
     */
    public static List<PromoCodeResponseDto> fromList(List<String> codes) {
        if (codes == null) {
            return null;
        }
        List<PromoCodeResponseDto> promoCodes = new ArrayList<>();
        for (String code : codes) {
            if (code != null) {
                promoCodes.add(new PromoCodeResponseDto(code));
            }
        }
        return promoCodes;
    }
}

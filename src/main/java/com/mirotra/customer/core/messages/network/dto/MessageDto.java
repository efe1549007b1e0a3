/*
 * Message record that Gson reads from JSON, filling each field from the key named in its
 * annotation; the detail screen reads text, htmlBody and isRead from it.
 */
package com.mirotra.customer.core.messages.network.dto;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.models.Identifiable;
import com.mirotra.customer.core.promo.network.dto.PromoCodeDto;

import java.util.Date;
import java.util.List;

public class MessageDto implements Identifiable {

    @SerializedName("id")
    public String id;

    @SerializedName("type")
    public MessageType type;

    @SerializedName("sendAt")
    public Date sendAt;

    @SerializedName("sent")
    public Date sent;

    @SerializedName("created")
    public Date created;

    /**
     * A missing isRead key leaves this primitive false, which makes the detail screen send a read
     * request.
     */
    @SerializedName("isRead")
    public boolean isRead;

    @SerializedName("subject")
    public String subject;

    @SerializedName("text")
    public String text;

    @SerializedName("promoCodes")
    public List<PromoCodeDto> promoCodes;

    @SerializedName("htmlBody")
    public String htmlBody;

    @Override
    public String getId() {
        return id != null ? id : "";
    }
}

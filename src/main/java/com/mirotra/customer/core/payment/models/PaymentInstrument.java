/*
 * Describes one way to pay: a payment type, a processor, an optional card alias and client-side
 * id, a default flag and an instrument id. Instances move through Gson using either full or
 * single-letter keys, and through Parcels. A placeholder stands for a payment type with no saved
 * instrument; its id is a fixed prefix followed by the type's value. Helper methods choose the
 * icon, display name and pay-online or pay-later label from these fields.
 */
package com.mirotra.customer.core.payment.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.models.Identifiable;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.yumasoft.ypos.itsushi.customer.R;

public class PaymentInstrument implements Identifiable, Parcelable {
    /**
     * Ids that contain this prefix mark placeholders; isPlaceholder checks with contains, not
     * startsWith.
     */
    private static final String PLACEHOLDER_PREFIX = "com.mirotra.placeholder.";
    public static final Creator<PaymentInstrument> CREATOR = new Creator<PaymentInstrument>() {
        @Override
        public PaymentInstrument createFromParcel(Parcel in) {
            return new PaymentInstrument(in);
        }

        @Override
        public PaymentInstrument[] newArray(int size) {
            return new PaymentInstrument[size];
        }
    };

    /**
     * Gson reads either the full key or the single-letter alternate and writes the full key.
     */
    @SerializedName(alternate = {"a"}, value = "paymentType")
    public final OrderDto.PaymentType paymentType;
    @SerializedName(alternate = {"b"}, value = "processorType")
    public final PaymentProcessorType processorType;
    @SerializedName(alternate = {"c"}, value = "alias")
    public final String alias;
    @SerializedName(alternate = {"d"}, value = "clientSideId")
    public final String clientSideId;
    @SerializedName(alternate = {"e"}, value = "isDefault")
    public boolean isDefault;
    @SerializedName(alternate = {"f"}, value = "instrumentId")
    private final String instrumentId;

    public PaymentInstrument(String instrumentId, OrderDto.PaymentType paymentType, PaymentProcessorType processorType,
                             String alias, String clientSideId) {
        // A null or empty id is rejected, so instances built by a constructor always have an id;
        // placeholders pass one made by placeholderId.
        if (TextUtils.isEmpty(instrumentId))
            throw new IllegalArgumentException("instrumentId is a required value");
        this.instrumentId = instrumentId;
        this.paymentType = paymentType;
        this.alias = alias;
        this.clientSideId = clientSideId;
        // Needs paymentType to be assigned first, because isOnline reads it. A missing processor,
        // or a payment type that is not online, becomes DISABLED_PROCESSOR. For example,
        // createForType with an offline type and GEIDEA stores DISABLED_PROCESSOR.
        processorType = processorType == null || !isOnline() ? PaymentProcessorType.DISABLED_PROCESSOR : processorType;
        this.processorType = processorType;
    }

    public int getIconResId() {
        // Placeholders and instruments without an alias use the payment type's icon; otherwise the
        // card brand icon is chosen from the alias.
        if (isPlaceholder() || TextUtils.isEmpty(alias))
            return paymentType.getIconRes();

        return DisplayFormatHelper.getCardBrandIcon(alias);
    }

    public String getDisplayName(Context context) {
        if (!TextUtils.isEmpty(alias))
            return alias;
        return context.getString(paymentType.getNameRes());
    }

    public String getPayModeLabel(Context context) {
        return isOnline()
                ? context.getString(R.string.pay_online)
                : context.getString(R.string.pay_later);
    }

    @Override
    public String getId() {
        // Instances read from a Parcel skip the constructor check, so an empty id falls back to
        // the placeholder id for the payment type.
        return TextUtils.isEmpty(instrumentId) ? placeholderId(paymentType) : instrumentId;
    }

    public boolean isOnline() {
        return paymentType.isOnline();
    }

    public boolean isPlaceholder() {
        // Example: createForType(MOBILE, ...) gets an id made of the prefix and MOBILE's value,
        // which contains the prefix, so it returns true.
        return TextUtils.isEmpty(instrumentId) || instrumentId.contains(PLACEHOLDER_PREFIX);
    }

    public static PaymentInstrument createGeideaInstrument(String instrumentId) {
        return new PaymentInstrument(instrumentId, OrderDto.PaymentType.MOBILE, PaymentProcessorType.GEIDEA, null, null);
    }

    public static PaymentInstrument createWithProcessor(String instrumentId, PaymentProcessorType processorType, String alias, String clientSideId) {
        return new PaymentInstrument(instrumentId, OrderDto.PaymentType.MOBILE, processorType, alias, clientSideId);
    }

    public static PaymentInstrument createForType(OrderDto.PaymentType paymentType, PaymentProcessorType processorType) {
        return new PaymentInstrument(placeholderId(paymentType), paymentType, processorType, null, null);
    }

    private static String placeholderId(OrderDto.PaymentType paymentType) {
        // A null type is treated as UNKNOWN, so placeholder ids are always built from a real
        // value.
        if (paymentType == null) {
            paymentType = OrderDto.PaymentType.UNKNOWN;
        }
        return PLACEHOLDER_PREFIX + paymentType.getValue();
    }

    @Override
    public String toString() {
        // Writes only the type, processor and default flag, as a JSON-like string; the id, alias
        // and client-side id are left out.
        return "{ \"paymentType\": " + paymentType.getValue() + ", \"processorType\": " + processorType.rawValue + ", \"isDefault\": " + isDefault + " }";
    }

    // Parcelable implementation

    protected PaymentInstrument(Parcel in) {
        // Fields must be read in exactly the order writeToParcel writes them: id, type int,
        // processor int, alias, client-side id, flag byte.
        instrumentId = in.readString();
        paymentType = OrderDto.PaymentType.fromRawValue(in.readInt());
        processorType = PaymentProcessorType.fromRawValue(in.readInt());
        alias = in.readString();
        clientSideId = in.readString();
        isDefault = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(instrumentId);
        // Enums are stored as their raw int values and turned back into enums by fromRawValue when
        // read.
        dest.writeInt(paymentType.getValue());
        dest.writeInt(processorType.rawValue);
        dest.writeString(alias);
        dest.writeString(clientSideId);
        dest.writeByte((byte) (isDefault ? 1 : 0));
    }
}

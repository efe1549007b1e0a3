/*
 * A Gson-mapped line item from a past order. It holds the item's modifiers, unit of measure,
 * weight, prices, quantity, note and name. It offers two comparisons. isSameAs matches items on
 * identity and configuration only: id, both modifier-info lists, unit and weight. equals also
 * requires price, total price, quantity, note and name to match. hashCode hashes exactly the
 * fields equals compares, so equal items hash alike.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.network.UnitsOfMeasure;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

@SuppressWarnings({"ConstantConditions"})
public class HistoryOrderItemDto {

    @SerializedName("orderItemId")
    public String orderItemId;

    @SerializedName("commonModifiersInfo")
    public List<CommonModifiersInfoDto> commonModifiersInfo;

    @SerializedName("relatedModifiersInfo")
    public List<RelatedModifiersInfoDto> relatedModifiersInfo;

    // The commonModifiers and relatedModifiers lists are deserialized but take no part in
    // isSameAs, equals or hashCode. Only the ...Info lists are compared.
    @SerializedName("commonModifiers")
    public List<OrderingModifierRequestDto> commonModifiers;

    @SerializedName("relatedModifiers")
    public List<OrderingModifierRequestDto> relatedModifiers;

    @SerializedName("uom")
    public UnitsOfMeasure uom;

    @SerializedName("weight")
    public BigDecimal weight;

    @SerializedName("price")
    public BigDecimal price;

    @SerializedName("totalPrice")
    public BigDecimal totalPrice;

    // basePrice is also left out of every comparison and the hash. Two items that differ only in
    // base price compare equal.
    @SerializedName("basePrice")
    public BigDecimal basePrice;

    @SerializedName("qty")
    public Integer qty;

    @SerializedName("note")
    public String note;

    @SerializedName("name")
    public String name;

    // manual equality check for actual itemInfo data, ignoring qty and such
    public boolean isSameAs(Object o) {
        // This check ignores price, total price, quantity, note and name. Two lines for the same
        // configured item bought in different amounts or at different prices still match.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HistoryOrderItemDto historyOrderItemDto = (HistoryOrderItemDto) o;

        if (orderItemId != null ? !orderItemId.equals(historyOrderItemDto.orderItemId) : historyOrderItemDto.orderItemId != null)
            return false;
        // List.equals is order-sensitive. The same modifier infos in a different order make the
        // items differ.
        if (commonModifiersInfo != null ? !commonModifiersInfo.equals(historyOrderItemDto.commonModifiersInfo) : historyOrderItemDto.commonModifiersInfo != null)
            return false;
        if (relatedModifiersInfo != null ? !relatedModifiersInfo.equals(historyOrderItemDto.relatedModifiersInfo) : historyOrderItemDto.relatedModifiersInfo != null)
            return false;
        if (uom != historyOrderItemDto.uom) return false;
        // BigDecimal.equals compares scale as well as value, so a weight of 1.0 does not match
        // 1.00.
        return weight != null ? weight.equals(historyOrderItemDto.weight) : historyOrderItemDto.weight == null;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HistoryOrderItemDto that = (HistoryOrderItemDto) o;

        if (orderItemId != null ? !orderItemId.equals(that.orderItemId) : that.orderItemId != null)
            return false;
        if (commonModifiersInfo != null ? !commonModifiersInfo.equals(that.commonModifiersInfo) : that.commonModifiersInfo != null)
            return false;
        if (relatedModifiersInfo != null ? !relatedModifiersInfo.equals(that.relatedModifiersInfo) : that.relatedModifiersInfo != null)
            return false;
        if (uom != that.uom) return false;
        // As in isSameAs, each BigDecimal here is compared with scale, so 5.0 and 5.00 are unequal
        // prices.
        if (weight != null ? !weight.equals(that.weight) : that.weight != null) return false;
        if (price != null ? !price.equals(that.price) : that.price != null) return false;
        if (totalPrice != null ? !totalPrice.equals(that.totalPrice) : that.totalPrice != null)
            return false;
        if (qty != null ? !qty.equals(that.qty) : that.qty != null) return false;
        if (!Objects.equals(note, that.note)) return false;
        return name != null ? name.equals(that.name) : that.name == null;

    }

    @Override
    public int hashCode() {
        // The hash is built by the usual multiply-by-31 fold, with 0 for each null field. isSameAs
        // has no matching hash, so items it calls the same may still hash differently.
        int result = orderItemId != null ? orderItemId.hashCode() : 0;
        result = 31 * result + (commonModifiersInfo != null ? commonModifiersInfo.hashCode() : 0);
        result = 31 * result + (relatedModifiersInfo != null ? relatedModifiersInfo.hashCode() : 0);
        result = 31 * result + (uom != null ? uom.hashCode() : 0);
        result = 31 * result + (weight != null ? weight.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (totalPrice != null ? totalPrice.hashCode() : 0);
        result = 31 * result + (qty != null ? qty.hashCode() : 0);
        result = 31 * result + (note != null ? note.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}

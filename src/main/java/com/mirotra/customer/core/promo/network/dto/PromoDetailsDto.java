/*
 * Extends the promo list item with the full details of one promo: trigger sets, free items, award,
 * stores and time periods, plus fields computed on the device. computeMissing walks the trigger
 * set entries to fill qtySum, haveQuantitySum and missingDescriptions, and isTriggerMet reads
 * those sums. computeMissing must therefore run first for the sum-based check to apply.
 */
package com.mirotra.customer.core.promo.network.dto;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.base.network.dto.DescribableDto;
import com.mirotra.customer.core.base.network.dto.IdentifiableDto;
import com.mirotra.customer.core.base.network.dto.QuantifiedDescribableDto;
import com.mirotra.customer.core.base.network.dto.RelevantSetItemsWithCommonQuantity;
import com.mirotra.customer.core.promo.model.AwardType;
import com.mirotra.customer.core.store.network.dtos.WeekTimePeriod;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PromoDetailsDto extends PromoListDto {
    @SerializedName("receiptTermTotalCost")
    public BigDecimal receiptTermTotalCost;

    @SerializedName("relevantStores")
    public List<IdentifiableDto> relevantStores;

    @SerializedName("timePeriods")
    public List<WeekTimePeriod> timePeriods;

    @SerializedName("awardType")
    public AwardType awardType;

    @SerializedName("awardValue")
    public BigDecimal awardValue;

    @SerializedName("relevantSetItemsWithCommonQuantity")
    public RelevantSetItemsWithCommonQuantity relevantSetItemsWithCommonQuantity;

    @SerializedName("relevantSetItems")
    public List<QuantifiedDescribableDto> triggerSetItems;

    @SerializedName("relevantSetCategories")
    public List<QuantifiedDescribableDto> triggerSetCategories;

    @SerializedName("relevantFreeMenuItems")
    public List<QuantifiedDescribableDto> relevantFreeMenuItems;

    @SerializedName("relevantFreeMenuCategories")
    public List<QuantifiedDescribableDto> relevantFreeMenuCategories;

    // Sum of required quantities of the trigger set entries, computed in computeMissing()
    public Integer qtySum;

    @SerializedName("relevantMenuItems")
    public List<DescribableDto> triggerMenuItems;

    @SerializedName("relevantMenuCategories")
    public List<DescribableDto> triggerMenuCategories;

    @SerializedName("relevantExcludedMenuItems")
    public List<DescribableDto> triggerExcludedMenuItems;

    // Sum of quantities already present for the trigger set entries, computed in computeMissing()
    public Integer haveQuantitySum;

    /** Локально рассчитываемый список недостающих для акции позиций */
    public List<String> missingDescriptions;

    /**
     * Возвращает список бесплатных позиций по ссылкам somethingFreeMenuItems и somethingFreeMenuCategories
     * @return Список объектов
     */
    public List<QuantifiedDescribableDto> getFreeRelevantItems() {
        // Categories come before items, and an empty result is returned as null rather than as an
        // empty list, so callers must check for null.
        List<QuantifiedDescribableDto> out = new ArrayList<>();
        if (relevantFreeMenuCategories != null) {
            out.addAll(relevantFreeMenuCategories);
        }
        if (relevantFreeMenuItems != null) {
            out.addAll(relevantFreeMenuItems);
        }
        return out.size() > 0 ? out : null;
    }

    /**
     * Возвращает список позиций в триггерных сетах по ссылкам somethingSetCategories и somethingSetItems
     * @return Список  объектов
     */
    public List<QuantifiedDescribableDto> getTriggerSetEntries() {
        // Follows the same order and the same null-for-empty rule as getFreeRelevantItems.
        List<QuantifiedDescribableDto> out = new ArrayList<>();

        if (triggerSetCategories != null) {
            out.addAll(triggerSetCategories);
        }
        if (triggerSetItems != null){
            out.addAll(triggerSetItems);
        }
        return out.size() > 0 ? out : null;
    }

    /**
     * Сработал ли тригер в акции
     * @return true, если условие акции соблюдено, иначе false
     */
    public boolean isTriggerMet() {
        // Either test is enough on its own. While both sums are still null, only the
        // common-quantity set can make this return true.
        return (qtySum != null && haveQuantitySum != null && haveQuantitySum >= qtySum)
                || (relevantSetItemsWithCommonQuantity != null && relevantSetItemsWithCommonQuantity.isSatisfied());
    }

    /**
     * Обновляет список недостающих для акции позиций
     */
    public void computeMissing() {
        List<QuantifiedDescribableDto> entries = getTriggerSetEntries();
        // With no trigger entries, the method leaves the sums and missingDescriptions as they
        // were, which is null on a fresh object.
        if (entries != null && !entries.isEmpty()) {
            List<String> missingNames = new ArrayList<>();
            haveQuantitySum = 0;
            qtySum = 0;
            for (QuantifiedDescribableDto entry : entries) {
                // Entries with an empty name or a null haveQuantity are left out of both sums and
                // the missing list.
                if (!TextUtils.isEmpty(entry.name) && entry.haveQuantity != null) {
                    if (entry.qty == null) {
                        // A missing qty is written back into the entry as 1, so later reads of
                        // that entry also see 1.
                        entry.qty = 1;
                    }
                    qtySum += entry.qty;

                    haveQuantitySum += entry.haveQuantity;
                    // Example: an entry named Roll with qty 3 and haveQuantity 1 has 2 missing and
                    // gives "Roll: 2"; with haveQuantity 4 it has 0 missing. The sums pool all
                    // entries: if A needs 2 and has 4 and B needs 2 and has 0, haveQuantitySum 4
                    // meets qtySum 4 while B is still listed as missing 2.
                    int missingQuantity = (entry.haveQuantity > entry.qty) ? 0 : entry.qty - entry.haveQuantity;
                    if (missingQuantity > 0) {
                        // Locale.US keeps the number in ASCII digits whatever the device locale
                        // is.
                        String missing = String.format(Locale.US, "%s: %d", entry.name, missingQuantity);
                        missingNames.add(missing);
                    }
                }
            }
            // null, not an empty list, marks that nothing is missing.
            this.missingDescriptions = missingNames.isEmpty() ? null : missingNames;
        }
    }
}

/*
 * Callback that receives a loaded PromoLessDto from an asynchronous request.
 */
package promo.filter;

import com.mirotra.customer.core.promo.network.dto.PromoLessDto;

public interface PromoLessCallback {

    void onPromoLessLoaded(PromoLessDto result);
}

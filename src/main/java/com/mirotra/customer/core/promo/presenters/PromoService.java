/*
 * Loads a promo's details asynchronously and then, on request, points the main screen at the
 * promo's tenant. loadPromo must succeed before openTenant does anything, because openTenant reads
 * the promo stored by the callback. The results go to the PromoView given in the constructor.
 */
package com.mirotra.customer.core.promo.presenters;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.common.helpers.PreferenceStore;
import com.mirotra.customer.core.common.network.ApiCallback;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.promo.fragments.PromoView;
import com.mirotra.customer.core.promo.network.dto.PromoDetailsDto;

import app.promo.response.PromoDetailsResponse;

/**
 * Presenter of the promo details screen: loads one promo by id and opens the promo's tenant.
 */
public class PromoService {
    private final PromoView view;
    private final String promoId;

    /**
     * The last promo shown; null until loadPromo succeeds.
     */
    private PromoDetailsDto promo;

    public PromoService(PromoView view, String promoId) {
        this.view = view;
        this.promoId = promoId;
    }

    public void loadPromo() {
        // The loading state is shown before the request is queued, so the view shows it before any
        // result or error.
        view.showLoading();
        // The request runs asynchronously; success goes to onPromoLoaded and failure to
        // view::showError.
        ApiClients.getPromoApi().getPromoDetails(promoId, PosAccountSession.getToken())
                .enqueue(new ApiCallback<>(this::onPromoLoaded, view::showError));
    }

    private void onPromoLoaded(PromoDetailsResponse response) {
        // The promo is stored before it is shown, so openTenant can use it from then on.
        promo = response.result;
        view.showPromo(promo);
    }

    /**
     * Narrows the main screen to the promo's tenant the same way a tenant QR code does, then
     * restarts it. Does nothing before the promo is loaded or when it has no tenant alias.
     */
    public void openTenant() {
        if (promo == null || promo.tenant == null || promo.tenant.alias == null) {
            return;
        }
        PreferenceStore.putString2("qr_alias", promo.tenant.alias);
        // Removing the stored store id leaves only the tenant alias in place for the main screen.
        PreferenceStore.remove2("qr_store_id");
        // The restart comes last, after both preferences have been written.
        view.restartMain();
    }
}

/*
 * Receives the delivery zones response and sends it to the map fragment the callback was built
 * with, using only the fragments' static accessors. The constructor used decides the path:
 * onZonesResponse checks yandexFragment first and otherwise works on the Google fragment. The
 * Google path draws the cached zones only in zone mode, while the Yandex path always draws them.
 * When no zones come back, both paths can show the same info dialog, but they treat null parts of
 * the response differently.
 */
package com.mirotra.customer.core.deliveryzone.fragments;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.helpers.Dialogs;
import com.mirotra.customer.core.store.network.dtos.CompactDeliveryZoneDto;
import com.mirotra.customer.core.store.network.dtos.ListResponse;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.mirotra.customer.core.deliveryzone.models.DeliveryZoneFinder;

/**
 * Handles the delivery zone list: it caches the zones and draws them if zone mode is active, then
 * fits the zoom and centre to them. Serves the Google map fragment and the Yandex map fragment,
 * whichever it was built for.
 */
final class ZonesResponseCallback extends Lambda<Unit> implements Function1<PosBaseResponse<ListResponse<CompactDeliveryZoneDto>>, Unit> {

    /**
     * Exactly one of these two fields is non-null, set by whichever constructor built the
     * callback.
     */
    final DeliveryZoneGoogleMapFragment fragment;
    final DeliveryZoneYandexMapFragment yandexFragment;

    public final void onZonesResponse(PosBaseResponse<ListResponse<CompactDeliveryZoneDto>> posBaseResponse) {
        if (this.yandexFragment != null) {
            onYandexZonesResponse(posBaseResponse);
            return;
        }
        ListResponse<CompactDeliveryZoneDto> listResponse;
        // A null response, null result or missing or empty list shows an info dialog and leaves
        // the earlier zones, zoom and camera unchanged.
        if (posBaseResponse == null || (listResponse = posBaseResponse.result) == null || listResponse.results == null || listResponse.results.isEmpty()) {
            Dialogs.createMessageDialog(this.fragment.requireContext(), this.fragment.getString(R.string.info_message), this.fragment.getString(R.string.delivery_zones_unavailable));
            return;
        }
        // The zones are stored even in store mode, so a later setMode(DELIVERY_ZONE) can draw
        // them.
        DeliveryZoneGoogleMapFragment.access$setZones(this.fragment, listResponse.results);
        if (DeliveryZoneGoogleMapFragment.access$getMode(this.fragment) == DeliveryZoneGoogleMapFragment.MapMode.DELIVERY_ZONE) {
            DeliveryZoneGoogleMapFragment deliveryZoneGoogleMapFragment = this.fragment;
            DeliveryZoneGoogleMapFragment.access$showZones(deliveryZoneGoogleMapFragment, DeliveryZoneGoogleMapFragment.access$getZones(deliveryZoneGoogleMapFragment));
        }
        DeliveryZoneGoogleMapFragment deliveryZoneGoogleMapFragment2 = this.fragment;
        // The zoom is set before moveCamera; applyCameraPosition reads the zoom when the
        // map-loaded callback fires, so the camera uses the zones' zoom rather than the default
        // 12.
        DeliveryZoneGoogleMapFragment.access$setZoom(deliveryZoneGoogleMapFragment2, DeliveryZoneFinder.getZoom(DeliveryZoneGoogleMapFragment.access$getZones(deliveryZoneGoogleMapFragment2)));
        DeliveryZoneGoogleMapFragment deliveryZoneGoogleMapFragment3 = this.fragment;
        DeliveryZoneGoogleMapFragment.access$moveCamera(deliveryZoneGoogleMapFragment3, DeliveryZoneFinder.getCenter(DeliveryZoneGoogleMapFragment.access$getZones(deliveryZoneGoogleMapFragment3)));
    }

    @Override
    public Unit invoke(PosBaseResponse<ListResponse<CompactDeliveryZoneDto>> posBaseResponse) {
        // Function1 entry called by the rx subscription; it returns Unit.
        onZonesResponse(posBaseResponse);
        return Unit.INSTANCE;
    }

    /**
     * For the Yandex map, a null response, result or results list is ignored silently, while an
     * empty list shows the "unavailable" message.
     */
    private void onYandexZonesResponse(PosBaseResponse<ListResponse<CompactDeliveryZoneDto>> posBaseResponse) {
        ListResponse result;
        List results;
        if (posBaseResponse == null || (result = posBaseResponse.result) == null || (results = result.results) == null) {
            return;
        }
        DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment = this.yandexFragment;
        // true ^ isEmpty() is the same as !isEmpty(): a non-empty list is cached, drawn and
        // framed, and an empty one shows the dialog.
        if (true ^ results.isEmpty()) {
            // Unlike the Google path, this path draws the zones without checking any map mode.
            DeliveryZoneYandexMapFragment.accessSetZones(deliveryZoneYandexMapFragment, results);
            DeliveryZoneYandexMapFragment.accessDrawZones(deliveryZoneYandexMapFragment, DeliveryZoneYandexMapFragment.accessGetZones(deliveryZoneYandexMapFragment));
            DeliveryZoneYandexMapFragment.accessSetZoom(deliveryZoneYandexMapFragment, DeliveryZoneFinder.getZoom(DeliveryZoneYandexMapFragment.accessGetZones(deliveryZoneYandexMapFragment)));
            DeliveryZoneYandexMapFragment.accessMoveCameraToLocation(deliveryZoneYandexMapFragment, DeliveryZoneFinder.getCenter(DeliveryZoneYandexMapFragment.accessGetZones(deliveryZoneYandexMapFragment)));
        } else {
            Dialogs.createMessageDialog(deliveryZoneYandexMapFragment.requireContext(), deliveryZoneYandexMapFragment.getString(R.string.info_message), deliveryZoneYandexMapFragment.getString(R.string.delivery_zones_unavailable));
        }
    }

    ZonesResponseCallback(DeliveryZoneGoogleMapFragment deliveryZoneGoogleMapFragment) {
        super(1);
        this.fragment = deliveryZoneGoogleMapFragment;
        this.yandexFragment = null;
    }

    /**
     * With this constructor the Google fragment field stays null, and onYandexZonesResponse never
     * reads it.
     */
    ZonesResponseCallback(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment) {
        super(1);
        this.fragment = null;
        this.yandexFragment = deliveryZoneYandexMapFragment;
    }
}

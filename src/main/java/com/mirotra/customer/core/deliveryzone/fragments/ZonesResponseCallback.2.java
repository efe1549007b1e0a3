package com.mirotra.customer.core.deliveryzone.fragments;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.helpers.Dialogs;
import com.mirotra.customer.core.store.network.dtos.CompactDeliveryZoneDto;
import com.mirotra.customer.core.store.network.dtos.ListResponse;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.List;

import com.mirotra.customer.core.deliveryzone.models.DeliveryZoneFinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Receives the delivery zones response. A null response, result or results list is ignored
 * silently, while an empty list shows the "unavailable" message.
 */
final class ZonesResponseCallback extends Lambda implements Function1 {
    final DeliveryZoneYandexMapFragment fragment;

    public final void onZonesResponse(PosBaseResponse<ListResponse<CompactDeliveryZoneDto>> posBaseResponse) {
        ListResponse result;
        List results;
        if (posBaseResponse == null || (result = posBaseResponse.result) == null || (results = result.results) == null) {
            return;
        }
        DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment = this.fragment;
        if (true ^ results.isEmpty()) {
            DeliveryZoneYandexMapFragment.accessSetZones(deliveryZoneYandexMapFragment, results);
            // Draws the zones first, then computes zoom, so the camera move below uses the new
            // zoom.
            DeliveryZoneYandexMapFragment.accessDrawZones(deliveryZoneYandexMapFragment, DeliveryZoneYandexMapFragment.accessGetZones(deliveryZoneYandexMapFragment));
            DeliveryZoneYandexMapFragment.accessSetZoom(deliveryZoneYandexMapFragment, DeliveryZoneFinder.getZoom(DeliveryZoneYandexMapFragment.accessGetZones(deliveryZoneYandexMapFragment)));
            DeliveryZoneYandexMapFragment.accessMoveCameraToLocation(deliveryZoneYandexMapFragment, DeliveryZoneFinder.getCenter(DeliveryZoneYandexMapFragment.accessGetZones(deliveryZoneYandexMapFragment)));
        } else {
            // requireContext throws if the response arrives after the fragment has detached.
            Dialogs.createMessageDialog(deliveryZoneYandexMapFragment.requireContext(), deliveryZoneYandexMapFragment.getString(R.string.info_message), deliveryZoneYandexMapFragment.getString(R.string.delivery_zones_unavailable));
        }
    }

    ZonesResponseCallback(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment) {
        super(1);
        this.fragment = deliveryZoneYandexMapFragment;
    }

    @Override
    public Object invoke(Object obj) {
        onZonesResponse((PosBaseResponse<ListResponse<CompactDeliveryZoneDto>>) obj);
        return Unit.INSTANCE;
    }
}

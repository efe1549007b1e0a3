package com.mirotra.customer.core.common.fragments;

import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.Dialogs;
import com.mirotra.customer.core.common.helpers.PreferenceStore;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.itsushi.customer.R;

import app.network.response.StoreFullResponse;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;

class ScannerCallback implements Detector.Processor {

    final ScannerPageFragment fragment;

    ScannerCallback(ScannerPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void receiveDetections(final Detector.Detections detections) {

        // Frames with no barcodes are ignored. Mobile Vision processors are called off the main
        // thread, hence the post to a view.
        final SparseArray<Barcode> barcodes = detections.getDetectedItems();

        if (barcodes.size() != 0) {
            fragment.tapHintText.post(() -> onBarcodesDetected(barcodes));
        }
    }

    private void onBarcodesDetected(final SparseArray<Barcode> codes) {
        if (fragment.surfaceView.getVisibility() == View.GONE) {
            return;
        }
        fragment.surfaceView.setVisibility(View.GONE);
        fragment.scannedUrl = codes.valueAt(0).displayValue;
        if (fragment.scannedUrl.startsWith("ypos://s/")) {
            final String storeId = fragment.scannedUrl.replaceAll("ypos://s/", "");

            Application.getComponent().storeService()
                    .getStore(storeId)
                    .subscribe(response -> saveStoreAndOpen(storeId, response), this::showScanError);

        } else if (fragment.scannedUrl.startsWith("ypos://a/")) {
            final String aliasId = fragment.scannedUrl.replaceAll("ypos://a/", "");
            fragment.loadStoreByAlias(aliasId);
        } else {
            Dialogs.createErrorDialog(fragment.requireActivity(), fragment.getString(R.string.wrong_qr));
        }
    }

    /**
     * The tenant id is saved only when the response has one. The store id is always saved and any
     * stored alias removed, so the two keys never both hold values from this path.
     */
    private void saveStoreAndOpen(final String storeId, StoreFullResponse storeResponse) {
        if (storeResponse != null && storeResponse.result != null &&
            ((StoreFullDto) storeResponse.result).tenant != null &&
            ((StoreFullDto) storeResponse.result).tenant.tenantId != null) {
                PreferenceStore.putString2("tenant_id", ((StoreFullDto) storeResponse.result).tenant.tenantId);
        }

        PreferenceStore.putString2("qr_store_id", storeId);
        PreferenceStore.remove2("qr_alias");
        ActivityNavigator.openStoreMenu(fragment.requireActivity(), storeId);
    }

    private void showScanError(Throwable err) {
        Dialogs.createErrorDialog(fragment.requireActivity(), fragment.getString(R.string.wrong_qr));
    }

    @Override
    public void release() {
        // Called when the detector releases its processor; it only informs the user with a short
        // toast.
        Toast.makeText(fragment.requireActivity(), "To prevent memory leaks barcode scanner has been stopped", Toast.LENGTH_SHORT).show();
    }
}

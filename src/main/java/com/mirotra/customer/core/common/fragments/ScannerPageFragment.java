/*
 * Shows a QR scan screen. Tapping the QR image starts a camera preview whose barcode detector
 * hands results to ScannerCallback. Camera permission is checked once the preview surface exists;
 * if it is missing, the preview is hidden and permission requested with code 201, and a grant
 * restarts the scanner. Alias codes come back through loadStoreByAlias, which rewrites the current
 * store filter, searches stores, and in handleQrResult either opens a single store or saves the
 * alias and restarts the main screen. Scanner resources are released when the view is destroyed.
 */
package com.mirotra.customer.core.common.fragments;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.Dialogs;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.PreferenceStore;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.mirotra.customer.core.store.entity.StoreFilterSelector;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.PosFilter;
import com.mirotra.customer.core.store.network.dtos.StringPosFilter;
import com.yumasoft.ypos.itsushi.customer.R;

import app.menu2.StoreRepository;
import app.network.response.StoreFullResponse;
import app.menu.modifier.StoreListPage;

import rx.Observable;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;
import java.util.List;

public class ScannerPageFragment extends BaseFragment {

    private static final String FRAGMENT_TAG = "ScannerPageFragment";
    /**
     * Fetched from the application component when the fragment object is constructed, not when its
     * view is created.
     */
    private final StoreRepository storeApi = Application.getComponent().getStoreRepository();


    @Override
    protected String getLogTag() {
        return FRAGMENT_TAG;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    /**
     * These three fields are package-private because ScannerCallback reads and writes them
     * directly. A GONE surfaceView means no scan result is being accepted.
     */
    SurfaceView surfaceView;
    TextView tapHintText;
    private CameraSource cameraSource;
    private SurfaceHolder.Callback surfaceCallback;
    String scannedUrl = "";


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // 201 matches the request made in surfaceCreated, and exactly one granted result is
        // required to restart the scanner.
        if (requestCode == 201) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanner();
            } else {
                Dialogs.createErrorDialog(this.requireActivity(), getString(R.string.camera_permission_is_not_granted));
            }
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView imageQr = view.findViewById(R.id.image_qr);
        tapHintText = view.findViewById(R.id.text_tap_qr);
        ImageView cancelBtn = view.findViewById(R.id.cancel_btn);

        surfaceView = (SurfaceView) view.findViewById(R.id.surfaceView);
        // Hidden until a scan starts, which also makes ScannerCallback ignore any detection that
        // arrives early.
        surfaceView.setVisibility(View.GONE);

        tapHintText.setText(R.string.tap_qr_code);

        // setTooltipText exists only from API 26.
        if (Build.VERSION.SDK_INT >= 26) {
            imageQr.setTooltipText(getString(R.string.tap_qr_code));
        }

        imageQr.setOnClickListener(this::onScanClick);
        cancelBtn.setOnClickListener(this::onCancelClick);
    }

    /**
     * Hiding the preview first stops further detections from being handled before navigation to
     * the profile or the auth screen.
     */
    private void onCancelClick(View view) {
        surfaceView.setVisibility(View.GONE);
        if (PosAccountSession.isLoggedIn()) {
            ActivityNavigator.openMainWithDrawer(getActivity(), ScreenType.PROFILE);
        } else {
            ActivityNavigator.openAuth(requireActivity());
        }
    }


    public static ScannerPageFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.scanner_page);
        ScannerPageFragment fragment = new ScannerPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * While the scanner is showing, a tap does nothing; otherwise each call, whether from a tap or
     * a permission grant, releases the previous detector, camera source and surface callback and
     * builds new ones.
     */
    private void startScanner() {
        if (cameraSource != null && surfaceView.getVisibility() == View.VISIBLE) {
            return;
        }
        // Earlier resources are released before new ones are built, so the holder never collects
        // more than one surface callback.
        releaseScanner();

        BarcodeDetector detector =
                new BarcodeDetector.Builder(this.requireActivity())
                        .setBarcodeFormats(256) // QR code format
                        .build();

        // The camera source is bound to this detector, so frames it captures reach the
        // ScannerCallback attached at the end.
        cameraSource = new CameraSource.Builder(this.requireActivity(), detector).setRequestedPreviewSize(1080, 1080)
                .setAutoFocusEnabled(true)
                .build();

        // Making the surface visible triggers surface creation, which fires surfaceCreated on the
        // callback added just below.
        surfaceView.setVisibility(View.VISIBLE);
        surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // The permission check waits until the surface exists, so a denial hides the
                    // preview again before the system dialog appears.
                    if (ContextCompat.checkSelfPermission(ScannerPageFragment.this.requireActivity(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        cameraSource.start(surfaceView.getHolder());
                    } else {
                        surfaceView.setVisibility(View.GONE);
                        ActivityCompat.requestPermissions(ScannerPageFragment.this.requireActivity(), new String[]{android.Manifest.permission.CAMERA}, 201);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Stops the camera whenever the surface goes away, for example when it is hidden
                // after a detection.
                cameraSource.stop();
            }
        };
        surfaceView.getHolder().addCallback(surfaceCallback);


        detector.setProcessor(new ScannerCallback(this));

    }

    /**
     * Removes the surface callback and stops the camera, nulling both, so a second call does
     * nothing.
     */
    private void releaseScanner() {
        if (surfaceCallback != null) {
            surfaceView.getHolder().removeCallback(surfaceCallback);
            surfaceCallback = null;
        }
        if (cameraSource != null) {
            cameraSource.stop();
            cameraSource = null;
        }
    }

    @Override
    public void onDestroyView() {
        releaseScanner();
        super.onDestroyView();
    }

    private void onScanFailed(Throwable throwable) {
        Dialogs.createErrorDialog(requireActivity(), getString(R.string.wrong_qr));
        Logger.logException(new RuntimeException(throwable));
    }

    /**
     * Takes the current store filter, rewrites it for the alias, searches stores, and routes the
     * page or any error to its handler.
     */
    final void loadStoreByAlias(final String aliasId) {
        Application.getComponent().getStoreFilterManager().observeStoreFilter()
                .map(s -> applyStoreFilter(aliasId, s))
                .flatMap(s -> fetchStores(s))
                .subscribe(page -> handleQrResult(aliasId, page), err -> onScanFailed((Throwable) err));
    }
    /**
     * Changes the given query in place: polyline filters are dropped, the range is widened to
     * 100000000, and an EQUALS/AND tenant-alias filter replaces any existing one when the alias is
     * non-empty.
     */
    private static StoreQuery applyStoreFilter(String aliasId, final StoreQuery spec) {
        spec.removeFilters(StoreFilterSelector.POLYLINE.selectorValue);
        spec.setRange(100000000);
        if (aliasId != null && !CodecUtils.isNullOrEmpty(aliasId)) {
            spec.replaceFilter(new StringPosFilter(
                    aliasId, StoreFilterSelector.TENANT_ALIAS.selectorValue,
                    PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
        }
        return spec;
    }
    private static StoreListPage toStoreResult(StoreQuery query, List result) {
        return new StoreListPage(
                result,
                query.getLocation(),
                false
        );
    }

    /**
     * Requests the first page of up to 100 stores, then wraps the list together with the query's
     * location.
     */
    private Observable<StoreListPage> fetchStores(StoreQuery query) {
        return storeApi
                .searchStores(query, 0, 100, FRAGMENT_TAG)
                .map(resultPage -> toStoreResult(query, resultPage));
    }
    /**
     * The fetched store response is not used; the menu opens from the first store id in the search
     * page.
     */
    private void openStore(StoreListPage result, StoreFullResponse storeResponse) {
        ActivityNavigator.openStoreMenu(requireActivity(), result.stores.get(0).id);
    }

    private void showLoadError(Throwable err) {
        Dialogs.createErrorDialog(requireActivity(), getString(R.string.wrong_qr));
    }

    /**
     * The tenant id is taken from the first store. One store with an id stores that id, clears the
     * alias and fetches the store before opening it. More than one store stores the alias, clears
     * the store id and restarts the main screen. A single store without an id leads to no further
     * action.
     */
    private void handleQrResult(String url, StoreListPage page) {
        if (page == null || CodecUtils.isCollectionEmpty(page.stores)) {
            Dialogs.createErrorDialog(requireActivity(), getString(R.string.wrong_qr));
            return;
        } else {
            if (page.stores.get(0).tenant != null && page.stores.get(0).tenant.tenantId != null) {
                PreferenceStore.putString2("tenant_id", page.stores.get(0).tenant.tenantId);
            }
            int size = page.stores.size();

            if (size == 1 && !CodecUtils.isNullOrEmpty(page.stores.get(0).id)) {
                PreferenceStore.putString2("qr_store_id", page.stores.get(0).id);
                PreferenceStore.remove2("qr_alias");

                Application.getComponent().storeService()
                        .getStore(page.stores.get(0).id)
                        .subscribe(s -> openStore(page, s), err -> showLoadError((Throwable) err));

            } else if(size > 1) {
                PreferenceStore.putString2("qr_alias", url);
                PreferenceStore.remove2("qr_store_id");
                ActivityNavigator.restartMain(requireActivity());
            }
        }
    }


    /**
     * Tapping while the preview is already showing is ignored inside startScanner.
     */
    private void onScanClick(View view) {
        startScanner();
    }
}

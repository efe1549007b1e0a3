/*
 * Scans a vending-refrigerator QR code and opens a refrigerator order for it. Tapping the QR image
 * starts a QrScanner if the camera permission is held; otherwise it requests the permission with
 * code 201, and onRequestPermissionsResult starts the scanner once the permission is granted. Each
 * scanned string reaches the scanner through refrigeratorCodeSource, which onViewCreated builds to
 * wrap handleCode in a Single. handleCode parses the vendor route, fetches the store named by its
 * first part, and passes both to RefrigeratorOrders. The store subscription and the scanner are
 * released in onDestroy.
 */
package com.mirotra.customer.core.common.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.cart.RefrigeratorOrders;
import app.menu.modifier.StringPair;
import app.network.response.StoreFullResponse;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.Dialogs;
import com.mirotra.customer.core.common.misc.qr.QrScanner;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.yumasoft.ypos.itsushi.customer.R;

import rx.Single;
import rx.Subscription;

import rx.functions.Func1;

public class ChoosingRefrigeratorFragment extends BaseFragment {

    private static final String chooseRefrigeratorTag = "ChoosingRefrigeratorFragment";

    /**
     * Assigned in onViewCreated and handed to every QrScanner this class builds, so no scanner can
     * be built before the view exists. The permission callback skips creation while this is still
     * null.
     */
    private Func1 refrigeratorCodeSource;
    /**
     * Only the latest store request is held here, so a later scan replaces the reference and
     * onDestroy unsubscribes just that one.
     */
    private Subscription storeSubscription;
    private void navigateToRefrigerator(StringPair vendorRoute, StoreFullResponse storeFull) {
        // Both route parts go to the order together with the result of the store response; the
        // first part is the same value that getStore2 was queried with.
        RefrigeratorOrders.createRefrigeratorOrder(getActivity(), vendorRoute.first,
                vendorRoute.second, storeFull.result);
    }

    /**
     * The throwable is ignored, so any failure to fetch the store shows the same wrong-device
     * message.
     */
    private void showWrongDeviceError(Throwable throwable) {
        Dialogs.createErrorDialog(requireActivity(), getString(R.string.wrong_qr_vending_device));
    }

    /**
     * Returns true in both branches, so the Single emits true whether or not the code was usable
     * and problems appear only as dialogs. A route with either part null counts as an unreadable
     * QR, and no store request is sent.
     */
    private Boolean handleCode(String data) throws Exception {
        StringPair vendorRoute = ApiClients.parseVendorRoute(data);
        if (vendorRoute != null && vendorRoute.first != null && vendorRoute.second != null) {
            storeSubscription = Application.getComponent().getStoreNetworkApi().getStore2(vendorRoute.first)
                    .subscribe(storeFull -> navigateToRefrigerator(vendorRoute, storeFull),
                            throwable -> showWrongDeviceError(throwable));
        } else {
            Dialogs.createErrorDialog(requireActivity(), getString(R.string.wrong_qr));
        }
        return true;
    }

    private Single<Boolean> buildCodeSource(String data) {
        // fromCallable defers parsing and the store request until the scanner subscribes to the
        // returned Single.
        return Single.fromCallable(() -> handleCode(data));
    }

    private QrScanner qrScanner;
    private void startScanner(View view) {
        // The permission check uses the application's base context, while the request below goes
        // through the current activity.
        int cameraPermission = ContextCompat.checkSelfPermission(Application.getInstance().getBaseContext(), Manifest.permission.CAMERA);
        if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
            qrScanner = new QrScanner(this, true, 1, refrigeratorCodeSource);
            qrScanner.initScanner();
        } else {
            // request code 201 is handled in onRequestPermissionsResult
            ActivityCompat.requestPermissions(Application.getInstance().getCurrentActivity(), new String[] { Manifest.permission.CAMERA }, 201);
        }
    }

    /**
     * The cancel button sends a logged-in user to the main screen, opening either the home screen
     * or browse as AppSettings decides. Any other user is sent to auth.
     */
    private void navigateAway(View view) {
        if (PosAccountSession.isLoggedIn()) {
            if (AppSettings.isShowHomeScreen()) {
                ActivityNavigator.openMainWithDrawer(requireActivity(), ScreenType.HOMESCREEN);
            } else {
                ActivityNavigator.openMainWithDrawer(requireActivity(), ScreenType.BROWSE);
            }
        } else {
            ActivityNavigator.openAuth(requireActivity());
        }
    }


    public static ChoosingRefrigeratorFragment newInstance() {
        ChoosingRefrigeratorFragment fragment = new ChoosingRefrigeratorFragment();
        Bundle args = new Bundle();
        // The layout resource travels in the arguments under "layoutIdArg" instead of being
        // hard-coded in the fragment.
        args.putInt("layoutIdArg", R.layout.scanner_page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return chooseRefrigeratorTag;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops navigateToRefrigerator or the error dialog from running after the
        // fragment is destroyed.
        if (storeSubscription != null) {
            storeSubscription.unsubscribe();
        }
        if (qrScanner != null) {
            qrScanner.dismissScanner();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 201) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // When the permission arrives before any scanner exists, one is created here, but
                // only if the code source has been built. A scanner that already exists is just
                // reinitialised.
                if (qrScanner == null) {
                    if (refrigeratorCodeSource != null) {
                        qrScanner = new QrScanner(this, true, 1, refrigeratorCodeSource);
                        qrScanner.initScanner();
                    }
                } else {
                    qrScanner.initScanner();
                }
            } else {
                Dialogs.createErrorDialog(requireActivity(), getString(R.string.camera_permission_is_not_granted));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A scanner that already exists resumes when the fragment returns to the foreground; none
        // is created here.
        if (qrScanner != null) {
            qrScanner.resumeScanning();
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        ImageView qrView = v.findViewById(R.id.image_qr);
        TextView text = v.findViewById(R.id.text_tap_qr);
        ImageView cancelButton = v.findViewById(R.id.cancel_btn);
        text.setText(R.string.tap_refrigerator_code);
        // setTooltipText exists only from API 26, so older devices get just the label text.
        if (Build.VERSION.SDK_INT >= 26) {
            qrView.setTooltipText(getString(R.string.tap_refrigerator_code));
        }

        refrigeratorCodeSource = data -> buildCodeSource((String) data);

        qrView.setOnClickListener(this::startScanner);
        cancelButton.setOnClickListener(this::navigateAway);

        // Runs after both click listeners are attached, so an unauthenticated user is sent to auth
        // with the page already wired.
        if (!PosAccountSession.isLoggedIn()) {
            ActivityNavigator.openAuth(getActivity());
        }

    }
}

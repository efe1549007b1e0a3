/*
 * Shows a dialog holding a ZXing camera preview and sends each decoded code to the server call
 * passed in as apiClient, which must return an rx Single of Boolean. initScanner has to run first:
 * it builds the view and shows the dialog, and the camera only starts once the dialog is on
 * screen. A true reply closes the dialog, while a false reply or an error pauses scanning until
 * resumeScanning runs again, either on a timer or on a cameraSource event. Cancelling, closing or
 * dismissing the dialog stops the camera and ends the cameraSource subscription. barcodeView,
 * scanDialog, resultPending and loadingLabel are shared by all of these paths.
 */
package com.mirotra.customer.core.common.misc.qr;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.Result;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.misc.AppHandler;
import com.mirotra.customer.core.common.misc.DialogHelper;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.views.LayoutParamsFactory;
import com.yumasoft.ypos.itsushi.customer.R;

import rx.Observable;
import rx.Single;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import rx.functions.Func1;

public class QrScanner implements ScanListener, ZXingScannerView.ResultHandler {

    /**
     * When true, a false reply restarts the preview after 1500 ms; otherwise the preview stays
     * paused until resumeScanning is called from outside or by a cameraSource event.
     */
    public boolean scanRestartEnabled;
    /**
     * Read only in createScannerView, so it must be set before initScanner; each emission calls
     * resumeScanning, and the emitted value is ignored.
     */
    public Observable cameraSource;

    private final BaseFragment fragment;
    private final Context context;
    /**
     * Called with the decoded text; its return is cast to Single and the emitted value to Boolean,
     * so any other types fail with a ClassCastException.
     */
    private final Func1 apiClient;
    private final boolean autoDismiss;
    /**
     * Mode 0 or 1 picks a specific title and a square viewfinder, and only mode 0 can show the
     * switch-camera button; any other value uses the generic title.
     */
    private final int scanMode;

    private me.dm7.barcodescanner.core.BarcodeScannerView barcodeView;
    private AlertDialog scanDialog;

    private rx.Subscription subscription;
    private TextView loadingLabel;

    private ImageView switchCameraButton, flashButton;

    /**
     * Set when a code is submitted and cleared by resumeScanning, so repeated resume calls restart
     * the preview once.
     */
    private boolean resultPending;
    public boolean flashEnabled = false;
    /**
     * Index of the camera in use; switchCamera wraps it back to 0 when it reaches cameraCount.
     */
    private int currentCameraIndex = 0;
    private int cameraCount;

    public QrScanner(BaseFragment fragment, boolean autoDismiss, int scanMode, Func1 apiClient) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.autoDismiss = autoDismiss;
        this.apiClient = apiClient;
        this.scanMode = scanMode;
    }

    //region Implementation
    //region Private methods
    private void switchCamera() {
        // Advances cyclically, e.g. with cameraCount 2 the index goes 0 → 1 → 0, stopping the old
        // camera before starting the new one.
        me.dm7.barcodescanner.core.BarcodeScannerView bv = barcodeView;
        bv.stopCamera();
        currentCameraIndex++;

        if (currentCameraIndex == cameraCount) {
            currentCameraIndex = 0;
        }
        bv.startCamera(currentCameraIndex);
    }

    private void createScannerView() {
        if (cameraSource != null) {
            subscription = cameraSource.subscribe(this::onScannerEvent);
        }

        ViewfinderLayout containerLayout = new ViewfinderLayout(context);
        cameraCount = Camera.getNumberOfCameras();

        // With no camera, only a toast is shown and scanDialog stays null, so dismissScanner and
        // resumeScanning do nothing later.
        if (cameraCount == 0) {
            ToastUtils.showLongToast(fragment.getActivity(), R.string.no_camera_found);
            return;
        }

        barcodeView = new ZXingScannerView(context);
        barcodeView.setShouldScaleToFill(false);
        barcodeView.setLaserEnabled(false);

        int dialogTitle;
        switch (scanMode) {
            case 0:
                dialogTitle = R.string.scan_table;
                barcodeView.setSquareViewFinder(true);
                break;
            case 1:
                dialogTitle = R.string.scan_refrigerator;
                barcodeView.setSquareViewFinder(true);
                break;
            default:
                dialogTitle = R.string.scan_something;
                break;
        }
        containerLayout.addView(barcodeView, LayoutParamsFactory.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, -2.0f));

        // Hidden until submitBarcode fades it in over the paused preview.
        loadingLabel = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.loading_ui_label_only, containerLayout, false);
        loadingLabel.setTextColor(Color.WHITE);
        loadingLabel.setVisibility(View.GONE);
        containerLayout.addView(loadingLabel,
                LayoutParamsFactory.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Switching only makes sense with more than one camera, and it is limited to mode 0.
        if (cameraCount > 1 && scanMode == 0) {
            switchCameraButton = new ImageView(context);
            switchCameraButton.setImageResource(2131231210);
            switchCameraButton.setScaleType(ImageView.ScaleType.CENTER);
            switchCameraButton.setBackgroundResource(DrawableUtils.resolveThemeResId(context, com.yalantis.ucrop.R.attr.selectableItemBackgroundBorderless));
            switchCameraButton.setOnClickListener(this::onSwitchCameraClicked);

            containerLayout.addView(switchCameraButton,
                    LayoutParamsFactory.createFrame(56, 56f, Gravity.END | Gravity.TOP, 0f, 20f, 20f, 0f));
        }

        flashButton = new ImageView(context);
        flashButton.setImageDrawable(DrawableUtils.getThemedDrawable(R.drawable.ic_flashlight_on, null));
        flashButton.setScaleType(ImageView.ScaleType.CENTER);
        flashButton.setBackgroundResource(DrawableUtils.resolveThemeResId(context, com.yalantis.ucrop.R.attr.selectableItemBackgroundBorderless));
        flashButton.setOnClickListener(this::onFlashClicked);

        containerLayout.addView(flashButton,
                LayoutParamsFactory.createFrame(48, 48f, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0f, 0f, 0f, 50f));

        // Registering this object routes each decoded code to handleResult.
        if (barcodeView instanceof ZXingScannerView) {
            ((ZXingScannerView) barcodeView).setResultHandler(this);
        } else {
            Throwable t = new Throwable("Unexpected internal error: corrupted barcode-ui state");
            Logger.logException(t);
            ApiHelper.showGlobalErrorDialog(t);
        }

        // The Cancel button, a cancel and a dismiss all end in releaseScanner, whose null checks
        // let it run more than once.
        scanDialog = new DialogHelper.DialogBuilder(context)
                .setTitleRes(dialogTitle)
                .setCustomView(containerLayout)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setPositiveButton(R.string.cancel, this::onCancelClicked)
                .setOnCancelListener(this::onDialogCancel)
                .setOnDismissListener(this::onDialogDismiss)
                .createDialog();
        // Layout is requested again once the dialog is shown, before startCamera() is called on the view.
        scanDialog.setOnShowListener(d -> onDialogShown(containerLayout, d));

        scanDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // The context is cast to FragmentActivity, so the fragment's host must be one; if it is
        // finishing, the dialog is not shown and the camera never starts.
        if (!((FragmentActivity) context).isFinishing()) {
            scanDialog.show();
        }
    }

    /**
     * Returns early once releaseScanner has cleared barcodeView. The icon shows the next action:
     * flashlight_off while the flash is on.
     */
    private void toggleFlash() {
        if (barcodeView == null) {
            return;
        }
        flashEnabled = !flashEnabled;
        barcodeView.setFlash(flashEnabled);

        if (flashEnabled) {
            flashButton.setImageDrawable(DrawableUtils.getThemedDrawable(R.drawable.ic_flashlight_off, null));
        } else {
            flashButton.setImageDrawable(DrawableUtils.getThemedDrawable(R.drawable.ic_flashlight_on, null));
        }
    }

    /**
     * Fades in the loading label, marks a result as pending and calls apiClient; the reply is
     * handled by onSubmitResult or onSubmitError.
     */
    private void submitBarcode(String barcode) {
        loadingLabel.setVisibility(View.VISIBLE);
        loadingLabel.setAlpha(0f);
        loadingLabel.animate().alpha(1f).start();
        resultPending = true;

        Single submitAction = (Single) apiClient.call(barcode);
        fragment.transform(submitAction.subscribe(result -> onSubmitResult((Boolean) result),
                error -> onSubmitError((Throwable) error)));
    }

    /**
     * A valid code closes the dialog, which releases the camera through the dismiss listener. An
     * invalid code with restart disabled leaves the preview paused and the label visible.
     */
    private void onSubmitResult(boolean codeIsValid) {
        if (codeIsValid && scanDialog.isShowing()) {
            scanDialog.dismiss();
        } else if (scanRestartEnabled && scanDialog.isShowing()) {
            Handler h = new AppHandler(Looper.getMainLooper());
            h.postDelayed(this::resumeScanning, 1500);
        }
    }

    /**
     * An error resumes scanning after 800 ms whether or not scanRestartEnabled is set, and then
     * the error is logged and shown.
     */
    private void onSubmitError(Throwable throwable) {
        if (scanDialog.isShowing()) {
            Handler h = new AppHandler(Looper.getMainLooper());
            h.postDelayed(this::resumeScanning, 800);
        }
        Logger.logException(throwable);
        ApiHelper.showErrorDialogForFragment(throwable, fragment);
    }

    private void hideLoading() {
        loadingLabel.setVisibility(View.GONE);
    }
    //endregion

    //region View callbacks and events
    private void onScannerEvent(Object event) {
        // Any event just resumes scanning, and it does so only while a result is pending.
        resumeScanning();
    }

    private void onSwitchCameraClicked(View v) {
        switchCamera();
    }

    private void onFlashClicked(View v) {
        toggleFlash();
    }

    private void onCancelClicked(DialogInterface dialog, int which) {
        releaseScanner();
    }

    private void onDialogCancel(DialogInterface dialog) {
        releaseScanner();
    }

    private void onDialogDismiss(DialogInterface dialog) {
        releaseScanner();
    }

    /**
     * Starts the default camera without an index, which leaves currentCameraIndex unchanged.
     */
    private void onDialogShown(ViewGroup containerLayout, DialogInterface dialog) {
        containerLayout.requestLayout();
        barcodeView.forceLayout();
        barcodeView.startCamera();
    }

    /**
     * Clearing barcodeView turns later toggleFlash and resetCamera calls into no-ops.
     */
    private void releaseScanner() {
        if (barcodeView != null) {
            barcodeView.stopCamera();
            barcodeView = null;
        }
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Acts only while the dialog is showing and a result is pending; passing this object again
     * lets the next decoded code reach handleResult.
     */
    public void resumeScanning() {
        if (scanDialog != null && scanDialog.isShowing() && resultPending) {
            if (barcodeView instanceof ZXingScannerView) {
                ((ZXingScannerView) barcodeView).resumeCameraPreview(this);
            } else {
                Throwable t = new Throwable("Unexpected internal error: corrupted barcode-ui state");
                Logger.logException(t);
                ApiHelper.showGlobalErrorDialog(t);
            }
            resultPending = false;
            // Fades the label out, and hideLoading sets it to GONE when the fade ends.
            loadingLabel.animate().alpha(0f).withEndAction(this::hideLoading).start();
        }
    }
    //endregion
    //endregion

    //region Interface implementations
    @Override
    public void initScanner() {
        createScannerView();
    }

    @Override
    public void handleResult(Result rawResult) {
        // Decoded text goes straight to the server call without any local validation.
        final String barcode = rawResult.getText();
        submitBarcode(barcode);
    }
    //endregion

    public void dismissScanner() {
        // Does nothing before initScanner or when no camera was found; otherwise the dismiss
        // listener releases the camera.
        if (scanDialog != null) {
            scanDialog.dismiss();
        }
    }

    public void resetCamera() {
        // Restarts on camera 0 but keeps currentCameraIndex, so the next switch advances from the
        // index that was in use before the reset.
        if (barcodeView != null && cameraCount > 0) {
            barcodeView.stopCamera();
            barcodeView.startCamera(0);
        }
    }
}

/*
 * Binds the scanner_store layout, a ConstraintLayout root, to a holder with fourteen final typed
 * references to views inside it, including a DecoratedBarcodeView scanner. Both inflate overloads
 * inflate the layout detached, optionally add it to a parent, and pass the root to bind; bind can
 * also be used on a view inflated elsewhere. bind resolves the fourteen children one by one in a
 * fixed order and constructs the holder only when all are present. The first absent id stops the
 * search and is reported in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.yumasoft.ypos.itsushi.customer.R;

public final class ScannerStoreBinding {
    /**
     * getRoot returns this as a ConstraintLayout and getRootView returns it as a View; both give
     * the same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton backButton;

    /**
     * Unlike the other fields, this one's id comes from the com.yalantis.ucrop R class rather than
     * the app's R, so the layout must tag this view with that id.
     */
    @NonNull
    public final LinearLayout buttonPanel;

    @NonNull
    public final AppCompatButton cancelButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RecyclerView itemsLayout;

    @NonNull
    public final RelativeLayout progressScanningLayout;

    @NonNull
    public final TextView scannerInfo;

    @NonNull
    public final ProgressBar scannerProgressBar;

    @NonNull
    public final ScrollView scrollContainer;

    @NonNull
    public final AppCompatButton showCartButton;

    @NonNull
    public final TextView storeTitle;

    @NonNull
    public final CardView storeTitleLayout;

    @NonNull
    public final FloatingActionButton torch;

    /**
     * This field is found under the id zxing_barcode_scanner.
     */
    @NonNull
    public final DecoratedBarcodeView zxingBarcodeScanner;

    /**
     * The constructor is private; bind is the only caller, and only after all fourteen lookups
     * succeed.
     */
    private ScannerStoreBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton backButton,
            @NonNull LinearLayout buttonPanel,
            @NonNull AppCompatButton cancelButton,
            @NonNull LinearLayout contentLayout,
            @NonNull RecyclerView itemsLayout,
            @NonNull RelativeLayout progressScanningLayout,
            @NonNull TextView scannerInfo,
            @NonNull ProgressBar scannerProgressBar,
            @NonNull ScrollView scrollContainer,
            @NonNull AppCompatButton showCartButton,
            @NonNull TextView storeTitle,
            @NonNull CardView storeTitleLayout,
            @NonNull FloatingActionButton torch,
            @NonNull DecoratedBarcodeView zxingBarcodeScanner
    ) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.buttonPanel = buttonPanel;
        this.cancelButton = cancelButton;
        this.contentLayout = contentLayout;
        this.itemsLayout = itemsLayout;
        this.progressScanningLayout = progressScanningLayout;
        this.scannerInfo = scannerInfo;
        this.scannerProgressBar = scannerProgressBar;
        this.scrollContainer = scrollContainer;
        this.showCartButton = showCartButton;
        this.storeTitle = storeTitle;
        this.storeTitleLayout = storeTitleLayout;
        this.torch = torch;
        this.zxingBarcodeScanner = zxingBarcodeScanner;
    }

    @NonNull
    public View getRootView() {
        return getRoot();
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScannerStoreBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without container layout params and left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScannerStoreBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The layout is inflated with attach set to false and attached separately below, so bind
        // always receives the layout's own root rather than the parent. When attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.scanner_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScannerStoreBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // id is assigned before each lookup, so when a break leaves the block it holds the failing
        // id. Because the order is fixed, if both cancel_button and torch are missing, only
        // cancel_button is reported, and the lookups after it are never made.
        missingId: {
            id = R.id.back_button;
            AppCompatButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            // This lookup uses an id from a different R class than the rest. If the matching view
            // in scanner_store does not carry that id, binding fails here.
            id = com.yalantis.ucrop.R.id.buttonPanel;
            LinearLayout buttonPanel = ViewBindings.findChildViewById(rootView, id);
            if (buttonPanel == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.items_layout;
            RecyclerView itemsLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemsLayout == null) {
                break missingId;
            }

            id = R.id.progress_scanning_layout;
            RelativeLayout progressScanningLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressScanningLayout == null) {
                break missingId;
            }

            id = R.id.scanner_info;
            TextView scannerInfo = ViewBindings.findChildViewById(rootView, id);
            if (scannerInfo == null) {
                break missingId;
            }

            id = R.id.scanner_progress_bar;
            ProgressBar scannerProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (scannerProgressBar == null) {
                break missingId;
            }

            id = R.id.scroll_container;
            ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = R.id.show_cart_button;
            AppCompatButton showCartButton = ViewBindings.findChildViewById(rootView, id);
            if (showCartButton == null) {
                break missingId;
            }

            id = R.id.store_title;
            TextView storeTitle = ViewBindings.findChildViewById(rootView, id);
            if (storeTitle == null) {
                break missingId;
            }

            id = R.id.store_title_layout;
            CardView storeTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (storeTitleLayout == null) {
                break missingId;
            }

            id = R.id.torch;
            FloatingActionButton torch = ViewBindings.findChildViewById(rootView, id);
            if (torch == null) {
                break missingId;
            }

            id = R.id.zxing_barcode_scanner;
            DecoratedBarcodeView zxingBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
            if (zxingBarcodeScanner == null) {
                break missingId;
            }

            // This line runs only with all fourteen views found; a root that is not a
            // ConstraintLayout throws ClassCastException on this cast.
            return new ScannerStoreBinding((ConstraintLayout) rootView, backButton, buttonPanel,
                    cancelButton, contentLayout, itemsLayout, progressScanningLayout, scannerInfo,
                    scannerProgressBar, scrollContainer, showCartButton, storeTitle,
                    storeTitleLayout, torch, zxingBarcodeScanner);
        }
        // Turns the failing id back into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

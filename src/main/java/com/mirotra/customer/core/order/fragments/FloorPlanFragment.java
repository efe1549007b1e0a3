/*
 * Lets the user pick a table from the store's floor plans. onViewCreated reads the preselected
 * table id and the date flag, builds a four-view loading switcher and calls reload. reload zips
 * floor plans with reservations and passes them to showFloorPlans. A single plan is drawn
 * directly, several appear as a list whose tap draws one plan, and none shows the empty view. A
 * camera-gated QR scan path loads the plans again and selects the table named in the scanned URL
 * through presenter.onTableSelected.
 */
package com.mirotra.customer.core.order.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.Dialogs;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.misc.PresenterCallbacks;
import com.mirotra.customer.core.common.misc.qr.QrScanner;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.dtos.FloorPlanDto;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.common.views.floorplan.FloorplanParentView;
import com.mirotra.customer.core.order.adapters.FloorPlanAdapter;
import com.mirotra.customer.core.order.network.dtos.ReservationDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.Date;
import java.util.List;
import java.util.Map;

import analytics.AnalyticsEvents;
import rx.functions.Func1;
import app.host.PresenterProvider;
import com.mirotra.customer.core.order.presenters.OrderPresenterContract;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import android.util.Pair;

public class FloorPlanFragment extends BaseFragment {

    public static final String TAG = "FloorPlanFragment";

    /**
     * loadFloorPlans emits a list of FloorPlanDto and loadReservations a map from plan id to
     * reservations, as the casts in onFloorPlansLoaded and the lookups by planId require.
     */
    public interface FloorPlanPresenter extends PresenterCallbacks {
        Single loadFloorPlans();

        Single loadReservations();

        Date getReservationDate();
    }

    FloatingActionButton fabScanQr;

    private LoadingStateManager contentState;
    private RecyclerView floorplanList;
    private FloorplanParentView floorplanParent;
    private TextView reservationDateText;
    private FloorPlanPresenter presenter;
    private FloorPlanAdapter floorplanAdapter;
    /**
     * Passed to the drawn plan and the list adapter so the preselected table is highlighted.
     */
    private String selectedTableId;
    private boolean orderHasDate;
    /**
     * Built in onViewCreated and read by both scan paths, which skip scanning while it is still
     * null.
     */
    private Func1 qrScanCallback;

    /**
     * With three plans, the title becomes "select room" and the list is shown. With exactly one,
     * it is drawn at once with the "select table" title. Null or empty input shows the empty view.
     */
    private void showFloorPlans(List<FloorPlanDto> floorPlans, Map<String, List<ReservationDto>> reservations) {
        if (!isViewAttached()) return;
        final FragmentActivity activity = getActivity();

        if (floorPlans != null && !floorPlans.isEmpty()) {
            if (floorPlans.size() == 1) {
                if (activity != null) {
                    activity.setTitle(R.string.title_select_table);
                }
                FloorPlanDto floorplan = floorPlans.get(0);
                // Reservations are looked up by the plan's id; a missing map, or no entry for that
                // id, passes null.
                floorplanParent.setFloorplan(floorplan, presenter, reservations != null ? reservations.get(floorplan.planId) : null);
                floorplanParent.setSelectedTableId(selectedTableId);
                contentState.showContent();
            } else {
                if (activity != null) {
                    activity.setTitle(R.string.title_select_room);
                }
                // Clears any plan drawn earlier before the list takes over.
                floorplanParent.setFloorplan(null, presenter, null);
                floorplanAdapter = new FloorPlanAdapter(getContext(), floorPlans, selectedTableId, reservations);
                floorplanAdapter.setListener(obj -> showSingleFloorPlan(activity, reservations, (FloorPlanDto) obj));
                floorplanList.setAdapter(floorplanAdapter);
                contentState.showList();
            }
        } else {
            if (activity != null) {
                activity.setTitle(R.string.title_select_room);
            }
            contentState.showEmpty();
        }
    }

    /**
     * Same steps as the single-plan branch of showFloorPlans, used when a list row is tapped.
     */
    private void showSingleFloorPlan(FragmentActivity activity, Map<String, List<ReservationDto>> reservations, FloorPlanDto floorPlan) {
        if (activity != null) {
            activity.setTitle(R.string.title_select_table);
        }
        floorplanParent.setFloorplan(floorPlan, presenter, reservations != null ? reservations.get(floorPlan.planId) : null);
        floorplanParent.setSelectedTableId(selectedTableId);
        contentState.showContent();
    }

    /**
     * The exception is logged even when detached; the dialog and the switch away from loading
     * happen only with an attached view.
     */
    private void handleLoadError(Throwable throwable) {
        Logger.logException(throwable);

        if (isViewAttached()) {
            showDialog(ApiHelper.showErrorDialogForFragment(throwable, FloorPlanFragment.this));
            contentState.showContent();
        }
    }

    /**
     * selectedTableId may be null; the flag decides whether the reservation date control is shown.
     */
    public static FloorPlanFragment newInstance(String selectedTableId, boolean orderHasDate) {
        Bundle arguments = new Bundle();
        arguments.putInt("layoutIdArg", R.layout.order_f_floorplan);
        arguments.putString("table_id", selectedTableId);
        arguments.putBoolean("is_order_has_date", orderHasDate);

        FloorPlanFragment fragment = new FloorPlanFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * ****************************
     * UI
     * *****************************
     */

    @Override
    protected void onViewReady(View root) {
        floorplanParent = findView(R.id.order_floorplanParent);
        floorplanList = findView(R.id.order_floorplanList);
        reservationDateText = findView(R.id.reservation_date_picker);
        fabScanQr = findView(R.id.scan_qr_button);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 201 matches the request in onScanQrClicked; only a single granted result starts the
        // scanner, and any other outcome shows the camera error dialog.
        if (requestCode == 201) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                final Func1 scanCallback = qrScanCallback;
                if (scanCallback != null) {
                    new QrScanner(this, true, 0, scanCallback).initScanner();
                }
            } else {
                Dialogs.createErrorDialog(requireActivity(), getString(R.string.camera_permission_is_not_granted));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsEvents.logScreenOpened("mirotra.customer.order.tables");

        // requireActivity throws if the fragment is detached; the presenter must be set before
        // reload and the scan callback use it.
        presenter = ((PresenterProvider<OrderPresenterContract>) requireActivity()).getPresenter();

        final Bundle args = getArguments();
        if (args != null) {
            selectedTableId = args.getString("table_id");
            orderHasDate = args.getBoolean("is_order_has_date");
        }

        // The parent view is the single-plan "content" and the RecyclerView is the "list", so
        // showContent and showList switch between the two layouts.
        contentState = new LoadingStateManager.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.order_floorplanParent))
                .setEmptyView(view.findViewById(R.id.empty_ui))
                .setListView(view.findViewById(R.id.order_floorplanList))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());

        // The divider takes the layout manager's orientation so the separators match the vertical
        // list.
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(floorplanList.getContext(), mLayoutManager.getOrientation());
        floorplanList.setLayoutManager(mLayoutManager);
        floorplanList.addItemDecoration(dividerItemDecoration);

        // Must come after contentState and presenter are set, since reload uses both at once.
        reload();

        reservationDateText.setOnClickListener(this::onDatePickerClicked);
        reservationDateText.setVisibility(orderHasDate ? View.VISIBLE : View.GONE);

        // Returns a Single that fetches plans only when something subscribes to it.
        qrScanCallback = qrCodeValue -> createFetchObservable((String) qrCodeValue);
        fabScanQr.setOnClickListener(this::onScanQrClicked);
    }

    /**
     * Shows loading, labels the date control with the reservation date or the "ASAP" text, then
     * loads both sources together.
     */
    public void reload() {
        contentState.showLoading();

        final Date reservationDate = presenter.getReservationDate();
        if (reservationDate != null) {
            reservationDateText.setText(getString(R.string.orderDetails_title_reserveOn, DisplayFormatHelper.formatDateTimeShort(reservationDate)));
        } else {
            reservationDateText.setText(R.string.delivery_asap);
        }

        // zipWith emits only after both Singles succeed, and a failure in either goes to
        // handleLoadError. Results are observed on the main thread because they update views.
        presenter.loadFloorPlans()
                .zipWith(presenter.loadReservations(), (floorPlans, reservations) -> new Pair(floorPlans, reservations))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stringListMapPair -> FloorPlanFragment.this.onFloorPlansLoaded((Pair) stringListMapPair), throwable -> FloorPlanFragment.this.handleLoadError((Throwable) throwable));
    }

    private void onDatePickerClicked(View view) {
        ((PresenterProvider<OrderPresenterContract>) requireActivity()).getPresenter().onDeliveryTimeClicked();
    }

    /**
     * With the camera permission granted the scanner starts immediately; otherwise it is requested
     * from the current activity with code 201 and scanning resumes in onRequestPermissionsResult.
     */
    private void onScanQrClicked(View view) {
        int perm = ContextCompat.checkSelfPermission(Application.getInstance().getBaseContext(), Manifest.permission.CAMERA);
        if (perm == PackageManager.PERMISSION_GRANTED) {
            final Func1 scanCallback = qrScanCallback;
            if (scanCallback != null) {
                new QrScanner(this, true, 0, scanCallback).initScanner();
            }
        } else {
            ActivityCompat.requestPermissions(Application.getInstance().getCurrentActivity(), new String[]{Manifest.permission.CAMERA}, 201);
        }
    }

    private Single createFetchObservable(String url) {
        return Single.fromCallable(() -> fetchFloorPlans(url));
    }

    /**
     * Returns true right after subscribing, so the Boolean does not show whether a table was
     * found; errors are only logged.
     */
    private Boolean fetchFloorPlans(String url) throws Exception {
        presenter.loadFloorPlans()
                .subscribe(floorPlanDtos -> selectTableFromPlans(url, (List) floorPlanDtos), throwable -> Logger.logException((Throwable) throwable));
        return true;
    }

    /**
     * A URL yielding no target id does nothing. Otherwise plans are searched in list order, and
     * the first table matching the id is passed to the presenter with a null first argument.
     */
    private void selectTableFromPlans(String qrUrl, List<FloorPlanDto> floorPlans) {
        String targetId = ApiClients.extractTargetFromUri(qrUrl);
        if (targetId == null) return;
        for (FloorPlanDto floorPlanDto : floorPlans) {
            TableDto table = floorPlanDto.findTable(targetId, false);
            if (table != null) {
                presenter.onTableSelected(null, table);
                break;
            }
        }
    }

    /**
     * Unpacks the zipped pair: first is the plan list, second the reservations map; both casts are
     * unchecked.
     */
    private void onFloorPlansLoaded(Pair tuple) {
        showFloorPlans((List<FloorPlanDto>) tuple.first, (Map<String, List<ReservationDto>>) tuple.second);
    }
}

/*
 * Lets the customer choose how many loyalty points to spend, capped by a maximum passed in through
 * the arguments. newInstance packs the layout id, the cap and the tenant id into the arguments,
 * and onCreate reads them back. onViewCreated builds the loading/content/error switcher and the
 * LimitTextWatcher; both must exist before onResume and updateViews use them. Each onResume shows
 * the loading view and fetches the tenant's balance. The balance is stored as availablePoints,
 * clamped to maxPoints as pointsToUse, and then pushed to the hint, the watcher limit and the
 * input by updateViews.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.AnalyticsEvents;
import api.ValueWrapperResponse;
import com.mirotra.customer.core.auth.network.dto.ValueWrapperDto;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.misc.LimitTextWatcher;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.yumasoft.ypos.itsushi.customer.R;

public class EditPointsAmountFragment extends BaseFragment {
    private static final String TAG = "EditPointsAmountFragment";
    private TextView errorLabel;
    private TextView hintSublabel;
    private EditText pointsInput;
    private LoadingStateManager stateController;
    private int maxPoints;
    private int availablePoints;
    private int pointsToUse;
    private LimitTextWatcher pointsWatcher;
    private String tenantId;

    /**
     * A null balance becomes 0, so the later Math.min in clampToMax never unboxes null.
     */
    private static Integer unwrapValue(ValueWrapperResponse<Integer> response) {
        return response.result.value == null ? 0 : response.result.value;
    }

    @NonNull
    public static EditPointsAmountFragment newInstance(Integer maxPoints, @NonNull String tenantId) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_points);
        args.putInt("max_points_use", maxPoints);
        args.putString("tenant_id", tenantId);
        EditPointsAmountFragment fragment = new EditPointsAmountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The watcher is detached while the text is replaced, because setText fires TextWatcher
     * callbacks and would otherwise re-enter the watcher with the value it just produced.
     */
    private void updateInput(Integer newPoints) {
        if (pointsWatcher != null)
        pointsInput.removeTextChangedListener(pointsWatcher);

        String txt = String.valueOf(newPoints);
        pointsInput.setText(txt);

        pointsInput.addTextChangedListener(pointsWatcher);
    }

    private void updateViews() {
        // The fetch result can arrive after the view is gone, and touching the views or resources
        // then would fail.
        if (!isViewAttached())
            return;
        // After loading, the limit tightens from maxPoints to min(balance, maxPoints); for
        // example, a balance of 300 with a cap of 200 gives a limit of 200, and the hint shows 200
        // and 300.
        pointsWatcher.setLimit(pointsToUse);

        hintSublabel.setText(getString(R.string.points_hint,
                getResources().getQuantityString(R.plurals.point_with_digit, pointsToUse, pointsToUse),
                String.valueOf(availablePoints))
        );

        String txt = String.valueOf(pointsToUse);
        pointsInput.setText(txt);

        stateController.showContent();
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View view) {
        errorLabel = findView(R.id.error_label);
        hintSublabel = findView(R.id.hint_sublabel);
        pointsInput = findView(R.id.order_pointsToUse);
        requestKeyboard(pointsInput);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsEvents.logScreenOpened("mirotra.customer.points");
        Bundle args = getArguments();
        if (args != null) {
            // getInt yields 0 when the key is absent, so a missing cap means no points can be
            // used.
            maxPoints = args.getInt("max_points_use");
            tenantId = args.getString("tenant_id");
        } else {
            maxPoints = 0;
            tenantId = null;
        }
        // Both start at zero, so an error before any successful load still renders zeros.
        availablePoints = 0;
        pointsToUse = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading is shown on every resume because the balance is refetched each time the screen
        // returns.
        stateController.showLoading();

        // Order matters: the raw balance is saved before clamping, and only the clamped value
        // becomes pointsToUse; a server value of null ends as available 0 and use 0.
        Application.getComponent().getProfileRepository().getPoints(tenantId)
                .map(EditPointsAmountFragment::unwrapValue)
                .doOnSuccess(this::setAvailablePoints)
                .map(this::clampToMax)
                .doOnSuccess(this::setPointsToUse)
                .subscribe(this::onPointsChanged, this::onError);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle(R.string.use_points);
        stateController = new LoadingStateManager.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setErrorView(view.findViewById(R.id.error_ui))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();
        stateController.showLoading();

        // The watcher starts limited to maxPoints until updateViews narrows it to pointsToUse.
        pointsWatcher = new LimitTextWatcher(maxPoints, newPoints -> updateInput((Integer) newPoints));

        pointsInput.addTextChangedListener(pointsWatcher);
        pointsInput.setSelectAllOnFocus(true);
    }

    private void setAvailablePoints(Integer availablePoints) {
        this.availablePoints = availablePoints;
    }

    private Integer clampToMax(Integer points) {
        // For example, points 500 with maxPoints 200 gives 200, and points 50 gives 50.
        return Math.min(points, maxPoints);
    }

    private void setPointsToUse(Integer pointsToUse) {
        this.pointsToUse = pointsToUse;
    }

    private void onPointsChanged(Integer ignored) {
        updateViews();
    }

    private void onError(Throwable error) {
        // updateViews still runs so the content view replaces the spinner using the values already
        // stored; the dialog is shown only while the view is attached.
        Logger.logException(error);
        updateViews();
        if (isViewAttached()) {
            showDialog(ApiHelper.showErrorDialogForFragment(error, this));
        }
    }
}

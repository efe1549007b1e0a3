/*
 * Shows one promo's details: flier image, title, description, award texts, valid dates, a weekday
 * timetable and, in multi-tenant mode, a tenant row. onCreate builds a PromoFragmentComponent
 * around a PromoServiceModule that holds this view and the promo id from the arguments, and then
 * injects promoPresenter. onViewCreated sets up the loading, content and error switcher and asks
 * the presenter to load. The presenter reports back through the PromoView callbacks, and showPromo
 * fills the views that onViewReady looked up. Injection in onCreate must come before
 * onViewCreated, which calls promoPresenter.
 */
package com.mirotra.customer.core.promo.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import analytics.AnalyticsEvents;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.utils.AppUtils;
import com.mirotra.customer.core.promo.injection.components.PromoFragmentComponent;
import com.mirotra.customer.core.promo.injection.components.PromoFragmentInjector;
import com.mirotra.customer.core.promo.injection.modules.PromoServiceModule;
import com.mirotra.customer.core.promo.network.dto.PromoDetailsDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import androidx.collection.SparseArrayCompat;

import com.mirotra.customer.core.promo.presenters.PromoService;

import com.mirotra.customer.core.promo.fragments.PromoView;

public class PromoFragment extends BaseFragment implements PromoView {

    private static final String TAG = "PromoFragment";

    // region Fields

    PromoService promoPresenter;

    /**
     * The component built in onCreate; inject(this) uses it to fill promoPresenter.
     */
    private PromoFragmentInjector presenter;

    private ImageView flierImage;
    private TextView titleView;
    private TextView detailsView;

    private TextView awardTypeNameView;
    private TextView awardTypeDescriptionView;

    private TextView timePeriodTitleView;
    private LinearLayout timeTableLayout;

    private TextView validDatesView;
    private FrameLayout tenantRowLayout;

    private LoadingStateManager stateLayoutManager;

    private TextView errorLabel;

    private PromoDetailsDto promoDto;

    // endregion

    private void addOpenHoursRow(SparseArrayCompat weekSchedule, LinearLayout timeTableLayout, LayoutInflater inflater,
                                 List<String> dayNames, int index) {
        // index is a Calendar day constant (1 = Sunday to 7 = Saturday). It is used both to pick
        // the day name and to look up that day's periods in weekSchedule.
        String dayName = dayNames.get(index);
        dayName = dayName.toUpperCase();
        // Inflated with attachToRoot false, so the row is attached only further down, if the day
        // has periods.
        View row = inflater.inflate(R.layout.restaurants_li_open_hours, timeTableLayout, false);
        ((TextView) row.findViewById(R.id.workGraphicItemDay)).setText(dayName);

        ViewGroup timeTable = (LinearLayout) row.findViewById(R.id.workGraphicItemTimetable);
        // A day whose entry is null or an empty list gets no row at all, so the table lists only
        // days with periods.
        if (weekSchedule.get(index) != null && !((List) weekSchedule.get(index)).isEmpty()) {
            // One timetable line is inflated into the row for each period string of that day.
            for (String timePeriod : (List<String>) weekSchedule.get(index)) {
                TextView time = (TextView) inflater.inflate(R.layout.store_li_timetable, timeTable, false);
                time.setText(timePeriod);
                timeTable.addView(time);
            }

            timeTableLayout.addView(row);
        }
    }

    private void showTimePeriods(PromoDetailsDto promoDetailsDto) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // getShortWeekdays returns eight entries indexed by the Calendar day constants 1 to 7,
        // with index 0 unused, so dayNames.size() is 8 and the loops below never read index 0.
        List<String> dayNames = Arrays.asList(new DateFormatSymbols().getShortWeekdays());
        // The first day of the week comes from the default locale.
        int startDayIndex = Calendar.getInstance().getFirstDayOfWeek();
        SparseArrayCompat weekSchedule = DisplayFormatHelper.buildWeekSchedule(promoDetailsDto.timePeriods);

        // The first loop runs from the locale's first day to Saturday, and the second wraps around
        // from Sunday. For example, with first day 2 (Monday) the rows come out as indices 2 to 7,
        // then 1, which is Monday to Sunday; with first day 1 the second loop does not run.
        for (int i = startDayIndex; i < dayNames.size(); i++) {
            addOpenHoursRow(weekSchedule, timeTableLayout, inflater, dayNames, i);
        }

        for (int i = 1; i < startDayIndex; i++) { // 1 is Sunday
            addOpenHoursRow(weekSchedule, timeTableLayout, inflater, dayNames, i);
        }
    }

    private void onTenantRowClick(View view) {
        promoPresenter.openTenant();
    }

    // region Initialization

    public static Fragment newInstance(String promoId) {
        // The promo id is stored under "promo_id" and read back in onCreate, where it goes to
        // PromoServiceModule.
        Bundle arguments = new Bundle();

        arguments.putInt("layoutIdArg", R.layout.promo_f);
        arguments.putString("promo_id", promoId);

        Fragment fr = new PromoFragment();
        fr.setArguments(arguments);

        return fr;
    }

    public static PromoFragment newInstance() {
        // This variant stores no "promo_id", so onCreate hands a null id to PromoServiceModule.
        Bundle arguments = new Bundle();
        arguments.putInt("layoutIdArg", R.layout.promo_f);

        PromoFragment fr = new PromoFragment();
        fr.setArguments(arguments);
        return fr;
    }

    // endregion

    // region ApiClient Overrides

    @Override
    public void showPromo(PromoDetailsDto promoDto) {
        // The presenter may call back after the view is gone or the fragment is detached, and in
        // that case nothing is touched.
        if (!isViewAttached() || getActivity() == null) {
            return;
        }

        // Logs an analytics event named after the promo.
        AnalyticsEvents.logYandexEvent(promoDto.name);

        // A cropped image is loaded only when an image id is present; the placeholder shows while
        // it loads and if it fails.
        if (promoDto.imageDto != null && promoDto.imageDto.imageId != null) {
            ImageUrlHelper.getCroppedImageApprox(promoDto.imageDto.imageId, 300, true)
                    .placeholder(R.drawable.promo_placeholder)
                    .error(R.drawable.promo_placeholder)
                    .into(flierImage);
        } else {
            // With no image id, a null source is loaded so that flierImage ends up showing the
            // placeholder.
            ImageUrlHelper.getImageLoader().load((String) null)
                    .placeholder(R.drawable.promo_placeholder)
                    .into(flierImage);
        }

        titleView.setText(promoDto.name);
        detailsView.setText(promoDto.description);

        awardTypeNameView.setText(DisplayFormatHelper.describePromoAward(promoDto, getContext()));
        awardTypeDescriptionView.setText(DisplayFormatHelper.describePromoApplicability(promoDto, getContext()));

        String validDate =
                DisplayFormatHelper.formatDateRange(promoDto.validFrom, promoDto.validTo, getContext());

        // The valid-dates line is shown only when formatDateRange produced text, and is hidden
        // otherwise.
        if (!TextUtils.isEmpty(validDate)) {
            validDatesView.setText(validDate);
            validDatesView.setVisibility(View.VISIBLE);
        } else {
            validDatesView.setVisibility(View.GONE);
        }

        // In single-tenant mode the tenant row is hidden; in multi-tenant mode onViewReady also
        // gave it a click listener.
        if (!AppUtils.isMultiTenant()) {
            tenantRowLayout.setVisibility(View.GONE);
        }

        // The timetable is built only when periods exist; otherwise its title is hidden and no
        // rows are added.
        if (promoDto.timePeriods != null && !promoDto.timePeriods.isEmpty()) {
            showTimePeriods(promoDto);
        } else {
            timePeriodTitleView.setVisibility(View.GONE);
        }

        // Content is revealed only after every field above has been filled.
        stateLayoutManager.showContent();
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void showError(Throwable err) {
        stateLayoutManager.showError();

        // The message comes from ApiHelper's error info built for this fragment.
        errorLabel.setText(ApiHelper.buildErrorInfoForFragment(err, this).getMessage());
    }

    @Override
    public void showLoading() {
        stateLayoutManager.showLoading();
    }

    // endregion

    // region BaseFragment Overrides

    @Override
    protected void onViewReady(View parentView) {
        // The click listener is attached only in multi-tenant mode, which matches showPromo hiding
        // the row otherwise.
        if (AppUtils.isMultiTenant()) {
            setClickListener(R.id.promo_tenantRow, this::onTenantRowClick);
        }

        flierImage = (ImageView) findView(R.id.promo_flier);
        titleView = (TextView) findView(R.id.promo_title);
        detailsView = (TextView) findView(R.id.promo_details);
        awardTypeNameView = (TextView) findView(R.id.promo_awardTypeName);
        awardTypeDescriptionView = (TextView) findView(R.id.promo_awardTypeDescription);
        timePeriodTitleView = (TextView) findView(R.id.promo_time_period_title);
        timeTableLayout = (LinearLayout) findView(R.id.promo_timeTable);
        validDatesView = (TextView) findView(R.id.promo_validDates);
        tenantRowLayout = (FrameLayout) findView(R.id.promo_tenantRow);

        errorLabel = (TextView) findView(R.id.error_label);
    }

    @Override
    public void restartMain() {
        ActivityNavigator.restartMain(getContext());
    }

    // endregion

    // region Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        String promoId = null;

        if (args != null) {
            promoId = args.getString("promo_id", null);
        }

        // The null check keeps the first component if onCreate runs again on the same instance.
        if (presenter == null) {
            presenter =
                    PromoFragmentComponent.newBuilder().module(new PromoServiceModule(this, promoId)).build();
        }

        // Fills promoPresenter; it has to run before onViewCreated calls loadPromo.
        presenter.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This has no empty view, unlike the list screens; only loading, content and error are
        // switched.
        stateLayoutManager =
                new LoadingStateManager.Builder()
                        .setLoadingView(view.findViewById(R.id.loading_ui))
                        .setContentView(view.findViewById(R.id.content_ui))
                        .setErrorView(view.findViewById(R.id.error_ui))
                        .setFadeInAnimation(R.anim.new_fade_in)
                        .setFadeOutAnimation(R.anim.new_fade_out)
                        .build();

        AnalyticsEvents.logScreenOpened("sampleapp.customer.promo.details");

        // Called after stateLayoutManager exists, since the presenter's showLoading, showPromo and
        // showError callbacks all use it.
        promoPresenter.loadPromo();
    }

    // endregion
}

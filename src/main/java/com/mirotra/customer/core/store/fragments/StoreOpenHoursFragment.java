/*
 * Shows a store's weekly opening hours. Each weekday gets a header, a row with the store's general
 * hours, and one row for each service type that has hours that day; each row carries an open or
 * closed icon. onViewCreated shows the loading state and subscribes to the observable of the
 * parent fragment. Each StoreFullDto it emits reaches showOpenHours on the main thread, and errors
 * reach showError. showOpenHours groups the periods by service type, merges overlapping ones,
 * splits overnight ones, groups them by day and then inflates the rows into binding.contentUi.
 */
package com.mirotra.customer.core.store.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.common.helpers.LoadingStateManager;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.WeekTimePeriod;
import com.yumasoft.ypos.itsushi.customer.R;

import app.ui.binding.OpenHoursBinding;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.cart.OrderObservableSource;

public class StoreOpenHoursFragment extends BaseFragment {

    private static final String TAG = "StoreOpenHoursFragment";

    private OpenHoursBinding binding;
    private TextView errorLabel;
    private LoadingStateManager stateLayout;

    private OrderObservableSource getStoreHost() {
        // The parent fragment must implement OrderObservableSource, otherwise this cast throws.
        return (OrderObservableSource) getParentFragment();
    }

    private void addHoursRow(LinearLayout panel, LayoutInflater inflater, List<WeekTimePeriod> periods, boolean isWithinHours, String serviceType) {
        // The row is inflated without attaching it, so that the panel's layout params apply; it is
        // then added explicitly at the end.
        View li = inflater.inflate(R.layout.store_li_hours, panel, false);

        TextView label = li.findViewById(android.R.id.title);
        ImageView openStatus = li.findViewById(R.id.open_status);

        openStatus.setImageResource(isWithinHours ? R.drawable.ic_status_open : R.drawable.ic_status_closed);

        String hoursText = DisplayFormatHelper.formatOpeningHours(periods);
        label.setText(hoursText);

        // With no service type, the row keeps whatever the layout puts in that text view.
        if (serviceType != null) {
            TextView serviceTypeView = li.findViewById(R.id.service_type);
            serviceTypeView.setText(serviceType);
        }

        panel.addView(li);
    }

    private void addHeaderRow(LinearLayout panel, LayoutInflater inflater, boolean isToday, String headerText) {
        View li = inflater.inflate(R.layout.common_li_title_detail_header, panel, false);

        TextView header = li.findViewById(android.R.id.title);
        header.setText(headerText);

        if (isToday) {
            TextView todayTag = li.findViewById(R.id.subtitle);
            todayTag.setText(R.string.today);
        }

        panel.addView(li);
    }

    private void addServiceSections(LinearLayout panel,
                                    LayoutInflater inflater, int dayOfWeek, TimeZone timeZone,
                                    SparseArrayCompat<List<WeekTimePeriod>> generalHours,
                                    SparseArrayCompat<SparseArrayCompat<List<WeekTimePeriod>>> hoursByServiceType) {

        // This first pass only finds out whether any service type has hours on this day. If one
        // does, the general row gets the store_opened_tab label so it can be told apart from the
        // service rows added below.
        boolean hasAdditionalHours = false;
        for (OrderDto.OrderType orderType : OrderDto.OrderType.values()) {

            SparseArrayCompat<List<WeekTimePeriod>> adHoc = hoursByServiceType.get(orderType.id);
            List<WeekTimePeriod> byDay = (adHoc != null) ? adHoc.get(dayOfWeek) : null;

            if (byDay != null && !byDay.isEmpty()) {
                hasAdditionalHours = true;
                break;
            }
        }

        // One shared instant, so every row of this day is checked against the same time.
        Date now = new Date();
        List<WeekTimePeriod> generalPeriods = generalHours.get(dayOfWeek);

        String additional = hasAdditionalHours ? getResources().getString(R.string.store_opened_tab) : null;

        boolean isWithinHours = DisplayFormatHelper.isWithinServiceHours(now, timeZone, generalPeriods, true, null);
        addHoursRow(panel, inflater, generalPeriods, isWithinHours, additional);

        // The second pass adds one row per order type that has hours on this day, in enum
        // declaration order, labelled with that type's name resource.
        for (OrderDto.OrderType orderType : OrderDto.OrderType.values()) {

            SparseArrayCompat<List<WeekTimePeriod>> adHoc = hoursByServiceType.get(orderType.id);
            List<WeekTimePeriod> byDay = (adHoc != null) ? adHoc.get(dayOfWeek) : null;

            if (byDay != null && !byDay.isEmpty()) {
                boolean isWithin = DisplayFormatHelper.isWithinServiceHours(now, timeZone, byDay, true, null);
                addHoursRow(panel, inflater, byDay, isWithin, getResources().getString(orderType.nameRes));
            }
        }
    }

    private void showError(Throwable ex) {
        ex.printStackTrace();
        // The text shown comes from ApiHelper's error info for this fragment; the stack trace is
        // only printed.
        errorLabel.setText(ApiHelper.buildErrorInfoForFragment(ex, this).getMessage());

        stateLayout.showError();
    }

    public static StoreOpenHoursFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.restaurants_f_open_hours);

        StoreOpenHoursFragment instance = new StoreOpenHoursFragment();
        instance.setArguments(args);
        return instance;
    }

    private void showOpenHours(StoreFullDto detail) {
        // Returns early once the state manager reports loaded content. A later emission therefore
        // does not append a second set of rows to contentUi.
        if (stateLayout.isLoaded()) return;

        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // DateFormatSymbols.getWeekdays returns eight entries, with index 0 empty and indexes 1 to
        // 7 matching Calendar.SUNDAY to SATURDAY. So dayNames.size() is 8, and a day index can be
        // used both as a Calendar constant and as a list index.
        List<String> dayNames = Arrays.asList(new DateFormatSymbols().getWeekdays());
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_WEEK);
        // The first day of the week depends on the locale, for example SUNDAY (1) or MONDAY (2).
        int weekFirstDay = calendar.getFirstDayOfWeek();

        SparseArrayCompat<List<WeekTimePeriod>> hoursByService = new SparseArrayCompat<>();
        // Periods with no service type are skipped. The rest are bucketed by service type id,
        // creating each list the first time its id appears.
        if (detail.openHoursByServiceType != null) {
            for (WeekTimePeriod p : detail.openHoursByServiceType) {
                if (p.serviceType == null) {
                    continue;
                }

                List<WeekTimePeriod> periods = hoursByService.get(p.serviceType.id);
                if (periods == null) {
                    periods = new ArrayList<>();
                    hoursByService.put(p.serviceType.id, periods);
                }
                periods.add(p);
            }
        }

        // Only the general hours are null-checked. Each service list was created with at least one
        // period in it.
        List<WeekTimePeriod> generalHours = DisplayFormatHelper.mergeOverlappingPeriods(detail.openHours);
        if (generalHours != null) {
            generalHours = DisplayFormatHelper.splitOvernightPeriods(generalHours);
        }
        SparseArrayCompat<List<WeekTimePeriod>> grouped = DisplayFormatHelper.groupPeriodsByDay(generalHours);

        SparseArrayCompat<SparseArrayCompat<List<WeekTimePeriod>>> hoursGrouped = new SparseArrayCompat<>();
        for (int i = 0; i < hoursByService.size(); i++) {
            List<WeekTimePeriod> periods = hoursByService.valueAt(i);
            periods = DisplayFormatHelper.mergeOverlappingPeriods(periods);
            periods = DisplayFormatHelper.splitOvernightPeriods(periods);
            SparseArrayCompat<List<WeekTimePeriod>> byDay = DisplayFormatHelper.groupPeriodsByDay(periods);
            hoursGrouped.put(hoursByService.keyAt(i), byDay);
        }

        // The two loops together list the week starting at the locale's first day. With
        // weekFirstDay 2, the first loop covers 2 to 7 (Monday to Saturday) and the second covers
        // 1 (Sunday). With weekFirstDay 1, the second loop does nothing.
        for (int day = weekFirstDay; day < dayNames.size(); day++) {
            boolean isCurrent = (day == today);
            String dayName = dayNames.get(day);
            addHeaderRow(binding.contentUi, inflater, isCurrent, dayName);
            addServiceSections(binding.contentUi, inflater, day, detail.getTimeZone(), grouped, hoursGrouped);
        }

        for (int day = 1; day < weekFirstDay; day++) {
            boolean isCurrent = (day == today);
            String dayName = dayNames.get(day);
            addHeaderRow(binding.contentUi, inflater, isCurrent, dayName);
            addServiceSections(binding.contentUi, inflater, day, detail.getTimeZone(), grouped, hoursGrouped);
        }

        // Show a hint when the store's time zone offset differs from the device's
        int localRawOffset = TimeZone.getDefault().getRawOffset();
        // The store's offset is an Integer that formatGmtOffset turns into a zone id. Only raw
        // offsets are compared, so daylight saving differences do not trigger the hint.
        Integer gmtOffset = detail.timeZone;
        int serverRawOffset = TimeZone.getTimeZone(DisplayFormatHelper.formatGmtOffset(gmtOffset)).getRawOffset();

        if (localRawOffset != serverRawOffset) {
            TextView hint = new TextView(getContext());
            hint.setTextAppearance(getContext(), R.style.TextAppearance_Default_Light_XXSmall);
            hint.setText(R.string.timezone_not_same_hint);
            hint.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.padding_small), 0, 0);
            binding.contentUi.addView(hint);
        }

        // Switching to content is also what makes the isLoaded guard above return early on later
        // emissions.
        stateLayout.showContent();
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View root) {
        errorLabel = (TextView) findView(R.id.error_label);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding has to exist before any emission arrives, because showOpenHours adds rows to
        // binding.contentUi.
        binding = OpenHoursBinding.bind(view);
        stateLayout = new LoadingStateManager.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setErrorView(view.findViewById(R.id.error_ui))
                .setEmptyView(view.findViewById(R.id.empty_ui))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();
        // The loading view stays up until the first emission or error replaces it.
        stateLayout.showLoading();

        // Work is subscribed on the computation scheduler and observed on the main thread, so the
        // views are only touched from the UI thread. The subscription is kept in viewDisposables.
        viewDisposables.add(getStoreHost().observe().subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(actionValue -> showOpenHours((StoreFullDto) actionValue),
                        e -> showError((Throwable) e)));
    }

}

/*
 * A read-only text field that shows a country calling code and opens a dialog listing all codes
 * when clicked or focused. On construction it loads the countries on an IO thread and turns them
 * into one entry per calling code, sorted by display name. On the main thread it then preselects
 * an entry from a pending ISO2 code, the default ISO3 country or the US entry. Picking a row in
 * the dialog stores that entry, updates the field text and tag, and notifies the code-picked
 * listener. setCodeByCca2 and setCodeByTenantSettings change the preselection, and they behave
 * differently before and after loading finishes.
 */
package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.adapters.CountryAdapter;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.ResourceHelper;
import com.mirotra.customer.core.common.misc.CountryInfo;
import com.mirotra.customer.core.common.misc.CountryPickedEvent;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

import rx.Single;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Non-editable field which shows a list of country calling codes in a dialog
 * and preselects one depending on the device locale or the tenant settings.
 */
public class CountryListPicker extends AppCompatEditText implements View.OnClickListener {

    private static final String LOG_TAG = "CountryListPicker";

    private DialogPopup dialogPopup;
    /**
     * ISO3 code of the country to preselect. buildCallingCodeList also uses it as the key when
     * looking up translated country names.
     */
    private String defaultCountryISO3;
    /**
     * Stays empty until the background load delivers. setCodeByCca2 uses this emptiness to decide
     * whether to apply a code now or defer it.
     */
    private List<CountryPickedEvent> countryInfoList = new ArrayList<>();
    /**
     * Caller's click listener, stored by the overridden setOnClickListener and called after the
     * dialog has opened.
     */
    private OnClickListener listener;
    private CallingCodePickedListener onCodePickedListener;
    /**
     * Null until an entry is matched at load time, set through setSelectedForCountry, or picked in
     * the dialog.
     */
    private CountryPickedEvent selectedCallingCode;
    private CountryAdapter countryListAdapter;

    public CountryListPicker(Context context) {
        this(context, null);
    }

    public CountryListPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void executeUserClickListener(View view) {
        if (this.listener != null) {
            this.listener.onClick(view);
        }
    }

    /**
     * Returns a lazy Single; nothing is loaded until init subscribes to it.
     */
    private Single getCallingCodeList() {
        return ResourceHelper.loadCountries(getContext())
                .map(countries -> buildCallingCodeList((List) countries));
    }

    /**
     * defaultCountryISO3 must be set before subscribing, because buildCallingCodeList reads it
     * when the countries are mapped. The result is delivered through the main thread, after this
     * method has returned.
     */
    private void init() {
        try {
            // getISO3Country throws MissingResourceException when the locale has no ISO3 country.
            // The error is logged, and the empty check below then falls back to the US.
            defaultCountryISO3 = Locale.getDefault().getISO3Country();
        } catch (MissingResourceException e) {
            Logger.error(LOG_TAG, e.toString());
        }

        if (TextUtils.isEmpty(defaultCountryISO3)) {
            defaultCountryISO3 = Locale.US.getISO3Country();
        }

        //The field is not typed into, clicks open the picker dialog
        setInputType(InputType.TYPE_NULL);
        // The super call is needed because this class overrides setOnClickListener to store the
        // caller's listener. Calling it on this would not register the picker's own handler.
        super.setOnClickListener(this);

        // Focusing the field also opens the dialog, for example when the user moves focus in from
        // a keyboard.
        setOnFocusChangeListener((view, hasFocus) -> CountryListPicker.this.onFocusChanged(view, hasFocus));

        //Load countries in background, build calling code list from them and apply when done
        getCallingCodeList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onCountriesLoaded((List) list),
                        throwable -> Logger.logException((Throwable) throwable)
                );

        countryListAdapter = new CountryAdapter(getContext());
        dialogPopup = new DialogPopup(countryListAdapter);
    }

    /**
     * One entry is made for every calling code of every country, so a country with two codes
     * appears twice with the same name and flag. The name is the translation keyed by
     * defaultCountryISO3, or the plain name when that translation is missing or empty.
     */
    private List buildCallingCodeList(List countryInfoList) {
        String defaultCountryISO3 = this.defaultCountryISO3;
        List<CountryPickedEvent> list = new ArrayList<>();
        for (CountryInfo countryInfo : (List<CountryInfo>) countryInfoList) {
            for (String code : countryInfo.callingCode) {
                String countryName = countryInfo.translations.get(defaultCountryISO3);
                CountryPickedEvent callingCode = new CountryPickedEvent();
                callingCode.callingCode = code;
                callingCode.name = TextUtils.isEmpty(countryName) ? countryInfo.name : countryName;
                callingCode.cca3 = countryInfo.cca3;
                callingCode.cca2 = countryInfo.cca2;
                callingCode.flag = countryInfo.flag;

                list.add(callingCode);
            }
        }
        //Sort result sequence by name
        Collections.sort(list, (lhs, rhs) -> lhs.name.compareTo(rhs.name));
        // Collections.sort is stable, so entries with equal names keep their order from the loop
        // above. Comparison is by String.compareTo, which is case-sensitive.
        return list;
    }

    /**
     * The isShowing check stops a second dialog from opening when the field already has one. The
     * adapter is filled lazily from the current list.
     */
    private void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            if (!dialogPopup.isShowing()) {
                if (countryListAdapter.getCount() == 0) {
                    countryListAdapter.setCountries(countryInfoList);
                }
                dialogPopup.show(0);
                BaseFragment.hideSoftKeyboard(scanForActivity(getContext()));
            }
        }
    }

    /**
     * Precedence: a pending cca2ToSet is matched against ISO2 codes. Otherwise defaultCountryISO3
     * is matched against ISO3 codes. In both loops the last matching entry wins, for example the
     * last of a country's several codes.
     */
    private void onCountriesLoaded(List countryInfoList) {
        this.countryInfoList = countryInfoList;

        String countryISO3 = defaultCountryISO3;

        String callingCode = "";
        CountryPickedEvent selectedCountryInfo = null;

        //Determining calling code
        if (TextUtils.isEmpty(cca2ToSet)) {
            for (CountryPickedEvent country : this.countryInfoList)
                if (country.cca3.equals(countryISO3)) {
                    callingCode = country.callingCode;
                    selectedCountryInfo = country;
                }
        } else {
            for (CountryPickedEvent country : this.countryInfoList)
                if (country.cca2.equals(cca2ToSet)) {
                    countryISO3 = country.cca3;
                    callingCode = country.callingCode;
                    selectedCountryInfo = country;
                }
        }

        // When nothing matched, the US entry is selected if the list has one; otherwise the
        // label is not changed and selectedCallingCode stays null.
        if (TextUtils.isEmpty(callingCode)) {
            countryISO3 = Locale.US.getISO3Country();
            callingCode = "1";
            for (CountryPickedEvent country : this.countryInfoList)
                if (country.cca3.equals(countryISO3) && callingCode.equals(country.callingCode)) {
                    selectedCountryInfo = country;
                }
        }
        if (selectedCountryInfo != null) {
            setSelectedForCountry(countryISO3, callingCode, selectedCountryInfo);
        }
    }

    /**
     * Walks down the ContextWrapper chain until it reaches a FragmentActivity. Returns null when
     * the chain ends without one.
     */
    private FragmentActivity scanForActivity(Context cont) {
        if (cont == null) {
            return null;
        }else if (cont instanceof FragmentActivity) {
            return (FragmentActivity) cont;
        } else if (cont instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) cont).getBaseContext());
        }

        return null;
    }

    private void setSpinnerText(CountryPickedEvent code) {
        // Example: an entry with name N and code "44" shows its flag, then "N +44". The tag holds
        // the bare code "44".
        this.setText(code.flag + " " + code.name + " +" + code.callingCode);
        this.setTag(code.callingCode);
    }

    public CountryPickedEvent getPickedCallingCode() {
        return this.selectedCallingCode;
    }

    /**
     * Null or empty means no ISO2 code is pending, and onCountriesLoaded matches on
     * defaultCountryISO3 instead.
     */
    private String cca2ToSet;

    @Override
    public void onClick(View v) {
        // Unlike onFocusChanged, this path does not check isShowing before showing.
        if (countryListAdapter.getCount() == 0) {
            countryListAdapter.setCountries(countryInfoList);
        }
        dialogPopup.show(0);
        BaseFragment.hideSoftKeyboard(scanForActivity(getContext()));

        executeUserClickListener(v);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismiss the dialog popup window
        if (dialogPopup.isShowing())
            dialogPopup.dismiss();
    }

    /*
     * If there is country info - set the calling code right away
     * If not - remember the cca2 code to set when it comes
     */
    public void setCodeByCca2(String countryCca2) {
        // If the list is loaded but no entry has this ISO2 code, callingCode stays empty and
        // setSelectedForCountry leaves the field unchanged.
        String countryISO3 = defaultCountryISO3;
        if (!this.countryInfoList.isEmpty()) {
            String callingCode = "";
            CountryPickedEvent selectedCountryInfo = null;
            for (CountryPickedEvent country : this.countryInfoList) {
                if (country.cca2.equals(countryCca2)) {
                    countryISO3 = country.cca3;
                    callingCode = country.callingCode;
                    selectedCountryInfo = country;
                }
            }

            setSelectedForCountry(countryISO3, callingCode, selectedCountryInfo);
        } else {
            //Make a note to set it later when we get the data
            cca2ToSet = countryCca2;
        }
    }

    /**
     * Changes only the stored default and clears any pending ISO2 code. The field changes only if
     * the countries load after this call, because nothing here re-runs the selection.
     */
    public void setCodeByTenantSettings() {
        String countrIso3 = Application.getComponent().getTenantSettings().getCountryCode().name();
        if (!CodecUtils.isNullOrEmpty(countrIso3)) {
            defaultCountryISO3 = countrIso3;
            cca2ToSet = "";
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Keeps the listener instead of passing it to the view, so clicks still reach onClick
        // first.
        this.listener = l;
    }

    public void setOnCodePickedListener(CallingCodePickedListener listener) {
        this.onCodePickedListener = listener;
    }

    /**
     * Both strings must be non-empty or nothing changes. This path does not call
     * onCodePickedListener; only a pick in the dialog does.
     */
    public void setSelectedForCountry(String countryIso3, String callingCode, CountryPickedEvent selectedCallingCode) {
        if (!TextUtils.isEmpty(countryIso3) && !TextUtils.isEmpty(callingCode)) {
            setSpinnerText(selectedCallingCode);
            this.selectedCallingCode = selectedCallingCode;
        }
    }

    /**
     * This class wraps calling code picker dialog
     */
    private class DialogPopup implements DialogInterface.OnClickListener {

        private static final long DELAY_MILLIS = 10l;

        private final CountryAdapter listAdapter;
        private androidx.appcompat.app.AlertDialog dialog;

        DialogPopup(CountryAdapter listAdapter) {
            this.listAdapter = listAdapter;
        }

        /**
         * Dismiss the popup dialog
         */
        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }

        /**
         * @return true if the popup is showing, false otherwise.
         */
        public boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which is the clicked row's position in the adapter, so the entry comes straight from
            // it.
            final CountryPickedEvent countryInfo = (CountryPickedEvent) listAdapter.getItem(which);
            selectedCallingCode = countryInfo;
            setSpinnerText(countryInfo);

            //Information about code was changed - execute listener
            if (onCodePickedListener != null) {
                onCodePickedListener.onCallingCodePicked(countryInfo);
            }

            dismiss();
        }

        /**
         * Show the list pop up window.
         *
         * @param position the position to preset in list
         */
        public void show(int position) {

            if (listAdapter == null)
                return;

            androidx.appcompat.app.AlertDialog.Builder builder =
                    new androidx.appcompat.app.AlertDialog.Builder(getContext(),
                            ResourceHelper.getThemeResourceId(getContext(), R.attr.yp_country_spinner_theme));

            builder.setSingleChoiceItems(listAdapter, 0, this);
            dialog = builder.create();

            //Set dialog not cancelable by tapping outside of it
            dialog.setCanceledOnTouchOutside(false);

            ListView list = (ListView) dialog.getListView();
            list.setDivider(getResources().getDrawable(R.drawable.list_divider_no_margins));
            list.setFooterDividersEnabled(true);
            list.setDividerHeight((int) ApiClients.dpToPx(getContext(), 1));
            list.setFastScrollEnabled(true);

            // Shows the fast-scroll thumb while the list moves. Once scrolling goes idle it hides
            // the thumb after 2000 ms, and any new scroll cancels that pending hide.
            list.setOnScrollListener(new AbsListView.OnScrollListener() {

                private static final int DELAY = 2000;

                private AbsListView view;
                private Handler handler = new Handler();
                private Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        view.setFastScrollAlwaysVisible(false);
                        view = null;
                    }
                };

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        this.view = view;
                        handler.postDelayed(runnable, DELAY);
                    } else {
                        view.setFastScrollAlwaysVisible(true);
                        handler.removeCallbacks(runnable);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });

            // The post runs on a later main-thread turn, after dialog.show() below has returned
            // and the list exists on screen.
            list.postDelayed(() -> list.setSelection(position), DELAY_MILLIS);

            dialog.show();
        }
    }

    /**
     * Called only when the user picks a row in the dialog, not on automatic preselection.
     */
    public interface CallingCodePickedListener {
        void onCallingCodePicked(CountryPickedEvent code);
    }
}

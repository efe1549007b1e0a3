/*
 * Hosts the promo screen: a toolbar with a filter button and count badge, and a tabbed ViewPager2
 * whose page 0 is a filtered promo list and page 1 a personal promo list. It owns
 * FilteredPromoListViewModel and PersonalPromoListViewModel, and the personal list child reads the
 * latter as its parent's view model. The personal page and the tab strip exist only while
 * PersonalPromoListViewModel.promos reports true. The filter button opens StoreListFilterFragment
 * in the dialog container, and a JSON filter result arriving through onActivityResult is applied
 * to the filtered view model.
 */
package com.mirotra.customer.core.promo.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import analytics.AnalyticsEvents;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mirotra.customer.core.base.activities.NavigationActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.browse.fragments.StoreListFilterFragment;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.promo.models.FilteredPromoListViewModel;
import com.mirotra.customer.core.promo.models.PersonalPromoListViewModel;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.yumasoft.ypos.itsushi.customer.R;

import promo.filter.PromoFilterList;

public class PromoListContainerFragment extends BaseFragment {

    private static final String TAG = "PromoListContainerFragment";

    // region Fields

    private Toolbar toolbar;
    private TabLayout tabLayout;

    private TextView filterCountView;

    private PromoListPagerAdapter pagerAdapter;
    private FilteredPromoListViewModel personalViewModel;
    private PersonalPromoListViewModel listViewModel;

    /**
     * A one-shot request from the arguments to open on the personal page; handleLoading clears it
     * after the first jump.
     */
    private boolean selectPersonal;

    // endregion

    // region BaseFragment Overrides

    @Override
    protected String getLogTag() {
        return TAG;
    }

    // endregion

    // region View events

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only successful results with request code AppConstants.code1417 are handled; the extra
        // is parsed with Gson into a PromoFilterList.
        if (resultCode == Activity.RESULT_OK && requestCode == AppConstants.code1417) {
            String jsonArg = intent.getStringExtra("extra_search_filter");
            PromoFilterList filterList = JsonUtils.getGson().fromJson(jsonArg, PromoFilterList.class);

            personalViewModel.applyFilter(filterList);
        }
    }

    // endregion

    // region Functions

    private void setupFilterButton() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View buttonView = inflater.inflate(R.layout.common_v_filter_button, null);

        LinearLayout filterAreaLayout = toolbar.findViewById(R.id.toolbarArea);
        View filterButton = toolbar.findViewById(R.id.filterButton);

        // The button is built only when the toolbar does not already hold one; otherwise the
        // existing button just gets the click listener set again below.
        if (filterButton == null) {
            filterAreaLayout.removeAllViews();

            Toolbar.LayoutParams lp = (Toolbar.LayoutParams) filterAreaLayout.getLayoutParams();
            // Places the filter area at the top end of the toolbar before the button view is added
            // to it.
            lp.gravity = Gravity.TOP | Gravity.END;

            filterAreaLayout.setLayoutParams(lp);
            filterAreaLayout.addView(buttonView);

            // Looked up again because the first lookup returned null before the button view was
            // added.
            filterButton = toolbar.findViewById(R.id.filterButton);

            ImageView imageView = toolbar.findViewById(R.id.toolbar_filter);
            imageView.setImageDrawable(DrawableUtils.getTintedDrawable(2131231076, R.color.icon_color_primary));

            filterCountView = toolbar.findViewById(R.id.toolbar_filterCount);
            // The count observer is registered only in this branch, and it uses the fragment
            // rather than its view as lifecycle owner.
            personalViewModel.promoCount.observe(this, this::showFilterCount);
        }

        filterButton.setOnClickListener(this::openFilter);
    }

    private void showFilterCount(Integer promoCount) {
        // For example, a count of 3 shows "3" fully opaque, while 0 sets alpha 0, which hides the
        // badge but keeps its space in the layout.
        if (promoCount > 0) {
            filterCountView.setAlpha(1);
            filterCountView.setText(String.valueOf(promoCount));
        } else {
            filterCountView.setAlpha(0);
        }
    }

    private void openFilter(View view) {
        // Opens the filter dialog pre-filled with the filter input currently held by
        // personalViewModel.
        StoreQuery filter = personalViewModel.getFilterInput().getValue();
        showBrowseDialog(filter);
    }

    private void setTabTitle(TabLayout.Tab tab, int position) {
        // Position 0 takes its title from personalViewModel (FilteredPromoListViewModel) and every
        // other position from listViewModel, matching the page order in createFragment.
        int resId = (position == 0) ? personalViewModel.getTitleRes() : listViewModel.getTitleRes();
        tab.setText(resId);
    }

    private void handleLoading(ViewPager2 viewPager, Boolean hasPromos) {
        // With no personal promos the tabs are hidden and the pager drops to a single page.
        tabLayout.setVisibility(hasPromos ? View.VISIBLE : View.GONE);
        pagerAdapter.setPersonalEnabled(hasPromos);

        // The jump to page 1, the personal list, happens at most once, on the first promos update
        // after the flag was set, and without a scroll animation.
        if (selectPersonal) {
            selectPersonal = false;
            viewPager.setCurrentItem(1, false);
        }
    }

    // endregion

    // region Instantiation

    public static Fragment newInstance(boolean selectPersonal) {
        Fragment f = new PromoListContainerFragment();

        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.promo_f_container);
        args.putBoolean("select_personal", selectPersonal);
        f.setArguments(args);

        return f;
    }

    // endregion

    // region Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            selectPersonal = args.getBoolean("select_personal", false);
        }

        AnalyticsEvents.logScreenOpened("sampleapp.customer.promo.list");

        // Both view models are scoped to this fragment, which lets child fragments that ask their
        // parent's provider get these same instances.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        personalViewModel = viewModelProvider.get(FilteredPromoListViewModel.class);
        listViewModel = viewModelProvider.get(PersonalPromoListViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        NavigationActivity activity = getMainActivity();
        toolbar = view.findViewById(R.id.app_toolbar);

        activity.setToolbar(toolbar);
        activity.setTitle(R.string.promoActivityTitle);

        tabLayout = view.findViewById(R.id.container_tabs);
        ViewPager2 viewPager = view.findViewById(R.id.container_pager);

        pagerAdapter = new PromoListPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        // TabLayoutMediator needs the pager's adapter in place before attach, so setAdapter must
        // come first.
        new TabLayoutMediator(tabLayout, viewPager, this::setTabTitle).attach();

        // Relies on personalViewModel from onCreate and on the toolbar found above.
        setupFilterButton();

        // The viewPager local is captured so that handleLoading can switch pages.
        listViewModel.promos.observe(getViewLifecycleOwner(), (Boolean hasPromos) -> handleLoading(viewPager, hasPromos));
    }

    // endregion

    public void showBrowseDialog(StoreQuery filter) {
        // Any popup that is already open is dismissed before the filter dialog is added.
        dismissPopup();

        Fragment f = StoreListFilterFragment.newPromoInstance(filter);

        addFragmentWithAnimation(f, R.id.dialogContainer,
                R.anim.slide_from_bottom, R.anim.slide_to_bottom);
    }

    /**
     * Supplies one or two pages: the filtered list always, and the personal list only while
     * personalEnabled is true.
     */
    private static class PromoListPagerAdapter extends FragmentStateAdapter {

        private boolean personalEnabled;

        public PromoListPagerAdapter(androidx.fragment.app.Fragment fragment) {
            super(fragment);
        }

        @Override
        public androidx.fragment.app.Fragment createFragment(int position) {
            // Position 0 is the filtered list, and any other position is the personal list.
            if (position == 0) {
                return FilteredPromoListFragment.newInstance();
            } else {
                return PersonalPromoListFragment.newInstance();
            }
        }

        @Override
        public int getItemCount() {
            // personalEnabled starts false, so the pager shows one page until promos first reports
            // true.
            return personalEnabled ? 2 : 1;
        }

        public void setPersonalEnabled(boolean value) {
            // An unchanged value returns early, which avoids a full notifyDataSetChanged rebind on
            // each promos update.
            if (personalEnabled == value) {
                return;
            }

            personalEnabled = value;
            notifyDataSetChanged();
        }
    }
}

/*
 * Runs a store details screen: a collapsing app bar with a backdrop image and toolbar above a
 * ViewPager of four tabs (info, hours, reviews, promo), each built from a TabItem factory. Store
 * data comes from the StoreHost activity's store state and is relayed through a BehaviorSubject
 * that observe() exposes. onViewCreated subscribes to it, sets the title, placeholder letter and
 * backdrop, and then fetches related images from the store repository. A toolbar tap while the app
 * bar is expanded opens PhotoViewer with an animated transition from the backdrop, and closing the
 * viewer restores it through showImageOverlay. Unless a pending static skip flag is set, each
 * hasToolbar call fetches the tenant and navigates to another screen.
 */
package com.mirotra.customer.core.store.fragments;

import analytics.AnalyticsEvents;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.cart.OrderObservableSource;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.mirotra.customer.core.base.activities.StoreHost;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.ImageUrlHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.misc.IntEventListener;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.common.views.ImageReceiver;
import com.mirotra.customer.core.common.views.PhotoViewer;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.schedulers.Schedulers;

public class StoreFragment extends BaseFragment implements OrderObservableSource, IntEventListener, PhotoViewer.PhotoListener {
    /**
     * Used only to set the offscreen page limit to 2 + 1 = 3, which with four tabs keeps every tab
     * fragment alive once it has been created.
     */
    public static final int MAX_TAB_COUNT = 2;
    private static final String TAG = "StoreFragment";
    /**
     * Static, so it is shared by all instances: newInstance sets it, and the next hasToolbar call
     * on any instance consumes it and clears it.
     */
    private static boolean skipNextResumeCheck;
    ImageView backdropImage;
    TextView placeholderText;
    private List<ImageDto> images;
    private PhotoViewer.PhotoPlace photoPlace;
    private CollapsingToolbarLayout collapsingToolbar;
    /**
     * Updated by AppBarOffsetListener on every offset change; while it is true, backdrop taps do
     * not open the photo viewer.
     */
    private boolean isCollapsed;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private final List<TabItem> tabs = new ArrayList<>();
    private TabsPagerAdapter pagerAdapter;
    /**
     * Tab indices added by onReset and removed by onIncrement and onDecrement; as a set it ignores
     * duplicate adds.
     */
    private Set<Integer> selectedTabs;
    private StoreFullDto store;
    private Toolbar toolbar;
    /**
     * Replays the latest store to each new subscriber of observe(); after an error it is replaced
     * on the next subscription, because an errored subject accepts no more values.
     */
    private rx.subjects.BehaviorSubject storeSubject;
    /**
     * Position in images of the picture currently on the backdrop; loadBackdrop resets it to 0 and
     * showImageOverlay sets it when the viewer closes.
     */
    private int currentImageIndex;

    private static void logTenantError(Throwable thr) {
        Logger.debug(TAG, "get tenant model failed");
        Logger.logException(thr);
    }

    /**
     * A null or inactive tenant sends the user to this store's menu, and an active one to the main
     * screen on the browse section.
     */
    private void openTenantScreen(TenantFullDto tenantFullDto) {
        boolean tenantNotActive = tenantFullDto == null || !tenantFullDto.isActive();
        if (tenantNotActive) {
            ActivityNavigator.openStoreMenu(requireActivity(), store.id);
        } else {
            ActivityNavigator.openMainWithDrawer(requireActivity(), ScreenType.BROWSE);
        }
    }

    private void lockPhotoOrientation() {
        Activity parentActivity = getActivity();
        if (parentActivity != null) {
            parentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * Each check depends on the one before it; the drawable must be a BitmapDrawable because
     * startPhotoTransition casts it to take the thumbnail bitmap.
     */
    private void onBackdropClick(View view) {
        boolean storeNotNull = store != null;
        boolean imageNotNull = storeNotNull && store.image != null;
        boolean backdropValidUri = imageNotNull && store.image.imageId != null;
        boolean imageDrawable = backdropValidUri && backdropImage.getDrawable() != null;
        boolean canStartPhotoTransition = !isCollapsed && imageDrawable && backdropImage.getDrawable() instanceof BitmapDrawable;
        if (canStartPhotoTransition) {
            startPhotoTransition();
        }
    }

    /**
     * Replaces the list contents in place so the main image comes first exactly once; for example,
     * related [A, M, B] with main image M becomes [M, A, B], and if M is absent it becomes [M, A,
     * B] as well, with M prepended.
     */
    private void refreshImages(StoreFullDto given) {
        images.clear();
        images.addAll(given.relatedImages);
        images.remove(given.image);
        images.add(0, given.image);
    }

    private void handleRelatedError(Throwable thr) {
        showDialog(ApiHelper.showErrorDialogForFragment(thr, this));
    }

    /**
     * Runs on the main thread because it touches views; substring(0, 1) needs a non-empty name.
     * The one-image list lets the viewer open before the repository call returns.
     */
    private void onStoreLoaded(StoreFullDto store) {
        this.getActivity().setTitle(store.name);
        placeholderText.setText(store.name.substring(0, 1));
        loadBackdrop(store.image);
        images = new ArrayList<>();
        images.add(store.image);
        Application.getComponent().getStoreRepository().getStore(store.id).subscribe(this::refreshImages, this::handleRelatedError);
    }

    private void handleLoadError(Throwable thr) {
        showDialog(ApiHelper.showErrorDialogForFragment(thr, this));
    }

    class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Collapsed when the visible height drops below the scrim trigger; for example, height
            // 600 and offset -450 leave 150 visible, which counts as collapsed if the trigger is
            // 200.
            isCollapsed = (collapsingToolbar.getHeight() + verticalOffset) < (collapsingToolbar.getScrimVisibleHeightTrigger());
        }
    }

    /**
     * Runs while the viewer is opening: it hides the backdrop and fades tabs and toolbar out over
     * 200 ms, and it unlocks rotation so the viewer can follow the device sensor.
     */
    private void animateBackdropOut() {
        backdropImage.setVisibility(View.INVISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator tabsAlpha = ObjectAnimator.ofFloat(tabLayout, "alpha", 1.0f, 0.0f);
        ObjectAnimator toolbarAlpha = ObjectAnimator.ofFloat(toolbar, "alpha", 1.0f, 0.0f);
        animatorSet.playTogether(tabsAlpha, toolbarAlpha);
        animatorSet.setDuration(200);
        animatorSet.start();
        Activity parentActivity = getActivity();
        if (parentActivity != null) {
            parentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }

    /**
     * The layout id travels in the arguments, but the skip flag goes into the static field and so
     * applies to whichever instance next calls hasToolbar.
     */
    public static Fragment newInstance(boolean skipNextResumeCheckFlag) {
        Fragment thisFragment = new StoreFragment();

        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.restaurants_f);
        skipNextResumeCheck = skipNextResumeCheckFlag;
        thisFragment.setArguments(args);
        return thisFragment;
    }

    /**
     * Called by PhotoViewer on close with the image last shown. An image not in the list falls
     * back to index 0. The image loads without a fade, then tabs and toolbar fade back in, and
     * portrait is locked again once the 200 ms animation has ended.
     */
    private void showImageOverlay(ImageDto imageDto) {
        currentImageIndex = images.indexOf(imageDto);
        if (currentImageIndex < 0) {
            currentImageIndex = 0;
        }
        ImageUrlHelper.getCroppedImageApprox(imageDto.imageId, 234, true)
                .placeholder(R.color.transparent)
                .noFade().into(backdropImage);
        backdropImage.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator tabsAlpha = ObjectAnimator.ofFloat(tabLayout, "alpha", 0.0f, 1.0f);
        ObjectAnimator toolbarAlpha = ObjectAnimator.ofFloat(toolbar, "alpha", 0.0f, 1.0f);
        animatorSet.playTogether(tabsAlpha, toolbarAlpha);
        animatorSet.setDuration(200);
        animatorSet.start();
        new Handler().postDelayed(this::lockPhotoOrientation, 200L);
    }

    /**
     * Needs the custom tab views that onViewCreated sets first, because getCustomView() is
     * dereferenced without a check.
     */
    private void selectTabAt(int pos) {
        TabLayout.Tab tab = tabLayout.getTabAt(pos);
        if (tab != null) {
            tab.getCustomView().setSelected(true);
            tab.select();
        }
    }

    /**
     * Describes where and how the backdrop sits on screen so PhotoViewer can animate from it;
     * photoPlace is reused later by getPlaceForPhoto.
     */
    private void startPhotoTransition() {
        photoPlace = new PhotoViewer.PhotoPlace();
        int[] coordinates = new int[2];
        backdropImage.getLocationInWindow(coordinates);
        photoPlace.viewX = coordinates[0];
        photoPlace.viewY = coordinates[1];
        photoPlace.parentView = collapsingToolbar;
        photoPlace.imageReceiver = new ImageReceiver(backdropImage, false);
        photoPlace.thumb = ((BitmapDrawable)backdropImage.getDrawable()).getBitmap();
        photoPlace.radius = 0;

        Rect bitmapRect = new Rect();
        backdropImage.getDrawingRect(bitmapRect);

        Drawable imageDrawable = backdropImage.getDrawable();
        float drawableHeight = imageDrawable.getBounds().height();
        float drawableWidth = imageDrawable.getBounds().width();
        // The drawable's aspect ratio is compared with the view's to find which axis the
        // centre-cropped image overflows.
        float heightToWidthRatio = drawableHeight / drawableWidth;

        int clipLeftAddon = 0;
        int clipTopAddon = 0;
        // Worked example: a 1000x500 drawable gives a ratio of 0.5 against a 400x300 view ratio of
        // 0.75, so the else branch runs: (300 / 0.5 - 400) / 2 = 100 px clipped on each side.
        if (heightToWidthRatio > bitmapRect.height() / (float)bitmapRect.width()) {
            // full width, height is clipped
            clipTopAddon = Math.max((int) (heightToWidthRatio * bitmapRect.width() - bitmapRect.height()) / 2, 0);
        } else {
            // full height, width is clipped
            clipLeftAddon = Math.max((int) (bitmapRect.height() / heightToWidthRatio  - bitmapRect.width()) / 2, 0);
        }

        // Grows the rect by the clipped amounts on both sides so the draw region covers the whole
        // scaled image (600x300 in the example), not only its visible part.
        bitmapRect.set(bitmapRect.left - clipLeftAddon, bitmapRect.top - clipTopAddon, bitmapRect.right + clipLeftAddon, bitmapRect.bottom + clipTopAddon);
        photoPlace.setDrawRegion(bitmapRect);

        photoPlace.clipTopAddition = clipTopAddon;
        photoPlace.clipBottomAddition = clipTopAddon;
        photoPlace.clipLeftAddition = clipLeftAddon;
        photoPlace.clipRightAddition = clipLeftAddon;
        photoPlace.onCloseAction = this::showImageOverlay;
        // The backdrop is hidden 140 ms later, after the viewer has had time to appear over it.
        backdropImage.postDelayed(this::animateBackdropOut, 140);
        photoPlace.imageReceiver.setImage(store.image.imageId, true, getView().getWidth(), false);
        PhotoViewer.getInstance().setParentActivity(getActivity());
        // Opens the viewer on the whole images list at the current index; this fragment, as the
        // PhotoListener, supplies getPlaceForPhoto.
        PhotoViewer.getInstance().openPhoto(this, currentImageIndex, images, true);
    }

    private void loadBackdrop(ImageDto image) {
        currentImageIndex = 0;
        if ((image != null) && (image.imageId != null)) {
            ImageUrlHelper.getCroppedImageApprox(image.imageId, 234, true)
                    .placeholder(R.color.transparent)
                    .into(backdropImage);
        } else {
            backdropImage.setImageDrawable(null);
        }
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * Always returns false. The skip path calls super and clears the flag only once. Otherwise the
     * tenant is fetched without waiting: errors are logged by doOnError and then swallowed by the
     * empty handler.
     */
    @Override
    public boolean hasToolbar() {
        if (skipNextResumeCheck) {
            super.hasToolbar();
            skipNextResumeCheck = false;
            return false;
        }
        Application.getComponent().getTenantRepository().getTenant()
                .doOnError(StoreFragment::logTenantError)
                .subscribe(this::openTenantScreen, thr -> { });

        return false;
    }

    @Override
    protected void onViewReady(View view) {
        tabLayout = (TabLayout)findView(R.id.sliding_tabs);
        viewPager = (ViewPager)findView(R.id.viewpager);
        toolbar = (Toolbar)findView(R.id.main_toolbar);
        backdropImage = (ImageView)findView(R.id.main_backdrop);
        placeholderText = (TextView)findView(R.id.store_placeholderText);
        collapsingToolbar = (CollapsingToolbarLayout)findView(R.id.collapsingToolbar);
        AppBarLayout appBarLayout = (AppBarLayout)findView(R.id.store_appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener());
        // Taps land on the toolbar, not on the image view, and go to onBackdropClick.
        toolbar.setOnClickListener(this::onBackdropClick);
    }

    @Override
    public PhotoViewer.PhotoPlace getPlaceForPhoto(int index) {
        PhotoViewer.PhotoPlace place;
        if (index < images.size() && index > -1) {
            place = photoPlace;
            int[] coordinates = new int[2];
            backdropImage.getLocationInWindow(coordinates);
            place.viewX = coordinates[0];
            place.viewY = coordinates[1];
            place.parentView = collapsingToolbar;
            place.thumb = ((BitmapDrawable)backdropImage.getDrawable()).getBitmap();
            place.radius = 0;

            Rect bitmapRect = new Rect();
            backdropImage.getDrawingRect(bitmapRect);

            Drawable imageDrawable = backdropImage.getDrawable();
            float drawableHeight = imageDrawable.getBounds().height();
            float drawableWidth = imageDrawable.getBounds().width();
            float heightToWidthRatio = drawableHeight / drawableWidth;

            int clipLeftAddon = 0;
            int clipTopAddon = 0;
            if (heightToWidthRatio > bitmapRect.height() / (float) bitmapRect.width()) {
                // full width, height is clipped
                clipTopAddon = Math.max((int) (heightToWidthRatio * bitmapRect.width() - bitmapRect.height()) / 2, 0);
            } else {
                // full height, width is clipped
                clipLeftAddon = Math.max((int) (bitmapRect.height() / heightToWidthRatio - bitmapRect.width()) / 2, 0);
            }

            bitmapRect.set(bitmapRect.left - clipLeftAddon, bitmapRect.top - clipTopAddon, bitmapRect.right + clipLeftAddon, bitmapRect.bottom + clipTopAddon);
            place.setDrawRegion(bitmapRect);

            place.clipTopAddition = clipTopAddon;
            place.clipBottomAddition = clipTopAddon;
            place.clipLeftAddition = clipLeftAddon;
            place.clipRightAddition = clipLeftAddon;
        } else {
            place = null;
        }
        return place;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are forwarded, and each goes to every child fragment, so the tab
        // fragments see them; other results stop here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        for (Fragment frgm: getChildFragmentManager().getFragments()) {
            frgm.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        storeSubject = rx.subjects.BehaviorSubject.create();
        selectedTabs = new HashSet<>();

        // The order of the adds fixes the pager positions 0 to 3, which selectTabAt and the tab
        // views rely on.
        tabs.add(new TabItem(getString(R.string.restaurantInfoLabel), R.drawable.ic_tab_details) {
            @Override
            Fragment createFragment() {
                return StoreInfoFragment.newInstance();
            }
        });
        tabs.add(new TabItem(getString(R.string.store_opened_tab), R.drawable.ic_tab_hours) {
            @Override
            Fragment createFragment() {
                return StoreOpenHoursFragment.newInstance();
            }
        });
        tabs.add(new TabItem(getString(R.string.restaurantReviewsLabel), R.drawable.ic_tab_feedback) {
            @Override
            Fragment createFragment() {
                return StoreReviewsFragment.newInstance();
            }
        });
        tabs.add(new TabItem(getString(R.string.store_promo_tab), R.drawable.ic_tab_promo) {
            @Override
            Fragment createFragment() {
                return StorePromoFragment.newInstance();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsEvents.logScreenOpened("mirotra.customer.store.details.common");

        getMainActivity().setSupportActionBar(toolbar);
        // The cast throws ClassCastException unless the host activity implements StoreHost. The
        // host's name gives a title before the full store loads.
        StoreHost storeHost = (StoreHost)getActivity();
        String storeName = storeHost.getStoreName();
        if (!TextUtils.isEmpty(storeName)) {
            this.getActivity().setTitle(storeName);
            placeholderText.setText(storeName.substring(0, 1));
        }
        viewPager.setPageMargin((int) ApiClients.dpToPx(getActivity(), 32));
        pagerAdapter = new TabsPagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(MAX_TAB_COUNT + 1);
        tabLayout.setupWithViewPager(viewPager);

        // tabs initial views
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.createTabView(i));
            }
        }
        selectTabAt(0);

        // Subscription work starts on the computation scheduler and results come back on the main
        // thread, because onStoreLoaded and handleLoadError update the UI.
        viewDisposables.add(observe()
                .subscribeOn(Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onStoreLoaded, this::handleLoadError));
    }

    @Override
    public void onIncrement(int tabIndex) {
        // Set has no index overload, so the int is boxed and removed by value; removing an absent
        // index does nothing.
        selectedTabs.remove(tabIndex);
    }

    @Override
    public void onDecrement(int tabIndex) {
        selectedTabs.remove(tabIndex);
    }

    @Override
    public void onReset(int tabIndex) {
        selectedTabs.add(tabIndex);
    }


    private void publishStore(StoreFullDto store) {
        // The cached store is later read by openTenantScreen, onBackdropClick and
        // startPhotoTransition.
        this.store = store;
        storeSubject.onNext(store);
    }

    private void publishError(Throwable e) {
        // Ends the subject, so later subscribers would receive only this error unless
        // subscribeStore swaps in a new subject.
        storeSubject.onError(e);
    }

    /**
     * Each subscriber first gets a fresh subject if the old one failed, is attached to it, and
     * then starts another host store-state subscription whose values reach every current
     * subscriber of the subject.
     */
    private void subscribeStore(rx.Subscriber emitter) {
        if (storeSubject.hasThrowable()) {
            storeSubject = rx.subjects.BehaviorSubject.create();
        }
        storeSubject.subscribe(emitter);
        ((StoreHost)getActivity())
                .getStoreState()
                .subscribeOn(Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(store -> publishStore((StoreFullDto) store), e -> publishError((Throwable) e));
    }

    @Override
    public rx.Observable<StoreFullDto> observe() {
        // Cold observable: nothing is requested from the host until something subscribes, and each
        // subscription repeats the request.
        return rx.Observable.create(this::subscribeStore);
    }

    /**
     * Reads titles, icons and fragments from tabs by position; FragmentPagerAdapter calls getItem
     * only when it holds no fragment for that position.
     */
    class TabsPagerAdapter extends FragmentPagerAdapter {
        TabsPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        private int getTabIconRes(int position) {
            TabItem tab = tabs.get(position);
            return tab.getIconRes();
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            TabItem tab = tabs.get(position);
            return tab.getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            TabItem tab = tabs.get(position);
            return tab.createFragment();
        }

        public View createTabView(int position) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            // Inflated without a parent; TabLayout attaches it when it is passed to setCustomView.
            View tab = layoutInflater.inflate(R.layout.common_ui_tab, null);
            TextView titleView = (TextView)tab.findViewById(R.id.tabTitle);
            ImageView iconView = (ImageView)tab.findViewById(R.id.tabIcon);
            titleView.setText(getPageTitle(position));
            iconView.setImageResource(getTabIconRes(position));
            return tab;
        }
    }

    /**
     * Pairs a tab title and icon with a factory for the tab's fragment; onCreate subclasses it
     * anonymously once per tab.
     */
    static abstract class TabItem {
        private final CharSequence title;
        private final int iconRes;

        TabItem(CharSequence title, int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        CharSequence getTitle() {
            return title;
        }

        abstract Fragment createFragment();
    }
}

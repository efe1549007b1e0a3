/*
 * Maps each drawer screen to a numeric id, a fragment tag, a label and icon resource, and a
 * factory for its fragment. The factory runs only when optionsFragment.call() is invoked, so MENU
 * reads the tenant's default store, and ZONES reads the map setting, at that moment rather than
 * when the enum loads. fromNavDrawerId turns an incoming id back into a screen by scanning values
 * in declaration order.
 */
package com.mirotra.customer.core.common.models;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.browse.fragments.StoreListHolderFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.fragments.RegionsPickerFragment;
import com.mirotra.customer.core.common.fragments.ScannerPageFragment;
import com.mirotra.customer.core.deliveryzone.fragments.DeliveryZoneGoogleMapFragment;
import com.mirotra.customer.core.deliveryzone.fragments.DeliveryZoneYandexMapFragment;
import com.mirotra.customer.core.history.fragments.HistoryFragment;
import com.mirotra.customer.core.homescreen.fragments.HomeScreenFragment;
import com.mirotra.customer.core.messages.fragments.MessagesListFragment;
import com.mirotra.customer.core.news.fragments.NewsListFragment;
import com.mirotra.customer.core.profile.fragments.ProfileFragment;
import com.mirotra.customer.core.promo.fragments.PromoListContainerFragment;
import com.mirotra.customer.core.store.fragments.MenuHolderFragment;
import com.yumasoft.ypos.itsushi.customer.R;

import rx.functions.Func0;

/**
 * The screens of the main activity's drawer. Each one builds its fragment and names the tag the
 * fragment is shown under; navDrawerId is what pushes pass as "extra_show_profile".
 */
public enum ScreenType {
    /**
     * Ids run from 1 to 11 with no duplicates, and fromNavDrawerId relies on that; if a new screen
     * reused an id, the earlier constant would always win the scan.
     */
    BROWSE(1, "browse", R.string.navDrawer_stores, R.drawable.ic_stores_18, StoreListHolderFragment::newInstance),
    HOMESCREEN(2, "homescreen", R.string.navDrawer_homescreen, R.drawable.ic_nav_homescreen, HomeScreenFragment::newInstance),
    // The menu screen shows the tenant's default store.
    MENU(3, "menu", R.string.navDrawer_menu, R.drawable.ic_notes_new,
            () -> MenuHolderFragment.newInstance(Application.getComponent().getTenantRepository().getDefaultStoreId())),
    HISTORY(4, "history", R.string.historyTitle, R.drawable.ic_history_order_new, HistoryFragment::newInstance),
    MESSAGES(5, "messages", R.string.messagesActivityTitle, R.drawable.ic_notification, MessagesListFragment::newInstance),
    PROFILE(6, "profile", R.string.profileActivityTitle, R.drawable.ic_profile_new, ProfileFragment::newInstance),
    PROMO(7, "promo", R.string.navDrawer_promo, R.drawable.ic_promo_new, () -> PromoListContainerFragment.newInstance(false)),
    REGIONS(8, "regions", R.string.regions_title, R.drawable.ic_location, RegionsPickerFragment::newInstance),
    // Shown in the drawer when the app settings turn news on.
    NEWS(9, "news", R.string.newsActivityTitle, R.drawable.ic_news_empty, NewsListFragment::newInstance),
    // The tenant's delivery zones, on the map the app is set up for (app settings turn it on).
    ZONES(10, "zones", R.string.navDrawer_delivery_zones, R.drawable.ic_location,
            () -> Application.getInstance().getConfig().isYandexMapsEnabled()
                  ? DeliveryZoneYandexMapFragment.newInstance() : DeliveryZoneGoogleMapFragment.newInstance()),
    // The store QR scanner, the start screen in store-QR mode.
    SCANNER(11, "scanner", R.string.tap_qr_code, R.drawable.ic_location, ScannerPageFragment::newInstance);

    public final int navDrawerId;
    public final String tag;
    public final int labelId;
    public final int drawableId;
    /**
     * A supplier rather than a fragment: each call runs the factory again, so the caller decides
     * when the fragment is built.
     */
    public final Func0<Fragment> optionsFragment;

    ScreenType(int navDrawerId, String tag, int labelId, int drawableId, Func0<Fragment> optionsFragment) {
        this.navDrawerId = navDrawerId;
        this.tag = tag;
        this.labelId = labelId;
        this.drawableId = drawableId;
        this.optionsFragment = optionsFragment;
    }

    /**
     * Resolves labelId against the given context, so the text follows that context's resources and
     * locale.
     */
    public String getLabelText(Context context) {
        return context.getString(labelId);
    }

    /**
     * The screen with the given drawer id, or null when no screen has it.
     */
    public static ScreenType fromNavDrawerId(int navDrawerId) {
        // Linear scan over all eleven screens. For example, 6 returns PROFILE, while 0 or 12 finds
        // nothing and falls through to null, so callers must handle null.
        for (ScreenType screen : values()) {
            if (screen.navDrawerId == navDrawerId) return screen;
        }
        return null;
    }
}

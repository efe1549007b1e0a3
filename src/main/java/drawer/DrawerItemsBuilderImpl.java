/*
 * Builds a new list on every call by appending in a fixed order, so the drawer order is the order
 * of the checks below. BROWSE and PROMO are always present. ZONES is the only entry that depends
 * on AppSettings instead of a parameter.
 */
package drawer;

import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.store.network.dtos.RegionDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen first when the app settings turn it on, then the stores; the menu of the default
 * store only for a valid tenant; the news when the app settings turn them on; the personal screens
 * only with a session; regions when the tenant
 * has a region to choose or one is chosen.
 */
public class DrawerItemsBuilderImpl implements DrawerItemsBuilder {

    @Override
    public List<ScreenType> build(boolean validTenant, boolean isLoggedIn, boolean showMenu, boolean needsSelectRegion,
                                  boolean isPasscodeEnabled, RegionDto selectedRegion, boolean showNews, boolean showHomeScreen) {
        List<ScreenType> items = new ArrayList<>();
        if (showHomeScreen) {
            items.add(ScreenType.HOMESCREEN);
        }
        items.add(ScreenType.BROWSE);
        if (validTenant && showMenu) {
            items.add(ScreenType.MENU);
        }
        items.add(ScreenType.PROMO);
        if (showNews) {
            items.add(ScreenType.NEWS);
        }
        if (isLoggedIn) {
            items.add(ScreenType.HISTORY);
            items.add(ScreenType.MESSAGES);
            items.add(ScreenType.PROFILE);
        }
        if (needsSelectRegion || selectedRegion != null) {
            items.add(ScreenType.REGIONS);
        }
        if (AppSettings.isShowDeliveryZones()) {
            items.add(ScreenType.ZONES);
        }
        // For example, a signed-out user of a valid tenant, with showMenu set and no region, news
        // or home screen, gets BROWSE, MENU and PROMO, plus ZONES when AppSettings turns it on.
        return items;
    }
}

/*
 * Contract for choosing the drawer screens from the app's current state. The implementation takes
 * each condition as a flag, plus the selected region, which may be null.
 */
package drawer;

import com.mirotra.customer.core.common.models.ScreenType;
import com.mirotra.customer.core.store.network.dtos.RegionDto;

import java.util.List;

/**
 * Decides which screens the navigation drawer lists, in their order.
 */
public interface DrawerItemsBuilder {

    List<ScreenType> build(boolean validTenant, boolean isLoggedIn, boolean showMenu, boolean needsSelectRegion,
                           boolean isPasscodeEnabled, RegionDto selectedRegion, boolean showNews, boolean showHomeScreen);
}

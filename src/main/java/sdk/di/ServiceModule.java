/*
 * Supplies the CarrotService returned by its getInstance method, rather than creating one.
 */
package sdk.di;

import io.jaldafen.android.core.service.CarrotService;

public class ServiceModule {

    public CarrotService provideService() {
        return CarrotService.getInstance();
    }
}

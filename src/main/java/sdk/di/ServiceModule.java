package sdk.di;

import service.CarrotService;

/**
 * Returns the process-wide CarrotService singleton.
 */
public class ServiceModule {

    public CarrotService provideService() {
        return CarrotService.getInstance();
    }
}

package app.config;

/**
 * Where the app's backend lives. The API URL is a setting: the system property "app.api_url"
 * when it is set (runs and tests point it at the local stand-in server), otherwise the build's
 * override, otherwise the build's API URL.
 */
public class ServerConfig {
    public static final String API_URL_PROPERTY = "app.api_url";

    public String getApiUrl() {
        String apiUrl = System.getProperty(API_URL_PROPERTY);
        // An empty property counts as unset and falls through to the build values; the lookup runs
        // on every call, so a later property change is seen.
        if (apiUrl != null && !apiUrl.isEmpty()) return apiUrl;
        return BuildFlags.OVERRIDE_API_URL != null ? BuildFlags.OVERRIDE_API_URL : BuildFlags.API_URL;
    }
}

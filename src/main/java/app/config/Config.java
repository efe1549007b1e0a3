/*
 * Derives network-level settings from ServerConfig, build flags and system properties;
 * getServerHosts joins the API host and the image host into one set.
 */
package app.config;

import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

/**
 * Build-level settings of this app: the hosts that count as the app's own server (they get the
 * client headers and token refresh), the image server and the flavour's switches.
 */
public class Config {
    public static final String IMAGE_URL_PROPERTY = "app.image_url";
    public static final String TENANT_ALIAS_PROPERTY = "app.tenant_alias";

    private final ServerConfig serverConfig;

    public Config(ServerConfig serverConfig) {
        this.serverConfig = serverConfig;
    }

    public Set<String> getServerHosts() {
        // A set, so when the API and image servers share a host it is held only once.
        Set<String> hosts = new HashSet<>();
        hosts.add(Uri.parse(serverConfig.getApiUrl()).getHost());
        hosts.add(Uri.parse(getBaseUrl()).getHost());
        return hosts;
    }

    /**
     * Image server root; the system property "app.image_url" overrides the build's value.
     */
    public String getBaseUrl() {
        String imageUrl = System.getProperty(IMAGE_URL_PROPERTY);
        // An empty property counts as unset and falls through to the build values, where
        // OVERRIDE_IMAGE_URL beats IMAGE_API_URL.
        if (imageUrl != null && !imageUrl.isEmpty()) return imageUrl;
        return BuildFlags.OVERRIDE_IMAGE_URL != null ? BuildFlags.OVERRIDE_IMAGE_URL : BuildFlags.IMAGE_API_URL;
    }

    /**
     * Null when the build is not tied to one tenant alias; the header is then left out.
     */
    public String getTenantAlias() {
        // Read fresh on every call, so a property set at runtime takes effect on the next request.
        return System.getProperty(TENANT_ALIAS_PROPERTY);
    }

    /**
     * Lists are filtered by the current tenant only in a build tied to one partner.
     */
    public boolean isTenantFilterEnabled() {
        // An empty partner id counts the same as no partner id.
        return BuildFlags.partnerId != null && !BuildFlags.partnerId.isEmpty();
    }

    public boolean isYandexMapsEnabled() {
        return BuildFlags.DISABLED_DEFAULT;
    }

    public boolean isFavoritesEnabled() {
        return BuildFlags.ENABLED_DEFAULT;
    }

    public boolean useAddressForm() {
        return BuildFlags.DISABLED_DEFAULT;
    }
}

/*
 * Builds the terms and privacy URLs by appending fixed paths to the API URL, so they follow
 * whatever ServerConfig resolves at call time.
 */
package app.config;

/**
 * Where the legal pages live: on the app's own server, next to its API.
 */
public class LegalConfig {

    private final ServerConfig serverConfig;

    public LegalConfig(ServerConfig serverConfig) {
        this.serverConfig = serverConfig;
    }

    public String getTermsOfServiceUrl() {
        return serverConfig.getApiUrl() + "/Legal/TermsOfService";
    }

    public String getPrivacyPolicyUrl() {
        return serverConfig.getApiUrl() + "/Legal/PrivacyPolicy";
    }
}

// Stand-in for Yandex AppMetrica's YandexMetricaConfig (AppMetrica is not served here): the activation settings.
package com.yandex.metrica;

public class YandexMetricaConfig {
    private final String apiKey;
    private final boolean firstActivationAsUpdate;

    private YandexMetricaConfig(Builder builder) {
        this.apiKey = builder.apiKey;
        this.firstActivationAsUpdate = builder.firstActivationAsUpdate;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    /**
     * Offers only the first-activation flag, while AppMetrica's builder also has options such as
     * withLogs and withLocationTracking.
     */
    public static final class Builder {
        private final String apiKey;
        private boolean firstActivationAsUpdate;

        private Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder handleFirstActivationAsUpdate(boolean value) {
            this.firstActivationAsUpdate = value;
            return this;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(this);
        }
    }
}

// Stand-in for the hCaptcha Android SDK's HCaptchaConfig (hCaptcha is not served here): site key, size and theme.
package com.hcaptcha.sdk;

public class HCaptchaConfig {
    private final String siteKey;
    private final HCaptchaSize size;
    private final HCaptchaTheme theme;

    private HCaptchaConfig(Builder builder) {
        this.siteKey = builder.siteKey;
        this.size = builder.size;
        this.theme = builder.theme;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String siteKey;
        private HCaptchaSize size;
        private HCaptchaTheme theme;

        private Builder() {
        }

        public Builder siteKey(String siteKey) {
            this.siteKey = siteKey;
            return this;
        }

        public Builder size(HCaptchaSize size) {
            this.size = size;
            return this;
        }

        public Builder theme(HCaptchaTheme theme) {
            this.theme = theme;
            return this;
        }

        /**
         * A size or theme never set stays null here, whereas the hCaptcha SDK's builder gives both
         * a default.
         */
        public HCaptchaConfig build() {
            return new HCaptchaConfig(this);
        }
    }
}

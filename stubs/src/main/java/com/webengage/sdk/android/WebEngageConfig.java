// Stand-in for WebEngage's WebEngageConfig (not served): the licence key and push settings.
package com.webengage.sdk.android;

public class WebEngageConfig {

    private final String webEngageKey;
    private final boolean debugMode;
    private final int pushSmallIcon;
    private final int pushLargeIcon;
    private final int pushAccentColor;
    private final PushChannelConfiguration defaultPushChannelConfiguration;

    private WebEngageConfig(Builder builder) {
        this.webEngageKey = builder.webEngageKey;
        this.debugMode = builder.debugMode;
        this.pushSmallIcon = builder.pushSmallIcon;
        this.pushLargeIcon = builder.pushLargeIcon;
        this.pushAccentColor = builder.pushAccentColor;
        this.defaultPushChannelConfiguration = builder.defaultPushChannelConfiguration;
    }

    public static class Builder {
        private String webEngageKey;
        private boolean debugMode;
        private int pushSmallIcon;
        private int pushLargeIcon;
        private int pushAccentColor;
        private PushChannelConfiguration defaultPushChannelConfiguration;

        public Builder setWebEngageKey(String webEngageKey) {
            this.webEngageKey = webEngageKey;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder setPushSmallIcon(int pushSmallIcon) {
            this.pushSmallIcon = pushSmallIcon;
            return this;
        }

        public Builder setPushLargeIcon(int pushLargeIcon) {
            this.pushLargeIcon = pushLargeIcon;
            return this;
        }

        public Builder setPushAccentColor(int pushAccentColor) {
            this.pushAccentColor = pushAccentColor;
            return this;
        }

        public Builder setDefaultPushChannelConfiguration(PushChannelConfiguration configuration) {
            this.defaultPushChannelConfiguration = configuration;
            return this;
        }

        public WebEngageConfig build() {
            return new WebEngageConfig(this);
        }
    }
}

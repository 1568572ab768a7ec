// Stand-in for WebEngage's PushChannelConfiguration (not served): name, description and importance of the push channel.
package com.webengage.sdk.android;

public class PushChannelConfiguration {

    private final String name;
    private final String description;
    private final int importance;

    private PushChannelConfiguration(String name, String description, int importance) {
        this.name = name;
        this.description = description;
        this.importance = importance;
    }

    public static class Builder {
        private String name;
        private String description;
        private int importance;

        public Builder setNotificationChannelName(String name) {
            this.name = name;
            return this;
        }

        public Builder setNotificationChannelDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setNotificationChannelImportance(int importance) {
            this.importance = importance;
            return this;
        }

        public PushChannelConfiguration build() {
            return new PushChannelConfiguration(name, description, importance);
        }
    }
}

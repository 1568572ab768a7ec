// Stand-in for the WebEngage SDK (not served): hands out its user and analytics objects; nothing is sent anywhere.
package com.webengage.sdk.android;

public class WebEngage {

    private static final WebEngage INSTANCE = new WebEngage();

    private final User user = new User();
    private final Analytics analytics = new Analytics();
    private volatile String registrationId;

    public static WebEngage get() {
        return INSTANCE;
    }

    public User user() {
        return user;
    }

    public Analytics analytics() {
        return analytics;
    }

    public void setRegistrationID(String registrationId) {
        this.registrationId = registrationId;
    }
}

// Stand-in for WebEngage's User (not served): who is logged in and their profile, kept in memory.
package com.webengage.sdk.android;

public class User {

    private volatile String userId;
    private volatile UserProfile profile;

    User() {
    }

    public void login(String userId) {
        this.userId = userId;
    }

    public void logout() {
        this.userId = null;
        this.profile = null;
    }

    public void setUserProfile(UserProfile profile) {
        this.profile = profile;
    }
}

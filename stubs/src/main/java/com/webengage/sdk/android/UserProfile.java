// Stand-in for WebEngage's UserProfile (not served): the user's first name.
package com.webengage.sdk.android;

public class UserProfile {

    private final String firstName;

    private UserProfile(String firstName) {
        this.firstName = firstName;
    }

    public static class Builder {
        private String firstName;

        public Builder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public UserProfile build() {
            return new UserProfile(firstName);
        }
    }
}

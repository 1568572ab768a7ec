// Stand-in for Firebase Auth's UserProfileChangeRequest (not served): a display-name change for FirebaseUser.updateProfile.
package com.google.firebase.auth;

public class UserProfileChangeRequest {

    private final String displayName;

    private UserProfileChangeRequest(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public static class Builder {
        private String displayName;

        /**
         * Null keeps the old name here; in Firebase it removes it.
         */
        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(displayName);
        }
    }
}

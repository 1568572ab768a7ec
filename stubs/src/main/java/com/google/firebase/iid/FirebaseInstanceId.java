// Stand-in for Firebase Instance ID (not served): no push service is reachable, so there is no token.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** Null: no token has been issued. */
    public String getToken() {
        return null;
    }
}
